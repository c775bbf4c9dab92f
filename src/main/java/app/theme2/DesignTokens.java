/*
 * Gathers nine theme objects, each taken once from its class's INSTANCE field into a static field.
 * Two sets of accessors hand them out: get-style getters and brand-named methods. Each brand
 * method returns the same object as one getter; for example, casino() and getShared() both return
 * typography.
 */
package app.theme2;

public final class DesignTokens {
	/**
	 * INSTANCE is created before the token fields below are assigned. The constructor is empty, so
	 * that order has no effect.
	 */
	public static final DesignTokens INSTANCE = new DesignTokens();

	/** The instance the brands read their schemes from (DesignTokens.shared.sports() ...). */
	public static final DesignTokens shared = INSTANCE;

	/**
	 * Reading ThemeColors3.INSTANCE here runs that class's static initialization, if it has not
	 * already run, while DesignTokens initializes.
	 */
	private static final ThemeColors3 typography = ThemeColors3.INSTANCE;

	private static final ThemeColors4 spacing = ThemeColors4.INSTANCE;

	private static final ShadowStyles corners = ShadowStyles.INSTANCE;

	private static final ThemeStyles motion = ThemeStyles.INSTANCE;

	private static final ColorSchemes sizes = ColorSchemes.INSTANCE;

	private static final ThemeColors5 layout = ThemeColors5.INSTANCE;

	private static final ThemeColors6 icons = ThemeColors6.INSTANCE;

	/**
	 * Unlike the other token fields, navigation is not final. Both getNavigation() and riverbend()
	 * read it at each call, so any value later assigned to it reaches both.
	 */
	private static ThemeColors navigation = ThemeColors.INSTANCE;

	private static final ThemeColors2 animations = ThemeColors2.INSTANCE;
	/**
	 * A public static final int is a compile-time constant and is inlined into the code that uses
	 * it. Changing it therefore requires recompiling those callers.
	 */
	public static final int DEFAULT_LEVEL = 8;

	private DesignTokens() {}

	/**
	 * Returns typography, whatever the getter's name suggests. casino() returns the same object.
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

	// The brands' token sets, in the order of the fields above (the brands in alphabetical order).
	public final ThemeColors3 casino() { return typography; }

	/**
	 * Returns the same object as getSpacing().
	 */
	public final ThemeColors4 faceoff() { return spacing; }

	public final ShadowStyles fantasy() { return corners; }

	public final ThemeStyles picks() { return motion; }

	public final ColorSchemes poker() { return sizes; }

	public final ThemeColors5 predicts() { return layout; }

	public final ThemeColors6 racing() { return icons; }

	/**
	 * Returns the same object as getNavigation() and, like it, reads the non-final field at call
	 * time.
	 */
	public final ThemeColors riverbend() { return navigation; }

	public final ThemeColors2 sports() { return animations; }
}
