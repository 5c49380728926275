// Stand-in for a ShareSDK platform: a sign-in service that cannot be reached (no user, no token).
package cn.sharesdk.framework;

public class Platform {

    /** The action code of a user-info request. */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's app: there is no app to hand over to. */
    public void SSOSetting(boolean disable) {
    }

    /** Asks for the signed-in user; the answer is always that the service is unavailable. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new UnsupportedOperationException(name + " sign-in is not available"));
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Never authorized, so there is no token to check. */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * Empty in this stub, while ShareSDK's removeAccount clears the stored authorization; here
     * there is never any to clear.
     */
    public void removeAccount(boolean removeCookie) {
    }
}
