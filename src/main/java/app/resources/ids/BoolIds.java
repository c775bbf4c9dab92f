package app.resources.ids;

/**
 * Resource ids of the modal header's navigation icon tint (a colour state list).
 */
public abstract class BoolIds {

    public static int navigationIconTint = com.cylanix.skillgames.R.color.velbe_vo_navigation_icon_tint;
}
