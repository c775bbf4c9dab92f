/*
 * Holds integer resource ids in public static fields. The fields are not final, so they are not
 * compile-time constants and the compiler does not inline them. Any code can reassign a field, and
 * every later reader sees the new value.
 */
package com.cylanix.libs.prirovo;

public abstract class IconIds {
    public static int iconEighth = 2131232420;
    public static int iconEleventh = 2131232423;
    public static int iconFifteenth = 2131232427;
    public static int iconFifth = 2131231923;
    public static int iconFirst = 2131230951;
    public static int iconFourteenth = 2131232426;
    public static int iconFourth = 2131231779;
    public static int iconNinth = 2131232421;
    public static int iconSecond = 2131231240;
    public static int iconSeventh = 2131232417;
    public static int iconSixth = 2131232259;
    public static int iconTenth = 2131232422;
    public static int iconThird = 2131231245;
    public static int iconThirteenth = 2131232425;
    public static int iconTwelfth = 2131232424;
}
