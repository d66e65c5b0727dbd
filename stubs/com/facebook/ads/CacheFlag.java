// Stand-in for the Facebook Audience Network SDK's CacheFlag.
package com.facebook.ads;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO
}
