package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's sign-in platform (a third-party account service that can't be had
 * here): it only forgets the account that signed in through it.
 */
public class Platform {
    private final String name;
    private boolean authorized = true;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Forgets the platform's sign-in on this device. */
    public void removeAccount() {
        authorized = false;
    }

    public boolean isAuthValid() {
        return authorized;
    }
}
