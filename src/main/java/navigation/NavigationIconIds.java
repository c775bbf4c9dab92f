package navigation;

/**
 * Drawable ids of the toolbar's navigation icons.
 */
public abstract class NavigationIconIds {

    public static int back = com.cylanix.skillgames.R.drawable.velbe_vo_icon_back;
}
