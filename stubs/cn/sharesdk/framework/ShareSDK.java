// Stand-in for ShareSDK's entry point: third-party sign-in is not available in this build.
package cn.sharesdk.framework;

public class ShareSDK {

    /** Every platform name gets a platform that answers as an unreachable service. */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** No authorize cookies are ever stored. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
