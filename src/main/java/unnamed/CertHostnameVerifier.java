package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * {@link HostnameVerifier} that checks a hostname or IP address against the subject
 * alternative names, or else the common name, of the peer certificate.
 */
public final class CertHostnameVerifier implements HostnameVerifier {

    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    private CertHostnameVerifier() { }


    /**
     * Returns {@code true} if {@code certificate} matches {@code hostname}.
     */
    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        hostname = hostname.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            hasDns = true;
            if (matchesDomainPattern(hostname, altNames.get(i))) {
                return true;
            }
        }
        if (!hasDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            X500Name x500Name = new X500Name(principal);
            String commonName = x500Name.findMostSpecific("");
            if (commonName != null) {
                return matchesDomainPattern(hostname, commonName);
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if {@code certificate} matches {@code ipAddress}.
     */
    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the subject alternative DNS or IP names of this {@code certificate}.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> ip = getSubjectAltNamesOfType(certificate, 7);
        List<String> dns = getSubjectAltNamesOfType(certificate, 2);
        List<String> result = new ArrayList<>(ip.size() + dns.size());
        result.addAll(ip);
        result.addAll(dns);
        return result;
    }

    /**
     * Returns a sanitized subset of subjectAltNames for type {@code type}.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate,
                                                         int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object o : subjectAltNames) {
                List<?> entry = (List<?>) o;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType != type) {
                    continue;
                }
                String altName = (String) entry.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchesDomainPattern(String hostname, String pattern) {
        // Basic sanity checks

        if (hostname == null
                || hostname.length() == 0
                || hostname.startsWith(".")
                || hostname.endsWith("..")) {
            // Invalid domain name
            return false;
        }
        if (pattern == null
                || pattern.length() == 0
                || pattern.startsWith(".")
                || pattern.endsWith("..")) {
            // Invalid pattern/domain name
            return false;
        }

        String needle = hostname;
        // Treat hostname and pattern as absolute domain names by adding a trailing dot.
        if (!needle.endsWith(".")) {
            needle += '.';
        }

        String dnsPattern = pattern;
        if (!dnsPattern.endsWith(".")) {
            dnsPattern += '.';
        }
        dnsPattern = dnsPattern.toLowerCase(Locale.US);

        if (!dnsPattern.contains("*")) {
            // Not a wildcard pattern, so do a regular string comparison
            return needle.equals(dnsPattern);
        }

        if (!dnsPattern.startsWith("*.")
                || dnsPattern.indexOf('*', 1) != -1) {
            // A valid wildcard pattern must start with "*." and only have one wildcard.
            return false;
        }

        // The hostname must be at least as long as the pattern.
        if (needle.length() < dnsPattern.length()) {
            return false;
        }
        if ("*.".equals(dnsPattern)) {
            // Wildcard pattern is just "*.", which is invalid.
            return false;
        }

        // The hostname must end with the pattern without its wildcard.
        String suffix = dnsPattern.substring(1);
        if (!needle.endsWith(suffix)) {
            // Hostname does not end with the pattern suffix, so cannot match.
            return false;
        }

        // Hostname ends with the suffix, now just ensure that there are no more '.' separators
        // preceding the suffix and we are done.
        int suffixStartIndexInHostname = needle.length() - suffix.length();
        if (suffixStartIndexInHostname <= 0) {
            return true;
        }
        int nextPeriodIndex = needle.lastIndexOf('.', suffixStartIndexInHostname - 1);
        if (nextPeriodIndex != -1) {
            // Hostname contains a label that ends with the suffix, which should be ignored by a
            // wildcard.
            return false;
        }
        return true;
    }

    /**
     * Returns true if {@code certificate} matches {@code hostname}.
     */
    public boolean verifyCertificate(String hostname, X509Certificate certificate) {
        return Immutables.isIpAddress(hostname)
            ? verifyIpAddress(hostname, certificate)
            : verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            X509Certificate x509Certificate = (X509Certificate) certificates[0];
            return verifyCertificate(hostname, x509Certificate);
        } catch (SSLException e) {
            return false;
        }
    }

}
