/*
 * Holds fourteen numbered Android string resource ids and fourteen named aliases, all filled by
 * the static block when the class is first used. The fields are mutable statics, not constants, so
 * each alias keeps whatever its numbered field held at that moment.
 */
package com.cylanix.libs.responsiblegaming;

public abstract class StringResourceIds {
    public static int stringResId01;

    public static int stringResId02;

    public static int stringResId03;

    public static int stringResId04;

    public static int stringResId05;

    public static int stringResId06;

    public static int stringResId07;

    public static int stringResId08;

    public static int stringResId09;

    public static int stringResId10;

    public static int stringResId11;

    public static int stringResId12;

    public static int stringResId13;

    public static int stringResId14;


    // The same ids under the names the presenter and the formatter use (01 to 14 in order).
    public static int alraDorEditAlerts;

    public static int alraDorGotIt;

    public static int alraDorSeeMyActivity;

    public static int alraDorTimeOnlyMessage;

    public static int alraDorTimestamp;

    public static int alraDorTitle;

    public static int alraDorWageredMessage;

    public static int depositLimitsTitle;

    public static int durationSeparator;

    public static int modalClose;

    public static int mySpendTitle;

    public static int realityCheckTitle;

    public static int responsiblePlayFuturesTitle;

    public static int responsiblePlayTitle;

    static {
        // The numbered ids must be set first, because each alias below copies the current value.
        // An alias copied before its source is assigned would stay at the int default of zero.
        stringResId01 = 2131887676;
        stringResId02 = 2131887677;
        stringResId03 = 2131887678;
        stringResId04 = 2131887679;
        stringResId05 = 2131887680;
        stringResId06 = 2131887681;
        stringResId07 = 2131887682;
        stringResId08 = 2131887683;
        stringResId09 = 2131887685;
        stringResId10 = 2131887686;
        stringResId11 = 2131887687;
        stringResId12 = 2131887688;
        stringResId13 = 2131887689;
        stringResId14 = 2131887690;
        // Copies are by value, so reassigning stringResId01 later does not change
        // alraDorEditAlerts. The pairing follows declaration order, from 01 as alraDorEditAlerts
        // through 14 as responsiblePlayTitle.
        alraDorEditAlerts = stringResId01;
        alraDorGotIt = stringResId02;
        alraDorSeeMyActivity = stringResId03;
        alraDorTimeOnlyMessage = stringResId04;
        alraDorTimestamp = stringResId05;
        alraDorTitle = stringResId06;
        alraDorWageredMessage = stringResId07;
        depositLimitsTitle = stringResId08;
        durationSeparator = stringResId09;
        modalClose = stringResId10;
        mySpendTitle = stringResId11;
        realityCheckTitle = stringResId12;
        responsiblePlayFuturesTitle = stringResId13;
        responsiblePlayTitle = stringResId14;
    }
}
