/*
 * Builds an ad session from a per-ad-unit config stored in ConfigManager, merged over an optional
 * fallback config, then loads, shows and releases one ad at a time. Builder.build reads the stored
 * config, merges it and returns null unless the result passes every set-up check. load hands the
 * merged config to a Loader and records the ad object and format reported by onFinished. show,
 * isActive and release all look up the provider for that recorded format, so show and isActive
 * have nothing to act on until a load has finished.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdSdkManager.ProviderFactory;
import unnamed.AdKinds.ListenerKind;
import unnamed.AdKinds.AdPlacement;

public class AdSession {

    /**
     * Starts a load for a config and reports through the listener; reset is called by release
     * before any new load.
     */
    interface Loader {
        void start(Context context, AdRequestConfig config, Listeners.EventListener listener);
        void reset();
    }

    private String adUnitId=null;
    private AdRequestConfig config=null;
    private Loader loader=null;
    /**
     * Written by the load callback's onFinished and cleared by release; show and isActive need
     * both this and adFormat to be non-null.
     */
    public Object adObject=null;
    public AdFormat adFormat=null;

    private AdSession() {
    }

    private AdSession(String adUnitId, AdRequestConfig config) {
        this.config = config;
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private String adUnitId=null;
        private AdRequestConfig config=null;

        /**
         * Every stored value lives under a key made of the ad unit id followed by a field-specific
         * suffix, so sessions for different ad units keep separate settings.
         */
        private AdRequestConfig readStored() {
            AdRequestConfig.AdRequestBuilder store = new AdRequestConfig.AdRequestBuilder();
            ConfigManager cmgr = ConfigManager.getInstance();
            String flag = adUnitId + "" + AdRequestConfig.AdRequestBuilder.flagSuffix;
            // A missing validity flag counts as valid; only an explicit false produces a config
            // marked invalid with no other fields.
            boolean valid = cmgr.getBoolean(flag , true);
            if(valid) {
                store.setValid(true);

                // Any failure while reading or parsing this array is caught and simply leaves
                // placements unset, so the merge falls back to the other config; unknown entries
                // are dropped and an all-unknown array also leaves the field unset.
                try { // placements = ...
                    List<AdPlacement> list = new ArrayList<>();
                    String key = adUnitId + "" + AdRequestConfig.AdRequestBuilder.placementsSuffix;
                    JSONArray arr = new JSONArray(cmgr.getString(key, null));
                    for(int i=0; i<arr.length(); i++) {
                        AdPlacement placement = AdPlacement.fromString(arr.optString(i, null));
                        if(placement!=null) {
                            list.add(placement);
                        }
                    }
                    if(list.size()>0) {
                        store.setPlacements(list.toArray(new AdPlacement[0]));
                    }
                }
                catch (Throwable ignored) {
                    // it is fine
                }

                { // listener = ...
                    String key = adUnitId + "" + AdRequestConfig.AdRequestBuilder.listenerSuffix;
                    ListenerKind listener = ListenerKind.fromString(cmgr.getString(key, null));
                    if(listener!=null) {
                        store.setListener(listener);
                    }
                }

                // Same handling as placements: a parse failure or an array with no recognised
                // format leaves formats unset.
                try { // formats = ...
                    List<AdFormat> list = new ArrayList<>();
                    String key = adUnitId + "" + AdRequestConfig.AdRequestBuilder.formatsSuffix;
                    JSONArray arr = new JSONArray(cmgr.getString(key, null));
                    for(int i=0; i<arr.length(); i++) {
                        AdFormat format = AdFormat.fromString(arr.optString(i, null));
                        if(format!=null) {
                            list.add(format);
                        }
                    }
                    if(list.size()>0) {
                        store.setFormats(list.toArray(new AdFormat[0]));
                    }
                }
                catch (Throwable ignored) {
                    // it is fine
                }

                // Each grant object names a format, placement and listener kind plus an array of
                // tags; a grant is added only when at least one non-empty tag survives, and any
                // failure ends the loop with the grants read so far.
                try { // grants = ...
                    String key = adUnitId + "" + AdRequestConfig.AdRequestBuilder.grantsSuffix;
                    JSONArray arr = new JSONArray(cmgr.getString(key, null));
                    for(int i=0; i<arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        AdFormat format = AdFormat.fromString(obj.optString(AdFormat.FORMAT_KEY, null));
                        AdPlacement placement = AdPlacement.fromString(obj.optString(AdPlacement.PLACEMENT_KEY, null));
                        ListenerKind listener = ListenerKind.fromString(obj.optString(ListenerKind.LISTENER_KEY, null));
                        List<String> keys = new ArrayList<>();
                        JSONArray keysArray = obj.optJSONArray(StringTable.get(""));
                        if(keysArray!=null && keysArray.length()>0) {
                            for(int j=0; j<keysArray.length(); j++) {
                                String apikey = keysArray.optString(j, null);
                                if(!TextUtils.isEmpty(apikey)) {
                                    keys.add(apikey);
                                }
                            }
                        }
                        if(keys.size()>0) {
                            store.addGrant(format, placement, listener, keys.toArray(new String[0]));
                        }
                    }
                }
                catch (Throwable ignored) {
                    // it is fine
                }

                return store.build();
            }
            else {
                store.setValid(false);
                return store.build();
            }
        }


        /**
         * compute merge result in the following order:
         * storedConfig > fallbackConfig
         * */
        private AdRequestConfig mergeConfig(AdRequestConfig a, AdRequestConfig b)  {
            // Here a is the fallback and b is the stored config, as passed by build, so each field
            // is taken from the stored config when it is non-empty and from the fallback
            // otherwise.
            AdRequestConfig.AdRequestBuilder result = new AdRequestConfig.AdRequestBuilder();
            boolean isValid = false;
            // When the stored config exists its validity alone decides, so a stored flag of false
            // rejects the session even if the fallback is valid.
            if(b!=null) {
                isValid = b.isValid();
            }
            else if (a!=null) {
                isValid = a.isValid();
            }
            if(!isValid) {
                return null; // invalid set-up
            }
            result.setValid(true);
            List<AdPlacement> placements = null;
            if(b!=null && b.placements()!=null && !b.placements().isEmpty()) {
                placements = b.placements();
            }
            else if(a!=null && a.placements()!=null && !a.placements().isEmpty()) {
                placements = a.placements();
            }
            // Full-screen placements (INTERSTITIAL or REWARDED) may not be mixed with inline ones
            // (NATIVE or BANNER); for example [REWARDED, BANNER] is rejected while [REWARDED] or
            // [BANNER, NATIVE] pass.
            if(placements==null || placements.isEmpty() ||  ((placements.contains(AdPlacement.INTERSTITIAL) || placements.contains(AdPlacement.REWARDED)) && (placements.contains(AdPlacement.NATIVE) || placements.contains(AdPlacement.BANNER)))) {
                return null; // invalid set-up
            }
            result.setPlacements(placements.toArray(new AdPlacement[0]));

            ListenerKind listener = null;
            if(b!=null && b.listener()!=null) {
                listener = b.listener();
            }
            else if(a!=null && a.listener()!=null) {
                listener = a.listener();
            }

            // Full-screen placements keep the resolved listener but only if it is STRICT or
            // LENIENT; a null listener with [INTERSTITIAL] rejects the set-up.
            if(placements.contains(AdPlacement.INTERSTITIAL) || placements.contains(AdPlacement.REWARDED)) { // strict or lenient listener required
                if(!ListenerKind.STRICT.equals(listener) && !ListenerKind.LENIENT.equals(listener)) {
                    return null; // invalid set-up
                }
            }
            else if(placements.contains(AdPlacement.NATIVE) || placements.contains(AdPlacement.BANNER)) { // default listener only
                // Inline placements ignore any configured listener and always use DEFAULT.
                listener = ListenerKind.DEFAULT;
            }
            result.setListener(listener);

            List<AdFormat> formats = null;
            if(b!=null && b.formats()!=null && !b.formats().isEmpty()) {
                formats = b.formats();
            }
            else if(a!=null && a.formats()!=null && !a.formats().isEmpty()) {
                formats = a.formats();
            }
            if(formats==null || formats.isEmpty()) {
                return null; // invalid set-up
            }
            result.setFormats(formats.toArray(new AdFormat[0]));

            List<AdRequestConfig.Grant> grants = null;
            boolean grantsRequired = true;
            // Grants come from the stored config, then the fallback, then the manager's default
            // grants when neither has any.
            if(b!=null && b.grants()!=null && !b.grants().isEmpty()) {
                grants = b.grants();
            }
            else if(a!=null && a.grants()!=null && !a.grants().isEmpty()) {
                grants = a.grants();
            } else {
                grants = AdManager.getInstance().getDefaultGrants();
            }
            if(grants!=null && !grants.isEmpty()) {
                // A grant is kept only when its format, placement and listener all match the
                // merged values and it carries at least one tag; for example, with formats [F],
                // placements [BANNER] and listener DEFAULT, a grant for INTERSTITIAL is skipped.
                for(AdRequestConfig.Grant grant : grants) {
                    AdFormat gformat = grant.format;
                    AdPlacement gplacement = grant.placement;
                    ListenerKind glistener = grant.listener;
                    String[] gkeys = grant.tags;
                    if(!formats.contains(gformat)) continue; // skip grant
                    if(!placements.contains(gplacement)) continue; // skip grant
                    if(!listener.equals(glistener)) continue; // skip grant
                    if(gkeys==null || gkeys.length<1) continue; // skip grant
                    result.addGrant(gformat, gplacement, glistener, gkeys);
                    grantsRequired = false;
                }
            }
            // At least one grant must survive the filter, otherwise the set-up is rejected.
            if(grantsRequired) {
                return null; // invalid set-up
            }
            Map<String, Integer> extras = null;
            if(b!=null && b.extras()!=null && !b.extras().isEmpty()) {
                extras = b.extras();
            }
            else if(a!=null && a.extras()!=null && !a.extras().isEmpty()) {
                extras = a.extras();
            }
            // Extras may stay null when neither config has any; they are optional and never cause
            // rejection.
            result.setExtras(extras);
            return result.build();
        }

        public Builder() {
        }

        public Builder setFallback(AdRequestConfig fallback) {
            config = fallback;
            return this;
        }

        public Builder setAdUnitId(String name) {
            adUnitId = name;
            return this;
        }

        /**
         * Returns null rather than a session when the merged config is rejected, so callers must
         * check the result.
         */
        public AdSession build() {
            AdRequestConfig stored = readStored();
            AdRequestConfig pot = mergeConfig(config, stored);
            if(pot==null || !pot.isValid()) {
                return null;
            }
            return new AdSession(adUnitId, pot);
        }
    }

    /**
     * Resets the loader first, then releases the current ad through the provider registered for
     * its format and clears both fields so isActive reports false afterwards.
     */
    public void release() {
        if(loader!=null) {
            loader.reset();
        }
        if(adObject!=null) {
            ProviderFactory provider = AdSdkManager.getInstance().getProvider(adFormat);
            if(provider!=null) {
                provider.release(adObject);
            }
            adObject = null;
            adFormat = null;
        }
    }

    /**
     * Calling release first discards any previous ad, so each load replaces rather than adds to
     * the current ad.
     */
    public void load(Context ctx, Listeners.EventListener l) {
        release();
        List<AdRequestConfig.Grant> grants = config.grants();
        // With no grants in the config nothing is started and the caller's listener is never
        // called.
        if(grants!=null && !grants.isEmpty()) {
            if(loader==null) {
                // The loader is created once per session and reused by later loads.
                loader = new AdLoader(adUnitId);
            }
            loader.start(ctx, config, new Listeners.EventListener() {
                // The caller's listener is held weakly, so the loader does not keep it alive; once
                // it has been collected the events are dropped, but onFinished still records the
                // ad.
                WeakReference<Listeners.EventListener> listenerRef = new WeakReference<>(l);
                @Override
                public void onStarted(AdFormat format, AdPlacement placement, Object session, Object... extras) {
                    Listeners.EventListener listener = listenerRef.get();
                    if(listener!=null) {
                        listener.onStarted(format, placement, session, extras);
                    }
                }
                @Override
                public void onFinished(AdFormat format, AdPlacement placement, Object session, Object... extras) {
                    super.onFinished(format, placement, session, extras);
                    // The loaded ad and its format are stored before the caller is notified, so
                    // show or isActive called from the caller's onFinished already see them.
                    adObject = session;
                    adFormat = format;
                    Listeners.EventListener listener = listenerRef.get();
                    if(listener!=null) {
                        listener.onFinished(format, placement, session, extras);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no ad has been loaded or no provider exists for its format; the provider
     * receives the merged listener kind together with the caller's listener.
     */
    public void show(Object host, Listeners.TripleEventListener l) {
        if(adObject==null) {
            return;
        }
        ProviderFactory factory = AdSdkManager.getInstance().getProvider(adFormat);
        if(factory!=null) {
            factory.show(host, adObject, config.listener(), l);
        }
    }

    /**
     * True only when an ad and its format are recorded, a provider exists for that format and it
     * reports the ad ready.
     */
    public boolean isActive() {
        if(adObject!=null && adFormat != null) {
            ProviderFactory bucket = AdSdkManager.getInstance().getProvider(adFormat);
            return bucket!=null && bucket.isReady(adObject);
        }
        return false;
    }

}
