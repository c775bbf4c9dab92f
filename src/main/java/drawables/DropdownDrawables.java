package drawables;

/**
 * The dropdown field's arrow drawables: down while the list is closed, up while it is open.
 */
public abstract class DropdownDrawables {

    public static int arrowDown = com.cylanix.skillgames.R.drawable.fd_arrow_down;

    public static int arrowUp = com.cylanix.skillgames.R.drawable.fd_arrow_up;
}
