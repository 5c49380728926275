// Stand-in for ShareSDK's PlatformDb: the stored account of a platform, always empty here.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
