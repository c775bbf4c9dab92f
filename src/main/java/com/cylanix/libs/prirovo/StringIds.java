/*
 * Holds integer resource ids for strings in mutable public static fields. Because they are not
 * final, the compiler does not inline them, and any reassignment is seen by every reader. The
 * fields are listed alphabetically by name, so the ordinal names do not follow their values in
 * declaration order.
 */
package com.cylanix.libs.prirovo;

public abstract class StringIds {
    public static int stringEighteenth = 2131886288;
    public static int stringEighth = 2131886144;
    public static int stringEleventh = 2131886186;
    public static int stringFifteenth = 2131886285;
    public static int stringFifth = 2131886141;
    public static int stringFirst = 2131886136;
    public static int stringFourteenth = 2131886284;
    public static int stringFourth = 2131886140;
    /**
     * Unlike the ordinal names around them, these three fields are suffixed A, B and C.
     */
    public static int stringLastA = 2131886299;
    public static int stringLastB = 2131886442;
    public static int stringLastC = 2131887711;
    public static int stringNineteenth = 2131886291;
    public static int stringNinth = 2131886147;
    public static int stringSecond = 2131886138;
    public static int stringSeventeenth = 2131886287;
    public static int stringSeventh = 2131886143;
    public static int stringSixteenth = 2131886286;
    public static int stringSixth = 2131886142;
    public static int stringTenth = 2131886152;
    public static int stringThird = 2131886139;
    public static int stringThirteenth = 2131886283;
    public static int stringTwelfth = 2131886187;
    public static int stringTwentieth = 2131886292;
    public static int stringTwentyFifth = 2131886297;
    public static int stringTwentyFirst = 2131886293;
    public static int stringTwentyFourth = 2131886296;
    public static int stringTwentySecond = 2131886294;
    public static int stringTwentySixth = 2131886298;
    public static int stringTwentyThird = 2131886295;
}
