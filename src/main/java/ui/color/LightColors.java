/*
 * Holds a fixed palette of light-theme colours as Compose colour values in static fields, read
 * through getters on the single instance LightColors.INSTANCE. The static initializer assigns
 * every field once from a long literal passed to ColorKt.Color. Along the way it reads four
 * colours from DarkColors.INSTANCE, so initializing this class also initializes DarkColors if that
 * has not happened yet.
 */
package ui.color;

import androidx.compose.ui.graphics.ColorKt;

public final class LightColors {
   /**
    * Each field holds the packed value returned by ColorKt.Color rather than the literal passed
    * in; the getters return these values unchanged.
    */
   private static final long surface;
   private static final long white;
   private static final long onError;
   private static final long error;
   private static final long onPrimary;
   private static final long secondary;
   private static final long onSecondary;
   private static final long primary;
   private static final long onPrimaryContainer;
   private static final long onSurfaceVariant;
   private static final long tertiary;
   private static final long surfaceContainer;
   private static final long primaryTint;
   private static final long onSurface;
   private static final long surfaceTint;
   private static final long container;
   private static final long black;
   private static final long primaryContainer;
   private static final long outline;
   private static final long onTertiary;
   private static final long onBackground;
   /**
    * Built before the static block runs, because static initializers run in source order, so the
    * constructor must not read any colour field and the getters only return the final colours
    * after class initialization completes.
    */
   public static final LightColors INSTANCE = new LightColors();

   private LightColors() {
   }

   public final long getWhite() {
      return white;
   }

   public final long getSurface() {
      return surface;
   }

   public final long getError() {
      return error;
   }

   public final long getOnError() {
      return onError;
   }

   public final long getOnPrimary() {
      return onPrimary;
   }

   public final long getSecondary() {
      return secondary;
   }

   public final long getOnSecondary() {
      return onSecondary;
   }

   public final long getPrimary() {
      return primary;
   }

   public final long getOnPrimaryContainer() {
      return onPrimaryContainer;
   }

   public final long getOnSurfaceVariant() {
      return onSurfaceVariant;
   }

   public final long getTertiary() {
      return tertiary;
   }

   public final long getSurfaceContainer() {
      return surfaceContainer;
   }

   public final long getOnTertiary() {
      return onTertiary;
   }

   public final long getBlack() {
      return black;
   }

   public final long getPrimaryTint() {
      return primaryTint;
   }

   public final long getOnSurface() {
      return onSurface;
   }

   public final long getSurfaceTint() {
      return surfaceTint;
   }

   public final long getOutline() {
      return outline;
   }

   public final long getContainer() {
      return container;
   }

   public final long getPrimaryContainer() {
      return primaryContainer;
   }

   public final long getOnBackground() {
      return onBackground;
   }

   static {
      // Assigns each of the 21 colour fields exactly once; no assignment depends on another field
      // of this class, so their order does not matter.
      white = ColorKt.Color(4294967295L);
      surface = ColorKt.Color(4293716970L);
      error = ColorKt.Color(4291413957L);
      onError = ColorKt.Color(4289768875L);
      onPrimary = ColorKt.Color(2583691263L);
      secondary = ColorKt.Color(2164260863L);
      onSecondary = ColorKt.Color(2159062443L);
      primary = ColorKt.Color(4284901227L);
      onPrimaryContainer = ColorKt.Color(4282335039L);
      onSurfaceVariant = ColorKt.Color(4281349949L);
      tertiary = ColorKt.Color(4281018406L);
      // Touching DarkColors.INSTANCE runs the DarkColors static initializer if it has not run yet,
      // and that initializer never refers to LightColors, so the DarkColors getters return fully
      // assigned colours here.
      long darkPrimary = DarkColors.INSTANCE.getPrimaryDark();
      primaryContainer = ColorKt.Color(4279644764L);
      onSurface = ColorKt.Color(4283157121L);
      long darkError = DarkColors.INSTANCE.getErrorDark();
      onTertiary = ColorKt.Color(4294754307L);
      surfaceContainer = ColorKt.Color(4292104268L);
      primaryTint = ColorKt.Color(4285449466L);
      outline = ColorKt.Color(4278221533L);
      container = ColorKt.Color(4278716167L);
      black = ColorKt.Color(4278190080L);
      long darkSurfaceVariant = DarkColors.INSTANCE.getSurfaceVariantDark();
      long darkTertiary = DarkColors.INSTANCE.getTertiaryDark();
      surfaceTint = ColorKt.Color(4279900958L);
      onBackground = ColorKt.Color(4294948701L);
   }
}
