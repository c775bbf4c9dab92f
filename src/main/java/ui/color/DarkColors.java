/*
 * Holds a fixed palette of dark-theme colours as Compose colour values in static fields, read
 * through getters on the single shared instance DarkColors.INSTANCE. A static initializer fills
 * every field once, when the class is first initialized, by passing a long literal to
 * ColorKt.Color, and nothing can change them afterwards. LightColors reads several of these
 * colours from its own static initializer, which makes this class initialize first.
 */
package ui.color;

import androidx.compose.ui.graphics.ColorKt;

public final class DarkColors {
   /**
    * Each field stores the packed value returned by ColorKt.Color, not the literal handed to it,
    * so treat these longs only as Compose colours; every getter returns its field unchanged.
    */
   private static final long errorDark;
   private static final long onPrimaryDark;
   private static final long primaryDark;
   private static final long onErrorDark;
   private static final long onBackgroundDark;
   private static final long onSurfaceDark;
   private static final long secondaryDark;
   private static final long primaryContainerDark;
   private static final long onSecondaryDark;
   private static final long surfaceDark;
   private static final long onSurfaceVariantDark;
   private static final long secondaryContainerDark;
   private static final long tertiaryDark;
   private static final long surfaceVariantDark;
   private static final long outlineVariantDark;
   private static final long outlineDark;
   private static final long surfaceContainerLow;
   private static final long surfaceContainerHigh;
   private static final long onTertiaryDark;
   private static final long black;
   private static final long backgroundDark;
   private static final long tertiaryContainerDark;
   /**
    * Static field initializers and static blocks run in source order, so this instance is built
    * before the static block below assigns the colours; the constructor must not read any colour
    * field, and the getters give the real colours only once class initialization has finished.
    */
   public static final DarkColors INSTANCE = new DarkColors();

   /**
    * Private so INSTANCE stays the only instance; the getters read static state, so any instance
    * would see the same colours.
    */
   private DarkColors() {
   }

   public final long getPrimaryDark() {
      return primaryDark;
   }

   public final long getOnPrimaryDark() {
      return onPrimaryDark;
   }

   public final long getErrorDark() {
      return errorDark;
   }

   public final long getOnErrorDark() {
      return onErrorDark;
   }

   public final long getSecondaryDark() {
      return secondaryDark;
   }

   public final long getOnSecondaryDark() {
      return onSecondaryDark;
   }

   public final long getPrimaryContainerDark() {
      return primaryContainerDark;
   }

   public final long getBackgroundDark() {
      return backgroundDark;
   }

   public final long getOnBackgroundDark() {
      return onBackgroundDark;
   }

   public final long getSurfaceDark() {
      return surfaceDark;
   }

   public final long getOnSurfaceDark() {
      return onSurfaceDark;
   }

   public final long getSecondaryContainerDark() {
      return secondaryContainerDark;
   }

   public final long getTertiaryContainerDark() {
      return tertiaryContainerDark;
   }

   public final long getOnTertiaryDark() {
      return onTertiaryDark;
   }

   public final long getOnSurfaceVariantDark() {
      return onSurfaceVariantDark;
   }

   public final long getSurfaceVariantDark() {
      return surfaceVariantDark;
   }

   public final long getOutlineVariantDark() {
      return outlineVariantDark;
   }

   public final long getBlack() {
      return black;
   }

   public final long getTertiaryDark() {
      return tertiaryDark;
   }

   public final long getOutlineDark() {
      return outlineDark;
   }

   public final long getSurfaceContainerLow() {
      return surfaceContainerLow;
   }

   public final long getSurfaceContainerHigh() {
      return surfaceContainerHigh;
   }

   static {
      // Assigns each of the 22 colour fields exactly once, as Java requires for a static final
      // field with no initializer; the order here differs from the declaration order, which is
      // harmless because no assignment reads another field.
      onPrimaryDark = ColorKt.Color(2154851947L);
      primaryDark = ColorKt.Color(4279270573L);
      onErrorDark = ColorKt.Color(4294177522L);
      onBackgroundDark = ColorKt.Color(4291743954L);
      onSurfaceDark = ColorKt.Color(4278486091L);
      secondaryDark = ColorKt.Color(4289967027L);
      onSecondaryDark = ColorKt.Color(4285558379L);
      primaryContainerDark = ColorKt.Color(4278593152L);
      surfaceDark = ColorKt.Color(4289075732L);
      secondaryContainerDark = ColorKt.Color(4281018406L);
      errorDark = ColorKt.Color(4281238602L);
      onTertiaryDark = ColorKt.Color(4294948701L);
      tertiaryContainerDark = ColorKt.Color(4294754307L);
      onSurfaceVariantDark = ColorKt.Color(4294967295L);
      surfaceVariantDark = ColorKt.Color(4293173761L);
      outlineVariantDark = ColorKt.Color(4294638329L);
      tertiaryDark = ColorKt.Color(4294148867L);
      black = ColorKt.Color(4278190080L);
      backgroundDark = ColorKt.Color(4292729818L);
      outlineDark = ColorKt.Color(4278273157L);
      surfaceContainerLow = ColorKt.Color(4293784831L);
      surfaceContainerHigh = ColorKt.Color(4278218962L);
   }
}
