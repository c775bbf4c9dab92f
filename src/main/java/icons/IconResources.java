package icons;

/**
 * Drawable ids of the bottom sheet toolbar's icons.
 */
public abstract class IconResources {

    public static int close = com.cylanix.skillgames.R.drawable.velbe_vo_icon_close;
}
