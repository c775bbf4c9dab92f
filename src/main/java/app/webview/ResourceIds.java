/*
 * Groups ten int identifiers, one for each title name, as public static fields. They are not
 * final, so any code can reassign them, and later readers get the new value.
 */
package app.webview;

public abstract class ResourceIds {

    public static int acceptTermsTitle = 2131886148;

    public static int linkAccountTitle = 2131886149;

    public static int logInTitle = 2131886150;

    public static int passwordResetTitle = 2131886151;

    public static int referAFriendTitle = 2131886153;

    public static int settingsTitle = 2131886154;

    public static int signUpTitle = 2131886156;

    public static int supportTitle = 2131886160;

    public static int twoFactorAuthTitle = 2131887659;

    public static int verificationTitle = 2131887684;
}
