/*
 * Holds package identifiers for share targets and the store app as public static strings.
 */
package unnamed;

public class SharePackages {
    /**
     * These fields are not final, so any code can reassign them at runtime, and readers see the
     * current value rather than an inlined compile-time constant.
     */
    public static String weiboPackage = "com.sina.weibo";

    public static String facebookPackage = "com.facebook.katana";

    public static String youtubePackage = "com.google.android.youtube";

    public static String qzonePackage = "com.qzone";

    public static String instagramPackage = "com.instagram.android";

    public static String linePackage = "jp.naver.line.android";

    public static String wechatPackage = "com.tencent.mm";

    public static String qqPackage = "com.tencent.mobileqq";

    public static String whatsappPackage = "com.whatsapp";

    public static String twitterPackage = "com.twitter.android";

    public static String playStorePackage = "com.android.vending";

    public static String tumblrPackage = "com.tumblr";
}
