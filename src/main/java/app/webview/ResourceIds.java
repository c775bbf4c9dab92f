package app.webview;

/**
 * The fields are public and not final, so any code can overwrite them. Readers always see the
 * current value.
 */
public abstract class ResourceIds {

    public static int resourceId1 = 2131886148;

    public static int resourceId2 = 2131886149;

    public static int resourceId3 = 2131886150;

    public static int resourceId4 = 2131886151;

    public static int resourceId5 = 2131886153;

    public static int resourceId6 = 2131886154;

    public static int resourceId7 = 2131886156;

    public static int resourceId8 = 2131886160;

    public static int resourceId9 = 2131887659;

    public static int resourceId10 = 2131887684;
}
