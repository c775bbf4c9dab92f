/*
 * Declares the color contract a style must supply: named slots grouped into palettes, semantic
 * roles and per-component states, almost all returned as Long, with three slots returned as
 * Compose Brush values. Concrete subclasses provide every value, and callers read them through
 * these accessors. configure, and modify which delegates to it, pass this spec to a
 * ColorSchemeBuilder, run the caller's block with that builder as receiver, and return whatever
 * the builder's build produces.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Brush

/**
 * Every member except configure and modify is abstract, so a concrete subclass must override each
 * one; adding a slot here stops every existing concrete subclass from compiling until it supplies
 * the new value.
 */
abstract class StyleSpec {
    /**
     * Primary, secondary and accent each have base, light and dark slots; tertiary has only base
     * and dark.
     */
    abstract fun brandPrimary(): Long
    abstract fun brandPrimaryLight(): Long
    abstract fun brandPrimaryDark(): Long
    abstract fun brandSecondary(): Long
    abstract fun brandSecondaryLight(): Long
    abstract fun brandSecondaryDark(): Long
    abstract fun brandAccent(): Long
    abstract fun brandAccentLight(): Long
    abstract fun brandAccentDark(): Long
    abstract fun brandTertiary(): Long
    abstract fun brandTertiaryDark(): Long
    /**
     * Ten steps: 50, then 100 through 900 by hundreds. The navy and yellow scales below use the
     * same ten step names.
     */
    abstract fun blue50(): Long
    abstract fun blue100(): Long
    abstract fun blue200(): Long
    abstract fun blue300(): Long
    abstract fun blue400(): Long
    abstract fun blue500(): Long
    abstract fun blue600(): Long
    abstract fun blue700(): Long
    abstract fun blue800(): Long
    abstract fun blue900(): Long
    /**
     * Navy scale, same ten steps as blue.
     */
    abstract fun navy50(): Long
    abstract fun navy100(): Long
    abstract fun navy200(): Long
    abstract fun navy300(): Long
    abstract fun navy400(): Long
    abstract fun navy500(): Long
    abstract fun navy600(): Long
    abstract fun navy700(): Long
    abstract fun navy800(): Long
    abstract fun navy900(): Long
    /**
     * Yellow scale, same ten steps as blue.
     */
    abstract fun yellow50(): Long
    abstract fun yellow100(): Long
    abstract fun yellow200(): Long
    abstract fun yellow300(): Long
    abstract fun yellow400(): Long
    abstract fun yellow500(): Long
    abstract fun yellow600(): Long
    abstract fun yellow700(): Long
    abstract fun yellow800(): Long
    abstract fun yellow900(): Long
    /**
     * Eight text slots. textLink is a separate member from linkDefault below, so a subclass may
     * give them different values.
     */
    abstract fun textPrimary(): Long
    abstract fun textSecondary(): Long
    abstract fun textTertiary(): Long
    abstract fun textDisabled(): Long
    abstract fun textInverse(): Long
    abstract fun textOnBrand(): Long
    abstract fun textLink(): Long
    abstract fun textBrandSecondary(): Long
    /**
     * Two overlay slots and two link slots, the latter for default and pressed.
     */
    abstract fun overlaySubtle(): Long
    abstract fun overlayInverse(): Long
    abstract fun linkDefault(): Long
    abstract fun linkPressed(): Long
    /**
     * Thirteen background slots; backgroundTransparent and backgroundClear are both declared and
     * each needs its own override.
     */
    abstract fun backgroundPrimary(): Long
    abstract fun backgroundSurface(): Long
    abstract fun backgroundElevated(): Long
    abstract fun backgroundOverlay(): Long
    abstract fun backgroundSelected(): Long
    abstract fun backgroundBrand(): Long
    abstract fun backgroundMuted(): Long
    abstract fun backgroundTransparent(): Long
    abstract fun backgroundAccent(): Long
    abstract fun backgroundHeader(): Long
    abstract fun backgroundDark(): Long
    abstract fun backgroundHighlight(): Long
    abstract fun backgroundClear(): Long
    /**
     * surfaceDefault and surfaceContrast sit on either side of the four border slots. Declaration
     * order plays no part in how a slot is called, so the grouping only aids reading.
     */
    abstract fun surfaceDefault(): Long
    abstract fun borderStrong(): Long
    abstract fun borderDefault(): Long
    abstract fun borderFocus(): Long
    abstract fun borderSubtle(): Long
    abstract fun surfaceContrast(): Long
    /**
     * Nine icon slots; iconError and its variants are separate members from errorIcon in the
     * status group.
     */
    abstract fun iconBrand(): Long
    abstract fun iconLink(): Long
    abstract fun iconPressed(): Long
    abstract fun iconError(): Long
    abstract fun iconErrorPressed(): Long
    abstract fun iconOnBrand(): Long
    abstract fun iconBrandLight(): Long
    abstract fun iconErrorLight(): Long
    abstract fun iconErrorStrong(): Long
    /**
     * Eight selection slots, one each for border, background, indicator, text, content, link, icon
     * and accent.
     */
    abstract fun selectionBorder(): Long
    abstract fun selectionBackground(): Long
    abstract fun selectionIndicator(): Long
    abstract fun selectionText(): Long
    abstract fun selectionContent(): Long
    abstract fun selectionLink(): Long
    abstract fun selectionIcon(): Long
    abstract fun selectionAccent(): Long
    /**
     * Success, warning, alert, error, neutral and highlight each declare the same eight slots in
     * the same order: strong, container, border, onStrong, onContainer, icon, onIcon and link. The
     * six families therefore line up slot for slot.
     */
    abstract fun successStrong(): Long
    abstract fun successContainer(): Long
    abstract fun successBorder(): Long
    abstract fun successOnStrong(): Long
    abstract fun successOnContainer(): Long
    abstract fun successIcon(): Long
    abstract fun successOnIcon(): Long
    abstract fun successLink(): Long
    /**
     * Warning family, same eight-slot layout as success.
     */
    abstract fun warningStrong(): Long
    abstract fun warningContainer(): Long
    abstract fun warningBorder(): Long
    abstract fun warningOnStrong(): Long
    abstract fun warningOnContainer(): Long
    abstract fun warningIcon(): Long
    abstract fun warningOnIcon(): Long
    abstract fun warningLink(): Long
    /**
     * Alert family, same eight-slot layout as success.
     */
    abstract fun alertStrong(): Long
    abstract fun alertContainer(): Long
    abstract fun alertBorder(): Long
    abstract fun alertOnStrong(): Long
    abstract fun alertOnContainer(): Long
    abstract fun alertIcon(): Long
    abstract fun alertOnIcon(): Long
    abstract fun alertLink(): Long
    /**
     * Error family, same eight-slot layout as success.
     */
    abstract fun errorStrong(): Long
    abstract fun errorContainer(): Long
    abstract fun errorBorder(): Long
    abstract fun errorOnStrong(): Long
    abstract fun errorOnContainer(): Long
    abstract fun errorIcon(): Long
    abstract fun errorOnIcon(): Long
    abstract fun errorLink(): Long
    /**
     * Neutral family, same eight-slot layout as success.
     */
    abstract fun neutralStrong(): Long
    abstract fun neutralContainer(): Long
    abstract fun neutralBorder(): Long
    abstract fun neutralOnStrong(): Long
    abstract fun neutralOnContainer(): Long
    abstract fun neutralIcon(): Long
    abstract fun neutralOnIcon(): Long
    abstract fun neutralLink(): Long
    /**
     * Highlight family, same eight-slot layout as success.
     */
    abstract fun highlightStrong(): Long
    abstract fun highlightContainer(): Long
    abstract fun highlightBorder(): Long
    abstract fun highlightOnStrong(): Long
    abstract fun highlightOnContainer(): Long
    abstract fun highlightIcon(): Long
    abstract fun highlightOnIcon(): Long
    abstract fun highlightLink(): Long
    /**
     * Success, primary, secondary, overlay, danger, ghost and dangerGhost buttons each declare
     * twelve slots: content, background and border, each in default, hovered, pressed and disabled
     * states.
     */
    abstract fun successButtonContent(): Long
    abstract fun successButtonContentHovered(): Long
    abstract fun successButtonContentPressed(): Long
    abstract fun successButtonContentDisabled(): Long
    abstract fun successButtonBackground(): Long
    abstract fun successButtonBackgroundHovered(): Long
    abstract fun successButtonBackgroundPressed(): Long
    abstract fun successButtonBackgroundDisabled(): Long
    abstract fun successButtonBorder(): Long
    abstract fun successButtonBorderHovered(): Long
    abstract fun successButtonBorderPressed(): Long
    abstract fun successButtonBorderDisabled(): Long
    /**
     * Primary button, same twelve-slot layout as success.
     */
    abstract fun primaryButtonContent(): Long
    abstract fun primaryButtonContentHovered(): Long
    abstract fun primaryButtonContentPressed(): Long
    abstract fun primaryButtonContentDisabled(): Long
    abstract fun primaryButtonBackground(): Long
    abstract fun primaryButtonBackgroundHovered(): Long
    abstract fun primaryButtonBackgroundPressed(): Long
    abstract fun primaryButtonBackgroundDisabled(): Long
    abstract fun primaryButtonBorder(): Long
    abstract fun primaryButtonBorderHovered(): Long
    abstract fun primaryButtonBorderPressed(): Long
    abstract fun primaryButtonBorderDisabled(): Long
    /**
     * Secondary button, same twelve-slot layout.
     */
    abstract fun secondaryButtonContent(): Long
    abstract fun secondaryButtonContentHovered(): Long
    abstract fun secondaryButtonContentPressed(): Long
    abstract fun secondaryButtonContentDisabled(): Long
    abstract fun secondaryButtonBackground(): Long
    abstract fun secondaryButtonBackgroundHovered(): Long
    abstract fun secondaryButtonBackgroundPressed(): Long
    abstract fun secondaryButtonBackgroundDisabled(): Long
    abstract fun secondaryButtonBorder(): Long
    abstract fun secondaryButtonBorderHovered(): Long
    abstract fun secondaryButtonBorderPressed(): Long
    abstract fun secondaryButtonBorderDisabled(): Long
    /**
     * Overlay button, same twelve-slot layout.
     */
    abstract fun overlayButtonContent(): Long
    abstract fun overlayButtonContentHovered(): Long
    abstract fun overlayButtonContentPressed(): Long
    abstract fun overlayButtonContentDisabled(): Long
    abstract fun overlayButtonBackground(): Long
    abstract fun overlayButtonBackgroundHovered(): Long
    abstract fun overlayButtonBackgroundPressed(): Long
    abstract fun overlayButtonBackgroundDisabled(): Long
    abstract fun overlayButtonBorder(): Long
    abstract fun overlayButtonBorderHovered(): Long
    abstract fun overlayButtonBorderPressed(): Long
    abstract fun overlayButtonBorderDisabled(): Long
    /**
     * Danger button, same twelve-slot layout.
     */
    abstract fun dangerButtonContent(): Long
    abstract fun dangerButtonContentHovered(): Long
    abstract fun dangerButtonContentPressed(): Long
    abstract fun dangerButtonContentDisabled(): Long
    abstract fun dangerButtonBackground(): Long
    abstract fun dangerButtonBackgroundHovered(): Long
    abstract fun dangerButtonBackgroundPressed(): Long
    abstract fun dangerButtonBackgroundDisabled(): Long
    abstract fun dangerButtonBorder(): Long
    abstract fun dangerButtonBorderHovered(): Long
    abstract fun dangerButtonBorderPressed(): Long
    abstract fun dangerButtonBorderDisabled(): Long
    /**
     * Ghost button; its twelve slots are split by linearBrush below.
     */
    abstract fun ghostButtonContent(): Long
    abstract fun ghostButtonContentHovered(): Long
    abstract fun ghostButtonContentPressed(): Long
    abstract fun ghostButtonContentDisabled(): Long
    abstract fun ghostButtonBackground(): Long
    abstract fun ghostButtonBackgroundHovered(): Long
    abstract fun ghostButtonBackgroundPressed(): Long
    abstract fun ghostButtonBackgroundDisabled(): Long
    /**
     * Returns a Brush rather than a Long. Its position among the ghost button slots has no effect
     * on how it is called.
     */
    abstract fun linearBrush(): Brush
    abstract fun ghostButtonBorder(): Long
    abstract fun ghostButtonBorderHovered(): Long
    abstract fun ghostButtonBorderPressed(): Long
    abstract fun ghostButtonBorderDisabled(): Long
    /**
     * Danger ghost button; its twelve slots are split by radialBrush below.
     */
    abstract fun dangerGhostButtonContent(): Long
    abstract fun dangerGhostButtonContentHovered(): Long
    /**
     * Returns a Brush rather than a Long, placed between the hovered and pressed content slots.
     */
    abstract fun radialBrush(): Brush
    abstract fun dangerGhostButtonContentPressed(): Long
    abstract fun dangerGhostButtonContentDisabled(): Long
    abstract fun dangerGhostButtonBackground(): Long
    abstract fun dangerGhostButtonBackgroundHovered(): Long
    abstract fun dangerGhostButtonBackgroundPressed(): Long
    abstract fun dangerGhostButtonBackgroundDisabled(): Long
    abstract fun dangerGhostButtonBorder(): Long
    abstract fun dangerGhostButtonBorderHovered(): Long
    abstract fun dangerGhostButtonBorderPressed(): Long
    abstract fun dangerGhostButtonBorderDisabled(): Long
    /**
     * Eleven input slots: background in default and active states; border in default, active,
     * hovered, pressed, selected, disabled, success and error states; and the placeholder.
     */
    abstract fun inputBackground(): Long
    abstract fun inputBackgroundActive(): Long
    abstract fun inputBorderActive(): Long
    abstract fun inputBorderHovered(): Long
    abstract fun inputBorderPressed(): Long
    abstract fun inputBorderSelected(): Long
    abstract fun inputBorder(): Long
    abstract fun inputBorderDisabled(): Long
    abstract fun inputBorderSuccess(): Long
    abstract fun inputBorderError(): Long
    abstract fun inputPlaceholder(): Long
    /**
     * Box colors for checked in plain, hovered, focused, pressed and selected states, then
     * unchecked, disabled, success and error; the box background and checkmark follow as separate
     * slots.
     */
    abstract fun checkboxChecked(): Long
    abstract fun checkboxCheckedHovered(): Long
    abstract fun checkboxCheckedFocused(): Long
    abstract fun checkboxCheckedPressed(): Long
    abstract fun checkboxCheckedSelected(): Long
    abstract fun checkboxUnchecked(): Long
    abstract fun checkboxDisabled(): Long
    abstract fun checkboxSuccess(): Long
    abstract fun checkboxError(): Long
    abstract fun checkboxBackground(): Long
    abstract fun checkboxBackgroundHovered(): Long
    abstract fun checkboxBackgroundChecked(): Long
    /**
     * Checkmark in default, hovered, pressed and disabled states.
     */
    abstract fun checkmark(): Long
    abstract fun checkmarkHovered(): Long
    abstract fun checkmarkPressed(): Long
    abstract fun checkmarkDisabled(): Long
    abstract fun checkboxLabelDisabled(): Long
    /**
     * Radio slots: dot, background, border and two label colors. Background has error and disabled
     * states and border has selected, error and disabled states.
     */
    abstract fun radioDot(): Long
    abstract fun radioDotHovered(): Long
    abstract fun radioBackground(): Long
    abstract fun radioBackgroundHovered(): Long
    abstract fun radioBackgroundSelected(): Long
    abstract fun radioBackgroundError(): Long
    abstract fun radioBackgroundDisabled(): Long
    abstract fun radioBorder(): Long
    abstract fun radioBorderSelected(): Long
    abstract fun radioBorderError(): Long
    abstract fun radioBorderDisabled(): Long
    abstract fun radioLabel(): Long
    abstract fun radioLabelSecondary(): Long
    /**
     * Three label slots for link, error and disabled text.
     */
    abstract fun labelLink(): Long
    abstract fun labelError(): Long
    abstract fun labelDisabled(): Long
    /**
     * Field label in default, focused, error and disabled states, followed by hint, status text,
     * helper link, placeholder and cursor slots.
     */
    abstract fun fieldLabel(): Long
    abstract fun fieldLabelFocused(): Long
    abstract fun fieldLabelError(): Long
    abstract fun fieldLabelDisabled(): Long
    abstract fun fieldHint(): Long
    abstract fun fieldErrorText(): Long
    abstract fun fieldWarningText(): Long
    abstract fun fieldHelperLink(): Long
    abstract fun fieldSuccessText(): Long
    abstract fun fieldPlaceholder(): Long
    /**
     * The cursor has default and error slots only.
     */
    abstract fun fieldCursor(): Long
    abstract fun fieldCursorError(): Long
    abstract fun fieldPlaceholderDisabled(): Long
    /**
     * Ten toggle slots: thumb and icon in checked and unchecked states, and the track in six
     * combinations of checked, pressed and disabled.
     */
    abstract fun toggleThumbChecked(): Long
    abstract fun toggleThumbUnchecked(): Long
    abstract fun toggleIconChecked(): Long
    abstract fun toggleIconUnchecked(): Long
    abstract fun toggleTrack(): Long
    abstract fun toggleTrackDisabled(): Long
    abstract fun toggleTrackPressed(): Long
    abstract fun toggleTrackChecked(): Long
    abstract fun toggleTrackCheckedPressed(): Long
    abstract fun toggleTrackCheckedDisabled(): Long
    /**
     * Compact toggle repeats the toggle's ten slot names with a compact prefix, so the two sets
     * can be themed independently.
     */
    abstract fun compactToggleThumbChecked(): Long
    abstract fun compactToggleThumbUnchecked(): Long
    abstract fun compactToggleIconChecked(): Long
    abstract fun compactToggleIconUnchecked(): Long
    abstract fun compactToggleTrack(): Long
    abstract fun compactToggleTrackDisabled(): Long
    abstract fun compactToggleTrackPressed(): Long
    abstract fun compactToggleTrackChecked(): Long
    abstract fun compactToggleTrackCheckedPressed(): Long
    abstract fun compactToggleTrackCheckedDisabled(): Long
    /**
     * Twelve tab slots: label in five states, icon, indicator track, indicator in default and
     * pressed states, and background in three states.
     */
    abstract fun tabLabelSelected(): Long
    abstract fun tabLabelPressed(): Long
    abstract fun tabLabelHovered(): Long
    abstract fun tabLabel(): Long
    abstract fun tabLabelDisabled(): Long
    abstract fun tabIcon(): Long
    abstract fun tabIndicatorTrack(): Long
    abstract fun tabIndicatorPressed(): Long
    abstract fun tabIndicator(): Long
    abstract fun tabBackground(): Long
    abstract fun tabBackgroundHovered(): Long
    abstract fun tabBackgroundPressed(): Long
    /**
     * Chip slots for label, icon, border, background and checkmark, each with its own set of
     * states.
     */
    abstract fun chipLabelSelected(): Long
    abstract fun chipLabelPressed(): Long
    abstract fun chipLabelHovered(): Long
    abstract fun chipLabel(): Long
    abstract fun chipIcon(): Long
    abstract fun chipIconSelected(): Long
    abstract fun chipBorder(): Long
    /**
     * Returns a Brush rather than a Long, placed among the chip border slots.
     */
    abstract fun sweepBrush(): Brush
    abstract fun chipBorderSelected(): Long
    abstract fun chipBorderHovered(): Long
    abstract fun chipBackground(): Long
    abstract fun chipBackgroundSelected(): Long
    abstract fun chipBackgroundHovered(): Long
    abstract fun chipBackgroundPressed(): Long
    abstract fun chipBackgroundDisabled(): Long
    abstract fun chipBorderDisabled(): Long
    /**
     * Checkmark in default, hovered and pressed states; no disabled slot is declared.
     */
    abstract fun chipCheckmark(): Long
    abstract fun chipCheckmarkHovered(): Long
    abstract fun chipCheckmarkPressed(): Long


    /**
     * Returns builder.build(), not this spec, so the caller receives whatever StyleSpec the
     * builder produces.
     */
    fun configure(block: ColorSchemeBuilder.() -> Unit): StyleSpec {
        // Passes this spec to the builder's constructor.
        val builder = ColorSchemeBuilder(this)
        // Runs the block with the builder as receiver, so its unqualified calls go to
        // ColorSchemeBuilder.
        builder.block()
        // build() runs only after the whole block has finished.
        return builder.build()
    }

    /** The same as [configure]: a copy of this spec with the block's slots set. */
    fun modify(block: ColorSchemeBuilder.() -> Unit): StyleSpec = configure(block)
}
