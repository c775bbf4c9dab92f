package com.cylanix.core.libs.wallet;

/**
 * Values run consecutively from stringIdA through stringIdZ, then stringIdUpperA to
 * stringIdUpperC; stringIdUpperD skips two values.
 */
public abstract class WalletStringIds {
    public static int stringIdA = 2131887936;
    public static int stringIdB = 2131887937;
    public static int stringIdC = 2131887938;
    public static int stringIdD = 2131887939;
    public static int stringIdE = 2131887940;
    public static int stringIdF = 2131887941;
    public static int stringIdG = 2131887942;
    public static int stringIdH = 2131887943;
    public static int stringIdI = 2131887944;
    public static int stringIdJ = 2131887945;
    public static int stringIdK = 2131887946;
    public static int stringIdL = 2131887947;
    public static int stringIdM = 2131887948;
    public static int stringIdN = 2131887949;
    public static int stringIdO = 2131887950;
    public static int stringIdP = 2131887951;
    public static int stringIdQ = 2131887952;
    public static int stringIdR = 2131887953;
    public static int stringIdS = 2131887954;
    public static int stringIdT = 2131887955;
    public static int stringIdU = 2131887956;
    /**
     * Source order differs from numeric order, so an id cannot be inferred from its position in
     * this list.
     */
    public static int stringIdUpperA = 2131887962;
    public static int stringIdUpperB = 2131887963;
    public static int stringIdUpperC = 2131887964;
    public static int stringIdUpperD = 2131887967;
    public static int stringIdV = 2131887957;
    public static int stringIdW = 2131887958;
    public static int stringIdX = 2131887959;
    public static int stringIdY = 2131887960;
    public static int stringIdZ = 2131887961;
}
