// Stand-in for the Facebook Audience Network SDK's Ad.
package com.facebook.ads;

public interface Ad {
    /**
     * Only destroy here; the SDK's Ad declares more.
     */
    void destroy();
}
