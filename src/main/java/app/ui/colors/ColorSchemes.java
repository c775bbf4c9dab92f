/*
 * Builds the two color schemes the UI reads its colors from. darkColorScheme and lightColorScheme
 * each return a new anonymous StyleSpec whose private final long fields are filled from packed
 * ARGB literals through ColorKt.Color, plus three Brush fields built in an instance initializer.
 * After construction nothing changes: every override returns one field as stored, so reading a
 * color costs no computation and has no side effects. Tokens that look related are not linked in
 * code. Each repeats a palette literal rather than referring to the palette field, so editing one
 * literal moves only that one token.
 */
package app.ui.colors;

import geometry.GradientDefaults;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Abstract and holding only static factories, so it is never instantiated itself. Each factory
 * builds its StyleSpec from scratch, and nothing is shared between the two factories or between
 * calls.
 */
public abstract class ColorSchemes {
    /** Palette with light content on dark backgrounds. */
    public static final StyleSpec darkColorScheme() {
        // Each call allocates a fresh anonymous StyleSpec and reruns every field initializer and
        // the brush block. Two calls therefore give equal color values but distinct objects and
        // distinct Brush instances. Code that compares schemes by identity, or caches the brushes,
        // should keep and reuse one returned instance.
        return new StyleSpec() {
            // Compose's Color is a Kotlin value class, so Java sees ColorKt.Color returning its
            // packed long, which is why every token field is a long. brandPrimary uses the same
            // literal as blue400, textLink, iconBrand, backgroundHighlight and inputBorderActive.
            // The light scheme uses the blue500 literal here instead, so the brand token sits one
            // step lower on the blue scale in this scheme.
            private final long brandPrimary = ColorKt.Color(4281045247L);
            // Same literal as blue200. It also backs selectionLink, labelLink, fieldLabelFocused,
            // fieldCursor, inputBorderPressed, inputBorderSelected, checkboxCheckedPressed and
            // checkboxCheckedSelected. The light scheme uses the blue100 literal for this token.
            private final long brandPrimaryLight = ColorKt.Color(4288269055L);
            // Same literal as blue800 and brandTertiaryDark, and as the second stop of
            // linearBrush. So in this scheme brandPrimaryDark and brandTertiaryDark return equal
            // values. The light scheme sets brandPrimaryDark to the blue700 literal, and the two
            // tokens differ there.
            private final long brandPrimaryDark = ColorKt.Color(4278205825L);
            // All eight tokens from brandSecondary through brandTertiaryDark carry exactly the
            // same literals in the light scheme, so they do not change with the theme.
            // brandSecondary repeats the navy500 literal.
            private final long brandSecondary = ColorKt.Color(4279782539L);
            // Repeats the navy100 literal and matches textBrandSecondary in this scheme. In the
            // light scheme the same literal also backs borderDefault.
            private final long brandSecondaryLight = ColorKt.Color(4291220449L);
            // Repeats the navy900 literal, which this scheme also uses for textInverse,
            // backgroundDark, checkmark, radioDot and both toggle icon tokens.
            private final long brandSecondaryDark = ColorKt.Color(4278261304L);
            // Repeats the yellow500 literal, which this scheme also uses for warningIcon. The
            // light scheme uses the same literal for warningStrong and warningBorder.
            private final long brandAccent = ColorKt.Color(4294958126L);
            // brandAccentLight repeats yellow100 and brandAccentDark repeats yellow900. Neither is
            // echoed by a component token in this scheme's status or button groups.
            private final long brandAccentLight = ColorKt.Color(4294965465L);
            private final long brandAccentDark = ColorKt.Color(4292313127L);
            // Repeats the blue600 literal and the first stop of linearBrush. The same value is the
            // hovered background and border of the primary button and the pressed background of
            // the secondary, overlay and ghost buttons.
            private final long brandTertiary = ColorKt.Color(4278214600L);
            private final long brandTertiaryDark = ColorKt.Color(4278205825L);
            // The blue scale runs from 50 to 900 in ten steps, and its literals match the light
            // scheme step for step. In the light scheme blue50's literal also backs
            // backgroundSelected, selectionBackground and radioBackgroundSelected.
            private final long blue50 = ColorKt.Color(4293588223L);
            private final long blue100 = ColorKt.Color(4291355391L);
            private final long blue200 = ColorKt.Color(4288269055L);
            // blue300 is the most reused blue here. Its literal also appears in linkDefault,
            // borderFocus, iconLink, the secondary and ghost button content, inputBorderHovered,
            // the three checked checkbox states, both checked toggle tracks, tabIndicator and the
            // hovered tab and chip labels.
            private final long blue300 = ColorKt.Color(4284788479L);
            private final long blue400 = ColorKt.Color(4281045247L);
            // blue500's literal recurs as linkPressed, backgroundBrand, backgroundAccent,
            // iconPressed, the primary button's idle background and border,
            // ghostButtonContentHovered, and the pressed tab and chip tokens. The light scheme
            // promotes this same literal to brandPrimary.
            private final long blue500 = ColorKt.Color(4278218987L);
            private final long blue600 = ColorKt.Color(4278214600L);
            // blue700's literal recurs as selectionBorder, selectionIndicator, the primary
            // button's pressed background and border, radioBorderSelected and fieldHelperLink.
            private final long blue700 = ColorKt.Color(4278210211L);
            private final long blue800 = ColorKt.Color(4278205825L);
            // blue900's literal recurs as selectionBackground, inputBackgroundActive and the
            // hovered backgrounds of the secondary and ghost buttons.
            private final long blue900 = ColorKt.Color(4278199888L);
            // The navy scale is identical in both schemes. navy800's literal becomes textPrimary
            // in the light scheme, and navy900's literal backs several dark-scheme foreground
            // tokens listed with brandSecondaryDark.
            private final long navy50 = ColorKt.Color(4293653242L);
            private final long navy100 = ColorKt.Color(4291220449L);
            private final long navy200 = ColorKt.Color(4288459211L);
            private final long navy300 = ColorKt.Color(4286684347L);
            private final long navy400 = ColorKt.Color(4284908194L);
            private final long navy500 = ColorKt.Color(4279782539L);
            private final long navy600 = ColorKt.Color(4279517562L);
            private final long navy700 = ColorKt.Color(4279252073L);
            private final long navy800 = ColorKt.Color(4278528090L);
            private final long navy900 = ColorKt.Color(4278261304L);
            // The yellow scale is identical in both schemes. Only yellow100, yellow500 and
            // yellow900 are echoed by brand tokens, and of the status tokens only warningIcon
            // reuses yellow500 here.
            private final long yellow50 = ColorKt.Color(4294966252L);
            private final long yellow100 = ColorKt.Color(4294965465L);
            private final long yellow200 = ColorKt.Color(4294964422L);
            private final long yellow300 = ColorKt.Color(4294963635L);
            private final long yellow400 = ColorKt.Color(4294962592L);
            private final long yellow500 = ColorKt.Color(4294958126L);
            private final long yellow600 = ColorKt.Color(4294493225L);
            private final long yellow700 = ColorKt.Color(4293897255L);
            private final long yellow800 = ColorKt.Color(4293170727L);
            private final long yellow900 = ColorKt.Color(4292313127L);
            // The literal 4294967295L is shared by textOnBrand, iconOnBrand, fieldLabel, every On
            // token and every Link token of the six status groups, and most button content tokens.
            // In the light scheme textPrimary switches to the navy800 literal while textOnBrand
            // keeps this one, so textOnBrand is one of the text tokens that stays fixed across
            // schemes.
            private final long textPrimary = ColorKt.Color(4294967295L);
            private final long textSecondary = ColorKt.Color(4291744987L);
            private final long textTertiary = ColorKt.Color(4288060835L);
            // The literal has no L suffix, so it fits in an int and Java binds the int overload of
            // ColorKt.Color. The bit pattern passed is the same either way. The literal is
            // repeated by every ContentDisabled token except ghostButtonContentDisabled, and by
            // labelDisabled, fieldLabelDisabled, fieldPlaceholderDisabled and
            // checkboxLabelDisabled.
            private final long textDisabled = ColorKt.Color(872415231);
            // Uses the navy900 literal, so here textInverse differs from textPrimary. The light
            // scheme gives textInverse and textPrimary the same navy800 literal, so the two tokens
            // are interchangeable only there.
            private final long textInverse = ColorKt.Color(4278261304L);
            private final long textOnBrand = ColorKt.Color(4294967295L);
            // textLink repeats the blue400 literal. linkDefault uses blue300 and linkPressed
            // blue500, so the text-link token and the link-state tokens are set independently and
            // need separate edits.
            private final long textLink = ColorKt.Color(4281045247L);
            private final long textBrandSecondary = ColorKt.Color(4291220449L);
            // overlaySubtle and backgroundOverlay share one int literal here. overlayInverse uses
            // another literal, the one the light scheme assigns to overlaySubtle and
            // backgroundOverlay. The light overlayInverse in turn takes this scheme's borderSubtle
            // literal.
            private final long overlaySubtle = ColorKt.Color(234881023);
            private final long overlayInverse = ColorKt.Color(218761738);
            private final long linkDefault = ColorKt.Color(4284788479L);
            private final long linkPressed = ColorKt.Color(4278218987L);
            // The literal is also used by backgroundHeader, toggleTrack and compactToggleTrack. In
            // the light scheme backgroundHeader is instead tied to brandSecondary, so a header
            // matches the page background only in this scheme.
            private final long backgroundPrimary = ColorKt.Color(4278848010L);
            // Shared with surfaceDefault, inputBackground, radioBackground and the second stop of
            // both radialBrush and sweepBrush. Changing the surface here does not move the brush
            // stops, because each repeats the literal.
            private final long backgroundSurface = ColorKt.Color(4280032541L);
            // backgroundElevated's literal recurs as neutralContainer, radioBackgroundHovered and
            // both checked-disabled toggle tracks.
            private final long backgroundElevated = ColorKt.Color(4281019694L);
            private final long backgroundOverlay = ColorKt.Color(234881023);
            // backgroundSelected and backgroundMuted share a literal in this scheme. The same
            // value is the disabled background of the success, primary and danger buttons,
            // inputBorderDisabled, radioBackgroundSelected, radioBackgroundDisabled and
            // ghostButtonContentDisabled.
            private final long backgroundSelected = ColorKt.Color(4282138176L);
            private final long backgroundBrand = ColorKt.Color(4278218987L);
            private final long backgroundMuted = ColorKt.Color(4282138176L);
            // Int literal 657930, shared with backgroundClear, the first stop of radialBrush and
            // sweepBrush, all ghost and danger-ghost borders, the idle and disabled ghost
            // backgrounds, all three checkbox backgrounds, the tab backgrounds, and several chip
            // tokens. In each of these slots the light scheme uses 16777215 instead.
            private final long backgroundTransparent = ColorKt.Color(657930);
            private final long backgroundAccent = ColorKt.Color(4278218987L);
            private final long backgroundHeader = ColorKt.Color(4278848010L);
            // backgroundDark keeps the navy900 literal in both schemes, unlike backgroundPrimary,
            // which changes.
            private final long backgroundDark = ColorKt.Color(4278261304L);
            private final long backgroundHighlight = ColorKt.Color(4281045247L);
            private final long backgroundClear = ColorKt.Color(657930);
            private final long surfaceDefault = ColorKt.Color(4280032541L);
            // borderStrong's literal recurs as neutralStrong, neutralBorder, inputPlaceholder,
            // radioBorder and fieldHint. The light scheme reuses this literal for textTertiary and
            // the tab label tokens instead.
            private final long borderStrong = ColorKt.Color(4285165427L);
            // borderDefault's literal recurs as inputBorder and checkboxUnchecked, so an unchecked
            // checkbox outline matches the idle input outline here.
            private final long borderDefault = ColorKt.Color(4283257171L);
            private final long borderFocus = ColorKt.Color(4284788479L);
            // Int literal shared with secondaryButtonBorderDisabled,
            // overlayButtonBackgroundHovered, overlayButtonBorderDisabled, checkboxDisabled,
            // radioBorderDisabled and toggleTrackDisabled. compactToggleTrackDisabled does not use
            // it.
            private final long borderSubtle = ColorKt.Color(452984831);
            // surfaceContrast's literal recurs as chipBackgroundSelected and
            // chipBackgroundHovered. The light scheme sets surfaceContrast to the same literal as
            // backgroundSurface.
            private final long surfaceContrast = ColorKt.Color(4293587190L);
            private final long iconBrand = ColorKt.Color(4281045247L);
            private final long iconLink = ColorKt.Color(4284788479L);
            private final long iconPressed = ColorKt.Color(4278218987L);
            // iconError, iconErrorLight and inputBorderError share one literal here.
            // iconErrorPressed and iconErrorStrong share another, which is also the danger
            // button's idle background and border.
            private final long iconError = ColorKt.Color(4293552245L);
            private final long iconErrorPressed = ColorKt.Color(4291962937L);
            private final long iconOnBrand = ColorKt.Color(4294967295L);
            private final long iconBrandLight = ColorKt.Color(4291355391L);
            private final long iconErrorLight = ColorKt.Color(4293552245L);
            private final long iconErrorStrong = ColorKt.Color(4291962937L);
            // selectionBorder and selectionIndicator share blue700, and selectionBackground is
            // blue900. selectionText, selectionContent, selectionIcon and selectionAccent all
            // share one literal. In the light scheme selectionContent and selectionAccent split
            // away from selectionText.
            private final long selectionBorder = ColorKt.Color(4278210211L);
            private final long selectionBackground = ColorKt.Color(4278199888L);
            private final long selectionIndicator = ColorKt.Color(4278210211L);
            private final long selectionText = ColorKt.Color(4294967295L);
            private final long selectionContent = ColorKt.Color(4294967295L);
            private final long selectionLink = ColorKt.Color(4288269055L);
            private final long selectionIcon = ColorKt.Color(4294967295L);
            private final long selectionAccent = ColorKt.Color(4294967295L);
            // Six status groups follow, each with the same eight suffixes: Strong, Container,
            // Border, OnStrong, OnContainer, Icon, OnIcon and Link. In this scheme every Border
            // equals its Strong literal, and every On and Link token is 4294967295L, so only
            // Strong, Container and Icon vary between groups.
            private final long successStrong = ColorKt.Color(4278213923L);
            // successContainer is not shared with other tokens here. successStrong's literal is,
            // as successBorder, successButtonBackgroundPressed, successButtonBorderPressed and
            // fieldSuccessText.
            private final long successContainer = ColorKt.Color(4278201873L);
            private final long successBorder = ColorKt.Color(4278213923L);
            private final long successOnStrong = ColorKt.Color(4294967295L);
            private final long successOnContainer = ColorKt.Color(4294967295L);
            // successIcon uses a literal of its own. successButtonBackground further down uses yet
            // another, so the success button does not track successStrong in its idle state.
            private final long successIcon = ColorKt.Color(4286568865L);
            private final long successOnIcon = ColorKt.Color(4294967295L);
            private final long successLink = ColorKt.Color(4294967295L);
            // warningStrong's literal is repeated by warningBorder. The light scheme moves this
            // literal to warningIcon and uses yellow500 for warningStrong.
            private final long warningStrong = ColorKt.Color(4285882624L);
            private final long warningContainer = ColorKt.Color(4283121408L);
            private final long warningBorder = ColorKt.Color(4285882624L);
            private final long warningOnStrong = ColorKt.Color(4294967295L);
            private final long warningOnContainer = ColorKt.Color(4294967295L);
            // warningIcon repeats brandAccent's yellow500 literal, so the warning icon here
            // matches the accent color and not warningStrong.
            private final long warningIcon = ColorKt.Color(4294958126L);
            private final long warningOnIcon = ColorKt.Color(4294967295L);
            private final long warningLink = ColorKt.Color(4294967295L);
            // alertStrong's literal is repeated by alertBorder and fieldWarningText, so field
            // warning text follows the alert group, not the warning group. The light scheme reuses
            // this literal for alertIcon.
            private final long alertStrong = ColorKt.Color(4288956416L);
            private final long alertContainer = ColorKt.Color(4285083136L);
            private final long alertBorder = ColorKt.Color(4288956416L);
            private final long alertOnStrong = ColorKt.Color(4294967295L);
            private final long alertOnContainer = ColorKt.Color(4294967295L);
            private final long alertIcon = ColorKt.Color(4294948734L);
            private final long alertOnIcon = ColorKt.Color(4294967295L);
            private final long alertLink = ColorKt.Color(4294967295L);
            // errorStrong's literal recurs as errorBorder, dangerButtonBackgroundHovered,
            // dangerButtonBorderHovered, dangerGhostButtonBackgroundPressed, radioBorderError and
            // fieldErrorText.
            private final long errorStrong = ColorKt.Color(4288938019L);
            // errorContainer's literal recurs as dangerGhostButtonBackgroundHovered and
            // radioBackgroundError.
            private final long errorContainer = ColorKt.Color(4282384909L);
            private final long errorBorder = ColorKt.Color(4288938019L);
            private final long errorOnStrong = ColorKt.Color(4294967295L);
            private final long errorOnContainer = ColorKt.Color(4294967295L);
            // errorIcon's literal recurs as dangerGhostButtonContent,
            // dangerGhostButtonContentHovered, labelError, fieldLabelError and fieldCursorError.
            // It differs from iconError, so the two error icon tokens are not interchangeable.
            private final long errorIcon = ColorKt.Color(4294023329L);
            private final long errorOnIcon = ColorKt.Color(4294967295L);
            private final long errorLink = ColorKt.Color(4294967295L);
            // neutralStrong and neutralBorder repeat borderStrong, neutralContainer repeats
            // backgroundElevated, and neutralIcon repeats textSecondary. The whole neutral group
            // is built from existing surface and text literals.
            private final long neutralStrong = ColorKt.Color(4285165427L);
            private final long neutralContainer = ColorKt.Color(4281019694L);
            private final long neutralBorder = ColorKt.Color(4285165427L);
            private final long neutralOnStrong = ColorKt.Color(4294967295L);
            private final long neutralOnContainer = ColorKt.Color(4294967295L);
            private final long neutralIcon = ColorKt.Color(4291744987L);
            private final long neutralOnIcon = ColorKt.Color(4294967295L);
            private final long neutralLink = ColorKt.Color(4294967295L);
            // The highlight group's Strong, Container and Icon literals are not repeated by any
            // other token in this scheme.
            private final long highlightStrong = ColorKt.Color(4284547483L);
            private final long highlightContainer = ColorKt.Color(4281729115L);
            private final long highlightBorder = ColorKt.Color(4284547483L);
            private final long highlightOnStrong = ColorKt.Color(4294967295L);
            private final long highlightOnContainer = ColorKt.Color(4294967295L);
            private final long highlightIcon = ColorKt.Color(4292130558L);
            private final long highlightOnIcon = ColorKt.Color(4294967295L);
            private final long highlightLink = ColorKt.Color(4294967295L);
            // Seven button groups follow, each with twelve tokens: Content, Background and Border,
            // each in plain, Hovered, Pressed and Disabled. For the success, primary and danger
            // buttons, Border repeats Background in the plain, hovered and pressed states, and the
            // disabled border uses 657930. The success content is 4294967295L in every state
            // except disabled.
            private final long successButtonContent = ColorKt.Color(4294967295L);
            private final long successButtonContentHovered = ColorKt.Color(4294967295L);
            private final long successButtonContentPressed = ColorKt.Color(4294967295L);
            private final long successButtonContentDisabled = ColorKt.Color(872415231);
            // The success button's idle, hovered and pressed background literals match the light
            // scheme exactly. Only successButtonBackgroundDisabled changes between schemes.
            private final long successButtonBackground = ColorKt.Color(4279402496L);
            private final long successButtonBackgroundHovered = ColorKt.Color(4278219564L);
            private final long successButtonBackgroundPressed = ColorKt.Color(4278213923L);
            private final long successButtonBackgroundDisabled = ColorKt.Color(4282138176L);
            private final long successButtonBorder = ColorKt.Color(4279402496L);
            private final long successButtonBorderHovered = ColorKt.Color(4278219564L);
            private final long successButtonBorderPressed = ColorKt.Color(4278213923L);
            private final long successButtonBorderDisabled = ColorKt.Color(657930);
            // The primary button's idle, hovered and pressed backgrounds step through blue500,
            // blue600 and blue700. These three literals are the same in the light scheme, so only
            // the disabled tokens differ.
            private final long primaryButtonContent = ColorKt.Color(4294967295L);
            private final long primaryButtonContentHovered = ColorKt.Color(4294967295L);
            private final long primaryButtonContentPressed = ColorKt.Color(4294967295L);
            private final long primaryButtonContentDisabled = ColorKt.Color(872415231);
            private final long primaryButtonBackground = ColorKt.Color(4278218987L);
            private final long primaryButtonBackgroundHovered = ColorKt.Color(4278214600L);
            private final long primaryButtonBackgroundPressed = ColorKt.Color(4278210211L);
            private final long primaryButtonBackgroundDisabled = ColorKt.Color(4282138176L);
            private final long primaryButtonBorder = ColorKt.Color(4278218987L);
            private final long primaryButtonBorderHovered = ColorKt.Color(4278214600L);
            private final long primaryButtonBorderPressed = ColorKt.Color(4278210211L);
            private final long primaryButtonBorderDisabled = ColorKt.Color(657930);
            // The secondary button's content and border go from blue300 idle to blue400 hovered.
            // When pressed, content becomes 4294967295L and the border becomes blue600. Background
            // is 657930 when idle and disabled, blue900 hovered and blue600 pressed.
            private final long secondaryButtonContent = ColorKt.Color(4284788479L);
            private final long secondaryButtonContentHovered = ColorKt.Color(4281045247L);
            private final long secondaryButtonContentPressed = ColorKt.Color(4294967295L);
            private final long secondaryButtonContentDisabled = ColorKt.Color(872415231);
            private final long secondaryButtonBackground = ColorKt.Color(657930);
            private final long secondaryButtonBackgroundHovered = ColorKt.Color(4278199888L);
            private final long secondaryButtonBackgroundPressed = ColorKt.Color(4278214600L);
            private final long secondaryButtonBackgroundDisabled = ColorKt.Color(657930);
            private final long secondaryButtonBorder = ColorKt.Color(4284788479L);
            private final long secondaryButtonBorderHovered = ColorKt.Color(4281045247L);
            private final long secondaryButtonBorderPressed = ColorKt.Color(4278214600L);
            private final long secondaryButtonBorderDisabled = ColorKt.Color(452984831);
            // Overlay button content is 4294967295L in every state but disabled. Its background is
            // 657930 idle and disabled, the borderSubtle literal hovered and blue600 pressed. Its
            // border is 4294967295L idle and hovered, 657930 pressed, and the borderSubtle literal
            // disabled.
            private final long overlayButtonContent = ColorKt.Color(4294967295L);
            private final long overlayButtonContentHovered = ColorKt.Color(4294967295L);
            private final long overlayButtonContentPressed = ColorKt.Color(4294967295L);
            private final long overlayButtonContentDisabled = ColorKt.Color(872415231);
            private final long overlayButtonBackground = ColorKt.Color(657930);
            private final long overlayButtonBackgroundHovered = ColorKt.Color(452984831);
            private final long overlayButtonBackgroundPressed = ColorKt.Color(4278214600L);
            private final long overlayButtonBackgroundDisabled = ColorKt.Color(657930);
            private final long overlayButtonBorder = ColorKt.Color(4294967295L);
            private final long overlayButtonBorderHovered = ColorKt.Color(4294967295L);
            private final long overlayButtonBorderPressed = ColorKt.Color(657930);
            private final long overlayButtonBorderDisabled = ColorKt.Color(452984831);
            // Danger button backgrounds and borders step through three literals for idle, hovered
            // and pressed. The idle one equals iconErrorPressed and the hovered one equals
            // errorStrong. In the light scheme the hovered and pressed literals shift one step.
            private final long dangerButtonContent = ColorKt.Color(4294967295L);
            private final long dangerButtonContentHovered = ColorKt.Color(4294967295L);
            private final long dangerButtonContentPressed = ColorKt.Color(4294967295L);
            private final long dangerButtonContentDisabled = ColorKt.Color(872415231);
            private final long dangerButtonBackground = ColorKt.Color(4291962937L);
            private final long dangerButtonBackgroundHovered = ColorKt.Color(4288938019L);
            private final long dangerButtonBackgroundPressed = ColorKt.Color(4286775324L);
            private final long dangerButtonBackgroundDisabled = ColorKt.Color(4282138176L);
            private final long dangerButtonBorder = ColorKt.Color(4291962937L);
            private final long dangerButtonBorderHovered = ColorKt.Color(4288938019L);
            private final long dangerButtonBorderPressed = ColorKt.Color(4286775324L);
            private final long dangerButtonBorderDisabled = ColorKt.Color(657930);
            // Ghost button content is blue300 idle, blue500 hovered, 4294967295L pressed, and the
            // backgroundSelected literal when disabled, not textDisabled. Backgrounds match the
            // secondary button's in every state.
            private final long ghostButtonContent = ColorKt.Color(4284788479L);
            private final long ghostButtonContentHovered = ColorKt.Color(4278218987L);
            private final long ghostButtonContentPressed = ColorKt.Color(4294967295L);
            private final long ghostButtonContentDisabled = ColorKt.Color(4282138176L);
            private final long ghostButtonBackground = ColorKt.Color(657930);
            private final long ghostButtonBackgroundHovered = ColorKt.Color(4278199888L);
            private final long ghostButtonBackgroundPressed = ColorKt.Color(4278214600L);
            private final long ghostButtonBackgroundDisabled = ColorKt.Color(657930);
            // All four ghost border states share 657930, so hover and press never change a ghost
            // button's border in this scheme.
            private final long ghostButtonBorder = ColorKt.Color(657930);
            private final long ghostButtonBorderHovered = ColorKt.Color(657930);
            private final long ghostButtonBorderPressed = ColorKt.Color(657930);
            private final long ghostButtonBorderDisabled = ColorKt.Color(657930);
            // Danger-ghost content is the errorIcon literal both idle and hovered, so hovering
            // changes only the background, which goes to errorContainer's literal. Pressing moves
            // the background to errorStrong and the content to 4294967295L.
            private final long dangerGhostButtonContent = ColorKt.Color(4294023329L);
            private final long dangerGhostButtonContentHovered = ColorKt.Color(4294023329L);
            private final long dangerGhostButtonContentPressed = ColorKt.Color(4294967295L);
            private final long dangerGhostButtonContentDisabled = ColorKt.Color(872415231);
            private final long dangerGhostButtonBackground = ColorKt.Color(657930);
            private final long dangerGhostButtonBackgroundHovered = ColorKt.Color(4282384909L);
            private final long dangerGhostButtonBackgroundPressed = ColorKt.Color(4288938019L);
            private final long dangerGhostButtonBackgroundDisabled = ColorKt.Color(657930);
            // As with the ghost button, all four danger-ghost border states share 657930.
            private final long dangerGhostButtonBorder = ColorKt.Color(657930);
            private final long dangerGhostButtonBorderHovered = ColorKt.Color(657930);
            private final long dangerGhostButtonBorderPressed = ColorKt.Color(657930);
            private final long dangerGhostButtonBorderDisabled = ColorKt.Color(657930);
            // inputBackground repeats backgroundSurface and inputBackgroundActive repeats blue900.
            // The border goes from the borderDefault literal idle to blue400 active and blue300
            // hovered, and pressed and selected share blue200.
            private final long inputBackground = ColorKt.Color(4280032541L);
            private final long inputBackgroundActive = ColorKt.Color(4278199888L);
            private final long inputBorderActive = ColorKt.Color(4281045247L);
            private final long inputBorderHovered = ColorKt.Color(4284788479L);
            private final long inputBorderPressed = ColorKt.Color(4288269055L);
            private final long inputBorderSelected = ColorKt.Color(4288269055L);
            private final long inputBorder = ColorKt.Color(4283257171L);
            // inputBorderDisabled repeats backgroundSelected. inputBorderSuccess uses a literal of
            // its own, not successStrong. inputBorderError repeats iconError.
            private final long inputBorderDisabled = ColorKt.Color(4282138176L);
            private final long inputBorderSuccess = ColorKt.Color(4281451112L);
            private final long inputBorderError = ColorKt.Color(4293552245L);
            // inputPlaceholder repeats borderStrong, while fieldPlaceholder further down repeats
            // textTertiary. The two placeholder tokens differ in this scheme but not in the light
            // one.
            private final long inputPlaceholder = ColorKt.Color(4285165427L);
            // Checked, hovered and focused share blue300; pressed and selected share blue200. In
            // the light scheme focused breaks from checked, which is why it keeps its own field.
            private final long checkboxChecked = ColorKt.Color(4284788479L);
            private final long checkboxCheckedHovered = ColorKt.Color(4284788479L);
            private final long checkboxCheckedFocused = ColorKt.Color(4284788479L);
            private final long checkboxCheckedPressed = ColorKt.Color(4288269055L);
            private final long checkboxCheckedSelected = ColorKt.Color(4288269055L);
            private final long checkboxUnchecked = ColorKt.Color(4283257171L);
            private final long checkboxDisabled = ColorKt.Color(452984831);
            // checkboxSuccess and checkboxError use literals distinct from inputBorderSuccess and
            // inputBorderError here. In the light scheme each pair shares one literal.
            private final long checkboxSuccess = ColorKt.Color(4280004946L);
            private final long checkboxError = ColorKt.Color(4293609304L);
            // All three checkbox background tokens share 657930, so checked and unchecked
            // backgrounds do not differ in this scheme. The light scheme gives
            // checkboxBackgroundChecked the blue500 literal.
            private final long checkboxBackground = ColorKt.Color(657930);
            private final long checkboxBackgroundHovered = ColorKt.Color(657930);
            private final long checkboxBackgroundChecked = ColorKt.Color(657930);
            // The checkmark is navy900 for default, hovered and pressed, and 657930 when disabled.
            // The light scheme uses 4294967295L for the first three.
            private final long checkmark = ColorKt.Color(4278261304L);
            private final long checkmarkHovered = ColorKt.Color(4278261304L);
            private final long checkmarkPressed = ColorKt.Color(4278261304L);
            private final long checkmarkDisabled = ColorKt.Color(657930);
            private final long checkboxLabelDisabled = ColorKt.Color(872415231);
            // Both radio dot states are navy900. The background follows surface tokens:
            // backgroundSurface idle, backgroundElevated hovered, backgroundSelected for both
            // selected and disabled, and errorContainer on error.
            private final long radioDot = ColorKt.Color(4278261304L);
            private final long radioDotHovered = ColorKt.Color(4278261304L);
            private final long radioBackground = ColorKt.Color(4280032541L);
            private final long radioBackgroundHovered = ColorKt.Color(4281019694L);
            private final long radioBackgroundSelected = ColorKt.Color(4282138176L);
            private final long radioBackgroundError = ColorKt.Color(4282384909L);
            private final long radioBackgroundDisabled = ColorKt.Color(4282138176L);
            // radioBorder repeats borderStrong, and radioBorderSelected repeats blue700.
            // radioBorderError repeats errorStrong, and radioBorderDisabled repeats borderSubtle.
            private final long radioBorder = ColorKt.Color(4285165427L);
            private final long radioBorderSelected = ColorKt.Color(4278210211L);
            private final long radioBorderError = ColorKt.Color(4288938019L);
            private final long radioBorderDisabled = ColorKt.Color(452984831);
            // radioLabel repeats textSecondary and radioLabelSecondary repeats textTertiary, so
            // radio labels follow the text tokens only by equal literals, not by reference.
            private final long radioLabel = ColorKt.Color(4291744987L);
            private final long radioLabelSecondary = ColorKt.Color(4288060835L);
            // labelLink is blue200, labelError repeats errorIcon, and labelDisabled repeats
            // textDisabled.
            private final long labelLink = ColorKt.Color(4288269055L);
            private final long labelError = ColorKt.Color(4294023329L);
            private final long labelDisabled = ColorKt.Color(872415231);
            // fieldLabel is 4294967295L, focused is blue200, and error repeats errorIcon.
            // fieldLabelDisabled repeats textDisabled.
            private final long fieldLabel = ColorKt.Color(4294967295L);
            private final long fieldLabelFocused = ColorKt.Color(4288269055L);
            private final long fieldLabelError = ColorKt.Color(4294023329L);
            private final long fieldLabelDisabled = ColorKt.Color(872415231);
            // fieldHint repeats borderStrong and fieldErrorText repeats errorStrong.
            // fieldWarningText repeats alertStrong, fieldHelperLink is blue700, and
            // fieldSuccessText repeats successStrong.
            private final long fieldHint = ColorKt.Color(4285165427L);
            private final long fieldErrorText = ColorKt.Color(4288938019L);
            private final long fieldWarningText = ColorKt.Color(4288956416L);
            private final long fieldHelperLink = ColorKt.Color(4278210211L);
            private final long fieldSuccessText = ColorKt.Color(4278213923L);
            // fieldCursor is blue200 like fieldLabelFocused. fieldCursorError repeats errorIcon,
            // and fieldPlaceholderDisabled repeats textDisabled.
            private final long fieldPlaceholder = ColorKt.Color(4288060835L);
            private final long fieldCursor = ColorKt.Color(4288269055L);
            private final long fieldCursorError = ColorKt.Color(4294023329L);
            private final long fieldPlaceholderDisabled = ColorKt.Color(872415231);
            // Both thumbs are 4294967295L and both icons are navy900, so checked and unchecked
            // toggles differ here only by track. The track repeats backgroundPrimary, and
            // toggleTrackDisabled repeats borderSubtle.
            private final long toggleThumbChecked = ColorKt.Color(4294967295L);
            private final long toggleThumbUnchecked = ColorKt.Color(4294967295L);
            private final long toggleIconChecked = ColorKt.Color(4278261304L);
            private final long toggleIconUnchecked = ColorKt.Color(4278261304L);
            private final long toggleTrack = ColorKt.Color(4278848010L);
            private final long toggleTrackDisabled = ColorKt.Color(452984831);
            // The pressed track literal is an int shared only with compactToggleTrackPressed.
            // Checked tracks are blue300, checked-pressed is blue400, and checked-disabled repeats
            // backgroundElevated.
            private final long toggleTrackPressed = ColorKt.Color(1308622847);
            private final long toggleTrackChecked = ColorKt.Color(4284788479L);
            private final long toggleTrackCheckedPressed = ColorKt.Color(4281045247L);
            private final long toggleTrackCheckedDisabled = ColorKt.Color(4281019694L);
            // The compact toggle copies every standard toggle literal except
            // compactToggleTrackDisabled, which uses 657930 where toggleTrackDisabled uses the
            // borderSubtle literal. In the light scheme the compact thumbs also split between
            // checked and unchecked.
            private final long compactToggleThumbChecked = ColorKt.Color(4294967295L);
            private final long compactToggleThumbUnchecked = ColorKt.Color(4294967295L);
            private final long compactToggleIconChecked = ColorKt.Color(4278261304L);
            private final long compactToggleIconUnchecked = ColorKt.Color(4278261304L);
            private final long compactToggleTrack = ColorKt.Color(4278848010L);
            private final long compactToggleTrackDisabled = ColorKt.Color(657930);
            private final long compactToggleTrackPressed = ColorKt.Color(1308622847);
            private final long compactToggleTrackChecked = ColorKt.Color(4284788479L);
            private final long compactToggleTrackCheckedPressed = ColorKt.Color(4281045247L);
            private final long compactToggleTrackCheckedDisabled = ColorKt.Color(4281019694L);
            // tabLabel, tabLabelDisabled and tabIcon all repeat textTertiary, so a disabled tab
            // label looks the same as an idle one in this scheme. Selected is 4294967295L, pressed
            // blue500 and hovered blue300.
            private final long tabLabelSelected = ColorKt.Color(4294967295L);
            private final long tabLabelPressed = ColorKt.Color(4278218987L);
            private final long tabLabelHovered = ColorKt.Color(4284788479L);
            private final long tabLabel = ColorKt.Color(4288060835L);
            private final long tabLabelDisabled = ColorKt.Color(4288060835L);
            private final long tabIcon = ColorKt.Color(4288060835L);
            // The indicator track and all three tab backgrounds share 657930. The indicator itself
            // is blue300, and blue500 when pressed.
            private final long tabIndicatorTrack = ColorKt.Color(657930);
            private final long tabIndicatorPressed = ColorKt.Color(4278218987L);
            private final long tabIndicator = ColorKt.Color(4284788479L);
            private final long tabBackground = ColorKt.Color(657930);
            private final long tabBackgroundHovered = ColorKt.Color(657930);
            private final long tabBackgroundPressed = ColorKt.Color(657930);
            // chipLabelSelected and chipLabel share 4294967295L here, so selecting a chip does not
            // change its label color in this scheme. In the light scheme the selected label takes
            // the navy800 literal.
            private final long chipLabelSelected = ColorKt.Color(4294967295L);
            private final long chipLabelPressed = ColorKt.Color(4278218987L);
            private final long chipLabelHovered = ColorKt.Color(4284788479L);
            private final long chipLabel = ColorKt.Color(4294967295L);
            // Chip icons, borders and checkmarks are 4294967295L in every listed state. The chip
            // background is 657930 idle, pressed and disabled, and repeats surfaceContrast when
            // selected or hovered.
            private final long chipIcon = ColorKt.Color(4294967295L);
            private final long chipIconSelected = ColorKt.Color(4294967295L);
            private final long chipBorder = ColorKt.Color(4294967295L);
            private final long chipBorderSelected = ColorKt.Color(4294967295L);
            private final long chipBorderHovered = ColorKt.Color(4294967295L);
            private final long chipBackground = ColorKt.Color(657930);
            private final long chipBackgroundSelected = ColorKt.Color(4293587190L);
            private final long chipBackgroundHovered = ColorKt.Color(4293587190L);
            private final long chipBackgroundPressed = ColorKt.Color(657930);
            private final long chipBackgroundDisabled = ColorKt.Color(657930);
            private final long chipBorderDisabled = ColorKt.Color(657930);
            private final long chipCheckmark = ColorKt.Color(4294967295L);
            private final long chipCheckmarkHovered = ColorKt.Color(4294967295L);
            private final long chipCheckmarkPressed = ColorKt.Color(4294967295L);
            // The three brushes are final and receive their only assignment in the instance
            // initializer that follows. Java's definite-assignment rule is what requires that
            // block to set all three.
            private final Brush linearBrush;
            private final Brush radialBrush;
            private final Brush sweepBrush;

            {
                Brush.Companion brushFactory = Brush.Companion;
                // The two stops are the blue600 and blue800 literals. Gradients.color turns each
                // packed long into a Color object, because a Java Color array cannot hold the raw
                // long that ColorKt.Color returns. The light scheme uses the same two stops, so
                // linearBrush is identical across schemes.
                List list = CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(4278214600L)), Gradients.color(ColorKt.Color(4278205825L))});
                // Of the GradientDefaults.Companion values, all three brushes take start(), and
                // only linearBrush also takes end().
                GradientDefaults.Companion gradientDefaults = GradientDefaults.Companion;
                // linearBrush runs between the two GradientDefaults points, which makes it the
                // only brush here whose end offset comes from GradientDefaults rather than from a
                // literal Offset.
                linearBrush = Gradients.linear(list, gradientDefaults.start(), gradientDefaults.end());
                // radialBrush is built through Gradients.linear from 657930 to the
                // backgroundSurface literal. Its end offset has an infinite x and a zero y.
                radialBrush = Gradients.linear(
                        CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(657930)), Gradients.color(ColorKt.Color(4280032541L))}), gradientDefaults.start(),
                        OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F));
                // sweepBrush uses the same two stops as radialBrush. Its end offset has a zero x
                // and an infinite y, so the two brushes differ only in which axis carries the
                // infinity.
                sweepBrush = Gradients.linear(
                        CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(657930)), Gradients.color(ColorKt.Color(4280032541L))}), gradientDefaults.start(),
                        OffsetKt.Offset(0.0F, Float.POSITIVE_INFINITY));
            }

            // The overrides appear in an order unrelated to the field order, so look a token up by
            // name, not by position. Each returns its field as stored and does no conversion, so
            // the value equals the literal passed to ColorKt.Color.
            @Override
            public long brandPrimaryDark() {
                return brandPrimaryDark;
            }

            @Override
            public long successButtonContentPressed() {
                return successButtonContentPressed;
            }

            @Override
            public long labelLink() {
                return labelLink;
            }

            @Override
            public long checkboxCheckedPressed() {
                return checkboxCheckedPressed;
            }

            @Override
            public long textInverse() {
                return textInverse;
            }

            @Override
            public long errorIcon() {
                return errorIcon;
            }

            @Override
            public long brandPrimaryLight() {
                return brandPrimaryLight;
            }

            @Override
            public long successButtonContent() {
                return successButtonContent;
            }

            @Override
            public long radioLabelSecondary() {
                return radioLabelSecondary;
            }

            @Override
            public long checkboxSuccess() {
                return checkboxSuccess;
            }

            @Override
            public long textPrimary() {
                return textPrimary;
            }

            @Override
            public long errorOnStrong() {
                return errorOnStrong;
            }

            @Override
            public long brandSecondary() {
                return brandSecondary;
            }

            @Override
            public long successButtonContentDisabled() {
                return successButtonContentDisabled;
            }

            @Override
            public long fieldCursor() {
                return fieldCursor;
            }

            @Override
            public long checkboxUnchecked() {
                return checkboxUnchecked;
            }

            @Override
            public long textTertiary() {
                return textTertiary;
            }

            @Override
            public long errorOnContainer() {
                return errorOnContainer;
            }

            @Override
            public long brandSecondaryDark() {
                return brandSecondaryDark;
            }

            @Override
            public long successButtonContentHovered() {
                return successButtonContentHovered;
            }

            @Override
            public long fieldPlaceholder() {
                return fieldPlaceholder;
            }

            // Returns 657930, the same value as checkboxBackground and checkboxBackgroundHovered
            // in this scheme. A caller that switches between these three tokens on check state
            // sees no change here.
            @Override
            public long checkboxBackgroundChecked() {
                return checkboxBackgroundChecked;
            }

            @Override
            public long iconLink() {
                return iconLink;
            }

            @Override
            public long errorOnIcon() {
                return errorOnIcon;
            }

            @Override
            public long brandSecondaryLight() {
                return brandSecondaryLight;
            }

            @Override
            public long primaryButtonBackgroundPressed() {
                return primaryButtonBackgroundPressed;
            }

            @Override
            public long fieldPlaceholderDisabled() {
                return fieldPlaceholderDisabled;
            }

            @Override
            public long checkboxBackground() {
                return checkboxBackground;
            }

            @Override
            public long iconPressed() {
                return iconPressed;
            }

            @Override
            public long errorLink() {
                return errorLink;
            }

            @Override
            public long brandAccent() {
                return brandAccent;
            }

            @Override
            public long primaryButtonBackground() {
                return primaryButtonBackground;
            }

            @Override
            public long fieldCursorError() {
                return fieldCursorError;
            }

            @Override
            public long checkboxLabelDisabled() {
                return checkboxLabelDisabled;
            }

            @Override
            public long iconError() {
                return iconError;
            }

            @Override
            public long selectionBorder() {
                return selectionBorder;
            }

            @Override
            public long brandAccentDark() {
                return brandAccentDark;
            }

            @Override
            public long primaryButtonBackgroundDisabled() {
                return primaryButtonBackgroundDisabled;
            }

            @Override
            public long fieldLabelFocused() {
                return fieldLabelFocused;
            }

            @Override
            public long radioDotHovered() {
                return radioDotHovered;
            }

            @Override
            public long iconErrorPressed() {
                return iconErrorPressed;
            }

            @Override
            public long selectionBackground() {
                return selectionBackground;
            }

            @Override
            public long brandAccentLight() {
                return brandAccentLight;
            }

            @Override
            public long primaryButtonBackgroundHovered() {
                return primaryButtonBackgroundHovered;
            }

            @Override
            public long fieldLabel() {
                return fieldLabel;
            }

            @Override
            public long checkboxBackgroundHovered() {
                return checkboxBackgroundHovered;
            }

            @Override
            public long iconOnBrand() {
                return iconOnBrand;
            }

            @Override
            public long selectionIndicator() {
                return selectionIndicator;
            }

            @Override
            public long ghostButtonBackgroundPressed() {
                return ghostButtonBackgroundPressed;
            }

            @Override
            public long primaryButtonBorderPressed() {
                return primaryButtonBorderPressed;
            }

            @Override
            public long fieldLabelDisabled() {
                return fieldLabelDisabled;
            }

            // Returns the navy900 literal, the same as checkmarkHovered and checkmarkPressed, so
            // only the disabled checkmark differs here.
            @Override
            public long checkmark() {
                return checkmark;
            }

            @Override
            public long iconBrandLight() {
                return iconBrandLight;
            }

            @Override
            public long selectionLink() {
                return selectionLink;
            }

            @Override
            public long ghostButtonBackground() {
                return ghostButtonBackground;
            }

            @Override
            public long primaryButtonBorder() {
                return primaryButtonBorder;
            }

            @Override
            public long fieldLabelError() {
                return fieldLabelError;
            }

            @Override
            public long checkmarkPressed() {
                return checkmarkPressed;
            }

            @Override
            public long iconErrorLight() {
                return iconErrorLight;
            }

            @Override
            public long selectionText() {
                return selectionText;
            }

            @Override
            public long ghostButtonBackgroundDisabled() {
                return ghostButtonBackgroundDisabled;
            }

            @Override
            public long primaryButtonBorderDisabled() {
                return primaryButtonBorderDisabled;
            }

            @Override
            public long fieldHint() {
                return fieldHint;
            }

            @Override
            public long checkmarkHovered() {
                return checkmarkHovered;
            }

            @Override
            public long iconErrorStrong() {
                return iconErrorStrong;
            }

            @Override
            public long selectionContent() {
                return selectionContent;
            }

            @Override
            public long ghostButtonBackgroundHovered() {
                return ghostButtonBackgroundHovered;
            }

            @Override
            public long primaryButtonBorderHovered() {
                return primaryButtonBorderHovered;
            }

            @Override
            public long fieldWarningText() {
                return fieldWarningText;
            }

            // Returns the navy900 literal, identical to radioDotHovered in this scheme.
            @Override
            public long radioDot() {
                return radioDot;
            }

            @Override
            public long blue500() {
                return blue500;
            }

            @Override
            public long selectionIcon() {
                return selectionIcon;
            }

            @Override
            public long ghostButtonBorderPressed() {
                return ghostButtonBorderPressed;
            }

            @Override
            public long primaryButtonContentPressed() {
                return primaryButtonContentPressed;
            }

            @Override
            public long fieldHelperLink() {
                return fieldHelperLink;
            }

            @Override
            public long checkmarkDisabled() {
                return checkmarkDisabled;
            }

            @Override
            public long blue600() {
                return blue600;
            }

            @Override
            public long selectionAccent() {
                return selectionAccent;
            }

            @Override
            public long ghostButtonBorder() {
                return ghostButtonBorder;
            }

            @Override
            public long primaryButtonContent() {
                return primaryButtonContent;
            }

            @Override
            public long fieldSuccessText() {
                return fieldSuccessText;
            }

            @Override
            public long chipBorderDisabled() {
                return chipBorderDisabled;
            }

            @Override
            public long blue700() {
                return blue700;
            }

            @Override
            public long neutralStrong() {
                return neutralStrong;
            }

            @Override
            public long ghostButtonBorderDisabled() {
                return ghostButtonBorderDisabled;
            }

            @Override
            public long primaryButtonContentDisabled() {
                return primaryButtonContentDisabled;
            }

            @Override
            public long fieldErrorText() {
                return fieldErrorText;
            }

            @Override
            public long chipBackgroundPressed() {
                return chipBackgroundPressed;
            }

            @Override
            public long blue800() {
                return blue800;
            }

            @Override
            public long neutralContainer() {
                return neutralContainer;
            }

            @Override
            public long ghostButtonBorderHovered() {
                return ghostButtonBorderHovered;
            }

            @Override
            public long primaryButtonContentHovered() {
                return primaryButtonContentHovered;
            }

            @Override
            public long compactToggleTrackCheckedPressed() {
                return compactToggleTrackCheckedPressed;
            }

            @Override
            public long chipBackgroundDisabled() {
                return chipBackgroundDisabled;
            }

            @Override
            public long blue900() {
                return blue900;
            }

            @Override
            public long neutralBorder() {
                return neutralBorder;
            }

            @Override
            public long ghostButtonContentPressed() {
                return ghostButtonContentPressed;
            }

            @Override
            public long secondaryButtonBackgroundPressed() {
                return secondaryButtonBackgroundPressed;
            }

            @Override
            public long compactToggleTrackDisabled() {
                return compactToggleTrackDisabled;
            }

            @Override
            public long chipBorderHovered() {
                return chipBorderHovered;
            }

            @Override
            public long blue400() {
                return blue400;
            }

            @Override
            public long neutralIcon() {
                return neutralIcon;
            }

            @Override
            public long ghostButtonContent() {
                return ghostButtonContent;
            }

            @Override
            public long secondaryButtonBackground() {
                return secondaryButtonBackground;
            }

            @Override
            public long compactToggleTrackCheckedDisabled() {
                return compactToggleTrackCheckedDisabled;
            }

            @Override
            public long chipBorder() {
                return chipBorder;
            }

            @Override
            public long blue300() {
                return blue300;
            }

            @Override
            public long neutralOnStrong() {
                return neutralOnStrong;
            }

            @Override
            public long ghostButtonContentDisabled() {
                return ghostButtonContentDisabled;
            }

            @Override
            public long secondaryButtonBackgroundDisabled() {
                return secondaryButtonBackgroundDisabled;
            }

            @Override
            public long compactToggleTrackPressed() {
                return compactToggleTrackPressed;
            }

            @Override
            public long chipBorderSelected() {
                return chipBorderSelected;
            }

            @Override
            public long blue200() {
                return blue200;
            }

            @Override
            public long neutralOnContainer() {
                return neutralOnContainer;
            }

            @Override
            public long ghostButtonContentHovered() {
                return ghostButtonContentHovered;
            }

            @Override
            public long secondaryButtonBackgroundHovered() {
                return secondaryButtonBackgroundHovered;
            }

            @Override
            public long compactToggleTrackChecked() {
                return compactToggleTrackChecked;
            }

            @Override
            public long chipCheckmarkPressed() {
                return chipCheckmarkPressed;
            }

            @Override
            public long blue100() {
                return blue100;
            }

            @Override
            public long neutralOnIcon() {
                return neutralOnIcon;
            }

            @Override
            public long dangerGhostButtonBackgroundPressed() {
                return dangerGhostButtonBackgroundPressed;
            }

            @Override
            public long secondaryButtonBorderPressed() {
                return secondaryButtonBorderPressed;
            }

            @Override
            public long compactToggleIconUnchecked() {
                return compactToggleIconUnchecked;
            }

            @Override
            public long chipCheckmark() {
                return chipCheckmark;
            }

            @Override
            public long blue50() {
                return blue50;
            }

            @Override
            public long neutralLink() {
                return neutralLink;
            }

            @Override
            public long dangerGhostButtonBackground() {
                return dangerGhostButtonBackground;
            }

            @Override
            public long secondaryButtonBorder() {
                return secondaryButtonBorder;
            }

            @Override
            public long compactToggleThumbChecked() {
                return compactToggleThumbChecked;
            }

            @Override
            public long chipCheckmarkHovered() {
                return chipCheckmarkHovered;
            }

            @Override
            public long navy500() {
                return navy500;
            }

            @Override
            public long successStrong() {
                return successStrong;
            }

            @Override
            public long dangerGhostButtonBackgroundDisabled() {
                return dangerGhostButtonBackgroundDisabled;
            }

            @Override
            public long secondaryButtonBorderDisabled() {
                return secondaryButtonBorderDisabled;
            }

            // Returns the backgroundPrimary literal, matching toggleTrack. The compact and
            // standard idle tracks therefore look the same here.
            @Override
            public long compactToggleTrack() {
                return compactToggleTrack;
            }

            @Override
            public long chipBackgroundHovered() {
                return chipBackgroundHovered;
            }

            @Override
            public long navy600() {
                return navy600;
            }

            @Override
            public long successContainer() {
                return successContainer;
            }

            @Override
            public long dangerGhostButtonBackgroundHovered() {
                return dangerGhostButtonBackgroundHovered;
            }

            @Override
            public long secondaryButtonBorderHovered() {
                return secondaryButtonBorderHovered;
            }

            @Override
            public long compactToggleThumbUnchecked() {
                return compactToggleThumbUnchecked;
            }

            @Override
            public long chipBackground() {
                return chipBackground;
            }

            @Override
            public long navy700() {
                return navy700;
            }

            @Override
            public long successBorder() {
                return successBorder;
            }

            @Override
            public long dangerGhostButtonBorderPressed() {
                return dangerGhostButtonBorderPressed;
            }

            @Override
            public long secondaryButtonContentPressed() {
                return secondaryButtonContentPressed;
            }

            @Override
            public long compactToggleIconChecked() {
                return compactToggleIconChecked;
            }

            @Override
            public long chipBackgroundSelected() {
                return chipBackgroundSelected;
            }

            @Override
            public long navy800() {
                return navy800;
            }

            @Override
            public long successIcon() {
                return successIcon;
            }

            @Override
            public long dangerGhostButtonBorder() {
                return dangerGhostButtonBorder;
            }

            @Override
            public long secondaryButtonContent() {
                return secondaryButtonContent;
            }

            @Override
            public long toggleTrackCheckedPressed() {
                return toggleTrackCheckedPressed;
            }

            @Override
            public long chipIconSelected() {
                return chipIconSelected;
            }

            @Override
            public long navy900() {
                return navy900;
            }

            @Override
            public long successOnStrong() {
                return successOnStrong;
            }

            // Returns the same int literal as overlaySubtle, so in this scheme either overlay
            // getter yields one value.
            @Override
            public long backgroundOverlay() {
                return backgroundOverlay;
            }

            @Override
            public long dangerGhostButtonBorderDisabled() {
                return dangerGhostButtonBorderDisabled;
            }

            @Override
            public long secondaryButtonContentDisabled() {
                return secondaryButtonContentDisabled;
            }

            @Override
            public long toggleTrackDisabled() {
                return toggleTrackDisabled;
            }

            @Override
            public long chipLabel() {
                return chipLabel;
            }

            @Override
            public long navy400() {
                return navy400;
            }

            @Override
            public long successOnContainer() {
                return successOnContainer;
            }

            @Override
            public long backgroundBrand() {
                return backgroundBrand;
            }

            @Override
            public long dangerGhostButtonBorderHovered() {
                return dangerGhostButtonBorderHovered;
            }

            @Override
            public long secondaryButtonContentHovered() {
                return secondaryButtonContentHovered;
            }

            @Override
            public long toggleTrackCheckedDisabled() {
                return toggleTrackCheckedDisabled;
            }

            @Override
            public long chipIcon() {
                return chipIcon;
            }

            @Override
            public long navy300() {
                return navy300;
            }

            @Override
            public long successOnIcon() {
                return successOnIcon;
            }

            @Override
            public long backgroundPrimary() {
                return backgroundPrimary;
            }

            @Override
            public long dangerGhostButtonContentPressed() {
                return dangerGhostButtonContentPressed;
            }

            @Override
            public long overlayButtonBackgroundPressed() {
                return overlayButtonBackgroundPressed;
            }

            @Override
            public long toggleTrackPressed() {
                return toggleTrackPressed;
            }

            @Override
            public long tabBackgroundPressed() {
                return tabBackgroundPressed;
            }

            @Override
            public long navy200() {
                return navy200;
            }

            @Override
            public long successLink() {
                return successLink;
            }

            @Override
            public long backgroundHighlight() {
                return backgroundHighlight;
            }

            @Override
            public long dangerGhostButtonContent() {
                return dangerGhostButtonContent;
            }

            @Override
            public long overlayButtonBackground() {
                return overlayButtonBackground;
            }

            @Override
            public long toggleTrackChecked() {
                return toggleTrackChecked;
            }

            @Override
            public long tabBackground() {
                return tabBackground;
            }

            @Override
            public long navy100() {
                return navy100;
            }

            @Override
            public long highlightStrong() {
                return highlightStrong;
            }

            @Override
            public long backgroundMuted() {
                return backgroundMuted;
            }

            @Override
            public long dangerGhostButtonContentDisabled() {
                return dangerGhostButtonContentDisabled;
            }

            @Override
            public long overlayButtonBackgroundDisabled() {
                return overlayButtonBackgroundDisabled;
            }

            @Override
            public long toggleIconUnchecked() {
                return toggleIconUnchecked;
            }

            @Override
            public long tabBackgroundHovered() {
                return tabBackgroundHovered;
            }

            @Override
            public long navy50() {
                return navy50;
            }

            @Override
            public long highlightContainer() {
                return highlightContainer;
            }

            @Override
            public long surfaceDefault() {
                return surfaceDefault;
            }

            @Override
            public long dangerGhostButtonContentHovered() {
                return dangerGhostButtonContentHovered;
            }

            @Override
            public long overlayButtonBackgroundHovered() {
                return overlayButtonBackgroundHovered;
            }

            @Override
            public long toggleThumbChecked() {
                return toggleThumbChecked;
            }

            @Override
            public long tabIcon() {
                return tabIcon;
            }

            @Override
            public long yellow500() {
                return yellow500;
            }

            @Override
            public long highlightBorder() {
                return highlightBorder;
            }

            @Override
            public long backgroundClear() {
                return backgroundClear;
            }

            @Override
            public long dangerButtonBackgroundPressed() {
                return dangerButtonBackgroundPressed;
            }

            @Override
            public long overlayButtonBorderPressed() {
                return overlayButtonBorderPressed;
            }

            @Override
            public long toggleTrack() {
                return toggleTrack;
            }

            @Override
            public long tabLabel() {
                return tabLabel;
            }

            @Override
            public long yellow600() {
                return yellow600;
            }

            @Override
            public long highlightIcon() {
                return highlightIcon;
            }

            // Returns the Brush built once in the initializer. Repeated calls on one instance give
            // the same object, while a new darkColorScheme call gives a new one.
            @Override
            public Brush sweepBrush() {
                return sweepBrush;
            }

            @Override
            public long dangerButtonBackground() {
                return dangerButtonBackground;
            }

            @Override
            public long overlayButtonBorder() {
                return overlayButtonBorder;
            }

            @Override
            public long toggleThumbUnchecked() {
                return toggleThumbUnchecked;
            }

            @Override
            public long tabLabelDisabled() {
                return tabLabelDisabled;
            }

            @Override
            public long yellow700() {
                return yellow700;
            }

            @Override
            public long highlightOnStrong() {
                return highlightOnStrong;
            }

            // Returns the same stored Brush object on every call for this instance. It was built
            // by Gradients.linear with the horizontal-infinity end offset.
            @Override
            public Brush radialBrush() {
                return radialBrush;
            }

            @Override
            public long dangerButtonBackgroundDisabled() {
                return dangerButtonBackgroundDisabled;
            }

            @Override
            public long overlayButtonBorderDisabled() {
                return overlayButtonBorderDisabled;
            }

            @Override
            public long toggleIconChecked() {
                return toggleIconChecked;
            }

            @Override
            public long chipLabelHovered() {
                return chipLabelHovered;
            }

            @Override
            public long yellow800() {
                return yellow800;
            }

            @Override
            public long highlightOnContainer() {
                return highlightOnContainer;
            }

            @Override
            public long backgroundSelected() {
                return backgroundSelected;
            }

            @Override
            public long dangerButtonBackgroundHovered() {
                return dangerButtonBackgroundHovered;
            }

            @Override
            public long overlayButtonBorderHovered() {
                return overlayButtonBorderHovered;
            }

            @Override
            public long inputBorderActive() {
                return inputBorderActive;
            }

            @Override
            public long chipLabelSelected() {
                return chipLabelSelected;
            }

            @Override
            public long yellow900() {
                return yellow900;
            }

            @Override
            public long highlightOnIcon() {
                return highlightOnIcon;
            }

            @Override
            public long backgroundElevated() {
                return backgroundElevated;
            }

            @Override
            public long dangerButtonBorderPressed() {
                return dangerButtonBorderPressed;
            }

            @Override
            public long overlayButtonContentPressed() {
                return overlayButtonContentPressed;
            }

            @Override
            public long inputBackground() {
                return inputBackground;
            }

            @Override
            public long chipLabelPressed() {
                return chipLabelPressed;
            }

            @Override
            public long yellow400() {
                return yellow400;
            }

            @Override
            public long highlightLink() {
                return highlightLink;
            }

            @Override
            public long backgroundAccent() {
                return backgroundAccent;
            }

            @Override
            public long dangerButtonBorder() {
                return dangerButtonBorder;
            }

            @Override
            public long overlayButtonContent() {
                return overlayButtonContent;
            }

            @Override
            public long inputBorderDisabled() {
                return inputBorderDisabled;
            }

            @Override
            public long tabIndicator() {
                return tabIndicator;
            }

            @Override
            public long yellow300() {
                return yellow300;
            }

            @Override
            public long alertStrong() {
                return alertStrong;
            }

            @Override
            public long backgroundDark() {
                return backgroundDark;
            }

            @Override
            public long dangerButtonBorderDisabled() {
                return dangerButtonBorderDisabled;
            }

            @Override
            public long overlayButtonContentDisabled() {
                return overlayButtonContentDisabled;
            }

            @Override
            public long inputBorderError() {
                return inputBorderError;
            }

            @Override
            public long tabIndicatorTrack() {
                return tabIndicatorTrack;
            }

            @Override
            public long yellow200() {
                return yellow200;
            }

            @Override
            public long alertContainer() {
                return alertContainer;
            }

            @Override
            public long backgroundHeader() {
                return backgroundHeader;
            }

            @Override
            public long dangerButtonBorderHovered() {
                return dangerButtonBorderHovered;
            }

            @Override
            public long overlayButtonContentHovered() {
                return overlayButtonContentHovered;
            }

            @Override
            public long inputBackgroundActive() {
                return inputBackgroundActive;
            }

            @Override
            public long tabIndicatorPressed() {
                return tabIndicatorPressed;
            }

            @Override
            public long yellow100() {
                return yellow100;
            }

            @Override
            public long alertBorder() {
                return alertBorder;
            }

            @Override
            public long backgroundSurface() {
                return backgroundSurface;
            }

            @Override
            public long dangerButtonContentPressed() {
                return dangerButtonContentPressed;
            }

            @Override
            public long radioBackground() {
                return radioBackground;
            }

            @Override
            public long inputBorderHovered() {
                return inputBorderHovered;
            }

            @Override
            public long tabLabelHovered() {
                return tabLabelHovered;
            }

            @Override
            public long yellow50() {
                return yellow50;
            }

            @Override
            public long alertIcon() {
                return alertIcon;
            }

            @Override
            public long backgroundTransparent() {
                return backgroundTransparent;
            }

            @Override
            public long dangerButtonContent() {
                return dangerButtonContent;
            }

            @Override
            public long radioBackgroundDisabled() {
                return radioBackgroundDisabled;
            }

            @Override
            public long inputBorderSelected() {
                return inputBorderSelected;
            }

            @Override
            public long tabLabelSelected() {
                return tabLabelSelected;
            }

            @Override
            public long warningStrong() {
                return warningStrong;
            }

            @Override
            public long alertOnStrong() {
                return alertOnStrong;
            }

            @Override
            public long borderFocus() {
                return borderFocus;
            }

            @Override
            public long dangerButtonContentDisabled() {
                return dangerButtonContentDisabled;
            }

            @Override
            public long radioBackgroundError() {
                return radioBackgroundError;
            }

            @Override
            public long inputBorderPressed() {
                return inputBorderPressed;
            }

            @Override
            public long tabLabelPressed() {
                return tabLabelPressed;
            }

            @Override
            public long warningContainer() {
                return warningContainer;
            }

            @Override
            public long alertOnContainer() {
                return alertOnContainer;
            }

            @Override
            public long iconBrand() {
                return iconBrand;
            }

            @Override
            public long dangerButtonContentHovered() {
                return dangerButtonContentHovered;
            }

            @Override
            public long radioBackgroundSelected() {
                return radioBackgroundSelected;
            }

            @Override
            public long inputBorderSuccess() {
                return inputBorderSuccess;
            }

            @Override
            public long textLink() {
                return textLink;
            }

            @Override
            public long warningBorder() {
                return warningBorder;
            }

            @Override
            public long alertOnIcon() {
                return alertOnIcon;
            }

            @Override
            public long borderStrong() {
                return borderStrong;
            }

            @Override
            public long successButtonBackgroundPressed() {
                return successButtonBackgroundPressed;
            }

            @Override
            public long radioBackgroundHovered() {
                return radioBackgroundHovered;
            }

            @Override
            public long inputBorder() {
                return inputBorder;
            }

            @Override
            public long textBrandSecondary() {
                return textBrandSecondary;
            }

            @Override
            public long warningIcon() {
                return warningIcon;
            }

            @Override
            public long alertLink() {
                return alertLink;
            }

            @Override
            public long borderSubtle() {
                return borderSubtle;
            }

            @Override
            public long successButtonBackground() {
                return successButtonBackground;
            }

            @Override
            public long radioBorderSelected() {
                return radioBorderSelected;
            }

            @Override
            public long checkboxCheckedHovered() {
                return checkboxCheckedHovered;
            }

            @Override
            public long textSecondary() {
                return textSecondary;
            }

            @Override
            public long warningOnStrong() {
                return warningOnStrong;
            }

            @Override
            public long surfaceContrast() {
                return surfaceContrast;
            }

            @Override
            public long successButtonBackgroundDisabled() {
                return successButtonBackgroundDisabled;
            }

            @Override
            public long radioBorder() {
                return radioBorder;
            }

            @Override
            public long inputPlaceholder() {
                return inputPlaceholder;
            }

            // Returns the int literal shared by most disabled text and content tokens in this
            // scheme. ghostButtonContentDisabled is the exception.
            @Override
            public long textDisabled() {
                return textDisabled;
            }

            @Override
            public long warningOnContainer() {
                return warningOnContainer;
            }

            @Override
            public long borderDefault() {
                return borderDefault;
            }

            @Override
            public long successButtonBackgroundHovered() {
                return successButtonBackgroundHovered;
            }

            @Override
            public long radioBorderDisabled() {
                return radioBorderDisabled;
            }

            @Override
            public long checkboxDisabled() {
                return checkboxDisabled;
            }

            @Override
            public long linkDefault() {
                return linkDefault;
            }

            @Override
            public long warningOnIcon() {
                return warningOnIcon;
            }

            @Override
            public long brandTertiaryDark() {
                return brandTertiaryDark;
            }

            @Override
            public long successButtonBorderPressed() {
                return successButtonBorderPressed;
            }

            @Override
            public long radioBorderError() {
                return radioBorderError;
            }

            @Override
            public long checkboxError() {
                return checkboxError;
            }

            @Override
            public long linkPressed() {
                return linkPressed;
            }

            @Override
            public long warningLink() {
                return warningLink;
            }

            @Override
            public long brandTertiary() {
                return brandTertiary;
            }

            @Override
            public long successButtonBorder() {
                return successButtonBorder;
            }

            @Override
            public long radioLabel() {
                return radioLabel;
            }

            @Override
            public long checkboxChecked() {
                return checkboxChecked;
            }

            @Override
            public long overlaySubtle() {
                return overlaySubtle;
            }

            @Override
            public long errorStrong() {
                return errorStrong;
            }

            // Returns the brush whose stops match the light scheme's linearBrush. Of the three
            // brush getters, only this one yields the same colors in both schemes.
            @Override
            public Brush linearBrush() {
                return linearBrush;
            }

            @Override
            public long successButtonBorderDisabled() {
                return successButtonBorderDisabled;
            }

            @Override
            public long labelDisabled() {
                return labelDisabled;
            }

            @Override
            public long checkboxCheckedFocused() {
                return checkboxCheckedFocused;
            }

            @Override
            public long overlayInverse() {
                return overlayInverse;
            }

            @Override
            public long errorContainer() {
                return errorContainer;
            }

            @Override
            public long brandPrimary() {
                return brandPrimary;
            }

            @Override
            public long successButtonBorderHovered() {
                return successButtonBorderHovered;
            }

            @Override
            public long labelError() {
                return labelError;
            }

            @Override
            public long checkboxCheckedSelected() {
                return checkboxCheckedSelected;
            }

            // Returns 4294967295L, the same literal the light scheme uses for textOnBrand. The
            // token is theme-independent even though textPrimary is not.
            @Override
            public long textOnBrand() {
                return textOnBrand;
            }

            // Returns errorStrong's literal, consistent with every status group in this scheme,
            // where Border repeats Strong.
            @Override
            public long errorBorder() {
                return errorBorder;
            }
        };
    }

    /** Palette with dark content on light backgrounds. */
    public static final StyleSpec lightColorScheme() {
        // Builds a new anonymous StyleSpec per call with the same field and method names as the
        // dark scheme, so each token is compared across themes by name. Nothing is shared with a
        // dark instance, and the brushes are rebuilt on every call.
        return new StyleSpec() {
            // brandPrimary here repeats blue500, as do textLink, linkDefault, backgroundBrand,
            // backgroundAccent, backgroundHighlight, borderFocus, iconBrand, iconLink and
            // selectionAccent, and every status Link token.
            private final long brandPrimary = ColorKt.Color(4278218987L);
            // brandPrimaryLight repeats blue100. brandPrimaryDark repeats blue700, so unlike the
            // dark scheme it no longer equals brandTertiaryDark.
            private final long brandPrimaryLight = ColorKt.Color(4291355391L);
            private final long brandPrimaryDark = ColorKt.Color(4278210211L);
            // brandSecondary through brandTertiaryDark carry exactly the dark scheme's literals.
            // brandSecondary's navy500 literal is reused here by backgroundHeader and
            // textBrandSecondary.
            private final long brandSecondary = ColorKt.Color(4279782539L);
            private final long brandSecondaryLight = ColorKt.Color(4291220449L);
            private final long brandSecondaryDark = ColorKt.Color(4278261304L);
            private final long brandAccent = ColorKt.Color(4294958126L);
            private final long brandAccentLight = ColorKt.Color(4294965465L);
            private final long brandAccentDark = ColorKt.Color(4292313127L);
            private final long brandTertiary = ColorKt.Color(4278214600L);
            private final long brandTertiaryDark = ColorKt.Color(4278205825L);
            // The blue, navy and yellow scales repeat the dark scheme's literals step for step. A
            // palette edit must be made in both factories to keep them in step.
            private final long blue50 = ColorKt.Color(4293588223L);
            private final long blue100 = ColorKt.Color(4291355391L);
            private final long blue200 = ColorKt.Color(4288269055L);
            private final long blue300 = ColorKt.Color(4284788479L);
            private final long blue400 = ColorKt.Color(4281045247L);
            private final long blue500 = ColorKt.Color(4278218987L);
            private final long blue600 = ColorKt.Color(4278214600L);
            private final long blue700 = ColorKt.Color(4278210211L);
            private final long blue800 = ColorKt.Color(4278205825L);
            private final long blue900 = ColorKt.Color(4278199888L);
            private final long navy50 = ColorKt.Color(4293653242L);
            private final long navy100 = ColorKt.Color(4291220449L);
            private final long navy200 = ColorKt.Color(4288459211L);
            private final long navy300 = ColorKt.Color(4286684347L);
            private final long navy400 = ColorKt.Color(4284908194L);
            private final long navy500 = ColorKt.Color(4279782539L);
            private final long navy600 = ColorKt.Color(4279517562L);
            private final long navy700 = ColorKt.Color(4279252073L);
            private final long navy800 = ColorKt.Color(4278528090L);
            private final long navy900 = ColorKt.Color(4278261304L);
            private final long yellow50 = ColorKt.Color(4294966252L);
            private final long yellow100 = ColorKt.Color(4294965465L);
            private final long yellow200 = ColorKt.Color(4294964422L);
            private final long yellow300 = ColorKt.Color(4294963635L);
            private final long yellow400 = ColorKt.Color(4294962592L);
            private final long yellow500 = ColorKt.Color(4294958126L);
            private final long yellow600 = ColorKt.Color(4294493225L);
            private final long yellow700 = ColorKt.Color(4293897255L);
            private final long yellow800 = ColorKt.Color(4293170727L);
            private final long yellow900 = ColorKt.Color(4292313127L);
            // textPrimary repeats the navy800 literal, as do textInverse, selectionContent,
            // fieldLabel, tabLabelSelected, chipLabelSelected and every status OnContainer token.
            // So textPrimary and textInverse return equal values in this scheme.
            private final long textPrimary = ColorKt.Color(4278528090L);
            // textSecondary uses the literal the dark scheme assigns to backgroundSurface.
            // radioLabel repeats it here.
            private final long textSecondary = ColorKt.Color(4280032541L);
            // textTertiary uses the literal the dark scheme assigns to borderStrong. Here it also
            // backs radioLabelSecondary, fieldPlaceholder, neutralIcon, tabLabel, tabLabelDisabled
            // and tabIcon.
            private final long textTertiary = ColorKt.Color(4285165427L);
            // This int literal replaces the dark textDisabled value in labelDisabled,
            // fieldLabelDisabled, fieldPlaceholderDisabled, checkboxLabelDisabled and every
            // ContentDisabled token, including the ghost button's. overlayButtonContentDisabled
            // keeps the dark literal instead.
            private final long textDisabled = ColorKt.Color(856295946);
            private final long textInverse = ColorKt.Color(4278528090L);
            private final long textOnBrand = ColorKt.Color(4294967295L);
            private final long textLink = ColorKt.Color(4278218987L);
            private final long textBrandSecondary = ColorKt.Color(4279782539L);
            // overlaySubtle and backgroundOverlay take the literal used by the dark
            // overlayInverse. overlayInverse takes the dark borderSubtle literal, so the overlay
            // pair trades values between the schemes.
            private final long overlaySubtle = ColorKt.Color(218761738);
            private final long overlayInverse = ColorKt.Color(452984831);
            private final long linkDefault = ColorKt.Color(4278218987L);
            private final long linkPressed = ColorKt.Color(4278210211L);
            // backgroundPrimary's literal recurs as backgroundMuted, neutralContainer, the
            // disabled success, primary and danger button backgrounds, inputBorderDisabled,
            // radioBackgroundDisabled, toggleTrackDisabled and both checked-disabled toggle
            // tracks.
            private final long backgroundPrimary = ColorKt.Color(4293587190L);
            // backgroundSurface is 4294967295L, shared with surfaceDefault, surfaceContrast,
            // inputBackground, radioBackground, chipBackgroundSelected and the second stop of
            // radialBrush and sweepBrush.
            private final long backgroundSurface = ColorKt.Color(4294967295L);
            // backgroundElevated's literal recurs only as radioBackgroundHovered among the tokens
            // here. Unlike the dark scheme, neutralContainer does not share it.
            private final long backgroundElevated = ColorKt.Color(4294441983L);
            private final long backgroundOverlay = ColorKt.Color(218761738);
            // backgroundSelected repeats blue50 and no longer equals backgroundMuted. A caller
            // using the two interchangeably would see a difference only in this scheme.
            private final long backgroundSelected = ColorKt.Color(4293588223L);
            private final long backgroundBrand = ColorKt.Color(4278218987L);
            private final long backgroundMuted = ColorKt.Color(4293587190L);
            // Int literal 16777215, shared with backgroundClear, the first stop of radialBrush and
            // sweepBrush, and every slot where the dark scheme uses 657930.
            private final long backgroundTransparent = ColorKt.Color(16777215);
            private final long backgroundAccent = ColorKt.Color(4278218987L);
            // backgroundHeader repeats brandSecondary. The dark scheme ties it to
            // backgroundPrimary instead.
            private final long backgroundHeader = ColorKt.Color(4279782539L);
            private final long backgroundDark = ColorKt.Color(4278261304L);
            private final long backgroundHighlight = ColorKt.Color(4278218987L);
            private final long backgroundClear = ColorKt.Color(16777215);
            private final long surfaceDefault = ColorKt.Color(4294967295L);
            // borderStrong's literal recurs as neutralStrong, neutralBorder, inputPlaceholder,
            // radioBorder, fieldHint, toggleTrack and compactToggleTrack.
            private final long borderStrong = ColorKt.Color(4289771455L);
            // borderDefault repeats navy100, the brandSecondaryLight literal. inputBorder uses a
            // different literal, so border and input outlines separate in this scheme.
            private final long borderDefault = ColorKt.Color(4291220449L);
            private final long borderFocus = ColorKt.Color(4278218987L);
            // borderSubtle's int literal recurs as secondaryButtonBorderDisabled, checkboxDisabled
            // and radioBorderDisabled. The overlay button's disabled border and
            // toggleTrackDisabled use other values here.
            private final long borderSubtle = ColorKt.Color(436865546);
            private final long surfaceContrast = ColorKt.Color(4294967295L);
            private final long iconBrand = ColorKt.Color(4278218987L);
            private final long iconLink = ColorKt.Color(4278218987L);
            private final long iconPressed = ColorKt.Color(4278210211L);
            // iconError and iconErrorStrong share the literal of dangerButtonBackground.
            // iconErrorLight keeps the dark scheme's iconError literal, so that token does not
            // change between themes.
            private final long iconError = ColorKt.Color(4291962937L);
            private final long iconErrorPressed = ColorKt.Color(4288938019L);
            private final long iconOnBrand = ColorKt.Color(4294967295L);
            private final long iconBrandLight = ColorKt.Color(4291355391L);
            private final long iconErrorLight = ColorKt.Color(4293552245L);
            private final long iconErrorStrong = ColorKt.Color(4291962937L);
            // selectionBorder and selectionIndicator move to blue600 and selectionBackground to
            // blue50. selectionText and selectionIcon stay 4294967295L, while selectionContent
            // takes navy800 and selectionAccent takes blue500.
            private final long selectionBorder = ColorKt.Color(4278214600L);
            private final long selectionBackground = ColorKt.Color(4293588223L);
            private final long selectionIndicator = ColorKt.Color(4278214600L);
            private final long selectionText = ColorKt.Color(4294967295L);
            private final long selectionContent = ColorKt.Color(4278528090L);
            private final long selectionLink = ColorKt.Color(4278210211L);
            private final long selectionIcon = ColorKt.Color(4294967295L);
            private final long selectionAccent = ColorKt.Color(4278218987L);
            // In all six status groups Border again repeats Strong, and every Link is blue500.
            // OnContainer is always the navy800 literal. OnStrong and OnIcon are 4294967295L for
            // success, error and highlight, and navy800 for warning, alert and neutral.
            private final long successStrong = ColorKt.Color(4279402496L);
            // successContainer's literal is local to the success group. successIcon repeats the
            // dark successButtonBackgroundHovered literal, which is also the hovered success
            // button background here.
            private final long successContainer = ColorKt.Color(4293523695L);
            private final long successBorder = ColorKt.Color(4279402496L);
            private final long successOnStrong = ColorKt.Color(4294967295L);
            private final long successOnContainer = ColorKt.Color(4278528090L);
            private final long successIcon = ColorKt.Color(4278219564L);
            private final long successOnIcon = ColorKt.Color(4294967295L);
            private final long successLink = ColorKt.Color(4278218987L);
            // warningStrong and warningBorder repeat yellow500, the brandAccent literal.
            // warningIcon takes the literal the dark scheme uses for warningStrong.
            private final long warningStrong = ColorKt.Color(4294958126L);
            private final long warningContainer = ColorKt.Color(4294964925L);
            private final long warningBorder = ColorKt.Color(4294958126L);
            private final long warningOnStrong = ColorKt.Color(4278528090L);
            private final long warningOnContainer = ColorKt.Color(4278528090L);
            private final long warningIcon = ColorKt.Color(4285882624L);
            private final long warningOnIcon = ColorKt.Color(4278528090L);
            private final long warningLink = ColorKt.Color(4278218987L);
            // alertStrong's literal recurs as alertBorder and fieldWarningText. alertIcon takes
            // the dark alertStrong literal.
            private final long alertStrong = ColorKt.Color(4294937649L);
            private final long alertContainer = ColorKt.Color(4294963686L);
            private final long alertBorder = ColorKt.Color(4294937649L);
            private final long alertOnStrong = ColorKt.Color(4278528090L);
            private final long alertOnContainer = ColorKt.Color(4278528090L);
            private final long alertIcon = ColorKt.Color(4288956416L);
            private final long alertOnIcon = ColorKt.Color(4278528090L);
            private final long alertLink = ColorKt.Color(4278218987L);
            // errorStrong's literal recurs as errorBorder, dangerButtonBackground,
            // dangerButtonBorder, iconError, inputBorderError, checkboxError, radioBorderError,
            // fieldErrorText and dangerGhostButtonBackgroundPressed.
            private final long errorStrong = ColorKt.Color(4291962937L);
            // errorContainer's literal recurs as dangerGhostButtonBackgroundHovered and
            // radioBackgroundError, matching the roles it has in the dark scheme.
            private final long errorContainer = ColorKt.Color(4294831341L);
            private final long errorBorder = ColorKt.Color(4291962937L);
            private final long errorOnStrong = ColorKt.Color(4294967295L);
            private final long errorOnContainer = ColorKt.Color(4278528090L);
            // errorIcon's literal recurs as dangerButtonBackgroundHovered,
            // dangerButtonBorderHovered, dangerGhostButtonContent and its hovered state,
            // labelError, fieldLabelError and fieldCursorError.
            private final long errorIcon = ColorKt.Color(4291297323L);
            private final long errorOnIcon = ColorKt.Color(4294967295L);
            private final long errorLink = ColorKt.Color(4278218987L);
            // neutralStrong and neutralBorder repeat borderStrong, neutralContainer repeats
            // backgroundPrimary, and neutralIcon repeats textTertiary.
            private final long neutralStrong = ColorKt.Color(4289771455L);
            private final long neutralContainer = ColorKt.Color(4293587190L);
            private final long neutralBorder = ColorKt.Color(4289771455L);
            private final long neutralOnStrong = ColorKt.Color(4278528090L);
            private final long neutralOnContainer = ColorKt.Color(4278528090L);
            private final long neutralIcon = ColorKt.Color(4285165427L);
            private final long neutralOnIcon = ColorKt.Color(4278528090L);
            private final long neutralLink = ColorKt.Color(4278218987L);
            // The highlight Strong, Container and Icon literals are used by no other token in this
            // scheme, and none matches the dark highlight values.
            private final long highlightStrong = ColorKt.Color(4287562465L);
            private final long highlightContainer = ColorKt.Color(4294373886L);
            private final long highlightBorder = ColorKt.Color(4287562465L);
            private final long highlightOnStrong = ColorKt.Color(4294967295L);
            private final long highlightOnContainer = ColorKt.Color(4278528090L);
            private final long highlightIcon = ColorKt.Color(4285792695L);
            private final long highlightOnIcon = ColorKt.Color(4294967295L);
            private final long highlightLink = ColorKt.Color(4278218987L);
            // For the success, primary and danger buttons, Border again repeats Background in the
            // plain, hovered and pressed states, and each disabled border is 16777215. Success
            // content is 4294967295L except when disabled.
            private final long successButtonContent = ColorKt.Color(4294967295L);
            private final long successButtonContentHovered = ColorKt.Color(4294967295L);
            private final long successButtonContentPressed = ColorKt.Color(4294967295L);
            private final long successButtonContentDisabled = ColorKt.Color(856295946);
            // These idle, hovered and pressed success background literals equal the dark scheme's.
            // Only the disabled background, here the backgroundPrimary literal, differs.
            private final long successButtonBackground = ColorKt.Color(4279402496L);
            private final long successButtonBackgroundHovered = ColorKt.Color(4278219564L);
            private final long successButtonBackgroundPressed = ColorKt.Color(4278213923L);
            private final long successButtonBackgroundDisabled = ColorKt.Color(4293587190L);
            private final long successButtonBorder = ColorKt.Color(4279402496L);
            private final long successButtonBorderHovered = ColorKt.Color(4278219564L);
            private final long successButtonBorderPressed = ColorKt.Color(4278213923L);
            private final long successButtonBorderDisabled = ColorKt.Color(16777215);
            private final long primaryButtonContent = ColorKt.Color(4294967295L);
            private final long primaryButtonContentHovered = ColorKt.Color(4294967295L);
            private final long primaryButtonContentPressed = ColorKt.Color(4294967295L);
            private final long primaryButtonContentDisabled = ColorKt.Color(856295946);
            // The primary button's idle, hovered and pressed literals also equal the dark
            // scheme's. Its disabled background repeats backgroundPrimary.
            private final long primaryButtonBackground = ColorKt.Color(4278218987L);
            private final long primaryButtonBackgroundHovered = ColorKt.Color(4278214600L);
            private final long primaryButtonBackgroundPressed = ColorKt.Color(4278210211L);
            private final long primaryButtonBackgroundDisabled = ColorKt.Color(4293587190L);
            private final long primaryButtonBorder = ColorKt.Color(4278218987L);
            private final long primaryButtonBorderHovered = ColorKt.Color(4278214600L);
            private final long primaryButtonBorderPressed = ColorKt.Color(4278210211L);
            private final long primaryButtonBorderDisabled = ColorKt.Color(16777215);
            // Secondary content is blue500 both idle and hovered, so hover changes only the
            // background, to blue50. All three active border states are blue500. When pressed, the
            // background fills with blue500 and the content becomes 4294967295L.
            private final long secondaryButtonContent = ColorKt.Color(4278218987L);
            private final long secondaryButtonContentHovered = ColorKt.Color(4278218987L);
            private final long secondaryButtonContentPressed = ColorKt.Color(4294967295L);
            private final long secondaryButtonContentDisabled = ColorKt.Color(856295946);
            private final long secondaryButtonBackground = ColorKt.Color(16777215);
            private final long secondaryButtonBackgroundHovered = ColorKt.Color(4293588223L);
            private final long secondaryButtonBackgroundPressed = ColorKt.Color(4278218987L);
            private final long secondaryButtonBackgroundDisabled = ColorKt.Color(16777215);
            private final long secondaryButtonBorder = ColorKt.Color(4278218987L);
            private final long secondaryButtonBorderHovered = ColorKt.Color(4278218987L);
            private final long secondaryButtonBorderPressed = ColorKt.Color(4278218987L);
            private final long secondaryButtonBorderDisabled = ColorKt.Color(436865546);
            // Overlay button content, hovered background and idle and hovered borders keep the
            // dark scheme's literals. The disabled content also keeps the dark int literal, unlike
            // other disabled content here.
            private final long overlayButtonContent = ColorKt.Color(4294967295L);
            private final long overlayButtonContentHovered = ColorKt.Color(4294967295L);
            private final long overlayButtonContentPressed = ColorKt.Color(4294967295L);
            private final long overlayButtonContentDisabled = ColorKt.Color(872415231);
            private final long overlayButtonBackground = ColorKt.Color(16777215);
            private final long overlayButtonBackgroundHovered = ColorKt.Color(452984831);
            // The pressed overlay background is blue500 here versus blue600 in the dark scheme.
            // The idle background and pressed border use 16777215, and the disabled border uses
            // the dark disabled-text literal.
            private final long overlayButtonBackgroundPressed = ColorKt.Color(4278218987L);
            private final long overlayButtonBackgroundDisabled = ColorKt.Color(16777215);
            private final long overlayButtonBorder = ColorKt.Color(4294967295L);
            private final long overlayButtonBorderHovered = ColorKt.Color(4294967295L);
            private final long overlayButtonBorderPressed = ColorKt.Color(16777215);
            private final long overlayButtonBorderDisabled = ColorKt.Color(872415231);
            private final long dangerButtonContent = ColorKt.Color(4294967295L);
            private final long dangerButtonContentHovered = ColorKt.Color(4294967295L);
            private final long dangerButtonContentPressed = ColorKt.Color(4294967295L);
            private final long dangerButtonContentDisabled = ColorKt.Color(856295946);
            // The danger button's idle background matches the dark scheme. Hovered takes the
            // errorIcon literal and pressed takes the errorStrong literal, each one step past the
            // dark assignment.
            private final long dangerButtonBackground = ColorKt.Color(4291962937L);
            private final long dangerButtonBackgroundHovered = ColorKt.Color(4291297323L);
            private final long dangerButtonBackgroundPressed = ColorKt.Color(4288938019L);
            private final long dangerButtonBackgroundDisabled = ColorKt.Color(4293587190L);
            private final long dangerButtonBorder = ColorKt.Color(4291962937L);
            private final long dangerButtonBorderHovered = ColorKt.Color(4291297323L);
            private final long dangerButtonBorderPressed = ColorKt.Color(4288938019L);
            private final long dangerButtonBorderDisabled = ColorKt.Color(16777215);
            // Ghost content is blue500 idle, blue700 hovered and 4294967295L pressed. Disabled
            // content now follows textDisabled, unlike the dark scheme.
            private final long ghostButtonContent = ColorKt.Color(4278218987L);
            private final long ghostButtonContentHovered = ColorKt.Color(4278210211L);
            private final long ghostButtonContentPressed = ColorKt.Color(4294967295L);
            private final long ghostButtonContentDisabled = ColorKt.Color(856295946);
            private final long ghostButtonBackground = ColorKt.Color(16777215);
            // The ghost background is blue50 hovered and blue600 pressed, and 16777215 idle and
            // disabled. All four ghost border states are 16777215.
            private final long ghostButtonBackgroundHovered = ColorKt.Color(4293588223L);
            private final long ghostButtonBackgroundPressed = ColorKt.Color(4278214600L);
            private final long ghostButtonBackgroundDisabled = ColorKt.Color(16777215);
            private final long ghostButtonBorder = ColorKt.Color(16777215);
            private final long ghostButtonBorderHovered = ColorKt.Color(16777215);
            private final long ghostButtonBorderPressed = ColorKt.Color(16777215);
            private final long ghostButtonBorderDisabled = ColorKt.Color(16777215);
            // Danger-ghost content repeats errorIcon both idle and hovered. Its pressed background
            // repeats errorStrong, and all four border states are 16777215.
            private final long dangerGhostButtonContent = ColorKt.Color(4291297323L);
            private final long dangerGhostButtonContentHovered = ColorKt.Color(4291297323L);
            private final long dangerGhostButtonContentPressed = ColorKt.Color(4294967295L);
            private final long dangerGhostButtonContentDisabled = ColorKt.Color(856295946);
            private final long dangerGhostButtonBackground = ColorKt.Color(16777215);
            private final long dangerGhostButtonBackgroundHovered = ColorKt.Color(4294831341L);
            private final long dangerGhostButtonBackgroundPressed = ColorKt.Color(4291962937L);
            private final long dangerGhostButtonBackgroundDisabled = ColorKt.Color(16777215);
            private final long dangerGhostButtonBorder = ColorKt.Color(16777215);
            private final long dangerGhostButtonBorderHovered = ColorKt.Color(16777215);
            private final long dangerGhostButtonBorderPressed = ColorKt.Color(16777215);
            private final long dangerGhostButtonBorderDisabled = ColorKt.Color(16777215);
            // The input background repeats backgroundSurface and the active background is blue50.
            // The border is blue500 active, blue600 hovered, and blue700 both pressed and
            // selected.
            private final long inputBackground = ColorKt.Color(4294967295L);
            private final long inputBackgroundActive = ColorKt.Color(4293588223L);
            private final long inputBorderActive = ColorKt.Color(4278218987L);
            private final long inputBorderHovered = ColorKt.Color(4278214600L);
            private final long inputBorderPressed = ColorKt.Color(4278210211L);
            private final long inputBorderSelected = ColorKt.Color(4278210211L);
            // inputBorder's literal recurs as checkboxUnchecked, toggleTrackPressed and
            // compactToggleTrackPressed. inputBorderDisabled repeats backgroundPrimary.
            private final long inputBorder = ColorKt.Color(4291744987L);
            private final long inputBorderDisabled = ColorKt.Color(4293587190L);
            // inputBorderSuccess repeats the success button's idle background, and checkboxSuccess
            // and fieldSuccessText share it. inputPlaceholder repeats borderStrong.
            private final long inputBorderSuccess = ColorKt.Color(4279402496L);
            private final long inputBorderError = ColorKt.Color(4291962937L);
            private final long inputPlaceholder = ColorKt.Color(4289771455L);
            // Checked and hovered checkboxes are blue500, focused is blue600, and pressed and
            // selected are blue700. So focus has a value of its own only in this scheme.
            private final long checkboxChecked = ColorKt.Color(4278218987L);
            private final long checkboxCheckedHovered = ColorKt.Color(4278218987L);
            private final long checkboxCheckedFocused = ColorKt.Color(4278214600L);
            private final long checkboxCheckedPressed = ColorKt.Color(4278210211L);
            private final long checkboxCheckedSelected = ColorKt.Color(4278210211L);
            private final long checkboxUnchecked = ColorKt.Color(4291744987L);
            // checkboxDisabled repeats borderSubtle. checkboxError repeats errorStrong, so here it
            // matches inputBorderError.
            private final long checkboxDisabled = ColorKt.Color(436865546);
            private final long checkboxSuccess = ColorKt.Color(4279402496L);
            private final long checkboxError = ColorKt.Color(4291962937L);
            // Idle and hovered checkbox backgrounds are 16777215, while checkboxBackgroundChecked
            // is blue500. Which background getter a caller picks matters here, unlike in the dark
            // scheme.
            private final long checkboxBackground = ColorKt.Color(16777215);
            private final long checkboxBackgroundHovered = ColorKt.Color(16777215);
            private final long checkboxBackgroundChecked = ColorKt.Color(4278218987L);
            // The checkmark is 4294967295L for default, hovered and pressed, and 16777215 when
            // disabled.
            private final long checkmark = ColorKt.Color(4294967295L);
            private final long checkmarkHovered = ColorKt.Color(4294967295L);
            private final long checkmarkPressed = ColorKt.Color(4294967295L);
            private final long checkmarkDisabled = ColorKt.Color(16777215);
            private final long checkboxLabelDisabled = ColorKt.Color(856295946);
            // Both radio dot states are 4294967295L. The background is backgroundSurface idle,
            // backgroundElevated hovered, blue50 selected, errorContainer on error, and
            // backgroundPrimary disabled.
            private final long radioDot = ColorKt.Color(4294967295L);
            private final long radioDotHovered = ColorKt.Color(4294967295L);
            private final long radioBackground = ColorKt.Color(4294967295L);
            private final long radioBackgroundHovered = ColorKt.Color(4294441983L);
            private final long radioBackgroundSelected = ColorKt.Color(4293588223L);
            private final long radioBackgroundError = ColorKt.Color(4294831341L);
            private final long radioBackgroundDisabled = ColorKt.Color(4293587190L);
            // radioBorder repeats borderStrong, and selected is blue600. Error repeats errorStrong
            // and disabled repeats borderSubtle.
            private final long radioBorder = ColorKt.Color(4289771455L);
            private final long radioBorderSelected = ColorKt.Color(4278214600L);
            private final long radioBorderError = ColorKt.Color(4291962937L);
            private final long radioBorderDisabled = ColorKt.Color(436865546);
            // radioLabel repeats textSecondary and radioLabelSecondary repeats textTertiary,
            // matching the pattern of the dark scheme.
            private final long radioLabel = ColorKt.Color(4280032541L);
            private final long radioLabelSecondary = ColorKt.Color(4285165427L);
            // labelLink is blue700, and labelError repeats errorIcon. labelDisabled repeats
            // textDisabled.
            private final long labelLink = ColorKt.Color(4278210211L);
            private final long labelError = ColorKt.Color(4291297323L);
            private final long labelDisabled = ColorKt.Color(856295946);
            // fieldLabel repeats textPrimary and is blue700 when focused. fieldLabelError repeats
            // errorIcon.
            private final long fieldLabel = ColorKt.Color(4278528090L);
            private final long fieldLabelFocused = ColorKt.Color(4278210211L);
            private final long fieldLabelError = ColorKt.Color(4291297323L);
            private final long fieldLabelDisabled = ColorKt.Color(856295946);
            // fieldHint repeats borderStrong and fieldErrorText repeats errorStrong.
            // fieldWarningText repeats alertStrong, fieldHelperLink is blue600, and
            // fieldSuccessText repeats the success button background.
            private final long fieldHint = ColorKt.Color(4289771455L);
            private final long fieldErrorText = ColorKt.Color(4291962937L);
            private final long fieldWarningText = ColorKt.Color(4294937649L);
            private final long fieldHelperLink = ColorKt.Color(4278214600L);
            private final long fieldSuccessText = ColorKt.Color(4279402496L);
            // fieldPlaceholder repeats textTertiary. fieldCursor is blue700, matching
            // fieldLabelFocused, and fieldCursorError repeats errorIcon.
            private final long fieldPlaceholder = ColorKt.Color(4285165427L);
            private final long fieldCursor = ColorKt.Color(4278210211L);
            private final long fieldCursorError = ColorKt.Color(4291297323L);
            private final long fieldPlaceholderDisabled = ColorKt.Color(856295946);
            // Both thumbs are navy900 and both icons are 4294967295L, the reverse of the dark
            // pairing. The track repeats borderStrong and is pressed at the inputBorder literal.
            private final long toggleThumbChecked = ColorKt.Color(4278261304L);
            private final long toggleThumbUnchecked = ColorKt.Color(4278261304L);
            private final long toggleIconChecked = ColorKt.Color(4294967295L);
            private final long toggleIconUnchecked = ColorKt.Color(4294967295L);
            private final long toggleTrack = ColorKt.Color(4289771455L);
            private final long toggleTrackDisabled = ColorKt.Color(4293587190L);
            private final long toggleTrackPressed = ColorKt.Color(4291744987L);
            // The checked track is blue500, and blue600 when checked and pressed. Disabled and
            // checked-disabled both repeat backgroundPrimary, so checking a disabled toggle
            // changes nothing in this scheme.
            private final long toggleTrackChecked = ColorKt.Color(4278218987L);
            private final long toggleTrackCheckedPressed = ColorKt.Color(4278214600L);
            private final long toggleTrackCheckedDisabled = ColorKt.Color(4293587190L);
            // The compact thumb is 4294967295L when checked but navy900 when unchecked. The
            // standard toggle uses navy900 for both, so this scheme is the one where the two
            // toggles diverge.
            private final long compactToggleThumbChecked = ColorKt.Color(4294967295L);
            private final long compactToggleThumbUnchecked = ColorKt.Color(4278261304L);
            private final long compactToggleIconChecked = ColorKt.Color(4294967295L);
            private final long compactToggleIconUnchecked = ColorKt.Color(4294967295L);
            private final long compactToggleTrack = ColorKt.Color(4289771455L);
            // compactToggleTrackDisabled is 16777215, while toggleTrackDisabled repeats
            // backgroundPrimary. The other compact tracks copy the standard toggle literals.
            private final long compactToggleTrackDisabled = ColorKt.Color(16777215);
            private final long compactToggleTrackPressed = ColorKt.Color(4291744987L);
            private final long compactToggleTrackChecked = ColorKt.Color(4278218987L);
            private final long compactToggleTrackCheckedPressed = ColorKt.Color(4278214600L);
            private final long compactToggleTrackCheckedDisabled = ColorKt.Color(4293587190L);
            // The selected tab label repeats textPrimary, pressed is blue700 and hovered is
            // blue500. Idle label, disabled label and icon share the textTertiary literal.
            private final long tabLabelSelected = ColorKt.Color(4278528090L);
            private final long tabLabelPressed = ColorKt.Color(4278210211L);
            private final long tabLabelHovered = ColorKt.Color(4278218987L);
            private final long tabLabel = ColorKt.Color(4285165427L);
            private final long tabLabelDisabled = ColorKt.Color(4285165427L);
            private final long tabIcon = ColorKt.Color(4285165427L);
            // The indicator track and all tab backgrounds are 16777215. The indicator is blue500,
            // and blue700 when pressed.
            private final long tabIndicatorTrack = ColorKt.Color(16777215);
            private final long tabIndicatorPressed = ColorKt.Color(4278210211L);
            private final long tabIndicator = ColorKt.Color(4278218987L);
            private final long tabBackground = ColorKt.Color(16777215);
            private final long tabBackgroundHovered = ColorKt.Color(16777215);
            private final long tabBackgroundPressed = ColorKt.Color(16777215);
            // The selected chip label repeats textPrimary, while chipLabel is 4294967295L, so
            // selection changes the label here. Pressed is blue700 and hovered is blue500.
            private final long chipLabelSelected = ColorKt.Color(4278528090L);
            private final long chipLabelPressed = ColorKt.Color(4278210211L);
            private final long chipLabelHovered = ColorKt.Color(4278218987L);
            private final long chipLabel = ColorKt.Color(4294967295L);
            private final long chipIcon = ColorKt.Color(4294967295L);
            private final long chipIconSelected = ColorKt.Color(4294967295L);
            private final long chipBorder = ColorKt.Color(4294967295L);
            private final long chipBorderSelected = ColorKt.Color(4294967295L);
            private final long chipBorderHovered = ColorKt.Color(4294967295L);
            // The chip background is 16777215 idle, pressed and disabled, and 4294967295L when
            // selected or hovered. Icons, borders and checkmarks stay 4294967295L.
            private final long chipBackground = ColorKt.Color(16777215);
            private final long chipBackgroundSelected = ColorKt.Color(4294967295L);
            private final long chipBackgroundHovered = ColorKt.Color(4294967295L);
            private final long chipBackgroundPressed = ColorKt.Color(16777215);
            private final long chipBackgroundDisabled = ColorKt.Color(16777215);
            private final long chipBorderDisabled = ColorKt.Color(16777215);
            private final long chipCheckmark = ColorKt.Color(4294967295L);
            private final long chipCheckmarkHovered = ColorKt.Color(4294967295L);
            private final long chipCheckmarkPressed = ColorKt.Color(4294967295L);
            private final Brush linearBrush;
            private final Brush radialBrush;
            private final Brush sweepBrush;

            {
                Brush.Companion brushFactory = Brush.Companion;
                // Same blue600 and blue800 stops as the dark scheme. Each packed long is turned
                // into a Color by Gradients.color before it goes into the list.
                List list = CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(4278214600L)), Gradients.color(ColorKt.Color(4278205825L))});
                GradientDefaults.Companion gradientDefaults = GradientDefaults.Companion;
                linearBrush = Gradients.linear(list, gradientDefaults.start(), gradientDefaults.end());
                // radialBrush runs from 16777215 to 4294967295L, the backgroundSurface literal,
                // using the start point and an end offset with an infinite x and a zero y.
                radialBrush = Gradients.linear(
                        CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(16777215)), Gradients.color(ColorKt.Color(4294967295L))}),
                        gradientDefaults.start(), OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F));
                // sweepBrush takes the same stops as radialBrush here. Only its end offset
                // differs, with the infinity on the y axis instead of the x axis.
                sweepBrush = Gradients.linear(
                        CollectionsKt.listOf(new Color[]{Gradients.color(ColorKt.Color(16777215)), Gradients.color(ColorKt.Color(4294967295L))}),
                        gradientDefaults.start(), OffsetKt.Offset(0.0F, Float.POSITIVE_INFINITY));
            }

            // Each override returns its field as assigned, so the result is fixed for the life of
            // this instance. The same method name on a dark instance returns the dark literal.
            @Override
            public long brandPrimaryDark() {
                return brandPrimaryDark;
            }

            @Override
            public long successButtonContentPressed() {
                return successButtonContentPressed;
            }

            @Override
            public long labelLink() {
                return labelLink;
            }

            @Override
            public long checkboxCheckedPressed() {
                return checkboxCheckedPressed;
            }

            @Override
            public long textInverse() {
                return textInverse;
            }

            @Override
            public long errorIcon() {
                return errorIcon;
            }

            @Override
            public long brandPrimaryLight() {
                return brandPrimaryLight;
            }

            @Override
            public long successButtonContent() {
                return successButtonContent;
            }

            @Override
            public long radioLabelSecondary() {
                return radioLabelSecondary;
            }

            @Override
            public long checkboxSuccess() {
                return checkboxSuccess;
            }

            @Override
            public long textPrimary() {
                return textPrimary;
            }

            @Override
            public long errorOnStrong() {
                return errorOnStrong;
            }

            @Override
            public long brandSecondary() {
                return brandSecondary;
            }

            @Override
            public long successButtonContentDisabled() {
                return successButtonContentDisabled;
            }

            @Override
            public long fieldCursor() {
                return fieldCursor;
            }

            @Override
            public long checkboxUnchecked() {
                return checkboxUnchecked;
            }

            @Override
            public long textTertiary() {
                return textTertiary;
            }

            @Override
            public long errorOnContainer() {
                return errorOnContainer;
            }

            @Override
            public long brandSecondaryDark() {
                return brandSecondaryDark;
            }

            @Override
            public long successButtonContentHovered() {
                return successButtonContentHovered;
            }

            @Override
            public long fieldPlaceholder() {
                return fieldPlaceholder;
            }

            // Returns blue500 here, while checkboxBackground and checkboxBackgroundHovered return
            // 16777215. In the dark scheme all three are equal.
            @Override
            public long checkboxBackgroundChecked() {
                return checkboxBackgroundChecked;
            }

            @Override
            public long iconLink() {
                return iconLink;
            }

            @Override
            public long errorOnIcon() {
                return errorOnIcon;
            }

            @Override
            public long brandSecondaryLight() {
                return brandSecondaryLight;
            }

            @Override
            public long primaryButtonBackgroundPressed() {
                return primaryButtonBackgroundPressed;
            }

            @Override
            public long fieldPlaceholderDisabled() {
                return fieldPlaceholderDisabled;
            }

            @Override
            public long checkboxBackground() {
                return checkboxBackground;
            }

            @Override
            public long iconPressed() {
                return iconPressed;
            }

            @Override
            public long errorLink() {
                return errorLink;
            }

            @Override
            public long brandAccent() {
                return brandAccent;
            }

            @Override
            public long primaryButtonBackground() {
                return primaryButtonBackground;
            }

            @Override
            public long fieldCursorError() {
                return fieldCursorError;
            }

            @Override
            public long checkboxLabelDisabled() {
                return checkboxLabelDisabled;
            }

            @Override
            public long iconError() {
                return iconError;
            }

            @Override
            public long selectionBorder() {
                return selectionBorder;
            }

            @Override
            public long brandAccentDark() {
                return brandAccentDark;
            }

            @Override
            public long primaryButtonBackgroundDisabled() {
                return primaryButtonBackgroundDisabled;
            }

            @Override
            public long fieldLabelFocused() {
                return fieldLabelFocused;
            }

            @Override
            public long radioDotHovered() {
                return radioDotHovered;
            }

            @Override
            public long iconErrorPressed() {
                return iconErrorPressed;
            }

            @Override
            public long selectionBackground() {
                return selectionBackground;
            }

            @Override
            public long brandAccentLight() {
                return brandAccentLight;
            }

            @Override
            public long primaryButtonBackgroundHovered() {
                return primaryButtonBackgroundHovered;
            }

            @Override
            public long fieldLabel() {
                return fieldLabel;
            }

            @Override
            public long checkboxBackgroundHovered() {
                return checkboxBackgroundHovered;
            }

            @Override
            public long iconOnBrand() {
                return iconOnBrand;
            }

            @Override
            public long selectionIndicator() {
                return selectionIndicator;
            }

            @Override
            public long ghostButtonBackgroundPressed() {
                return ghostButtonBackgroundPressed;
            }

            @Override
            public long primaryButtonBorderPressed() {
                return primaryButtonBorderPressed;
            }

            @Override
            public long fieldLabelDisabled() {
                return fieldLabelDisabled;
            }

            // Returns 4294967295L, the same as checkmarkHovered and checkmarkPressed. In the dark
            // scheme the literal shared by these three is navy900.
            @Override
            public long checkmark() {
                return checkmark;
            }

            @Override
            public long iconBrandLight() {
                return iconBrandLight;
            }

            @Override
            public long selectionLink() {
                return selectionLink;
            }

            @Override
            public long ghostButtonBackground() {
                return ghostButtonBackground;
            }

            @Override
            public long primaryButtonBorder() {
                return primaryButtonBorder;
            }

            @Override
            public long fieldLabelError() {
                return fieldLabelError;
            }

            @Override
            public long checkmarkPressed() {
                return checkmarkPressed;
            }

            @Override
            public long iconErrorLight() {
                return iconErrorLight;
            }

            @Override
            public long selectionText() {
                return selectionText;
            }

            @Override
            public long ghostButtonBackgroundDisabled() {
                return ghostButtonBackgroundDisabled;
            }

            @Override
            public long primaryButtonBorderDisabled() {
                return primaryButtonBorderDisabled;
            }

            @Override
            public long fieldHint() {
                return fieldHint;
            }

            @Override
            public long checkmarkHovered() {
                return checkmarkHovered;
            }

            @Override
            public long iconErrorStrong() {
                return iconErrorStrong;
            }

            @Override
            public long selectionContent() {
                return selectionContent;
            }

            @Override
            public long ghostButtonBackgroundHovered() {
                return ghostButtonBackgroundHovered;
            }

            @Override
            public long primaryButtonBorderHovered() {
                return primaryButtonBorderHovered;
            }

            @Override
            public long fieldWarningText() {
                return fieldWarningText;
            }

            @Override
            public long radioDot() {
                return radioDot;
            }

            @Override
            public long blue500() {
                return blue500;
            }

            @Override
            public long selectionIcon() {
                return selectionIcon;
            }

            @Override
            public long ghostButtonBorderPressed() {
                return ghostButtonBorderPressed;
            }

            @Override
            public long primaryButtonContentPressed() {
                return primaryButtonContentPressed;
            }

            @Override
            public long fieldHelperLink() {
                return fieldHelperLink;
            }

            @Override
            public long checkmarkDisabled() {
                return checkmarkDisabled;
            }

            @Override
            public long blue600() {
                return blue600;
            }

            @Override
            public long selectionAccent() {
                return selectionAccent;
            }

            @Override
            public long ghostButtonBorder() {
                return ghostButtonBorder;
            }

            @Override
            public long primaryButtonContent() {
                return primaryButtonContent;
            }

            @Override
            public long fieldSuccessText() {
                return fieldSuccessText;
            }

            @Override
            public long chipBorderDisabled() {
                return chipBorderDisabled;
            }

            @Override
            public long blue700() {
                return blue700;
            }

            @Override
            public long neutralStrong() {
                return neutralStrong;
            }

            @Override
            public long ghostButtonBorderDisabled() {
                return ghostButtonBorderDisabled;
            }

            @Override
            public long primaryButtonContentDisabled() {
                return primaryButtonContentDisabled;
            }

            @Override
            public long fieldErrorText() {
                return fieldErrorText;
            }

            @Override
            public long chipBackgroundPressed() {
                return chipBackgroundPressed;
            }

            @Override
            public long blue800() {
                return blue800;
            }

            @Override
            public long neutralContainer() {
                return neutralContainer;
            }

            @Override
            public long ghostButtonBorderHovered() {
                return ghostButtonBorderHovered;
            }

            @Override
            public long primaryButtonContentHovered() {
                return primaryButtonContentHovered;
            }

            @Override
            public long compactToggleTrackCheckedPressed() {
                return compactToggleTrackCheckedPressed;
            }

            @Override
            public long chipBackgroundDisabled() {
                return chipBackgroundDisabled;
            }

            @Override
            public long blue900() {
                return blue900;
            }

            @Override
            public long neutralBorder() {
                return neutralBorder;
            }

            @Override
            public long ghostButtonContentPressed() {
                return ghostButtonContentPressed;
            }

            @Override
            public long secondaryButtonBackgroundPressed() {
                return secondaryButtonBackgroundPressed;
            }

            @Override
            public long compactToggleTrackDisabled() {
                return compactToggleTrackDisabled;
            }

            @Override
            public long chipBorderHovered() {
                return chipBorderHovered;
            }

            @Override
            public long blue400() {
                return blue400;
            }

            @Override
            public long neutralIcon() {
                return neutralIcon;
            }

            @Override
            public long ghostButtonContent() {
                return ghostButtonContent;
            }

            @Override
            public long secondaryButtonBackground() {
                return secondaryButtonBackground;
            }

            @Override
            public long compactToggleTrackCheckedDisabled() {
                return compactToggleTrackCheckedDisabled;
            }

            @Override
            public long chipBorder() {
                return chipBorder;
            }

            @Override
            public long blue300() {
                return blue300;
            }

            @Override
            public long neutralOnStrong() {
                return neutralOnStrong;
            }

            @Override
            public long ghostButtonContentDisabled() {
                return ghostButtonContentDisabled;
            }

            @Override
            public long secondaryButtonBackgroundDisabled() {
                return secondaryButtonBackgroundDisabled;
            }

            @Override
            public long compactToggleTrackPressed() {
                return compactToggleTrackPressed;
            }

            @Override
            public long chipBorderSelected() {
                return chipBorderSelected;
            }

            @Override
            public long blue200() {
                return blue200;
            }

            @Override
            public long neutralOnContainer() {
                return neutralOnContainer;
            }

            @Override
            public long ghostButtonContentHovered() {
                return ghostButtonContentHovered;
            }

            @Override
            public long secondaryButtonBackgroundHovered() {
                return secondaryButtonBackgroundHovered;
            }

            @Override
            public long compactToggleTrackChecked() {
                return compactToggleTrackChecked;
            }

            @Override
            public long chipCheckmarkPressed() {
                return chipCheckmarkPressed;
            }

            @Override
            public long blue100() {
                return blue100;
            }

            @Override
            public long neutralOnIcon() {
                return neutralOnIcon;
            }

            @Override
            public long dangerGhostButtonBackgroundPressed() {
                return dangerGhostButtonBackgroundPressed;
            }

            @Override
            public long secondaryButtonBorderPressed() {
                return secondaryButtonBorderPressed;
            }

            @Override
            public long compactToggleIconUnchecked() {
                return compactToggleIconUnchecked;
            }

            @Override
            public long chipCheckmark() {
                return chipCheckmark;
            }

            @Override
            public long blue50() {
                return blue50;
            }

            @Override
            public long neutralLink() {
                return neutralLink;
            }

            @Override
            public long dangerGhostButtonBackground() {
                return dangerGhostButtonBackground;
            }

            @Override
            public long secondaryButtonBorder() {
                return secondaryButtonBorder;
            }

            @Override
            public long compactToggleThumbChecked() {
                return compactToggleThumbChecked;
            }

            @Override
            public long chipCheckmarkHovered() {
                return chipCheckmarkHovered;
            }

            @Override
            public long navy500() {
                return navy500;
            }

            @Override
            public long successStrong() {
                return successStrong;
            }

            @Override
            public long dangerGhostButtonBackgroundDisabled() {
                return dangerGhostButtonBackgroundDisabled;
            }

            @Override
            public long secondaryButtonBorderDisabled() {
                return secondaryButtonBorderDisabled;
            }

            @Override
            public long compactToggleTrack() {
                return compactToggleTrack;
            }

            @Override
            public long chipBackgroundHovered() {
                return chipBackgroundHovered;
            }

            @Override
            public long navy600() {
                return navy600;
            }

            @Override
            public long successContainer() {
                return successContainer;
            }

            @Override
            public long dangerGhostButtonBackgroundHovered() {
                return dangerGhostButtonBackgroundHovered;
            }

            @Override
            public long secondaryButtonBorderHovered() {
                return secondaryButtonBorderHovered;
            }

            // Returns navy900, while compactToggleThumbChecked returns 4294967295L. Within this
            // scheme, this is the only thumb pair whose two states differ.
            @Override
            public long compactToggleThumbUnchecked() {
                return compactToggleThumbUnchecked;
            }

            @Override
            public long chipBackground() {
                return chipBackground;
            }

            @Override
            public long navy700() {
                return navy700;
            }

            @Override
            public long successBorder() {
                return successBorder;
            }

            @Override
            public long dangerGhostButtonBorderPressed() {
                return dangerGhostButtonBorderPressed;
            }

            @Override
            public long secondaryButtonContentPressed() {
                return secondaryButtonContentPressed;
            }

            @Override
            public long compactToggleIconChecked() {
                return compactToggleIconChecked;
            }

            @Override
            public long chipBackgroundSelected() {
                return chipBackgroundSelected;
            }

            @Override
            public long navy800() {
                return navy800;
            }

            @Override
            public long successIcon() {
                return successIcon;
            }

            @Override
            public long dangerGhostButtonBorder() {
                return dangerGhostButtonBorder;
            }

            @Override
            public long secondaryButtonContent() {
                return secondaryButtonContent;
            }

            @Override
            public long toggleTrackCheckedPressed() {
                return toggleTrackCheckedPressed;
            }

            @Override
            public long chipIconSelected() {
                return chipIconSelected;
            }

            @Override
            public long navy900() {
                return navy900;
            }

            @Override
            public long successOnStrong() {
                return successOnStrong;
            }

            @Override
            public long backgroundOverlay() {
                return backgroundOverlay;
            }

            @Override
            public long dangerGhostButtonBorderDisabled() {
                return dangerGhostButtonBorderDisabled;
            }

            @Override
            public long secondaryButtonContentDisabled() {
                return secondaryButtonContentDisabled;
            }

            @Override
            public long toggleTrackDisabled() {
                return toggleTrackDisabled;
            }

            @Override
            public long chipLabel() {
                return chipLabel;
            }

            @Override
            public long navy400() {
                return navy400;
            }

            @Override
            public long successOnContainer() {
                return successOnContainer;
            }

            @Override
            public long backgroundBrand() {
                return backgroundBrand;
            }

            @Override
            public long dangerGhostButtonBorderHovered() {
                return dangerGhostButtonBorderHovered;
            }

            @Override
            public long secondaryButtonContentHovered() {
                return secondaryButtonContentHovered;
            }

            @Override
            public long toggleTrackCheckedDisabled() {
                return toggleTrackCheckedDisabled;
            }

            @Override
            public long chipIcon() {
                return chipIcon;
            }

            @Override
            public long navy300() {
                return navy300;
            }

            @Override
            public long successOnIcon() {
                return successOnIcon;
            }

            @Override
            public long backgroundPrimary() {
                return backgroundPrimary;
            }

            @Override
            public long dangerGhostButtonContentPressed() {
                return dangerGhostButtonContentPressed;
            }

            @Override
            public long overlayButtonBackgroundPressed() {
                return overlayButtonBackgroundPressed;
            }

            @Override
            public long toggleTrackPressed() {
                return toggleTrackPressed;
            }

            @Override
            public long tabBackgroundPressed() {
                return tabBackgroundPressed;
            }

            @Override
            public long navy200() {
                return navy200;
            }

            @Override
            public long successLink() {
                return successLink;
            }

            @Override
            public long backgroundHighlight() {
                return backgroundHighlight;
            }

            @Override
            public long dangerGhostButtonContent() {
                return dangerGhostButtonContent;
            }

            @Override
            public long overlayButtonBackground() {
                return overlayButtonBackground;
            }

            @Override
            public long toggleTrackChecked() {
                return toggleTrackChecked;
            }

            @Override
            public long tabBackground() {
                return tabBackground;
            }

            @Override
            public long navy100() {
                return navy100;
            }

            @Override
            public long highlightStrong() {
                return highlightStrong;
            }

            @Override
            public long backgroundMuted() {
                return backgroundMuted;
            }

            @Override
            public long dangerGhostButtonContentDisabled() {
                return dangerGhostButtonContentDisabled;
            }

            @Override
            public long overlayButtonBackgroundDisabled() {
                return overlayButtonBackgroundDisabled;
            }

            @Override
            public long toggleIconUnchecked() {
                return toggleIconUnchecked;
            }

            @Override
            public long tabBackgroundHovered() {
                return tabBackgroundHovered;
            }

            @Override
            public long navy50() {
                return navy50;
            }

            @Override
            public long highlightContainer() {
                return highlightContainer;
            }

            @Override
            public long surfaceDefault() {
                return surfaceDefault;
            }

            @Override
            public long dangerGhostButtonContentHovered() {
                return dangerGhostButtonContentHovered;
            }

            @Override
            public long overlayButtonBackgroundHovered() {
                return overlayButtonBackgroundHovered;
            }

            @Override
            public long toggleThumbChecked() {
                return toggleThumbChecked;
            }

            @Override
            public long tabIcon() {
                return tabIcon;
            }

            @Override
            public long yellow500() {
                return yellow500;
            }

            @Override
            public long highlightBorder() {
                return highlightBorder;
            }

            @Override
            public long backgroundClear() {
                return backgroundClear;
            }

            @Override
            public long dangerButtonBackgroundPressed() {
                return dangerButtonBackgroundPressed;
            }

            @Override
            public long overlayButtonBorderPressed() {
                return overlayButtonBorderPressed;
            }

            @Override
            public long toggleTrack() {
                return toggleTrack;
            }

            @Override
            public long tabLabel() {
                return tabLabel;
            }

            @Override
            public long yellow600() {
                return yellow600;
            }

            @Override
            public long highlightIcon() {
                return highlightIcon;
            }

            // Returns the Brush stored by the initializer, so repeated calls on this instance give
            // one object. Its stops are not shared with the dark sweepBrush.
            @Override
            public Brush sweepBrush() {
                return sweepBrush;
            }

            @Override
            public long dangerButtonBackground() {
                return dangerButtonBackground;
            }

            @Override
            public long overlayButtonBorder() {
                return overlayButtonBorder;
            }

            @Override
            public long toggleThumbUnchecked() {
                return toggleThumbUnchecked;
            }

            @Override
            public long tabLabelDisabled() {
                return tabLabelDisabled;
            }

            @Override
            public long yellow700() {
                return yellow700;
            }

            @Override
            public long highlightOnStrong() {
                return highlightOnStrong;
            }

            // Returns the stored Brush whose end offset puts the infinity on the x axis. Each
            // lightColorScheme call builds a separate one.
            @Override
            public Brush radialBrush() {
                return radialBrush;
            }

            @Override
            public long dangerButtonBackgroundDisabled() {
                return dangerButtonBackgroundDisabled;
            }

            @Override
            public long overlayButtonBorderDisabled() {
                return overlayButtonBorderDisabled;
            }

            @Override
            public long toggleIconChecked() {
                return toggleIconChecked;
            }

            @Override
            public long chipLabelHovered() {
                return chipLabelHovered;
            }

            @Override
            public long yellow800() {
                return yellow800;
            }

            @Override
            public long highlightOnContainer() {
                return highlightOnContainer;
            }

            @Override
            public long backgroundSelected() {
                return backgroundSelected;
            }

            @Override
            public long dangerButtonBackgroundHovered() {
                return dangerButtonBackgroundHovered;
            }

            @Override
            public long overlayButtonBorderHovered() {
                return overlayButtonBorderHovered;
            }

            @Override
            public long inputBorderActive() {
                return inputBorderActive;
            }

            @Override
            public long chipLabelSelected() {
                return chipLabelSelected;
            }

            @Override
            public long yellow900() {
                return yellow900;
            }

            @Override
            public long highlightOnIcon() {
                return highlightOnIcon;
            }

            @Override
            public long backgroundElevated() {
                return backgroundElevated;
            }

            @Override
            public long dangerButtonBorderPressed() {
                return dangerButtonBorderPressed;
            }

            @Override
            public long overlayButtonContentPressed() {
                return overlayButtonContentPressed;
            }

            @Override
            public long inputBackground() {
                return inputBackground;
            }

            @Override
            public long chipLabelPressed() {
                return chipLabelPressed;
            }

            @Override
            public long yellow400() {
                return yellow400;
            }

            @Override
            public long highlightLink() {
                return highlightLink;
            }

            @Override
            public long backgroundAccent() {
                return backgroundAccent;
            }

            @Override
            public long dangerButtonBorder() {
                return dangerButtonBorder;
            }

            @Override
            public long overlayButtonContent() {
                return overlayButtonContent;
            }

            @Override
            public long inputBorderDisabled() {
                return inputBorderDisabled;
            }

            @Override
            public long tabIndicator() {
                return tabIndicator;
            }

            @Override
            public long yellow300() {
                return yellow300;
            }

            @Override
            public long alertStrong() {
                return alertStrong;
            }

            @Override
            public long backgroundDark() {
                return backgroundDark;
            }

            @Override
            public long dangerButtonBorderDisabled() {
                return dangerButtonBorderDisabled;
            }

            @Override
            public long overlayButtonContentDisabled() {
                return overlayButtonContentDisabled;
            }

            @Override
            public long inputBorderError() {
                return inputBorderError;
            }

            @Override
            public long tabIndicatorTrack() {
                return tabIndicatorTrack;
            }

            @Override
            public long yellow200() {
                return yellow200;
            }

            @Override
            public long alertContainer() {
                return alertContainer;
            }

            @Override
            public long backgroundHeader() {
                return backgroundHeader;
            }

            @Override
            public long dangerButtonBorderHovered() {
                return dangerButtonBorderHovered;
            }

            @Override
            public long overlayButtonContentHovered() {
                return overlayButtonContentHovered;
            }

            @Override
            public long inputBackgroundActive() {
                return inputBackgroundActive;
            }

            @Override
            public long tabIndicatorPressed() {
                return tabIndicatorPressed;
            }

            @Override
            public long yellow100() {
                return yellow100;
            }

            @Override
            public long alertBorder() {
                return alertBorder;
            }

            @Override
            public long backgroundSurface() {
                return backgroundSurface;
            }

            @Override
            public long dangerButtonContentPressed() {
                return dangerButtonContentPressed;
            }

            @Override
            public long radioBackground() {
                return radioBackground;
            }

            @Override
            public long inputBorderHovered() {
                return inputBorderHovered;
            }

            @Override
            public long tabLabelHovered() {
                return tabLabelHovered;
            }

            @Override
            public long yellow50() {
                return yellow50;
            }

            @Override
            public long alertIcon() {
                return alertIcon;
            }

            @Override
            public long backgroundTransparent() {
                return backgroundTransparent;
            }

            @Override
            public long dangerButtonContent() {
                return dangerButtonContent;
            }

            @Override
            public long radioBackgroundDisabled() {
                return radioBackgroundDisabled;
            }

            @Override
            public long inputBorderSelected() {
                return inputBorderSelected;
            }

            @Override
            public long tabLabelSelected() {
                return tabLabelSelected;
            }

            @Override
            public long warningStrong() {
                return warningStrong;
            }

            @Override
            public long alertOnStrong() {
                return alertOnStrong;
            }

            @Override
            public long borderFocus() {
                return borderFocus;
            }

            @Override
            public long dangerButtonContentDisabled() {
                return dangerButtonContentDisabled;
            }

            @Override
            public long radioBackgroundError() {
                return radioBackgroundError;
            }

            @Override
            public long inputBorderPressed() {
                return inputBorderPressed;
            }

            @Override
            public long tabLabelPressed() {
                return tabLabelPressed;
            }

            @Override
            public long warningContainer() {
                return warningContainer;
            }

            @Override
            public long alertOnContainer() {
                return alertOnContainer;
            }

            @Override
            public long iconBrand() {
                return iconBrand;
            }

            @Override
            public long dangerButtonContentHovered() {
                return dangerButtonContentHovered;
            }

            @Override
            public long radioBackgroundSelected() {
                return radioBackgroundSelected;
            }

            @Override
            public long inputBorderSuccess() {
                return inputBorderSuccess;
            }

            @Override
            public long textLink() {
                return textLink;
            }

            @Override
            public long warningBorder() {
                return warningBorder;
            }

            @Override
            public long alertOnIcon() {
                return alertOnIcon;
            }

            @Override
            public long borderStrong() {
                return borderStrong;
            }

            @Override
            public long successButtonBackgroundPressed() {
                return successButtonBackgroundPressed;
            }

            @Override
            public long radioBackgroundHovered() {
                return radioBackgroundHovered;
            }

            @Override
            public long inputBorder() {
                return inputBorder;
            }

            @Override
            public long textBrandSecondary() {
                return textBrandSecondary;
            }

            @Override
            public long warningIcon() {
                return warningIcon;
            }

            @Override
            public long alertLink() {
                return alertLink;
            }

            @Override
            public long borderSubtle() {
                return borderSubtle;
            }

            @Override
            public long successButtonBackground() {
                return successButtonBackground;
            }

            @Override
            public long radioBorderSelected() {
                return radioBorderSelected;
            }

            @Override
            public long checkboxCheckedHovered() {
                return checkboxCheckedHovered;
            }

            @Override
            public long textSecondary() {
                return textSecondary;
            }

            @Override
            public long warningOnStrong() {
                return warningOnStrong;
            }

            @Override
            public long surfaceContrast() {
                return surfaceContrast;
            }

            @Override
            public long successButtonBackgroundDisabled() {
                return successButtonBackgroundDisabled;
            }

            @Override
            public long radioBorder() {
                return radioBorder;
            }

            @Override
            public long inputPlaceholder() {
                return inputPlaceholder;
            }

            // Returns the light disabled-text literal. overlayButtonContentDisabled returns the
            // dark value instead, so the two getters differ here.
            @Override
            public long textDisabled() {
                return textDisabled;
            }

            @Override
            public long warningOnContainer() {
                return warningOnContainer;
            }

            @Override
            public long borderDefault() {
                return borderDefault;
            }

            @Override
            public long successButtonBackgroundHovered() {
                return successButtonBackgroundHovered;
            }

            @Override
            public long radioBorderDisabled() {
                return radioBorderDisabled;
            }

            @Override
            public long checkboxDisabled() {
                return checkboxDisabled;
            }

            @Override
            public long linkDefault() {
                return linkDefault;
            }

            @Override
            public long warningOnIcon() {
                return warningOnIcon;
            }

            @Override
            public long brandTertiaryDark() {
                return brandTertiaryDark;
            }

            @Override
            public long successButtonBorderPressed() {
                return successButtonBorderPressed;
            }

            @Override
            public long radioBorderError() {
                return radioBorderError;
            }

            @Override
            public long checkboxError() {
                return checkboxError;
            }

            @Override
            public long linkPressed() {
                return linkPressed;
            }

            @Override
            public long warningLink() {
                return warningLink;
            }

            @Override
            public long brandTertiary() {
                return brandTertiary;
            }

            @Override
            public long successButtonBorder() {
                return successButtonBorder;
            }

            @Override
            public long radioLabel() {
                return radioLabel;
            }

            @Override
            public long checkboxChecked() {
                return checkboxChecked;
            }

            // Returns the same int literal as backgroundOverlay in this scheme, which is also the
            // dark scheme's overlayInverse value.
            @Override
            public long overlaySubtle() {
                return overlaySubtle;
            }

            @Override
            public long errorStrong() {
                return errorStrong;
            }

            // Returns a brush built from the same stops and GradientDefaults points as the dark
            // linearBrush, though as a separate object.
            @Override
            public Brush linearBrush() {
                return linearBrush;
            }

            @Override
            public long successButtonBorderDisabled() {
                return successButtonBorderDisabled;
            }

            @Override
            public long labelDisabled() {
                return labelDisabled;
            }

            @Override
            public long checkboxCheckedFocused() {
                return checkboxCheckedFocused;
            }

            @Override
            public long overlayInverse() {
                return overlayInverse;
            }

            @Override
            public long errorContainer() {
                return errorContainer;
            }

            @Override
            public long brandPrimary() {
                return brandPrimary;
            }

            @Override
            public long successButtonBorderHovered() {
                return successButtonBorderHovered;
            }

            @Override
            public long labelError() {
                return labelError;
            }

            @Override
            public long checkboxCheckedSelected() {
                return checkboxCheckedSelected;
            }

            // Returns 4294967295L, unchanged from the dark scheme, while textPrimary changes
            // between the two.
            @Override
            public long textOnBrand() {
                return textOnBrand;
            }

            // Returns errorStrong's literal. In both schemes every status Border repeats its
            // Strong value, so editing one without the other breaks that pairing.
            @Override
            public long errorBorder() {
                return errorBorder;
            }
        };
    }
}
