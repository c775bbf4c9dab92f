package icons;

/**
 * Drawable ids of the modal header's icons.
 */
public abstract class IconIds {

    public static int close = com.cylanix.skillgames.R.drawable.velbe_vo_icon_close;
}
