package app.theme2;

/**
 * Singleton. Each field copies another theme singleton's instance once, when this class
 * initializes.
 */
public final class DesignTokens {
	/**
	 * INSTANCE is created before the fields below are assigned, so the constructor must not read
	 * them.
	 */
	public static final DesignTokens INSTANCE = new DesignTokens();

	private static final ThemeColors3 typography = ThemeColors3.INSTANCE;

	private static final ThemeColors4 spacing = ThemeColors4.instance;

	private static final ShadowStyles corners = ShadowStyles.instance;

	private static final ThemeStyles motion = ThemeStyles.instance;

	private static final ColorSchemes sizes = ColorSchemes.instance;

	private static final ThemeColors5 layout = ThemeColors5.instance;

	private static final ThemeColors6 icons = ThemeColors6.instance;

	private static ThemeColors navigation = ThemeColors.INSTANCE;

	private static final ThemeColors2 animations = ThemeColors2.Instance;
	/**
	 * This is a compile-time constant that other classes inline, so changing it means recompiling
	 * them.
	 */
	public static final int DEFAULT_LEVEL = 8;

	private DesignTokens() {}

	/**
	 * Getter and field names don't match here: getShared returns the typography field.
	 */
	public final ThemeColors3 getShared() {
		return this.typography;
	}

	public final ThemeColors4 getSpacing() {
		return this.spacing;
	}

	public final ShadowStyles getCorners() {
		return this.corners;
	}

	public final ColorSchemes getSizes() {
		return this.sizes;
	}

	public final ThemeColors5 getLayout() {
		return this.layout;
	}

	public final ThemeColors6 getIcons() {
		return this.icons;
	}

	public final ThemeStyles getMotion() {
		return this.motion;
	}

	public final ThemeColors getNavigation() {
		return this.navigation;
	}

	public final ThemeColors2 getAnimations() {
		return this.animations;
	}
}
