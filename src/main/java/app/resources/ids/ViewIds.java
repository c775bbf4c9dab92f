package app.resources.ids;

/**
 * Each suffix is the value in hex, so 0x7f0a005b is 2131361883. The fields are not final, so
 * switch case labels cannot use them. Callers read them at run time rather than inlining them, so
 * a change here reaches every reader. Keep the name and the value in step when editing either one.
 */
public abstract class ViewIds {

    // region "Id ids"

    public static int id_7f0a005b = 2131361883;

    public static int id_7f0a00ab = 2131361963;

    public static int id_7f0a00ac = 2131361964;

    public static int id_7f0a00fe = 2131362046;

    public static int id_7f0a0116 = 2131362070;

    public static int id_7f0a01b1 = 2131362225;

    public static int id_7f0a01ca = 2131362250;

    public static int id_7f0a01dc = 2131362268;

    public static int id_7f0a01de = 2131362270;

    public static int id_7f0a0256 = 2131362390;

    public static int id_7f0a02c1 = 2131362497;

    public static int id_7f0a02db = 2131362523;

    public static int id_7f0a0306 = 2131362566;

    public static int id_7f0a0316 = 2131362582;

    public static int id_7f0a0318 = 2131362584;

    public static int id_7f0a031c = 2131362588;

    public static int id_7f0a0326 = 2131362598;

    public static int id_7f0a0327 = 2131362599;

    public static int id_7f0a0328 = 2131362600;

    public static int id_7f0a038d = 2131362701;

    public static int id_7f0a03b0 = 2131362736;

    public static int id_7f0a03b7 = 2131362743;

    public static int id_7f0a03ea = 2131362794;

    public static int id_7f0a03eb = 2131362795;

    public static int id_7f0a03ec = 2131362796;

    public static int id_7f0a03f2 = 2131362802;

    public static int id_7f0a03f3 = 2131362803;

    public static int id_7f0a03f4 = 2131362804;

    public static int id_7f0a04ae = 2131362990;

    public static int id_7f0a04c2 = 2131363010;

    public static int id_7f0a053f = 2131363135;

    public static int id_7f0a0564 = 2131363172;

    public static int id_7f0a0596 = 2131363222;

    public static int id_7f0a0597 = 2131363223;

    /**
     * The run from 0a0596 to 0a05a1 is twelve consecutive values, 2131363222 through 2131363233.
     */
    public static int id_7f0a0598 = 2131363224;

    public static int id_7f0a0599 = 2131363225;

    public static int id_7f0a059a = 2131363226;

    public static int id_7f0a059b = 2131363227;

    public static int id_7f0a059c = 2131363228;

    public static int id_7f0a059d = 2131363229;

    public static int id_7f0a059e = 2131363230;

    public static int id_7f0a059f = 2131363231;

    public static int id_7f0a05a0 = 2131363232;

    public static int id_7f0a05a1 = 2131363233;

    public static int id_7f0a05c9 = 2131363273;

    // endregion
}
