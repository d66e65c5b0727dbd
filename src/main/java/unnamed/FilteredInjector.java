/*
 * Wraps another container and lets through only the lookups its entries allow. The constructor
 * sorts each ProviderEntry by isInstance into an instance set or a provider set, and freezes both
 * as unmodifiable. Each getInstance and getProvider call is forwarded to the delegate only when
 * its class is in the matching set. Otherwise it throws IllegalArgumentException. Allowing a type
 * as an instance does not allow its provider.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FilteredInjector implements ComponentContainer {
    private final ComponentContainer delegate;
    private final Set<Class<?>> allowedInstances;
    private final Set<Class<?>> allowedProviders;

    public FilteredInjector(Iterable<ProviderEntry> iterable, ComponentContainer container) {
        Set instanceSet = new HashSet<>();
        Set providerSet = new HashSet<>();

        for (ProviderEntry entry : iterable) {
            if (entry.isInstance()) {
                instanceSet.add(entry.getType());
            } else {
                providerSet.add(entry.getType());
            }
        }

        allowedInstances = Collections.unmodifiableSet(instanceSet);
        allowedProviders = Collections.unmodifiableSet(providerSet);
        delegate = container;
    }

    @Override
    public final <T> ValueProvider<T> getProvider(Class<T> cls) {
        // Membership is an exact Class match, so a subtype or supertype of a listed type is
        // refused.
        if (allowedProviders.contains(cls)) return delegate.getProvider(cls);
        throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", cls));
    }

    @Override
    public final <T> T getInstance(Class<T> cls) {
        if (allowedInstances.contains(cls)) return delegate.getInstance(cls);
        throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", cls));
    }
}
