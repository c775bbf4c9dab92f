package app.messaging;

/**
 * Fields are static but not final, so every read happens at run time and an assignment changes
 * what all later readers see. Name order is not value order: drawable8 holds a smaller value than
 * drawable1, so sorting by value would not match the numbering.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131232368;

    public static int drawable2 = 2131232370;

    public static int drawable3 = 2131232371;

    public static int drawable4 = 2131232372;

    public static int drawable5 = 2131232374;

    public static int drawable6 = 2131232391;

    public static int drawable7 = 2131232393;

    public static int drawable8 = 2131232303;

    public static int drawable9 = 2131232304;

    public static int drawable10 = 2131232305;

    public static int drawable11 = 2131232313;

    public static int drawable12 = 2131232315;

    public static int drawable13 = 2131232319;

    public static int drawable14 = 2131232326;

    public static int drawable15 = 2131232327;

    public static int drawable16 = 2131232328;

    public static int drawable17 = 2131232330;

    public static int drawable18 = 2131232334;

    public static int drawable19 = 2131232336;

    public static int drawable20 = 2131232338;

    public static int drawable21 = 2131232339;

    public static int drawable22 = 2131232345;

    public static int drawable23 = 2131232357;

    public static int drawable24 = 2131232358;

    public static int drawable25 = 2131232359;

    public static int drawable26 = 2131232360;

    public static int drawable27 = 2131232361;

    public static int drawable28 = 2131232362;

    public static int drawable29 = 2131232363;

    public static int drawable30 = 2131232364;

    public static int drawable31 = 2131232365;

    public static int drawable32 = 2131232366;

    public static int drawable33 = 2131232367;
}
