/*
 * Collects colour and brush values by name and turns them into a StyleSpec that overrides only
 * what was set. Every setter, whether property, plain function or set-prefixed function, goes
 * through put, which records the value under its own name and, when that name or its alias is a
 * spec member, also under the member's name. build copies the member entries into a
 * BuiltStyleSpec, whose overrides look up their own name and otherwise ask the base spec. Reading
 * a builder property returns only what this builder stored, never the base's value.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Mutable builder for a [StyleSpec] (StyleSpec.configure / modify): starts from a base spec, the brand token
 * files set their slots by name, and build() gives a spec that answers each set slot with the value set and every
 * other member with the base's value. A slot the spec has no member for (the token files' own roles) is kept and
 * readable here only. Slot names map to spec members by name (a trailing "Color"/"Orig" dropped, or the
 * "brand" role of the same name: primary -> brandPrimary).
 */
class ColorSchemeBuilder(private val base: StyleSpec) {
    /**
     * Every value set, keyed by the exact name it was set under. The property getters read from
     * here, and names that match no spec member live only here.
     */
    private val slots = HashMap<String, Any>()
    /**
     * Only the values that reach the built spec, keyed by spec member name. When several names map
     * to one member, the last put wins: primary, primaryColorOrig and setBrandPrimary all land on
     * brandPrimary.
     */
    private val members = HashMap<String, Any>()

    /**
     * Stores the value under its own name in slots and, when it can, under the spec member it maps
     * to in members. TARGETS is consulted first, so "primaryColorOrig" lands on brandPrimary;
     * failing that, the name counts only if it is itself in MEMBERS. Example: put("accent", red)
     * writes slots["accent"] and members["brandAccent"]; put("badgeRed", red) writes slots only,
     * and build ignores it.
     */
    private fun put(name: String, value: Any) {
        slots[name] = value
        (TARGETS[name] ?: name.takeIf { it in MEMBERS })?.let { members[it] = value }
    }

    /**
     * A name never set reads as Color.Unspecified rather than the base spec's colour, so a fresh
     * builder reads Unspecified everywhere.
     */
    private fun colorOf(name: String): Color = slots[name] as? Color ?: Color.Unspecified
    /**
     * An unset brush reads as a two-stop linear gradient of Unspecified colours, built anew on
     * each read and again without asking the base.
     */
    private fun brushOf(name: String): Brush = slots[name] as? Brush ?: Brush.linearGradient(listOf(Color.Unspecified, Color.Unspecified))

    /**
     * Delegate for the Color properties. The Kotlin property name is the slot name, so renaming a
     * property changes the key it stores under. That can cut it off from TARGETS or MEMBERS;
     * renaming primaryColorOrig, for instance, would stop it reaching brandPrimary.
     */
    private val c = object : ReadWriteProperty<ColorSchemeBuilder, Color> {
        override fun getValue(thisRef: ColorSchemeBuilder, property: KProperty<*>) = colorOf(property.name)
        override fun setValue(thisRef: ColorSchemeBuilder, property: KProperty<*>, value: Color) = put(property.name, value)
    }
    /**
     * The same delegate for Brush properties. No Brush name in this class is a spec member or an
     * alias, so Brush properties only ever fill slots.
     */
    private val b = object : ReadWriteProperty<ColorSchemeBuilder, Brush> {
        override fun getValue(thisRef: ColorSchemeBuilder, property: KProperty<*>) = brushOf(property.name)
        override fun setValue(thisRef: ColorSchemeBuilder, property: KProperty<*>, value: Brush) = put(property.name, value)
    }

    /**
     * Copies members, so setter calls made after build do not change a spec already built, and
     * each build call gives an independent spec. Slots that match no member are left out; a
     * builder with nothing mapped yields a spec that answers every member from base.
     */
    fun build(): StyleSpec = BuiltStyleSpec(base, HashMap(members))

    /**
     * Stored under the slot name "brush", which neither MEMBERS nor TARGETS contains.
     */
    var brush: Brush by b
    /**
     * A function-only slot: with no matching property, the value cannot be read back from the
     * builder, and no spec member takes it. The vertical variant behaves the same way.
     */
    fun setBackgroundGradientHorizontal(value: Brush) = put("backgroundGradientHorizontal", value)
    fun setBackgroundGradientVertical(value: Brush) = put("backgroundGradientVertical", value)

    /**
     * accent is an alias of brandAccent, so accent(...) and setAccent(...) both override
     * brandAccent in the built spec. There is no accent property, so nothing reads the value back.
     */
    fun accent(value: Color) = put("accent", value)
    fun setAccent(value: Color) = put("accent", value)
    /**
     * None of the accentButton, accentDeep, accentPressed or accentSurface names is a spec member
     * or alias; they fill slots only.
     */
    fun accentButton(value: Color) = put("accentButton", value)
    fun accentButtonBackground(value: Color) = put("accentButtonBackground", value)
    fun accentButtonBackgroundDisabled(value: Color) = put("accentButtonBackgroundDisabled", value)
    fun accentButtonBackgroundPressed(value: Color) = put("accentButtonBackgroundPressed", value)
    fun accentButtonBorder(value: Color) = put("accentButtonBorder", value)
    fun setAccentButtonBorder(value: Color) = put("accentButtonBorder", value)
    fun accentButtonBorderDisabled(value: Color) = put("accentButtonBorderDisabled", value)
    fun setAccentButtonBorderDisabled(value: Color) = put("accentButtonBorderDisabled", value)
    fun setAccentButtonBorderHovered(value: Color) = put("accentButtonBorderHovered", value)
    fun accentButtonBorderPressed(value: Color) = put("accentButtonBorderPressed", value)
    fun setAccentButtonBorderPressed(value: Color) = put("accentButtonBorderPressed", value)
    fun accentButtonDisabled(value: Color) = put("accentButtonDisabled", value)
    fun setAccentButtonFill(value: Color) = put("accentButtonFill", value)
    fun setAccentButtonFillHovered(value: Color) = put("accentButtonFillHovered", value)
    fun setAccentButtonFillPressed(value: Color) = put("accentButtonFillPressed", value)
    fun accentButtonPressed(value: Color) = put("accentButtonPressed", value)
    fun accentButtonText(value: Color) = put("accentButtonText", value)
    fun setAccentButtonText(value: Color) = put("accentButtonText", value)
    fun setAccentButtonTextDisabled(value: Color) = put("accentButtonTextDisabled", value)
    fun accentButtonTextPressed(value: Color) = put("accentButtonTextPressed", value)
    fun setAccentButtonTextPressed(value: Color) = put("accentButtonTextPressed", value)
    fun setAccentDeep(value: Color) = put("accentDeep", value)
    fun accentPressed(value: Color) = put("accentPressed", value)
    var accentSurfaceBorder: Color by c
    var accentSurfaceBorderDisabled: Color by c
    var accentSurfaceBorderPressed: Color by c
    var accentSurfaceBorderSelected: Color by c
    /**
     * actionText and its hovered and pressed variants are slots too.
     */
    var actionText: Color by c
    var actionTextHovered: Color by c
    var actionTextPressed: Color by c
    /**
     * alertActionTextColorOrig has no TARGETS entry, so unlike alertBorderColorOrig it stays a
     * slot.
     */
    var alertActionTextColorOrig: Color by c
    /**
     * The alertBackground names, ColorOrig forms included, are slots; the spec has no
     * alertBackground member.
     */
    fun alertBackground(value: Color) = put("alertBackground", value)
    var alertBackgroundColorOrig: Color by c
    fun alertBackgroundDisabled(value: Color) = put("alertBackgroundDisabled", value)
    fun alertBackgroundPressed(value: Color) = put("alertBackgroundPressed", value)
    var alertBackgroundPressedColorOrig: Color by c
    /**
     * alertBorder is a spec member, so this call overrides alertBorder in the built spec.
     */
    fun alertBorder(value: Color) = put("alertBorder", value)
    /**
     * Alias of the alertBorder member, so setting this property also overrides alertBorder.
     * Reading it, however, returns only what was set under this name, not a value given through
     * alertBorder(...).
     */
    var alertBorderColorOrig: Color by c
    /**
     * alertCloseIconColorOrig has no alias entry and stays a slot; alertDivider, alertFocused and
     * alertHovered are slots as well.
     */
    var alertCloseIconColorOrig: Color by c
    fun alertDivider(value: Color) = put("alertDivider", value)
    fun alertFocused(value: Color) = put("alertFocused", value)
    fun alertHovered(value: Color) = put("alertHovered", value)
    /**
     * alertIcon is a spec member, so this call overrides alertIcon when the spec is built.
     */
    fun alertIcon(value: Color) = put("alertIcon", value)
    /**
     * Aliased to alertIcon, so whichever of the two is set last decides the built value:
     * alertIcon(red) followed by alertIconColorOrig = blue builds blue.
     */
    var alertIconColorOrig: Color by c
    /**
     * alertOverlay through alertTitleColorOrig are slots. The spec's other alert members
     * (alertStrong, alertContainer, alertOnStrong, alertOnContainer, alertOnIcon, alertLink) have
     * no setter here and come from base.
     */
    fun alertOverlay(value: Color) = put("alertOverlay", value)
    fun alertSelected(value: Color) = put("alertSelected", value)
    fun alertText(value: Color) = put("alertText", value)
    var alertTextColorOrig: Color by c
    var alertTitleColorOrig: Color by c
    /**
     * Of the background names, only backgroundAccent, backgroundClear, backgroundElevated,
     * backgroundOverlay, backgroundPrimary, backgroundSelected and backgroundTransparent are spec
     * members. These are slots only: background itself, backgroundCard, backgroundColorOrig,
     * backgroundDeep, backgroundGradient, backgroundHover, backgroundInverse, backgroundPage,
     * backgroundPressed, backgroundRaised, backgroundSecondary, backgroundTertiary and
     * backgroundVariant.
     */
    var background: Color by c
    /**
     * Writes the same slot as the background property, so a value given here reads back through
     * that property.
     */
    fun background(value: Color) = put("background", value)
    @JvmName("setBackgroundSlot") fun setBackground(value: Color) = put("background", value)
    /**
     * Overrides the spec's backgroundAccent.
     */
    fun setBackgroundAccent(value: Color) = put("backgroundAccent", value)
    fun setBackgroundCard(value: Color) = put("backgroundCard", value)
    /**
     * Overrides the spec's backgroundClear; it has no property, so the value cannot be read back
     * here.
     */
    fun setBackgroundClear(value: Color) = put("backgroundClear", value)
    /**
     * backgroundColorOrig has no TARGETS entry, unlike textPrimaryColorOrig, so it reaches no
     * member.
     */
    var backgroundColorOrig: Color by c
    var backgroundDeep: Color by c
    /**
     * Overrides the spec's backgroundElevated.
     */
    fun setBackgroundElevated(value: Color) = put("backgroundElevated", value)
    fun backgroundGradient(value: Brush) = put("backgroundGradient", value)
    fun setBackgroundHover(value: Color) = put("backgroundHover", value)
    fun setBackgroundInverse(value: Color) = put("backgroundInverse", value)
    /**
     * Overrides the spec's backgroundOverlay.
     */
    fun setBackgroundOverlay(value: Color) = put("backgroundOverlay", value)
    fun setBackgroundPage(value: Color) = put("backgroundPage", value)
    fun setBackgroundPressed(value: Color) = put("backgroundPressed", value)
    /**
     * backgroundPrimary(...) and setBackgroundPrimary(...) are two spellings of the same write to
     * the spec's backgroundPrimary.
     */
    fun backgroundPrimary(value: Color) = put("backgroundPrimary", value)
    fun setBackgroundPrimary(value: Color) = put("backgroundPrimary", value)
    fun setBackgroundRaised(value: Color) = put("backgroundRaised", value)
    /**
     * backgroundSecondary is a slot even though backgroundPrimary is a member; the spec has no
     * secondary background.
     */
    fun backgroundSecondary(value: Color) = put("backgroundSecondary", value)
    fun setBackgroundSecondary(value: Color) = put("backgroundSecondary", value)
    /**
     * Overrides the spec's backgroundSelected.
     */
    fun setBackgroundSelected(value: Color) = put("backgroundSelected", value)
    fun setBackgroundTertiary(value: Color) = put("backgroundTertiary", value)
    /**
     * Overrides the spec's backgroundTransparent.
     */
    fun setBackgroundTransparent(value: Color) = put("backgroundTransparent", value)
    var backgroundVariant: Color by c
    /**
     * None of the badge names, from badge to setBadgeSuccess, is a spec member or alias, so the
     * whole group stays in builder slots.
     */
    var badge: Color by c
    fun setBadgeBackground(value: Color) = put("badgeBackground", value)
    fun badgeBlue(value: Color) = put("badgeBlue", value)
    fun setBadgeBrand(value: Color) = put("badgeBrand", value)
    fun setBadgeBrandHover(value: Color) = put("badgeBrandHover", value)
    fun setBadgeBrandPressed(value: Color) = put("badgeBrandPressed", value)
    fun setBadgeBrandStrong(value: Color) = put("badgeBrandStrong", value)
    fun setBadgeError(value: Color) = put("badgeError", value)
    fun badgeGray(value: Color) = put("badgeGray", value)
    fun badgeGreen(value: Color) = put("badgeGreen", value)
    fun setBadgeInfo(value: Color) = put("badgeInfo", value)
    fun setBadgeNeutral(value: Color) = put("badgeNeutral", value)
    fun setBadgeNeutralSubtle(value: Color) = put("badgeNeutralSubtle", value)
    fun badgeOrange(value: Color) = put("badgeOrange", value)
    fun badgeRed(value: Color) = put("badgeRed", value)
    fun setBadgeSuccess(value: Color) = put("badgeSuccess", value)
    /**
     * blue and its Background, Border, Container, Content, Dark, Fill, Highlight, Icon, Light,
     * Link, OnBackground, Tag, Text and Tint variants are slots. Only the numbered steps blue50 to
     * blue900 reach the spec.
     */
    var blue: Color by c
    @JvmName("setBlueSlot") fun setBlue(value: Color) = put("blue", value)
    /**
     * blue50 through blue900 each override the spec member of the same name. The order they are
     * declared in does not matter, since each writes its own key.
     */
    fun blue100(value: Color) = put("blue100", value)
    fun blue200(value: Color) = put("blue200", value)
    fun blue300(value: Color) = put("blue300", value)
    fun blue400(value: Color) = put("blue400", value)
    fun blue50(value: Color) = put("blue50", value)
    fun blue500(value: Color) = put("blue500", value)
    fun blue600(value: Color) = put("blue600", value)
    fun blue700(value: Color) = put("blue700", value)
    fun blue800(value: Color) = put("blue800", value)
    /**
     * blue900 is the last numbered blue. The spec's navy50 to navy900 have no setter in this
     * builder.
     */
    fun blue900(value: Color) = put("blue900", value)
    var blueBackground: Color by c
    fun blueBackground(value: Color) = put("blueBackground", value)
    var blueBackgroundPressed: Color by c
    fun blueBackgroundPressed(value: Color) = put("blueBackgroundPressed", value)
    var blueBorder: Color by c
    fun blueBorder(value: Color) = put("blueBorder", value)
    @JvmName("setBlueBorderSlot") fun setBlueBorder(value: Color) = put("blueBorder", value)
    fun setBlueContainer(value: Color) = put("blueContainer", value)
    var blueContent: Color by c
    var blueDark: Color by c
    @JvmName("setBlueDarkSlot") fun setBlueDark(value: Color) = put("blueDark", value)
    fun setBlueFill(value: Color) = put("blueFill", value)
    fun setBlueFillPressed(value: Color) = put("blueFillPressed", value)
    var blueHighlight: Color by c
    var blueIcon: Color by c
    var blueLight: Color by c
    @JvmName("setBlueLightSlot") fun setBlueLight(value: Color) = put("blueLight", value)
    fun blueLink(value: Color) = put("blueLink", value)
    fun blueOnBackground(value: Color) = put("blueOnBackground", value)
    fun blueTagBackground(value: Color) = put("blueTagBackground", value)
    fun blueTagBackgroundPressed(value: Color) = put("blueTagBackgroundPressed", value)
    fun blueTagBorder(value: Color) = put("blueTagBorder", value)
    fun blueTagIcon(value: Color) = put("blueTagIcon", value)
    fun blueTagLabel(value: Color) = put("blueTagLabel", value)
    fun blueTagText(value: Color) = put("blueTagText", value)
    fun blueText(value: Color) = put("blueText", value)
    fun setBlueTint(value: Color) = put("blueTint", value)
    /**
     * Among the border names, only borderDefault, borderStrong (directly or through
     * borderStrongColorOrig) and borderSubtle reach the spec. border, borderAccent,
     * borderColorOrig, borderFocused, borderInverse, borderPrimary and borderSecondary are builder
     * slots.
     */
    var border: Color by c
    @JvmName("setBorderSlot") fun setBorder(value: Color) = put("border", value)
    fun setBorderAccent(value: Color) = put("borderAccent", value)
    var borderColorOrig: Color by c
    /**
     * Overrides the spec's borderDefault; after setBorderDefault(gray), the built borderDefault()
     * returns gray's packed value.
     */
    fun setBorderDefault(value: Color) = put("borderDefault", value)
    /**
     * The slot is named borderFocused; the spec member is borderFocus, which nothing in this
     * builder sets.
     */
    var borderFocused: Color by c
    fun borderFocused(value: Color) = put("borderFocused", value)
    fun borderInverse(value: Color) = put("borderInverse", value)
    fun setBorderInverse(value: Color) = put("borderInverse", value)
    fun borderPrimary(value: Color) = put("borderPrimary", value)
    fun borderSecondary(value: Color) = put("borderSecondary", value)
    /**
     * Overrides the spec's borderStrong.
     */
    fun setBorderStrong(value: Color) = put("borderStrong", value)
    /**
     * Alias of borderStrong, so setting it also overrides borderStrong; the later of this and
     * setBorderStrong wins.
     */
    var borderStrongColorOrig: Color by c
    /**
     * borderSubtle(...) and setBorderSubtle(...) are the same write to the spec's borderSubtle.
     */
    fun borderSubtle(value: Color) = put("borderSubtle", value)
    fun setBorderSubtle(value: Color) = put("borderSubtle", value)
    /**
     * In this group only brandPrimary, brandPrimaryDark and brandPrimaryLight are spec members.
     * brandBackground and its ColorOrig forms, brandBorderColorOrig, brandDark, brandError,
     * brandErrorPressed, the brandGradient names, brandIconColorOrig, brandMuted,
     * brandPrimaryPressed, brandSurface, brandTextColorOrig and brandTitleColorOrig are slots.
     */
    fun setBrandBackground(value: Color) = put("brandBackground", value)
    var brandBackgroundColorOrig: Color by c
    var brandBackgroundPressedColorOrig: Color by c
    var brandBorderColorOrig: Color by c
    var brandDark: Color by c
    fun setBrandError(value: Color) = put("brandError", value)
    fun setBrandErrorPressed(value: Color) = put("brandErrorPressed", value)
    /**
     * A Brush slot. brandGradientStart and brandGradientEnd are separate Color slots, and nothing
     * here combines them into this brush.
     */
    var brandGradient: Brush by b
    @JvmName("setBrandGradientSlot") fun setBrandGradient(value: Brush) = put("brandGradient", value)
    fun setBrandGradientEnd(value: Color) = put("brandGradientEnd", value)
    fun setBrandGradientStart(value: Color) = put("brandGradientStart", value)
    var brandIconColorOrig: Color by c
    fun setBrandMuted(value: Color) = put("brandMuted", value)
    /**
     * Writes brandPrimary directly. primary and primaryColorOrig reach the same member, so primary
     * = red followed by setBrandPrimary(blue) builds blue, while the primary property still reads
     * red.
     */
    fun setBrandPrimary(value: Color) = put("brandPrimary", value)
    /**
     * Writes brandPrimaryDark, which primaryDark and primaryDarkColorOrig also target.
     */
    fun setBrandPrimaryDark(value: Color) = put("brandPrimaryDark", value)
    /**
     * Writes brandPrimaryLight, which primaryLight and primaryLightColorOrig also target.
     */
    fun setBrandPrimaryLight(value: Color) = put("brandPrimaryLight", value)
    fun setBrandPrimaryPressed(value: Color) = put("brandPrimaryPressed", value)
    fun setBrandSurface(value: Color) = put("brandSurface", value)
    var brandTextColorOrig: Color by c
    var brandTitleColorOrig: Color by c
    /**
     * The button-prefixed names (buttonDanger, buttonFilled, buttonOutlined, buttonPrimary,
     * buttonSecondary, buttonText and buttonTonal, each with its states) match no spec member. The
     * spec names its button colours kind first, such as primaryButtonBackground, so these are
     * slots only.
     */
    var buttonDanger: Color by c
    var buttonDangerBorder: Color by c
    var buttonDangerBorderDisabled: Color by c
    var buttonDangerBorderPressed: Color by c
    var buttonDangerContentDisabled: Color by c
    var buttonDangerDisabled: Color by c
    var buttonDangerOutlined: Color by c
    var buttonDangerOutlinedBorder: Color by c
    var buttonDangerOutlinedBorderDisabled: Color by c
    var buttonDangerOutlinedBorderFocused: Color by c
    var buttonDangerOutlinedBorderPressed: Color by c
    var buttonDangerOutlinedContent: Color by c
    var buttonDangerOutlinedDisabled: Color by c
    var buttonDangerOutlinedPressed: Color by c
    var buttonDangerPressed: Color by c
    var buttonDangerText: Color by c
    var buttonDangerTextDisabled: Color by c
    var buttonDangerTextPressed: Color by c
    var buttonFilledBorderDisabled: Color by c
    var buttonFilledContentDisabled: Color by c
    var buttonFilledDisabled: Color by c
    var buttonOutlined: Color by c
    var buttonOutlinedBorder: Color by c
    var buttonOutlinedBorderFocused: Color by c
    var buttonOutlinedContent: Color by c
    var buttonOutlinedContentDisabled: Color by c
    var buttonOutlinedContentPressed: Color by c
    var buttonOutlinedDisabled: Color by c
    var buttonOutlinedPressed: Color by c
    /**
     * buttonPrimary is a slot of its own; it feeds neither primaryButtonBackground nor
     * brandPrimary.
     */
    var buttonPrimary: Color by c
    var buttonPrimaryDisabled: Color by c
    var buttonPrimaryPressed: Color by c
    var buttonSecondary: Color by c
    var buttonSecondaryBorder: Color by c
    var buttonSecondaryBorderDisabled: Color by c
    var buttonSecondaryBorderFocused: Color by c
    var buttonSecondaryBorderPressed: Color by c
    var buttonSecondaryDisabled: Color by c
    var buttonSecondaryPressed: Color by c
    var buttonTextContent: Color by c
    var buttonTextContentDisabled: Color by c
    var buttonTextContentPressed: Color by c
    var buttonTonalBorderDisabled: Color by c
    var buttonTonalContentDisabled: Color by c
    var buttonTonalDisabled: Color by c
    /**
     * card and cardBackground are slots.
     */
    var card: Color by c
    fun cardBackground(value: Color) = put("cardBackground", value)
    /**
     * Every caution name, from caution to setCautionText, is a slot; the spec has no caution
     * members.
     */
    var caution: Color by c
    @JvmName("setCautionSlot") fun setCaution(value: Color) = put("caution", value)
    fun setCautionBorder(value: Color) = put("cautionBorder", value)
    var cautionDark: Color by c
    var cautionIcon: Color by c
    @JvmName("setCautionIconSlot") fun setCautionIcon(value: Color) = put("cautionIcon", value)
    var cautionLight: Color by c
    fun setCautionLink(value: Color) = put("cautionLink", value)
    fun setCautionOn(value: Color) = put("cautionOn", value)
    fun setCautionStrong(value: Color) = put("cautionStrong", value)
    fun setCautionSubtle(value: Color) = put("cautionSubtle", value)
    fun setCautionText(value: Color) = put("cautionText", value)
    /**
     * Of the checkbox names, these reach the spec: checkboxBackground, checkboxChecked,
     * checkboxCheckedHovered, checkboxDisabled, checkboxLabelDisabled and checkboxUnchecked, plus
     * checkmark, checkmarkDisabled and checkmarkPressed after the group. These stay slots: the
     * Box, Border, Checkmark, Icon, Indeterminate and Mark names, the other Label names, the
     * ColorOrig forms and the Hover (not Hovered) spellings.
     */
    var checkboxBackground: Color by c
    /**
     * Same write as the checkboxBackground property: it overrides the spec's checkboxBackground.
     */
    fun checkboxBackground(value: Color) = put("checkboxBackground", value)
    fun checkboxBackgroundDisabled(value: Color) = put("checkboxBackgroundDisabled", value)
    fun checkboxBackgroundError(value: Color) = put("checkboxBackgroundError", value)
    /**
     * checkboxBackgroundHover is a slot. The spec's checkboxBackgroundHovered has no setter here.
     */
    fun checkboxBackgroundHover(value: Color) = put("checkboxBackgroundHover", value)
    fun checkboxBackgroundPressed(value: Color) = put("checkboxBackgroundPressed", value)
    var checkboxBorder: Color by c
    fun checkboxBorder(value: Color) = put("checkboxBorder", value)
    fun checkboxBorderChecked(value: Color) = put("checkboxBorderChecked", value)
    fun checkboxBorderDisabled(value: Color) = put("checkboxBorderDisabled", value)
    fun checkboxBorderError(value: Color) = put("checkboxBorderError", value)
    var checkboxBox: Color by c
    @JvmName("setCheckboxBoxSlot") fun setCheckboxBox(value: Color) = put("checkboxBox", value)
    var checkboxBoxChecked: Color by c
    @JvmName("setCheckboxBoxCheckedSlot") fun setCheckboxBoxChecked(value: Color) = put("checkboxBoxChecked", value)
    fun setCheckboxBoxCheckedHover(value: Color) = put("checkboxBoxCheckedHover", value)
    var checkboxBoxCheckedPressed: Color by c
    var checkboxBoxDisabled: Color by c
    @JvmName("setCheckboxBoxDisabledSlot") fun setCheckboxBoxDisabled(value: Color) = put("checkboxBoxDisabled", value)
    fun setCheckboxBoxHover(value: Color) = put("checkboxBoxHover", value)
    var checkboxBoxPressed: Color by c
    /**
     * checkboxChecked overrides the spec member of the same name, through this property or the
     * function that follows it.
     */
    var checkboxChecked: Color by c
    fun checkboxChecked(value: Color) = put("checkboxChecked", value)
    var checkboxCheckedBackgroundColorOrig: Color by c
    fun setCheckboxCheckedBorder(value: Color) = put("checkboxCheckedBorder", value)
    fun setCheckboxCheckedDisabledBorder(value: Color) = put("checkboxCheckedDisabledBorder", value)
    fun setCheckboxCheckedDisabledFill(value: Color) = put("checkboxCheckedDisabledFill", value)
    fun setCheckboxCheckedDisabledMark(value: Color) = put("checkboxCheckedDisabledMark", value)
    fun setCheckboxCheckedFill(value: Color) = put("checkboxCheckedFill", value)
    fun setCheckboxCheckedHoverBorder(value: Color) = put("checkboxCheckedHoverBorder", value)
    fun setCheckboxCheckedHoverFill(value: Color) = put("checkboxCheckedHoverFill", value)
    fun setCheckboxCheckedHoverMark(value: Color) = put("checkboxCheckedHoverMark", value)
    /**
     * The only Hovered checkbox name here that is a spec member. The spec's
     * checkboxCheckedFocused, checkboxCheckedPressed and checkboxCheckedSelected have no setter.
     */
    var checkboxCheckedHovered: Color by c
    var checkboxCheckedIconColorOrig: Color by c
    fun setCheckboxCheckedMark(value: Color) = put("checkboxCheckedMark", value)
    var checkboxCheckmark: Color by c
    @JvmName("setCheckboxCheckmarkSlot") fun setCheckboxCheckmark(value: Color) = put("checkboxCheckmark", value)
    var checkboxCheckmarkColorOrig: Color by c
    var checkboxCheckmarkDisabled: Color by c
    @JvmName("setCheckboxCheckmarkDisabledSlot") fun setCheckboxCheckmarkDisabled(value: Color) = put("checkboxCheckmarkDisabled", value)
    var checkboxCheckmarkInverse: Color by c
    /**
     * checkboxDisabled overrides its spec member. checkboxDisabledBackgroundColorOrig and
     * checkboxDisabledCheckmarkColorOrig are not aliases and stay slots.
     */
    var checkboxDisabled: Color by c
    fun checkboxDisabled(value: Color) = put("checkboxDisabled", value)
    var checkboxDisabledBackgroundColorOrig: Color by c
    var checkboxDisabledCheckmarkColorOrig: Color by c
    fun checkboxIcon(value: Color) = put("checkboxIcon", value)
    fun setCheckboxIcon(value: Color) = put("checkboxIcon", value)
    fun setCheckboxIconChecked(value: Color) = put("checkboxIconChecked", value)
    fun setCheckboxIndeterminateBorder(value: Color) = put("checkboxIndeterminateBorder", value)
    fun setCheckboxIndeterminateFill(value: Color) = put("checkboxIndeterminateFill", value)
    fun setCheckboxIndeterminateMark(value: Color) = put("checkboxIndeterminateMark", value)
    fun checkboxLabel(value: Color) = put("checkboxLabel", value)
    fun checkboxLabelChecked(value: Color) = put("checkboxLabelChecked", value)
    /**
     * checkboxLabelDisabled is the only checkbox label that reaches the spec; plain checkboxLabel
     * and the Checked, Error and Secondary labels do not.
     */
    fun checkboxLabelDisabled(value: Color) = put("checkboxLabelDisabled", value)
    fun checkboxLabelError(value: Color) = put("checkboxLabelError", value)
    fun checkboxLabelSecondary(value: Color) = put("checkboxLabelSecondary", value)
    var checkboxMark: Color by c
    fun checkboxMark(value: Color) = put("checkboxMark", value)
    var checkboxMarkChecked: Color by c
    var checkboxMarkCheckedPressed: Color by c
    var checkboxMarkDisabled: Color by c
    fun checkboxMarkDisabled(value: Color) = put("checkboxMarkDisabled", value)
    fun checkboxMarkError(value: Color) = put("checkboxMarkError", value)
    fun checkboxMarkSelected(value: Color) = put("checkboxMarkSelected", value)
    var checkboxPressedBackgroundColorOrig: Color by c
    /**
     * Overrides checkboxUnchecked; the unchecked ColorOrig forms that follow are slots.
     */
    var checkboxUnchecked: Color by c
    fun checkboxUnchecked(value: Color) = put("checkboxUnchecked", value)
    var checkboxUncheckedBackgroundColorOrig: Color by c
    fun setCheckboxUncheckedBorder(value: Color) = put("checkboxUncheckedBorder", value)
    var checkboxUncheckedBorderColorOrig: Color by c
    fun setCheckboxUncheckedDisabledBorder(value: Color) = put("checkboxUncheckedDisabledBorder", value)
    fun setCheckboxUncheckedDisabledFill(value: Color) = put("checkboxUncheckedDisabledFill", value)
    fun setCheckboxUncheckedDisabledMark(value: Color) = put("checkboxUncheckedDisabledMark", value)
    fun setCheckboxUncheckedFill(value: Color) = put("checkboxUncheckedFill", value)
    fun setCheckboxUncheckedHoverBorder(value: Color) = put("checkboxUncheckedHoverBorder", value)
    fun setCheckboxUncheckedHoverFill(value: Color) = put("checkboxUncheckedHoverFill", value)
    fun setCheckboxUncheckedHoverMark(value: Color) = put("checkboxUncheckedHoverMark", value)
    var checkboxUncheckedIconColorOrig: Color by c
    fun setCheckboxUncheckedMark(value: Color) = put("checkboxUncheckedMark", value)
    /**
     * checkmark, checkmarkDisabled and checkmarkPressed override spec members. The spec's
     * checkmarkHovered has no setter.
     */
    fun checkmark(value: Color) = put("checkmark", value)
    fun checkmarkDisabled(value: Color) = put("checkmarkDisabled", value)
    fun checkmarkPressed(value: Color) = put("checkmarkPressed", value)
    /**
     * Chip names that reach the spec: chipBackground, chipBackgroundDisabled,
     * chipBackgroundHovered, chipBackgroundPressed, chipBackgroundSelected, chipBorder,
     * chipBorderDisabled, chipBorderHovered, chipBorderSelected, chipIcon and chipIconSelected.
     * Every other chip name is a slot. The spec's chip labels and checkmarks have no setter here.
     */
    var chipBackground: Color by c
    fun chipBackground(value: Color) = put("chipBackground", value)
    @JvmName("setChipBackgroundSlot") fun setChipBackground(value: Color) = put("chipBackground", value)
    var chipBackgroundActive: Color by c
    @JvmName("setChipBackgroundActiveSlot") fun setChipBackgroundActive(value: Color) = put("chipBackgroundActive", value)
    var chipBackgroundDisabled: Color by c
    fun chipBackgroundDisabled(value: Color) = put("chipBackgroundDisabled", value)
    @JvmName("setChipBackgroundDisabledSlot") fun setChipBackgroundDisabled(value: Color) = put("chipBackgroundDisabled", value)
    var chipBackgroundError: Color by c
    @JvmName("setChipBackgroundErrorSlot") fun setChipBackgroundError(value: Color) = put("chipBackgroundError", value)
    /**
     * chipBackgroundFocus is a slot, separate from the chipBackgroundFocused property; neither
     * reaches the spec.
     */
    fun setChipBackgroundFocus(value: Color) = put("chipBackgroundFocus", value)
    var chipBackgroundFocused: Color by c
    /**
     * Writes the slot chipBackgroundHover, not the member chipBackgroundHovered. Only the
     * chipBackgroundHovered property overrides the spec's hovered chip background.
     */
    fun setChipBackgroundHover(value: Color) = put("chipBackgroundHover", value)
    /**
     * Overrides the spec's chipBackgroundHovered. It has no function form, so this property is the
     * only way to set it.
     */
    var chipBackgroundHovered: Color by c
    var chipBackgroundInactive: Color by c
    var chipBackgroundPressed: Color by c
    fun chipBackgroundPressed(value: Color) = put("chipBackgroundPressed", value)
    @JvmName("setChipBackgroundPressedSlot") fun setChipBackgroundPressed(value: Color) = put("chipBackgroundPressed", value)
    var chipBackgroundSelected: Color by c
    @JvmName("setChipBackgroundSelectedSlot") fun setChipBackgroundSelected(value: Color) = put("chipBackgroundSelected", value)
    var chipBackgroundSuccess: Color by c
    var chipBorder: Color by c
    fun chipBorder(value: Color) = put("chipBorder", value)
    @JvmName("setChipBorderSlot") fun setChipBorder(value: Color) = put("chipBorder", value)
    var chipBorderActive: Color by c
    var chipBorderDisabled: Color by c
    @JvmName("setChipBorderDisabledSlot") fun setChipBorderDisabled(value: Color) = put("chipBorderDisabled", value)
    var chipBorderError: Color by c
    @JvmName("setChipBorderErrorSlot") fun setChipBorderError(value: Color) = put("chipBorderError", value)
    var chipBorderFocused: Color by c
    var chipBorderHovered: Color by c
    @JvmName("setChipBorderHoveredSlot") fun setChipBorderHovered(value: Color) = put("chipBorderHovered", value)
    var chipBorderInactive: Color by c
    /**
     * chipBorderPressed is only a slot, although chipBackgroundPressed reaches the spec.
     */
    var chipBorderPressed: Color by c
    @JvmName("setChipBorderPressedSlot") fun setChipBorderPressed(value: Color) = put("chipBorderPressed", value)
    /**
     * Overrides chipBorderSelected; it too exists only as a property.
     */
    var chipBorderSelected: Color by c
    var chipBorderSuccess: Color by c
    var chipContent: Color by c
    @JvmName("setChipContentSlot") fun setChipContent(value: Color) = put("chipContent", value)
    var chipContentActive: Color by c
    var chipContentDisabled: Color by c
    @JvmName("setChipContentDisabledSlot") fun setChipContentDisabled(value: Color) = put("chipContentDisabled", value)
    var chipContentError: Color by c
    fun setChipContentFocus(value: Color) = put("chipContentFocus", value)
    var chipContentFocused: Color by c
    var chipContentHovered: Color by c
    var chipContentInactive: Color by c
    var chipContentPressed: Color by c
    @JvmName("setChipContentPressedSlot") fun setChipContentPressed(value: Color) = put("chipContentPressed", value)
    var chipContentSelected: Color by c
    var chipContentSuccess: Color by c
    fun setChipFill(value: Color) = put("chipFill", value)
    fun setChipFillHovered(value: Color) = put("chipFillHovered", value)
    fun setChipFillSelected(value: Color) = put("chipFillSelected", value)
    /**
     * chipIcon and chipIconSelected override spec members; the chipLeadingIcon and
     * chipTrailingIcon names do not.
     */
    fun chipIcon(value: Color) = put("chipIcon", value)
    fun chipIconSelected(value: Color) = put("chipIconSelected", value)
    fun setChipIndicator(value: Color) = put("chipIndicator", value)
    fun setChipLeadingIcon(value: Color) = put("chipLeadingIcon", value)
    fun setChipLeadingIconActive(value: Color) = put("chipLeadingIconActive", value)
    fun setChipLeadingIconDisabled(value: Color) = put("chipLeadingIconDisabled", value)
    fun setChipLeadingIconError(value: Color) = put("chipLeadingIconError", value)
    fun setChipSelectedBorder(value: Color) = put("chipSelectedBorder", value)
    fun setChipSelectedContent(value: Color) = put("chipSelectedContent", value)
    /**
     * chipText and its variants are slots. The spec names its chip text colours chipLabel,
     * chipLabelSelected and so on, and this builder never sets them.
     */
    fun chipText(value: Color) = put("chipText", value)
    fun setChipText(value: Color) = put("chipText", value)
    fun setChipTextActive(value: Color) = put("chipTextActive", value)
    fun chipTextDisabled(value: Color) = put("chipTextDisabled", value)
    fun setChipTextDisabled(value: Color) = put("chipTextDisabled", value)
    fun setChipTextError(value: Color) = put("chipTextError", value)
    fun chipTextPressed(value: Color) = put("chipTextPressed", value)
    fun setChipTextSecondary(value: Color) = put("chipTextSecondary", value)
    fun chipTextSelected(value: Color) = put("chipTextSelected", value)
    fun setChipTextSelected(value: Color) = put("chipTextSelected", value)
    fun setChipTrailingIcon(value: Color) = put("chipTrailingIcon", value)
    fun setChipTrailingIconActive(value: Color) = put("chipTrailingIconActive", value)
    fun setChipTrailingIconDisabled(value: Color) = put("chipTrailingIconDisabled", value)
    fun setChipTrailingIconError(value: Color) = put("chipTrailingIconError", value)
    /**
     * The circularProgress colours are properties with no spec counterpart; they only hold values
     * to read back from this builder.
     */
    var circularProgressError: Color by c
    var circularProgressIndicator: Color by c
    var circularProgressIndicatorDisabled: Color by c
    var circularProgressIndicatorPressed: Color by c
    var circularProgressLabel: Color by c
    var circularProgressSuccess: Color by c
    var circularProgressTrack: Color by c
    var circularProgressTrackBuffered: Color by c
    var circularProgressTrackDisabled: Color by c
    var circularProgressValue: Color by c
    /**
     * The compactSwitch names are slots. The spec's compact colours are named compactToggle, and
     * none of those ten members has a setter here.
     */
    fun compactSwitchIcon(value: Color) = put("compactSwitchIcon", value)
    fun compactSwitchIconChecked(value: Color) = put("compactSwitchIconChecked", value)
    fun compactSwitchThumb(value: Color) = put("compactSwitchThumb", value)
    fun compactSwitchThumbDisabled(value: Color) = put("compactSwitchThumbDisabled", value)
    fun compactSwitchTrackDisabled(value: Color) = put("compactSwitchTrackDisabled", value)
    fun compactSwitchTrackOff(value: Color) = put("compactSwitchTrackOff", value)
    fun compactSwitchTrackOffBorder(value: Color) = put("compactSwitchTrackOffBorder", value)
    fun compactSwitchTrackOn(value: Color) = put("compactSwitchTrackOn", value)
    fun compactSwitchTrackOnPressed(value: Color) = put("compactSwitchTrackOnPressed", value)
    /**
     * contentBright and the counter names are slots.
     */
    fun setContentBright(value: Color) = put("contentBright", value)
    fun setCounterFill(value: Color) = put("counterFill", value)
    fun setCounterFillDisabled(value: Color) = put("counterFillDisabled", value)
    fun setCounterFillInactive(value: Color) = put("counterFillInactive", value)
    fun setCounterFillPressed(value: Color) = put("counterFillPressed", value)
    fun setCounterIcon(value: Color) = put("counterIcon", value)
    fun setCounterIconPressed(value: Color) = put("counterIconPressed", value)
    fun setCounterOutline(value: Color) = put("counterOutline", value)
    fun setCounterText(value: Color) = put("counterText", value)
    fun setCounterTextDisabled(value: Color) = put("counterTextDisabled", value)
    fun setCounterTextPressed(value: Color) = put("counterTextPressed", value)
    /**
     * In the danger group, these are spec members: dangerButtonBackground, BackgroundDisabled,
     * BackgroundPressed, Border, BorderDisabled, BorderHovered, BorderPressed and ContentDisabled,
     * plus the aliases dangerButtonBackgroundColorOrig and dangerButtonBorderColorOrig. Everything
     * else here is a slot, including dangerButton, the dangerButtonText names, the chip, outline
     * and text-button names, and the other ColorOrig forms.
     */
    var dangerBackgroundColorOrig: Color by c
    var dangerBackgroundPressedColorOrig: Color by c
    var dangerBorderColorOrig: Color by c
    fun dangerButton(value: Color) = put("dangerButton", value)
    /**
     * The property, dangerButtonBackground(...) and setDangerButtonBackground(...) all write the
     * one key dangerButtonBackground, which is also a spec member.
     */
    var dangerButtonBackground: Color by c
    fun dangerButtonBackground(value: Color) = put("dangerButtonBackground", value)
    @JvmName("setDangerButtonBackgroundSlot") fun setDangerButtonBackground(value: Color) = put("dangerButtonBackground", value)
    /**
     * Alias of dangerButtonBackground. dangerButtonBackground(red) followed by
     * dangerButtonBackgroundColorOrig = green builds green, yet the dangerButtonBackground
     * property still reads red.
     */
    var dangerButtonBackgroundColorOrig: Color by c
    var dangerButtonBackgroundDisabled: Color by c
    fun dangerButtonBackgroundDisabled(value: Color) = put("dangerButtonBackgroundDisabled", value)
    @JvmName("setDangerButtonBackgroundDisabledSlot") fun setDangerButtonBackgroundDisabled(value: Color) = put("dangerButtonBackgroundDisabled", value)
    var dangerButtonBackgroundPressed: Color by c
    fun dangerButtonBackgroundPressed(value: Color) = put("dangerButtonBackgroundPressed", value)
    @JvmName("setDangerButtonBackgroundPressedSlot") fun setDangerButtonBackgroundPressed(value: Color) = put("dangerButtonBackgroundPressed", value)
    var dangerButtonBorder: Color by c
    fun dangerButtonBorder(value: Color) = put("dangerButtonBorder", value)
    @JvmName("setDangerButtonBorderSlot") fun setDangerButtonBorder(value: Color) = put("dangerButtonBorder", value)
    /**
     * Alias of dangerButtonBorder; the last write among it and the three dangerButtonBorder forms
     * decides the built member.
     */
    var dangerButtonBorderColorOrig: Color by c
    var dangerButtonBorderDisabled: Color by c
    fun dangerButtonBorderDisabled(value: Color) = put("dangerButtonBorderDisabled", value)
    @JvmName("setDangerButtonBorderDisabledSlot") fun setDangerButtonBorderDisabled(value: Color) = put("dangerButtonBorderDisabled", value)
    /**
     * The only way to set the spec's dangerButtonBorderHovered, since there is no property for it.
     * dangerButtonBackgroundHovered has no setter at all.
     */
    fun setDangerButtonBorderHovered(value: Color) = put("dangerButtonBorderHovered", value)
    var dangerButtonBorderPressed: Color by c
    fun dangerButtonBorderPressed(value: Color) = put("dangerButtonBorderPressed", value)
    @JvmName("setDangerButtonBorderPressedSlot") fun setDangerButtonBorderPressed(value: Color) = put("dangerButtonBorderPressed", value)
    /**
     * Overrides dangerButtonContentDisabled. The spec's dangerButtonContent, ContentHovered and
     * ContentPressed have no setter.
     */
    var dangerButtonContentDisabled: Color by c
    @JvmName("setDangerButtonContentDisabledSlot") fun setDangerButtonContentDisabled(value: Color) = put("dangerButtonContentDisabled", value)
    fun dangerButtonDisabled(value: Color) = put("dangerButtonDisabled", value)
    /**
     * These disabled and pressed ColorOrig forms are not in TARGETS, unlike
     * dangerButtonBackgroundColorOrig, so they reach no member.
     */
    var dangerButtonDisabledBackgroundColorOrig: Color by c
    var dangerButtonDisabledBorderColorOrig: Color by c
    var dangerButtonDisabledTextColorOrig: Color by c
    fun setDangerButtonFill(value: Color) = put("dangerButtonFill", value)
    fun setDangerButtonFillHovered(value: Color) = put("dangerButtonFillHovered", value)
    fun setDangerButtonFillPressed(value: Color) = put("dangerButtonFillPressed", value)
    fun dangerButtonFocused(value: Color) = put("dangerButtonFocused", value)
    fun dangerButtonOutline(value: Color) = put("dangerButtonOutline", value)
    fun dangerButtonOutlinePressed(value: Color) = put("dangerButtonOutlinePressed", value)
    fun dangerButtonPressed(value: Color) = put("dangerButtonPressed", value)
    var dangerButtonPressedBackgroundColorOrig: Color by c
    var dangerButtonPressedBorderColorOrig: Color by c
    /**
     * The dangerButtonText names are slots; the spec calls its danger text colours
     * dangerButtonContent.
     */
    fun setDangerButtonText(value: Color) = put("dangerButtonText", value)
    fun dangerButtonTextDisabled(value: Color) = put("dangerButtonTextDisabled", value)
    fun setDangerButtonTextDisabled(value: Color) = put("dangerButtonTextDisabled", value)
    fun setDangerButtonTextHovered(value: Color) = put("dangerButtonTextHovered", value)
    fun setDangerButtonTextPressed(value: Color) = put("dangerButtonTextPressed", value)
    /**
     * The dangerChip properties are slots with no spec counterpart.
     */
    var dangerChipBorder: Color by c
    var dangerChipBorderDisabled: Color by c
    var dangerChipBorderHovered: Color by c
    var dangerChipContainer: Color by c
    var dangerChipContainerDisabled: Color by c
    var dangerChipContainerHovered: Color by c
    var dangerChipContentDisabled: Color by c
    var dangerIconColorOrig: Color by c
    /**
     * The dangerOutlineButton names are slots. The spec's dangerGhostButton members have no setter
     * here.
     */
    var dangerOutlineButtonBackground: Color by c
    fun dangerOutlineButtonBackground(value: Color) = put("dangerOutlineButtonBackground", value)
    var dangerOutlineButtonBackgroundDisabled: Color by c
    fun dangerOutlineButtonBackgroundDisabled(value: Color) = put("dangerOutlineButtonBackgroundDisabled", value)
    var dangerOutlineButtonBackgroundPressed: Color by c
    fun dangerOutlineButtonBackgroundPressed(value: Color) = put("dangerOutlineButtonBackgroundPressed", value)
    var dangerOutlineButtonBorder: Color by c
    fun dangerOutlineButtonBorder(value: Color) = put("dangerOutlineButtonBorder", value)
    fun dangerOutlineButtonBorderDisabled(value: Color) = put("dangerOutlineButtonBorderDisabled", value)
    fun dangerOutlineButtonBorderPressed(value: Color) = put("dangerOutlineButtonBorderPressed", value)
    var dangerOutlineButtonContent: Color by c
    var dangerOutlineButtonContentDisabled: Color by c
    var dangerOutlineButtonContentPressed: Color by c
    fun dangerOutlineButtonOutline(value: Color) = put("dangerOutlineButtonOutline", value)
    fun dangerOutlineButtonOutlineDisabled(value: Color) = put("dangerOutlineButtonOutlineDisabled", value)
    var dangerOutlineButtonShadow: Color by c
    var dangerOutlineButtonShadowDisabled: Color by c
    var dangerOutlineButtonShadowFocused: Color by c
    var dangerOutlineButtonShadowPressed: Color by c
    /**
     * The dangerTextButton names, ColorOrig forms included, are slots only.
     */
    fun setDangerTextButtonBackground(value: Color) = put("dangerTextButtonBackground", value)
    var dangerTextButtonBackgroundColorOrig: Color by c
    fun setDangerTextButtonBackgroundDisabled(value: Color) = put("dangerTextButtonBackgroundDisabled", value)
    fun setDangerTextButtonBackgroundHover(value: Color) = put("dangerTextButtonBackgroundHover", value)
    fun setDangerTextButtonBackgroundPressed(value: Color) = put("dangerTextButtonBackgroundPressed", value)
    fun setDangerTextButtonBorder(value: Color) = put("dangerTextButtonBorder", value)
    var dangerTextButtonBorderColorOrig: Color by c
    fun setDangerTextButtonBorderHover(value: Color) = put("dangerTextButtonBorderHover", value)
    fun setDangerTextButtonBorderPressed(value: Color) = put("dangerTextButtonBorderPressed", value)
    fun setDangerTextButtonContent(value: Color) = put("dangerTextButtonContent", value)
    fun setDangerTextButtonContentDisabled(value: Color) = put("dangerTextButtonContentDisabled", value)
    fun setDangerTextButtonContentPressed(value: Color) = put("dangerTextButtonContentPressed", value)
    var dangerTextButtonDisabledBackgroundColorOrig: Color by c
    var dangerTextButtonDisabledBorderColorOrig: Color by c
    var dangerTextButtonDisabledTextColorOrig: Color by c
    var dangerTextButtonFocusBorderColorOrig: Color by c
    fun setDangerTextButtonFocusRing(value: Color) = put("dangerTextButtonFocusRing", value)
    var dangerTextButtonPressedBackgroundColorOrig: Color by c
    var dangerTextButtonPressedBorderColorOrig: Color by c
    var dangerTextButtonPressedTextColorOrig: Color by c
    var dangerTextButtonShadowColorOrig: Color by c
    fun dangerTextButtonText(value: Color) = put("dangerTextButtonText", value)
    var dangerTextButtonTextColorOrig: Color by c
    fun dangerTextButtonTextDisabled(value: Color) = put("dangerTextButtonTextDisabled", value)
    fun dangerTextButtonTextPressed(value: Color) = put("dangerTextButtonTextPressed", value)
    var dangerTextColorOrig: Color by c
    var dangerTitleColorOrig: Color by c
    /**
     * Every destructive name is a slot; none is a spec member or alias.
     */
    fun setDestructiveBorder(value: Color) = put("destructiveBorder", value)
    fun setDestructiveBorderDisabled(value: Color) = put("destructiveBorderDisabled", value)
    fun setDestructiveBorderPressed(value: Color) = put("destructiveBorderPressed", value)
    fun setDestructiveButtonBackground(value: Color) = put("destructiveButtonBackground", value)
    fun setDestructiveButtonBackgroundDisabled(value: Color) = put("destructiveButtonBackgroundDisabled", value)
    fun setDestructiveButtonBackgroundPressed(value: Color) = put("destructiveButtonBackgroundPressed", value)
    var destructiveButtonBorder: Color by c
    @JvmName("setDestructiveButtonBorderSlot") fun setDestructiveButtonBorder(value: Color) = put("destructiveButtonBorder", value)
    var destructiveButtonBorderDisabled: Color by c
    var destructiveButtonBorderHovered: Color by c
    var destructiveButtonBorderPressed: Color by c
    @JvmName("setDestructiveButtonBorderPressedSlot") fun setDestructiveButtonBorderPressed(value: Color) = put("destructiveButtonBorderPressed", value)
    var destructiveButtonContainer: Color by c
    var destructiveButtonContainerDisabled: Color by c
    var destructiveButtonContainerHovered: Color by c
    var destructiveButtonContainerPressed: Color by c
    var destructiveButtonContent: Color by c
    var destructiveButtonContentDisabled: Color by c
    @JvmName("setDestructiveButtonContentDisabledSlot") fun setDestructiveButtonContentDisabled(value: Color) = put("destructiveButtonContentDisabled", value)
    var destructiveButtonContentHovered: Color by c
    fun setDestructiveButtonOverlay(value: Color) = put("destructiveButtonOverlay", value)
    fun setDestructiveFill(value: Color) = put("destructiveFill", value)
    fun setDestructiveFillDisabled(value: Color) = put("destructiveFillDisabled", value)
    fun setDestructiveFillPressed(value: Color) = put("destructiveFillPressed", value)
    fun setDestructiveTextButtonBackground(value: Color) = put("destructiveTextButtonBackground", value)
    fun setDestructiveTextButtonBackgroundDisabled(value: Color) = put("destructiveTextButtonBackgroundDisabled", value)
    fun setDestructiveTextButtonBackgroundPressed(value: Color) = put("destructiveTextButtonBackgroundPressed", value)
    fun setDestructiveTextButtonBorder(value: Color) = put("destructiveTextButtonBorder", value)
    fun setDestructiveTextButtonBorderDisabled(value: Color) = put("destructiveTextButtonBorderDisabled", value)
    fun setDestructiveTextButtonBorderFocus(value: Color) = put("destructiveTextButtonBorderFocus", value)
    fun setDestructiveTextButtonBorderPressed(value: Color) = put("destructiveTextButtonBorderPressed", value)
    fun setDestructiveTextButtonContent(value: Color) = put("destructiveTextButtonContent", value)
    fun setDestructiveTextButtonContentDisabled(value: Color) = put("destructiveTextButtonContentDisabled", value)
    fun setDestructiveTextButtonContentPressed(value: Color) = put("destructiveTextButtonContentPressed", value)
    fun setDestructiveTextButtonFocus(value: Color) = put("destructiveTextButtonFocus", value)
    fun setDestructiveTextDisabled(value: Color) = put("destructiveTextDisabled", value)
    /**
     * dialogBackground and the disabledChip names are slots.
     */
    fun dialogBackground(value: Color) = put("dialogBackground", value)
    fun disabledChipBackground(value: Color) = put("disabledChipBackground", value)
    fun disabledChipBackgroundPressed(value: Color) = put("disabledChipBackgroundPressed", value)
    fun disabledChipContent(value: Color) = put("disabledChipContent", value)
    /**
     * divider, its two functions and dividerColorOrig share or hold slots only.
     */
    var divider: Color by c
    fun divider(value: Color) = put("divider", value)
    @JvmName("setDividerSlot") fun setDivider(value: Color) = put("divider", value)
    var dividerColorOrig: Color by c
    /**
     * Within the error group, errorBorder (also via errorBorderColorOrig), errorLink and
     * errorStrong are spec members. error itself, errorDark, errorLight, errorOn, errorPressed,
     * errorSubtle and errorTextColorOrig are slots. The spec's errorContainer, errorIcon,
     * errorOnStrong, errorOnContainer and errorOnIcon have no setter here.
     */
    var error: Color by c
    /**
     * Inside this class, an unqualified one-argument error(...) call with a Color resolves to this
     * member rather than the standard library's error.
     */
    fun error(value: Color) = put("error", value)
    @JvmName("setErrorSlot") fun setError(value: Color) = put("error", value)
    /**
     * Overrides the spec's errorBorder.
     */
    fun setErrorBorder(value: Color) = put("errorBorder", value)
    /**
     * Alias of errorBorder, so this property and setErrorBorder compete for the built errorBorder.
     */
    var errorBorderColorOrig: Color by c
    var errorDark: Color by c
    fun errorDark(value: Color) = put("errorDark", value)
    var errorLight: Color by c
    /**
     * Overrides the spec's errorLink.
     */
    fun setErrorLink(value: Color) = put("errorLink", value)
    fun setErrorOn(value: Color) = put("errorOn", value)
    fun errorPressed(value: Color) = put("errorPressed", value)
    /**
     * errorStrong overrides its spec member through this property or setErrorStrong.
     */
    var errorStrong: Color by c
    @JvmName("setErrorStrongSlot") fun setErrorStrong(value: Color) = put("errorStrong", value)
    fun setErrorSubtle(value: Color) = put("errorSubtle", value)
    var errorTextColorOrig: Color by c
    /**
     * The fade names are slots.
     */
    fun setFadeColor(value: Color) = put("fadeColor", value)
    var fadeEnd: Color by c
    fun fadeEnd(value: Color) = put("fadeEnd", value)
    var fadeStart: Color by c
    fun fadeStart(value: Color) = put("fadeStart", value)
    fun setFadeTransparent(value: Color) = put("fadeTransparent", value)
    /**
     * Among the field properties, only fieldLabel, fieldLabelDisabled, fieldLabelError,
     * fieldLabelFocused and fieldPlaceholder override spec members. The fieldBackground,
     * fieldBorder, fieldHelper and fieldText names are slots. The spec's fieldHint,
     * fieldErrorText, fieldCursor and similar have no setter.
     */
    var fieldBackground: Color by c
    var fieldBackgroundDisabled: Color by c
    var fieldBackgroundError: Color by c
    var fieldBackgroundFocused: Color by c
    var fieldBackgroundHovered: Color by c
    var fieldBorder: Color by c
    var fieldBorderActive: Color by c
    var fieldBorderDisabled: Color by c
    var fieldBorderError: Color by c
    var fieldHelper: Color by c
    var fieldHelperDisabled: Color by c
    var fieldHelperError: Color by c
    var fieldHelperFocused: Color by c
    /**
     * Overrides fieldLabel; each of the four label states writes its own member.
     */
    var fieldLabel: Color by c
    var fieldLabelDisabled: Color by c
    var fieldLabelError: Color by c
    var fieldLabelFocused: Color by c
    /**
     * Overrides fieldPlaceholder. The spec's fieldPlaceholderDisabled has no setter.
     */
    var fieldPlaceholder: Color by c
    var fieldText: Color by c
    var fieldTextDisabled: Color by c
    var fieldTextError: Color by c
    var fieldTextFocused: Color by c
    /**
     * The filledChip names, focus, focusRing and focusRingColorOrig are slots.
     */
    fun filledChipBackground(value: Color) = put("filledChipBackground", value)
    fun filledChipBackgroundPressed(value: Color) = put("filledChipBackgroundPressed", value)
    fun filledChipContent(value: Color) = put("filledChipContent", value)
    fun focus(value: Color) = put("focus", value)
    var focusRing: Color by c
    var focusRingColorOrig: Color by c
    /**
     * ghostButtonBackground, BackgroundDisabled, BackgroundPressed, Border and BorderDisabled
     * reach the spec. ghostButton, ghostButtonDisabled, Divider, Focused, Pressed, TextDisabled
     * and the ghostChip names are slots. The spec's ghostButtonContent, BackgroundHovered,
     * BorderHovered and BorderPressed have no setter.
     */
    fun ghostButton(value: Color) = put("ghostButton", value)
    /**
     * Overrides ghostButtonBackground.
     */
    fun ghostButtonBackground(value: Color) = put("ghostButtonBackground", value)
    fun ghostButtonBackgroundDisabled(value: Color) = put("ghostButtonBackgroundDisabled", value)
    fun ghostButtonBackgroundPressed(value: Color) = put("ghostButtonBackgroundPressed", value)
    /**
     * Overrides ghostButtonBorder; ghostButtonBorderDisabled overrides the disabled member.
     */
    fun ghostButtonBorder(value: Color) = put("ghostButtonBorder", value)
    fun ghostButtonBorderDisabled(value: Color) = put("ghostButtonBorderDisabled", value)
    fun ghostButtonDisabled(value: Color) = put("ghostButtonDisabled", value)
    fun ghostButtonDivider(value: Color) = put("ghostButtonDivider", value)
    fun ghostButtonFocused(value: Color) = put("ghostButtonFocused", value)
    fun ghostButtonPressed(value: Color) = put("ghostButtonPressed", value)
    fun ghostButtonTextDisabled(value: Color) = put("ghostButtonTextDisabled", value)
    fun ghostChipBackground(value: Color) = put("ghostChipBackground", value)
    fun ghostChipBackgroundPressed(value: Color) = put("ghostChipBackgroundPressed", value)
    fun ghostChipContent(value: Color) = put("ghostChipContent", value)
    /**
     * Every gradient name, Color or Brush, is a slot.
     */
    var gradient1ColorOrig: Color by c
    var gradient1EndColorOrig: Color by c
    var gradient1Orig: Brush by b
    var gradientBase: Brush by b
    var gradientBg: Brush by b
    fun gradientBrush(value: Brush) = put("gradientBrush", value)
    var gradientEnd: Color by c
    fun gradientEnd(value: Color) = put("gradientEnd", value)
    var gradientLine: Brush by b
    var gradientStart: Color by c
    fun gradientStart(value: Color) = put("gradientStart", value)
    /**
     * Every gray name is a slot; the spec has no gray members.
     */
    var gray: Color by c
    @JvmName("setGraySlot") fun setGray(value: Color) = put("gray", value)
    var grayBackground: Color by c
    fun grayBackground(value: Color) = put("grayBackground", value)
    var grayBackgroundPressed: Color by c
    fun grayBackgroundPressed(value: Color) = put("grayBackgroundPressed", value)
    var grayBorder: Color by c
    fun grayBorder(value: Color) = put("grayBorder", value)
    @JvmName("setGrayBorderSlot") fun setGrayBorder(value: Color) = put("grayBorder", value)
    fun setGrayContainer(value: Color) = put("grayContainer", value)
    var grayContent: Color by c
    var grayContentPressed: Color by c
    var grayDark: Color by c
    @JvmName("setGrayDarkSlot") fun setGrayDark(value: Color) = put("grayDark", value)
    fun setGrayFill(value: Color) = put("grayFill", value)
    fun setGrayFillPressed(value: Color) = put("grayFillPressed", value)
    var grayHighlight: Color by c
    var grayIcon: Color by c
    fun grayIcon(value: Color) = put("grayIcon", value)
    var grayIconPressed: Color by c
    var grayLight: Color by c
    @JvmName("setGrayLightSlot") fun setGrayLight(value: Color) = put("grayLight", value)
    fun grayLink(value: Color) = put("grayLink", value)
    fun grayOnBackground(value: Color) = put("grayOnBackground", value)
    fun grayOnBackgroundSecondary(value: Color) = put("grayOnBackgroundSecondary", value)
    fun grayTagBackground(value: Color) = put("grayTagBackground", value)
    fun grayTagBackgroundPressed(value: Color) = put("grayTagBackgroundPressed", value)
    fun grayTagBorder(value: Color) = put("grayTagBorder", value)
    fun grayTagIcon(value: Color) = put("grayTagIcon", value)
    fun grayTagLabel(value: Color) = put("grayTagLabel", value)
    fun grayTagLabelPressed(value: Color) = put("grayTagLabelPressed", value)
    fun grayTagText(value: Color) = put("grayTagText", value)
    fun grayTagTextPressed(value: Color) = put("grayTagTextPressed", value)
    fun grayText(value: Color) = put("grayText", value)
    fun setGrayTint(value: Color) = put("grayTint", value)
    /**
     * Every green name is a slot as well.
     */
    var green: Color by c
    @JvmName("setGreenSlot") fun setGreen(value: Color) = put("green", value)
    var greenBackground: Color by c
    fun greenBackground(value: Color) = put("greenBackground", value)
    var greenBackgroundPressed: Color by c
    fun greenBackgroundPressed(value: Color) = put("greenBackgroundPressed", value)
    var greenBorder: Color by c
    fun greenBorder(value: Color) = put("greenBorder", value)
    @JvmName("setGreenBorderSlot") fun setGreenBorder(value: Color) = put("greenBorder", value)
    fun setGreenContainer(value: Color) = put("greenContainer", value)
    var greenContent: Color by c
    var greenDark: Color by c
    @JvmName("setGreenDarkSlot") fun setGreenDark(value: Color) = put("greenDark", value)
    fun setGreenFill(value: Color) = put("greenFill", value)
    fun setGreenFillPressed(value: Color) = put("greenFillPressed", value)
    var greenHighlight: Color by c
    var greenIcon: Color by c
    var greenLight: Color by c
    @JvmName("setGreenLightSlot") fun setGreenLight(value: Color) = put("greenLight", value)
    fun greenLink(value: Color) = put("greenLink", value)
    fun greenOnBackground(value: Color) = put("greenOnBackground", value)
    fun greenTagBackground(value: Color) = put("greenTagBackground", value)
    fun greenTagBackgroundPressed(value: Color) = put("greenTagBackgroundPressed", value)
    fun greenTagBorder(value: Color) = put("greenTagBorder", value)
    fun greenTagIcon(value: Color) = put("greenTagIcon", value)
    fun greenTagLabel(value: Color) = put("greenTagLabel", value)
    fun greenTagText(value: Color) = put("greenTagText", value)
    fun greenText(value: Color) = put("greenText", value)
    fun setGreenTint(value: Color) = put("greenTint", value)
    /**
     * The helperText names are slots.
     */
    fun helperText(value: Color) = put("helperText", value)
    fun helperTextDisabled(value: Color) = put("helperTextDisabled", value)
    fun helperTextError(value: Color) = put("helperTextError", value)
    fun helperTextFocused(value: Color) = put("helperTextFocused", value)
    /**
     * highlightBorder, highlightIcon, highlightLink and highlightStrong override spec members.
     * highlight, highlightBackgroundColorOrig, highlightDark, highlightLight, highlightOn and
     * highlightSubtle are slots. The spec's highlightContainer, highlightOnStrong,
     * highlightOnContainer and highlightOnIcon have no setter.
     */
    var highlight: Color by c
    fun highlight(value: Color) = put("highlight", value)
    @JvmName("setHighlightSlot") fun setHighlight(value: Color) = put("highlight", value)
    var highlightBackgroundColorOrig: Color by c
    fun setHighlightBorder(value: Color) = put("highlightBorder", value)
    var highlightDark: Color by c
    /**
     * A property that does reach the spec: it overrides highlightIcon.
     */
    var highlightIcon: Color by c
    var highlightLight: Color by c
    fun setHighlightLink(value: Color) = put("highlightLink", value)
    fun setHighlightOn(value: Color) = put("highlightOn", value)
    fun setHighlightStrong(value: Color) = put("highlightStrong", value)
    fun setHighlightSubtle(value: Color) = put("highlightSubtle", value)
    /**
     * The hint names are slots.
     */
    fun hintDefault(value: Color) = put("hintDefault", value)
    fun hintDisabled(value: Color) = put("hintDisabled", value)
    fun hintError(value: Color) = put("hintError", value)
    fun hintInfo(value: Color) = put("hintInfo", value)
    /**
     * A Brush slot; like every Brush here, it reaches no spec member.
     */
    var horizontalFade: Brush by b
    fun horizontalFade(value: Brush) = put("horizontalFade", value)
    @JvmName("setHorizontalFadeSlot") fun setHorizontalFade(value: Brush) = put("horizontalFade", value)
    fun setHoverOverlay(value: Color) = put("hoverOverlay", value)
    /**
     * The icon names that reach the spec are iconBrand, iconError and iconErrorPressed. The rest,
     * from icon and iconAccent to iconSubtle and every iconButton name, are slots. The spec's
     * iconLink, iconPressed, iconOnBrand, iconBrandLight, iconErrorLight and iconErrorStrong have
     * no setter.
     */
    var icon: Color by c
    var iconAccent: Color by c
    @JvmName("setIconAccentSlot") fun setIconAccent(value: Color) = put("iconAccent", value)
    fun setIconAccentPressed(value: Color) = put("iconAccentPressed", value)
    var iconActive: Color by c
    var iconActiveColorOrig: Color by c
    var iconBackground: Color by c
    /**
     * Overrides the spec's iconBrand; it is the only icon property here that reaches the spec.
     */
    var iconBrand: Color by c
    var iconButtonBackground: Color by c
    @JvmName("setIconButtonBackgroundSlot") fun setIconButtonBackground(value: Color) = put("iconButtonBackground", value)
    var iconButtonBackgroundHovered: Color by c
    var iconButtonBackgroundPressed: Color by c
    fun setIconButtonBorder(value: Color) = put("iconButtonBorder", value)
    fun setIconButtonBorderDisabled(value: Color) = put("iconButtonBorderDisabled", value)
    fun setIconButtonDisabled(value: Color) = put("iconButtonDisabled", value)
    fun setIconButtonFill(value: Color) = put("iconButtonFill", value)
    fun setIconButtonFillDisabled(value: Color) = put("iconButtonFillDisabled", value)
    fun setIconButtonFillHovered(value: Color) = put("iconButtonFillHovered", value)
    fun setIconButtonFillPressed(value: Color) = put("iconButtonFillPressed", value)
    var iconButtonIcon: Color by c
    @JvmName("setIconButtonIconSlot") fun setIconButtonIcon(value: Color) = put("iconButtonIcon", value)
    fun setIconButtonIconDisabled(value: Color) = put("iconButtonIconDisabled", value)
    fun setIconButtonIconFocused(value: Color) = put("iconButtonIconFocused", value)
    var iconButtonIconHovered: Color by c
    @JvmName("setIconButtonIconHoveredSlot") fun setIconButtonIconHovered(value: Color) = put("iconButtonIconHovered", value)
    var iconButtonIconPressed: Color by c
    @JvmName("setIconButtonIconPressedSlot") fun setIconButtonIconPressed(value: Color) = put("iconButtonIconPressed", value)
    fun setIconButtonIconSelected(value: Color) = put("iconButtonIconSelected", value)
    var iconColorOrig: Color by c
    fun iconDefault(value: Color) = put("iconDefault", value)
    var iconDisabled: Color by c
    fun iconDisabled(value: Color) = put("iconDisabled", value)
    var iconDisabledColorOrig: Color by c
    /**
     * iconError(...) and setIconError(...) are the same write to the spec's iconError.
     */
    fun iconError(value: Color) = put("iconError", value)
    fun setIconError(value: Color) = put("iconError", value)
    /**
     * Overrides iconErrorPressed.
     */
    fun setIconErrorPressed(value: Color) = put("iconErrorPressed", value)
    var iconInactive: Color by c
    fun iconInfo(value: Color) = put("iconInfo", value)
    fun iconMuted(value: Color) = put("iconMuted", value)
    var iconPrimary: Color by c
    fun iconPrimary(value: Color) = put("iconPrimary", value)
    var iconSecondary: Color by c
    fun iconSubtle(value: Color) = put("iconSubtle", value)
    /**
     * Every info name, ColorOrig forms included, is a slot; the spec has no info members.
     */
    var info: Color by c
    fun info(value: Color) = put("info", value)
    @JvmName("setInfoSlot") fun setInfo(value: Color) = put("info", value)
    var infoBackgroundColorOrig: Color by c
    var infoBackgroundPressedColorOrig: Color by c
    fun setInfoBorder(value: Color) = put("infoBorder", value)
    var infoBorderColorOrig: Color by c
    var infoDark: Color by c
    fun infoDark(value: Color) = put("infoDark", value)
    var infoIcon: Color by c
    var infoIconColorOrig: Color by c
    var infoLight: Color by c
    fun setInfoLink(value: Color) = put("infoLink", value)
    fun setInfoOn(value: Color) = put("infoOn", value)
    var infoStrong: Color by c
    @JvmName("setInfoStrongSlot") fun setInfoStrong(value: Color) = put("infoStrong", value)
    fun setInfoSubtle(value: Color) = put("infoSubtle", value)
    var infoTextColorOrig: Color by c
    var infoTitleColorOrig: Color by c
    /**
     * Input names that reach the spec: inputBackground, inputBackgroundActive, inputBorder,
     * inputBorderActive, inputBorderDisabled, inputBorderError, inputBorderHovered,
     * inputBorderPressed, inputBorderSelected, inputBorderSuccess and inputPlaceholder, plus the
     * aliases inputBackgroundColorOrig and inputBorderColorOrig. Every other input name is a slot,
     * including the focus, hover, read-only, fill, filled, outline, helper, icon, label, text,
     * indicator and cursor names.
     */
    var inputBackground: Color by c
    fun inputBackground(value: Color) = put("inputBackground", value)
    @JvmName("setInputBackgroundSlot") fun setInputBackground(value: Color) = put("inputBackground", value)
    /**
     * Overrides inputBackgroundActive; this function is its only setter.
     */
    fun setInputBackgroundActive(value: Color) = put("inputBackgroundActive", value)
    /**
     * Alias of inputBackground, so the property, both functions and this name all compete for one
     * built value, and the last write wins.
     */
    var inputBackgroundColorOrig: Color by c
    /**
     * inputBackgroundDisabled and inputBackgroundError are slots, even though inputBorderDisabled
     * and inputBorderError reach the spec.
     */
    var inputBackgroundDisabled: Color by c
    @JvmName("setInputBackgroundDisabledSlot") fun setInputBackgroundDisabled(value: Color) = put("inputBackgroundDisabled", value)
    var inputBackgroundError: Color by c
    @JvmName("setInputBackgroundErrorSlot") fun setInputBackgroundError(value: Color) = put("inputBackgroundError", value)
    var inputBackgroundFocused: Color by c
    fun inputBackgroundFocused(value: Color) = put("inputBackgroundFocused", value)
    @JvmName("setInputBackgroundFocusedSlot") fun setInputBackgroundFocused(value: Color) = put("inputBackgroundFocused", value)
    fun setInputBackgroundHover(value: Color) = put("inputBackgroundHover", value)
    var inputBackgroundHovered: Color by c
    fun setInputBackgroundPressed(value: Color) = put("inputBackgroundPressed", value)
    fun setInputBackgroundReadOnly(value: Color) = put("inputBackgroundReadOnly", value)
    fun setInputBackgroundSelected(value: Color) = put("inputBackgroundSelected", value)
    fun setInputBackgroundSuccess(value: Color) = put("inputBackgroundSuccess", value)
    var inputBorder: Color by c
    fun inputBorder(value: Color) = put("inputBorder", value)
    @JvmName("setInputBorderSlot") fun setInputBorder(value: Color) = put("inputBorder", value)
    /**
     * Overrides inputBorderActive.
     */
    fun setInputBorderActive(value: Color) = put("inputBorderActive", value)
    /**
     * Alias of inputBorder.
     */
    var inputBorderColorOrig: Color by c
    /**
     * inputBorderDisabled overrides its spec member through the property or its setter.
     */
    var inputBorderDisabled: Color by c
    @JvmName("setInputBorderDisabledSlot") fun setInputBorderDisabled(value: Color) = put("inputBorderDisabled", value)
    /**
     * inputBorderError overrides its spec member in the same way.
     */
    var inputBorderError: Color by c
    @JvmName("setInputBorderErrorSlot") fun setInputBorderError(value: Color) = put("inputBorderError", value)
    fun setInputBorderFocus(value: Color) = put("inputBorderFocus", value)
    /**
     * inputBorderFocused is a slot; the spec has no focused input border.
     */
    var inputBorderFocused: Color by c
    fun inputBorderFocused(value: Color) = put("inputBorderFocused", value)
    @JvmName("setInputBorderFocusedSlot") fun setInputBorderFocused(value: Color) = put("inputBorderFocused", value)
    /**
     * Writes the slot inputBorderHover. Only the inputBorderHovered property overrides the spec's
     * hovered border.
     */
    fun setInputBorderHover(value: Color) = put("inputBorderHover", value)
    /**
     * Overrides inputBorderHovered.
     */
    var inputBorderHovered: Color by c
    /**
     * Overrides inputBorderPressed.
     */
    fun setInputBorderPressed(value: Color) = put("inputBorderPressed", value)
    fun setInputBorderReadOnly(value: Color) = put("inputBorderReadOnly", value)
    /**
     * Overrides inputBorderSelected, whereas inputBorderReadOnly is a slot.
     */
    fun setInputBorderSelected(value: Color) = put("inputBorderSelected", value)
    /**
     * Overrides inputBorderSuccess.
     */
    fun setInputBorderSuccess(value: Color) = put("inputBorderSuccess", value)
    fun inputCursor(value: Color) = put("inputCursor", value)
    var inputDisabledTextColorOrig: Color by c
    fun inputError(value: Color) = put("inputError", value)
    fun setInputErrorIndicator(value: Color) = put("inputErrorIndicator", value)
    fun setInputFill(value: Color) = put("inputFill", value)
    fun setInputFillDisabled(value: Color) = put("inputFillDisabled", value)
    fun setInputFillError(value: Color) = put("inputFillError", value)
    fun setInputFillFocused(value: Color) = put("inputFillFocused", value)
    fun setInputFillHovered(value: Color) = put("inputFillHovered", value)
    fun inputFilledBackground(value: Color) = put("inputFilledBackground", value)
    fun inputFilledBackgroundFocused(value: Color) = put("inputFilledBackgroundFocused", value)
    fun inputFilledBorder(value: Color) = put("inputFilledBorder", value)
    fun inputFilledBorderDisabled(value: Color) = put("inputFilledBorderDisabled", value)
    fun inputFilledBorderError(value: Color) = put("inputFilledBorderError", value)
    fun inputFilledBorderFocused(value: Color) = put("inputFilledBorderFocused", value)
    fun inputFilledBorderValid(value: Color) = put("inputFilledBorderValid", value)
    fun inputFilledCursor(value: Color) = put("inputFilledCursor", value)
    fun inputFilledSelection(value: Color) = put("inputFilledSelection", value)
    fun inputFilledSelectionHandle(value: Color) = put("inputFilledSelectionHandle", value)
    var inputHelper: Color by c
    @JvmName("setInputHelperSlot") fun setInputHelper(value: Color) = put("inputHelper", value)
    var inputHelperDisabled: Color by c
    @JvmName("setInputHelperDisabledSlot") fun setInputHelperDisabled(value: Color) = put("inputHelperDisabled", value)
    var inputHelperError: Color by c
    @JvmName("setInputHelperErrorSlot") fun setInputHelperError(value: Color) = put("inputHelperError", value)
    fun setInputHelperFocus(value: Color) = put("inputHelperFocus", value)
    var inputHelperFocused: Color by c
    var inputHelperText: Color by c
    var inputHelperTextDisabled: Color by c
    var inputHelperTextError: Color by c
    var inputHelperTextFocused: Color by c
    var inputIcon: Color by c
    @JvmName("setInputIconSlot") fun setInputIcon(value: Color) = put("inputIcon", value)
    var inputIconDisabled: Color by c
    @JvmName("setInputIconDisabledSlot") fun setInputIconDisabled(value: Color) = put("inputIconDisabled", value)
    var inputIconError: Color by c
    @JvmName("setInputIconErrorSlot") fun setInputIconError(value: Color) = put("inputIconError", value)
    var inputIconFocused: Color by c
    @JvmName("setInputIconFocusedSlot") fun setInputIconFocused(value: Color) = put("inputIconFocused", value)
    var inputIndicator: Color by c
    var inputIndicatorError: Color by c
    var inputIndicatorInfo: Color by c
    var inputIndicatorSuccess: Color by c
    var inputIndicatorWarning: Color by c
    fun setInputInfoIndicator(value: Color) = put("inputInfoIndicator", value)
    var inputLabel: Color by c
    fun inputLabel(value: Color) = put("inputLabel", value)
    @JvmName("setInputLabelSlot") fun setInputLabel(value: Color) = put("inputLabel", value)
    var inputLabelDisabled: Color by c
    @JvmName("setInputLabelDisabledSlot") fun setInputLabelDisabled(value: Color) = put("inputLabelDisabled", value)
    var inputLabelError: Color by c
    @JvmName("setInputLabelErrorSlot") fun setInputLabelError(value: Color) = put("inputLabelError", value)
    fun setInputLabelFocus(value: Color) = put("inputLabelFocus", value)
    var inputLabelFocused: Color by c
    @JvmName("setInputLabelFocusedSlot") fun setInputLabelFocused(value: Color) = put("inputLabelFocused", value)
    fun setInputNeutralIndicator(value: Color) = put("inputNeutralIndicator", value)
    fun setInputOutline(value: Color) = put("inputOutline", value)
    fun setInputOutlineActive(value: Color) = put("inputOutlineActive", value)
    fun setInputOutlineDisabled(value: Color) = put("inputOutlineDisabled", value)
    fun setInputOutlineError(value: Color) = put("inputOutlineError", value)
    fun setInputOutlineFocused(value: Color) = put("inputOutlineFocused", value)
    fun setInputOutlineHover(value: Color) = put("inputOutlineHover", value)
    fun setInputOutlinePressed(value: Color) = put("inputOutlinePressed", value)
    fun setInputOutlineReadOnly(value: Color) = put("inputOutlineReadOnly", value)
    fun setInputOutlineSelected(value: Color) = put("inputOutlineSelected", value)
    fun setInputOutlineSuccess(value: Color) = put("inputOutlineSuccess", value)
    fun inputOutlinedBorder(value: Color) = put("inputOutlinedBorder", value)
    fun inputOutlinedBorderActive(value: Color) = put("inputOutlinedBorderActive", value)
    fun inputOutlinedBorderDisabled(value: Color) = put("inputOutlinedBorderDisabled", value)
    fun inputOutlinedBorderError(value: Color) = put("inputOutlinedBorderError", value)
    fun inputOutlinedBorderFocused(value: Color) = put("inputOutlinedBorderFocused", value)
    fun inputOutlinedBorderHover(value: Color) = put("inputOutlinedBorderHover", value)
    fun inputOutlinedBorderValid(value: Color) = put("inputOutlinedBorderValid", value)
    fun inputOutlinedCursor(value: Color) = put("inputOutlinedCursor", value)
    fun inputOutlinedSelection(value: Color) = put("inputOutlinedSelection", value)
    fun inputOutlinedSelectionHandle(value: Color) = put("inputOutlinedSelectionHandle", value)
    /**
     * inputPlaceholder overrides the spec's member through any of its three forms.
     */
    var inputPlaceholder: Color by c
    fun inputPlaceholder(value: Color) = put("inputPlaceholder", value)
    @JvmName("setInputPlaceholderSlot") fun setInputPlaceholder(value: Color) = put("inputPlaceholder", value)
    fun inputSuccess(value: Color) = put("inputSuccess", value)
    fun setInputSuccessIndicator(value: Color) = put("inputSuccessIndicator", value)
    var inputText: Color by c
    fun inputText(value: Color) = put("inputText", value)
    @JvmName("setInputTextSlot") fun setInputText(value: Color) = put("inputText", value)
    var inputTextDisabled: Color by c
    @JvmName("setInputTextDisabledSlot") fun setInputTextDisabled(value: Color) = put("inputTextDisabled", value)
    var inputTextError: Color by c
    @JvmName("setInputTextErrorSlot") fun setInputTextError(value: Color) = put("inputTextError", value)
    fun setInputTextFocus(value: Color) = put("inputTextFocus", value)
    var inputTextFocused: Color by c
    @JvmName("setInputTextFocusedSlot") fun setInputTextFocused(value: Color) = put("inputTextFocused", value)
    fun setInputWarningIndicator(value: Color) = put("inputWarningIndicator", value)
    /**
     * labelDisabled and labelError override spec members; labelDefault and labelInfo are slots.
     * The spec's labelLink has no setter.
     */
    fun labelDefault(value: Color) = put("labelDefault", value)
    fun labelDisabled(value: Color) = put("labelDisabled", value)
    fun labelError(value: Color) = put("labelError", value)
    fun labelInfo(value: Color) = put("labelInfo", value)
    /**
     * The lightChip names and the linearProgress properties are slots.
     */
    fun lightChipBackground(value: Color) = put("lightChipBackground", value)
    fun lightChipBackgroundPressed(value: Color) = put("lightChipBackgroundPressed", value)
    fun lightChipContent(value: Color) = put("lightChipContent", value)
    var linearProgressError: Color by c
    var linearProgressIndicator: Color by c
    var linearProgressIndicatorDisabled: Color by c
    var linearProgressIndicatorPressed: Color by c
    var linearProgressLabel: Color by c
    var linearProgressSuccess: Color by c
    var linearProgressTrack: Color by c
    var linearProgressTrackBuffered: Color by c
    var linearProgressTrackDisabled: Color by c
    var linearProgressValue: Color by c
    /**
     * Of the link names, only linkPressed and its alias linkPressedColorOrig reach the spec. link,
     * the linkButton names and the other link ColorOrig forms are slots, and the spec's
     * linkDefault has no setter.
     */
    fun link(value: Color) = put("link", value)
    var linkButtonContent: Color by c
    var linkButtonContentDisabled: Color by c
    var linkButtonContentPressed: Color by c
    var linkButtonDisabledTextColorOrig: Color by c
    var linkButtonPressedTextColorOrig: Color by c
    fun linkButtonText(value: Color) = put("linkButtonText", value)
    var linkButtonTextColorOrig: Color by c
    fun linkButtonTextDisabled(value: Color) = put("linkButtonTextDisabled", value)
    fun linkButtonTextPressed(value: Color) = put("linkButtonTextPressed", value)
    var linkColorOrig: Color by c
    var linkHoveredColorOrig: Color by c
    /**
     * Overrides the spec's linkPressed.
     */
    fun linkPressed(value: Color) = put("linkPressed", value)
    /**
     * Alias of linkPressed; reading this property gives only what was set under
     * linkPressedColorOrig.
     */
    var linkPressedColorOrig: Color by c
    var linkVisitedColorOrig: Color by c
    /**
     * The listItem names are slots.
     */
    fun listItem(value: Color) = put("listItem", value)
    fun listItemAlternate(value: Color) = put("listItemAlternate", value)
    fun listItemBorder(value: Color) = put("listItemBorder", value)
    fun listItemDestructive(value: Color) = put("listItemDestructive", value)
    fun listItemDivider(value: Color) = put("listItemDivider", value)
    fun listItemError(value: Color) = put("listItemError", value)
    fun setListItemFill(value: Color) = put("listItemFill", value)
    fun setListItemFillDisabled(value: Color) = put("listItemFillDisabled", value)
    fun setListItemFillHovered(value: Color) = put("listItemFillHovered", value)
    fun setListItemFillPressed(value: Color) = put("listItemFillPressed", value)
    fun listItemHighlight(value: Color) = put("listItemHighlight", value)
    fun listItemPressed(value: Color) = put("listItemPressed", value)
    fun listItemSelected(value: Color) = put("listItemSelected", value)
    fun setListItemText(value: Color) = put("listItemText", value)
    fun setListItemTextPressed(value: Color) = put("listItemTextPressed", value)
    /**
     * Stores the slot "listOf". Inside this class, an unqualified one-argument listOf call with a
     * Color resolves to this member rather than the standard library's.
     */
    fun listOf(value: Color) = put("listOf", value)
    /**
     * Every menu name, ColorOrig forms included, is a slot.
     */
    var menuBackgroundColorOrig: Color by c
    var menuBorderColorOrig: Color by c
    fun menuItem(value: Color) = put("menuItem", value)
    var menuItemBackground: Color by c
    var menuItemBackgroundDisabled: Color by c
    var menuItemBackgroundHovered: Color by c
    var menuItemContent: Color by c
    var menuItemContentDisabled: Color by c
    var menuItemContentHovered: Color by c
    var menuItemDangerHoveredBackgroundColorOrig: Color by c
    var menuItemDangerHoveredTextColorOrig: Color by c
    var menuItemDangerIconColorOrig: Color by c
    var menuItemDangerIndicatorColorOrig: Color by c
    var menuItemDangerPressedBackgroundColorOrig: Color by c
    var menuItemDangerTextColorOrig: Color by c
    fun menuItemDisabled(value: Color) = put("menuItemDisabled", value)
    var menuItemDisabledBackgroundColorOrig: Color by c
    var menuItemDisabledHoveredTextColorOrig: Color by c
    var menuItemDisabledIconColorOrig: Color by c
    var menuItemDisabledTextColorOrig: Color by c
    fun menuItemDivider(value: Color) = put("menuItemDivider", value)
    fun menuItemFocused(value: Color) = put("menuItemFocused", value)
    fun menuItemHovered(value: Color) = put("menuItemHovered", value)
    var menuItemHoveredBackgroundColorOrig: Color by c
    var menuItemHoveredTextColorOrig: Color by c
    var menuItemIconColorOrig: Color by c
    var menuItemIndicatorColorOrig: Color by c
    var menuItemInfoIndicatorColorOrig: Color by c
    fun menuItemLink(value: Color) = put("menuItemLink", value)
    fun menuItemLinkDisabled(value: Color) = put("menuItemLinkDisabled", value)
    fun menuItemLinkPressed(value: Color) = put("menuItemLinkPressed", value)
    fun menuItemPressed(value: Color) = put("menuItemPressed", value)
    var menuItemPressedBackgroundColorOrig: Color by c
    var menuItemSecondaryTextColorOrig: Color by c
    fun menuItemSelected(value: Color) = put("menuItemSelected", value)
    var menuItemSelectedBackgroundColorOrig: Color by c
    var menuItemSelectedHoveredTextColorOrig: Color by c
    var menuItemSelectedIconColorOrig: Color by c
    var menuItemSelectedTextColorOrig: Color by c
    var menuItemSuccessIndicatorColorOrig: Color by c
    var menuItemTextColorOrig: Color by c
    var menuItemWarningIndicatorColorOrig: Color by c
    var menuScrollbarColorOrig: Color by c
    /**
     * The nav and navItem names and navigationBar are slots, as are the negative names.
     */
    fun setNavBackground(value: Color) = put("navBackground", value)
    fun setNavBackgroundPressed(value: Color) = put("navBackgroundPressed", value)
    fun setNavBackgroundSelected(value: Color) = put("navBackgroundSelected", value)
    fun setNavBorder(value: Color) = put("navBorder", value)
    fun setNavBorderPressed(value: Color) = put("navBorderPressed", value)
    fun setNavBorderSelected(value: Color) = put("navBorderSelected", value)
    var navItemBackground: Color by c
    var navItemBackgroundDisabled: Color by c
    var navItemBackgroundHovered: Color by c
    var navItemIcon: Color by c
    var navItemIconDisabled: Color by c
    var navItemIconHovered: Color by c
    var navItemIndicator: Color by c
    var navItemIndicatorDisabled: Color by c
    var navItemIndicatorHovered: Color by c
    var navItemLabel: Color by c
    var navItemLabelDisabled: Color by c
    var navItemLabelHovered: Color by c
    var navItemLabelSelected: Color by c
    var navItemLabelSelectedDisabled: Color by c
    var navItemLabelSelectedHovered: Color by c
    fun setNavLabel(value: Color) = put("navLabel", value)
    fun setNavLabelPressed(value: Color) = put("navLabelPressed", value)
    fun setNavLabelSelected(value: Color) = put("navLabelSelected", value)
    var navigationBar: Color by c
    var negative: Color by c
    var negativeDark: Color by c
    /**
     * neutralBorder (with alias neutralBorderColorOrig), neutralIcon (with alias
     * neutralIconColorOrig), neutralLink and neutralStrong reach the spec. neutral, its numbered
     * steps and the remaining neutral names are slots. The spec's neutralContainer,
     * neutralOnStrong, neutralOnContainer and neutralOnIcon have no setter.
     */
    var neutral: Color by c
    @JvmName("setNeutralSlot") fun setNeutral(value: Color) = put("neutral", value)
    /**
     * The numbered neutrals are slots, unlike the numbered blues, which are spec members.
     */
    var neutral100: Color by c
    @JvmName("setNeutral100Slot") fun setNeutral100(value: Color) = put("neutral100", value)
    var neutral200: Color by c
    var neutral300: Color by c
    @JvmName("setNeutral300Slot") fun setNeutral300(value: Color) = put("neutral300", value)
    var neutral400: Color by c
    @JvmName("setNeutral400Slot") fun setNeutral400(value: Color) = put("neutral400", value)
    var neutral500: Color by c
    @JvmName("setNeutral500Slot") fun setNeutral500(value: Color) = put("neutral500", value)
    var neutral600: Color by c
    @JvmName("setNeutral600Slot") fun setNeutral600(value: Color) = put("neutral600", value)
    var neutral700: Color by c
    @JvmName("setNeutral700Slot") fun setNeutral700(value: Color) = put("neutral700", value)
    fun setNeutral750(value: Color) = put("neutral750", value)
    var neutral800: Color by c
    @JvmName("setNeutral800Slot") fun setNeutral800(value: Color) = put("neutral800", value)
    fun setNeutral850(value: Color) = put("neutral850", value)
    var neutral900: Color by c
    @JvmName("setNeutral900Slot") fun setNeutral900(value: Color) = put("neutral900", value)
    var neutral950: Color by c
    var neutralActionTextColorOrig: Color by c
    var neutralBackgroundColorOrig: Color by c
    var neutralBackgroundPressedColorOrig: Color by c
    /**
     * Overrides neutralBorder.
     */
    fun setNeutralBorder(value: Color) = put("neutralBorder", value)
    /**
     * Alias of neutralBorder.
     */
    var neutralBorderColorOrig: Color by c
    var neutralCloseIconColorOrig: Color by c
    var neutralDark: Color by c
    /**
     * neutralIcon overrides its spec member through the property or its setter;
     * neutralIconColorOrig is an alias of the same member.
     */
    var neutralIcon: Color by c
    @JvmName("setNeutralIconSlot") fun setNeutralIcon(value: Color) = put("neutralIcon", value)
    var neutralIconColorOrig: Color by c
    var neutralLight: Color by c
    /**
     * Overrides neutralLink.
     */
    fun setNeutralLink(value: Color) = put("neutralLink", value)
    fun setNeutralOn(value: Color) = put("neutralOn", value)
    /**
     * Overrides neutralStrong.
     */
    fun setNeutralStrong(value: Color) = put("neutralStrong", value)
    fun setNeutralSubtle(value: Color) = put("neutralSubtle", value)
    fun setNeutralText(value: Color) = put("neutralText", value)
    var neutralTextColorOrig: Color by c
    var neutralTitleColorOrig: Color by c
    /**
     * None of the on-prefixed names is a spec member. The spec's on-colours are named after the
     * role, such as successOnStrong, and have no setter here.
     */
    var onAccentSurface: Color by c
    var onAccentSurfaceDisabled: Color by c
    var onAccentSurfaceIcon: Color by c
    var onAccentSurfaceIconPressed: Color by c
    var onAccentSurfacePressed: Color by c
    var onAccentSurfaceSelected: Color by c
    var onBlue: Color by c
    @JvmName("setOnBlueSlot") fun setOnBlue(value: Color) = put("onBlue", value)
    fun setOnBlueContainer(value: Color) = put("onBlueContainer", value)
    fun setOnBlueIcon(value: Color) = put("onBlueIcon", value)
    var onBlueVariant: Color by c
    var onCaution: Color by c
    var onCautionDark: Color by c
    var onCautionIcon: Color by c
    var onCautionLight: Color by c
    var onError: Color by c
    var onErrorDark: Color by c
    var onGray: Color by c
    @JvmName("setOnGraySlot") fun setOnGray(value: Color) = put("onGray", value)
    fun setOnGrayAction(value: Color) = put("onGrayAction", value)
    fun setOnGrayContainer(value: Color) = put("onGrayContainer", value)
    fun setOnGrayDark(value: Color) = put("onGrayDark", value)
    var onGrayEmphasis: Color by c
    var onGrayEmphasisVariant: Color by c
    fun setOnGrayIcon(value: Color) = put("onGrayIcon", value)
    fun setOnGrayLight(value: Color) = put("onGrayLight", value)
    fun setOnGrayTitle(value: Color) = put("onGrayTitle", value)
    var onGrayVariant: Color by c
    var onGreen: Color by c
    @JvmName("setOnGreenSlot") fun setOnGreen(value: Color) = put("onGreen", value)
    fun setOnGreenContainer(value: Color) = put("onGreenContainer", value)
    fun setOnGreenIcon(value: Color) = put("onGreenIcon", value)
    var onGreenVariant: Color by c
    var onHighlight: Color by c
    var onHighlightDark: Color by c
    var onInfo: Color by c
    var onInfoDark: Color by c
    var onNeutral: Color by c
    var onNeutralDark: Color by c
    var onNeutralIcon: Color by c
    var onNeutralLight: Color by c
    var onOrange: Color by c
    @JvmName("setOnOrangeSlot") fun setOnOrange(value: Color) = put("onOrange", value)
    fun setOnOrangeAction(value: Color) = put("onOrangeAction", value)
    fun setOnOrangeContainer(value: Color) = put("onOrangeContainer", value)
    fun setOnOrangeDark(value: Color) = put("onOrangeDark", value)
    var onOrangeEmphasis: Color by c
    var onOrangeEmphasisVariant: Color by c
    fun setOnOrangeIcon(value: Color) = put("onOrangeIcon", value)
    fun setOnOrangeLight(value: Color) = put("onOrangeLight", value)
    fun setOnOrangeTitle(value: Color) = put("onOrangeTitle", value)
    var onOrangeVariant: Color by c
    var onPurple: Color by c
    @JvmName("setOnPurpleSlot") fun setOnPurple(value: Color) = put("onPurple", value)
    fun setOnPurpleContainer(value: Color) = put("onPurpleContainer", value)
    fun setOnPurpleIcon(value: Color) = put("onPurpleIcon", value)
    var onPurpleVariant: Color by c
    var onRed: Color by c
    @JvmName("setOnRedSlot") fun setOnRed(value: Color) = put("onRed", value)
    fun setOnRedContainer(value: Color) = put("onRedContainer", value)
    fun setOnRedIcon(value: Color) = put("onRedIcon", value)
    var onRedVariant: Color by c
    var onSuccess: Color by c
    var onSuccessDark: Color by c
    var onWarning: Color by c
    var onWarningDark: Color by c
    var onWarningIcon: Color by c
    var onWarningLight: Color by c
    var onYellow: Color by c
    @JvmName("setOnYellowSlot") fun setOnYellow(value: Color) = put("onYellow", value)
    fun setOnYellowAction(value: Color) = put("onYellowAction", value)
    fun setOnYellowContainer(value: Color) = put("onYellowContainer", value)
    fun setOnYellowDark(value: Color) = put("onYellowDark", value)
    var onYellowEmphasis: Color by c
    var onYellowEmphasisVariant: Color by c
    fun setOnYellowIcon(value: Color) = put("onYellowIcon", value)
    fun setOnYellowLight(value: Color) = put("onYellowLight", value)
    fun setOnYellowTitle(value: Color) = put("onYellowTitle", value)
    var onYellowVariant: Color by c
    /**
     * Every orange name, numbered steps included, is a slot.
     */
    var orange: Color by c
    @JvmName("setOrangeSlot") fun setOrange(value: Color) = put("orange", value)
    fun orange100(value: Color) = put("orange100", value)
    fun orange200(value: Color) = put("orange200", value)
    fun orange300(value: Color) = put("orange300", value)
    fun orange400(value: Color) = put("orange400", value)
    fun orange50(value: Color) = put("orange50", value)
    fun orange500(value: Color) = put("orange500", value)
    fun orange600(value: Color) = put("orange600", value)
    fun orange700(value: Color) = put("orange700", value)
    fun orange800(value: Color) = put("orange800", value)
    fun orange900(value: Color) = put("orange900", value)
    var orangeBackground: Color by c
    fun orangeBackground(value: Color) = put("orangeBackground", value)
    var orangeBackgroundPressed: Color by c
    fun orangeBackgroundPressed(value: Color) = put("orangeBackgroundPressed", value)
    var orangeBorder: Color by c
    fun orangeBorder(value: Color) = put("orangeBorder", value)
    @JvmName("setOrangeBorderSlot") fun setOrangeBorder(value: Color) = put("orangeBorder", value)
    fun setOrangeContainer(value: Color) = put("orangeContainer", value)
    var orangeContent: Color by c
    var orangeContentPressed: Color by c
    var orangeDark: Color by c
    @JvmName("setOrangeDarkSlot") fun setOrangeDark(value: Color) = put("orangeDark", value)
    fun setOrangeFill(value: Color) = put("orangeFill", value)
    fun setOrangeFillPressed(value: Color) = put("orangeFillPressed", value)
    var orangeHighlight: Color by c
    var orangeIcon: Color by c
    fun orangeIcon(value: Color) = put("orangeIcon", value)
    var orangeIconPressed: Color by c
    var orangeLight: Color by c
    @JvmName("setOrangeLightSlot") fun setOrangeLight(value: Color) = put("orangeLight", value)
    fun orangeLink(value: Color) = put("orangeLink", value)
    fun orangeOnBackground(value: Color) = put("orangeOnBackground", value)
    fun orangeOnBackgroundSecondary(value: Color) = put("orangeOnBackgroundSecondary", value)
    fun orangeTagBackground(value: Color) = put("orangeTagBackground", value)
    fun orangeTagBackgroundPressed(value: Color) = put("orangeTagBackgroundPressed", value)
    fun orangeTagBorder(value: Color) = put("orangeTagBorder", value)
    fun orangeTagIcon(value: Color) = put("orangeTagIcon", value)
    fun orangeTagLabel(value: Color) = put("orangeTagLabel", value)
    fun orangeTagLabelPressed(value: Color) = put("orangeTagLabelPressed", value)
    fun orangeTagText(value: Color) = put("orangeTagText", value)
    fun orangeTagTextPressed(value: Color) = put("orangeTagTextPressed", value)
    fun orangeText(value: Color) = put("orangeText", value)
    fun setOrangeTint(value: Color) = put("orangeTint", value)
    /**
     * The outline, outlineButton, outlinedButton and outlinedChip names are slots.
     */
    var outline: Color by c
    fun outline(value: Color) = put("outline", value)
    var outlineButtonBackground: Color by c
    var outlineButtonBackgroundDisabled: Color by c
    var outlineButtonBackgroundPressed: Color by c
    var outlineButtonBorder: Color by c
    var outlineButtonBorderDisabled: Color by c
    var outlineButtonBorderPressed: Color by c
    var outlineButtonContent: Color by c
    var outlineButtonContentPressed: Color by c
    var outlineTransparent: Color by c
    fun outlinedButton(value: Color) = put("outlinedButton", value)
    fun setOutlinedButtonBackground(value: Color) = put("outlinedButtonBackground", value)
    var outlinedButtonBackgroundColorOrig: Color by c
    fun outlinedButtonBorder(value: Color) = put("outlinedButtonBorder", value)
    fun setOutlinedButtonBorder(value: Color) = put("outlinedButtonBorder", value)
    var outlinedButtonBorderColorOrig: Color by c
    fun setOutlinedButtonBorderDisabled(value: Color) = put("outlinedButtonBorderDisabled", value)
    fun outlinedButtonDisabled(value: Color) = put("outlinedButtonDisabled", value)
    fun setOutlinedButtonDisabled(value: Color) = put("outlinedButtonDisabled", value)
    var outlinedButtonDisabledBackgroundColorOrig: Color by c
    var outlinedButtonDisabledBorderColorOrig: Color by c
    fun outlinedButtonPressed(value: Color) = put("outlinedButtonPressed", value)
    var outlinedButtonPressedBackgroundColorOrig: Color by c
    var outlinedButtonPressedBorderColorOrig: Color by c
    var outlinedButtonPressedTextColorOrig: Color by c
    var outlinedButtonTextColorOrig: Color by c
    fun outlinedChipBackground(value: Color) = put("outlinedChipBackground", value)
    fun outlinedChipBackgroundPressed(value: Color) = put("outlinedChipBackgroundPressed", value)
    fun outlinedChipContent(value: Color) = put("outlinedChipContent", value)
    /**
     * The overlay names are slots. The spec's overlaySubtle, overlayInverse and overlayButton
     * members have no setter.
     */
    var overlay: Color by c
    var overlayColorOrig: Color by c
    fun overlayDark(value: Color) = put("overlayDark", value)
    fun overlayLight(value: Color) = put("overlayLight", value)
    /**
     * The pill, plainChip, popup, positive and pressedOverlay names are slots.
     */
    fun setPillBackground(value: Color) = put("pillBackground", value)
    fun setPillBadgeError(value: Color) = put("pillBadgeError", value)
    fun setPillBadgeSuccess(value: Color) = put("pillBadgeSuccess", value)
    fun setPillBrand(value: Color) = put("pillBrand", value)
    fun setPillBrandStrong(value: Color) = put("pillBrandStrong", value)
    fun setPillDisabled(value: Color) = put("pillDisabled", value)
    fun setPillDivider(value: Color) = put("pillDivider", value)
    fun setPillError(value: Color) = put("pillError", value)
    fun setPillIndicator(value: Color) = put("pillIndicator", value)
    fun setPillNeutral(value: Color) = put("pillNeutral", value)
    fun setPillNeutralSubtle(value: Color) = put("pillNeutralSubtle", value)
    fun setPillPressed(value: Color) = put("pillPressed", value)
    fun setPillSelected(value: Color) = put("pillSelected", value)
    fun setPillSelectedHovered(value: Color) = put("pillSelectedHovered", value)
    fun setPillSelectedPressed(value: Color) = put("pillSelectedPressed", value)
    fun setPillSuccess(value: Color) = put("pillSuccess", value)
    fun plainChipBackground(value: Color) = put("plainChipBackground", value)
    fun plainChipBackgroundPressed(value: Color) = put("plainChipBackgroundPressed", value)
    fun plainChipContent(value: Color) = put("plainChipContent", value)
    fun popupBackground(value: Color) = put("popupBackground", value)
    fun popupBorder(value: Color) = put("popupBorder", value)
    var positive: Color by c
    var positiveBright: Color by c
    var positiveLight: Color by c
    fun setPressedOverlay(value: Color) = put("pressedOverlay", value)
    /**
     * primary is an alias of brandPrimary, so this property and primary(...) override the built
     * brandPrimary. Reading primary returns what was stored under primary, not under brandPrimary.
     */
    var primary: Color by c
    fun primary(value: Color) = put("primary", value)
    /**
     * primaryButton on its own is a slot; only the suffixed forms reach the spec.
     */
    fun primaryButton(value: Color) = put("primaryButton", value)
    /**
     * The primary button members reached here are Background, BackgroundDisabled,
     * BackgroundPressed, Border, BorderDisabled, BorderHovered, BorderPressed and the four Content
     * states. The Container, Shadow, Fill, Focus, Hover, Selected and Text names and the unaliased
     * ColorOrig names are slots. The spec's primaryButtonBackgroundHovered has no setter.
     */
    var primaryButtonBackground: Color by c
    fun primaryButtonBackground(value: Color) = put("primaryButtonBackground", value)
    @JvmName("setPrimaryButtonBackgroundSlot") fun setPrimaryButtonBackground(value: Color) = put("primaryButtonBackground", value)
    /**
     * Alias of primaryButtonBackground: primaryButtonBackground = navy followed by
     * primaryButtonBackgroundColorOrig = teal builds teal.
     */
    var primaryButtonBackgroundColorOrig: Color by c
    var primaryButtonBackgroundDisabled: Color by c
    fun primaryButtonBackgroundDisabled(value: Color) = put("primaryButtonBackgroundDisabled", value)
    @JvmName("setPrimaryButtonBackgroundDisabledSlot") fun setPrimaryButtonBackgroundDisabled(value: Color) = put("primaryButtonBackgroundDisabled", value)
    /**
     * Overrides primaryButtonBackgroundPressed. The similarly named primaryButtonPressed and
     * primaryButtonPressedBackgroundColorOrig are slots.
     */
    var primaryButtonBackgroundPressed: Color by c
    fun primaryButtonBackgroundPressed(value: Color) = put("primaryButtonBackgroundPressed", value)
    @JvmName("setPrimaryButtonBackgroundPressedSlot") fun setPrimaryButtonBackgroundPressed(value: Color) = put("primaryButtonBackgroundPressed", value)
    var primaryButtonBorder: Color by c
    @JvmName("setPrimaryButtonBorderSlot") fun setPrimaryButtonBorder(value: Color) = put("primaryButtonBorder", value)
    /**
     * Alias of primaryButtonBorder.
     */
    var primaryButtonBorderColorOrig: Color by c
    var primaryButtonBorderDisabled: Color by c
    @JvmName("setPrimaryButtonBorderDisabledSlot") fun setPrimaryButtonBorderDisabled(value: Color) = put("primaryButtonBorderDisabled", value)
    /**
     * Overrides primaryButtonBorderHovered; it exists only as a property.
     */
    var primaryButtonBorderHovered: Color by c
    var primaryButtonBorderPressed: Color by c
    @JvmName("setPrimaryButtonBorderPressedSlot") fun setPrimaryButtonBorderPressed(value: Color) = put("primaryButtonBorderPressed", value)
    /**
     * The Container names are slots; the spec calls this fill Background.
     */
    var primaryButtonContainer: Color by c
    var primaryButtonContainerDisabled: Color by c
    var primaryButtonContainerHovered: Color by c
    var primaryButtonContainerPressed: Color by c
    /**
     * primaryButtonContent and its Disabled, Hovered and Pressed forms each override the spec
     * member of the same name.
     */
    var primaryButtonContent: Color by c
    var primaryButtonContentDisabled: Color by c
    var primaryButtonContentHovered: Color by c
    var primaryButtonContentPressed: Color by c
    /**
     * A slot only, separate from primaryButtonBackgroundDisabled.
     */
    fun primaryButtonDisabled(value: Color) = put("primaryButtonDisabled", value)
    var primaryButtonDisabledBackgroundColorOrig: Color by c
    var primaryButtonDisabledBorderColorOrig: Color by c
    var primaryButtonDisabledShadowColorOrig: Color by c
    fun setPrimaryButtonFillDisabled(value: Color) = put("primaryButtonFillDisabled", value)
    fun setPrimaryButtonFocus(value: Color) = put("primaryButtonFocus", value)
    fun primaryButtonFocused(value: Color) = put("primaryButtonFocused", value)
    fun setPrimaryButtonHover(value: Color) = put("primaryButtonHover", value)
    fun primaryButtonPressed(value: Color) = put("primaryButtonPressed", value)
    var primaryButtonPressedBackgroundColorOrig: Color by c
    var primaryButtonPressedBorderColorOrig: Color by c
    var primaryButtonPressedShadowColorOrig: Color by c
    fun setPrimaryButtonSelected(value: Color) = put("primaryButtonSelected", value)
    var primaryButtonShadow: Color by c
    var primaryButtonShadowColorOrig: Color by c
    var primaryButtonShadowDisabled: Color by c
    var primaryButtonShadowFocused: Color by c
    var primaryButtonShadowPressed: Color by c
    var primaryButtonTextColorOrig: Color by c
    fun setPrimaryButtonTextDisabled(value: Color) = put("primaryButtonTextDisabled", value)
    /**
     * An alias of brandPrimary alongside primary.
     */
    var primaryColorOrig: Color by c
    /**
     * primaryDark and primaryDarkColorOrig both alias brandPrimaryDark.
     */
    var primaryDark: Color by c
    fun primaryDark(value: Color) = put("primaryDark", value)
    var primaryDarkColorOrig: Color by c
    /**
     * primaryLight and primaryLightColorOrig both alias brandPrimaryLight.
     */
    var primaryLight: Color by c
    fun primaryLight(value: Color) = put("primaryLight", value)
    var primaryLightColorOrig: Color by c
    /**
     * The primaryShade steps are slots.
     */
    var primaryShade100: Color by c
    var primaryShade200: Color by c
    var primaryShade300: Color by c
    var primaryShade400: Color by c
    var primaryShade50: Color by c
    var primaryShade500: Color by c
    var primaryShade600: Color by c
    var primaryShade700: Color by c
    var primaryShade800: Color by c
    var primaryShade900: Color by c
    /**
     * The progress and purple names are slots.
     */
    var progressError: Color by c
    var progressIndicator: Color by c
    var progressIndicatorActive: Color by c
    var progressLabel: Color by c
    var progressSuccess: Color by c
    var progressTrack: Color by c
    var progressTrackInactive: Color by c
    var progressValueText: Color by c
    var purple: Color by c
    @JvmName("setPurpleSlot") fun setPurple(value: Color) = put("purple", value)
    var purpleBackground: Color by c
    fun purpleBackground(value: Color) = put("purpleBackground", value)
    var purpleBackgroundPressed: Color by c
    fun purpleBackgroundPressed(value: Color) = put("purpleBackgroundPressed", value)
    var purpleBorder: Color by c
    fun purpleBorder(value: Color) = put("purpleBorder", value)
    @JvmName("setPurpleBorderSlot") fun setPurpleBorder(value: Color) = put("purpleBorder", value)
    fun setPurpleContainer(value: Color) = put("purpleContainer", value)
    var purpleContent: Color by c
    var purpleDark: Color by c
    @JvmName("setPurpleDarkSlot") fun setPurpleDark(value: Color) = put("purpleDark", value)
    fun setPurpleFill(value: Color) = put("purpleFill", value)
    fun setPurpleFillPressed(value: Color) = put("purpleFillPressed", value)
    var purpleHighlight: Color by c
    var purpleIcon: Color by c
    var purpleLight: Color by c
    @JvmName("setPurpleLightSlot") fun setPurpleLight(value: Color) = put("purpleLight", value)
    fun purpleLink(value: Color) = put("purpleLink", value)
    fun purpleOnBackground(value: Color) = put("purpleOnBackground", value)
    fun purpleTagBackground(value: Color) = put("purpleTagBackground", value)
    fun purpleTagBackgroundPressed(value: Color) = put("purpleTagBackgroundPressed", value)
    fun purpleTagBorder(value: Color) = put("purpleTagBorder", value)
    fun purpleTagIcon(value: Color) = put("purpleTagIcon", value)
    fun purpleTagLabel(value: Color) = put("purpleTagLabel", value)
    fun purpleTagText(value: Color) = put("purpleTagText", value)
    fun purpleText(value: Color) = put("purpleText", value)
    fun setPurpleTint(value: Color) = put("purpleTint", value)
    /**
     * radioBackground and radioBorder reach the spec, and every other radio name is a slot. The
     * spec's radioDot, its other radio backgrounds and borders and the radio labels have no
     * setter.
     */
    var radioBackground: Color by c
    fun radioBackground(value: Color) = put("radioBackground", value)
    var radioBorder: Color by c
    @JvmName("setRadioBorderSlot") fun setRadioBorder(value: Color) = put("radioBorder", value)
    fun setRadioBorderHovered(value: Color) = put("radioBorderHovered", value)
    fun setRadioBorderPressed(value: Color) = put("radioBorderPressed", value)
    var radioDisabled: Color by c
    fun setRadioFill(value: Color) = put("radioFill", value)
    fun setRadioFillHovered(value: Color) = put("radioFillHovered", value)
    fun setRadioFillPressed(value: Color) = put("radioFillPressed", value)
    fun radioIndicator(value: Color) = put("radioIndicator", value)
    var radioSelected: Color by c
    fun setRadioSelectedBorder(value: Color) = put("radioSelectedBorder", value)
    fun setRadioSelectedBorderPressed(value: Color) = put("radioSelectedBorderPressed", value)
    fun setRadioSelectedDot(value: Color) = put("radioSelectedDot", value)
    var radioSelectedHovered: Color by c
    /**
     * The red, ripple and scrim names are slots.
     */
    var red: Color by c
    @JvmName("setRedSlot") fun setRed(value: Color) = put("red", value)
    var redBackground: Color by c
    fun redBackground(value: Color) = put("redBackground", value)
    var redBackgroundPressed: Color by c
    fun redBackgroundPressed(value: Color) = put("redBackgroundPressed", value)
    var redBorder: Color by c
    fun redBorder(value: Color) = put("redBorder", value)
    @JvmName("setRedBorderSlot") fun setRedBorder(value: Color) = put("redBorder", value)
    fun setRedContainer(value: Color) = put("redContainer", value)
    var redContent: Color by c
    var redDark: Color by c
    @JvmName("setRedDarkSlot") fun setRedDark(value: Color) = put("redDark", value)
    fun setRedFill(value: Color) = put("redFill", value)
    fun setRedFillPressed(value: Color) = put("redFillPressed", value)
    var redHighlight: Color by c
    var redIcon: Color by c
    var redLight: Color by c
    @JvmName("setRedLightSlot") fun setRedLight(value: Color) = put("redLight", value)
    fun redLink(value: Color) = put("redLink", value)
    fun redOnBackground(value: Color) = put("redOnBackground", value)
    fun redTagBackground(value: Color) = put("redTagBackground", value)
    fun redTagBackgroundPressed(value: Color) = put("redTagBackgroundPressed", value)
    fun redTagBorder(value: Color) = put("redTagBorder", value)
    fun redTagIcon(value: Color) = put("redTagIcon", value)
    fun redTagLabel(value: Color) = put("redTagLabel", value)
    fun redTagText(value: Color) = put("redTagText", value)
    fun redText(value: Color) = put("redText", value)
    fun setRedTint(value: Color) = put("redTint", value)
    var rippleColorOrig: Color by c
    var scrim: Color by c
    fun scrim(value: Color) = put("scrim", value)
    @JvmName("setScrimSlot") fun setScrim(value: Color) = put("scrim", value)
    var scrimColorOrig: Color by c
    /**
     * secondary, secondaryDark and secondaryLight alias brandSecondary, brandSecondaryDark and
     * brandSecondaryLight, which have no other setter here.
     */
    var secondary: Color by c
    fun secondary(value: Color) = put("secondary", value)
    /**
     * secondaryButton on its own is a slot.
     */
    fun secondaryButton(value: Color) = put("secondaryButton", value)
    /**
     * secondaryButtonBackground overrides its member through both functions. It has no property,
     * so nothing reads it back.
     */
    fun secondaryButtonBackground(value: Color) = put("secondaryButtonBackground", value)
    fun setSecondaryButtonBackground(value: Color) = put("secondaryButtonBackground", value)
    /**
     * The secondary button reaches Background, BackgroundDisabled, BackgroundPressed, Border,
     * BorderDisabled, BorderHovered, BorderPressed and the four Content states. FillDisabled,
     * Pressed, Ripple, Text and TextDisabled are slots, and BackgroundHovered has no setter.
     */
    var secondaryButtonBackgroundDisabled: Color by c
    fun secondaryButtonBackgroundDisabled(value: Color) = put("secondaryButtonBackgroundDisabled", value)
    @JvmName("setSecondaryButtonBackgroundDisabledSlot") fun setSecondaryButtonBackgroundDisabled(value: Color) = put("secondaryButtonBackgroundDisabled", value)
    /**
     * Overrides secondaryButtonBackgroundPressed; this function is its only setter.
     */
    fun setSecondaryButtonBackgroundPressed(value: Color) = put("secondaryButtonBackgroundPressed", value)
    var secondaryButtonBorder: Color by c
    fun secondaryButtonBorder(value: Color) = put("secondaryButtonBorder", value)
    @JvmName("setSecondaryButtonBorderSlot") fun setSecondaryButtonBorder(value: Color) = put("secondaryButtonBorder", value)
    var secondaryButtonBorderDisabled: Color by c
    fun secondaryButtonBorderDisabled(value: Color) = put("secondaryButtonBorderDisabled", value)
    @JvmName("setSecondaryButtonBorderDisabledSlot") fun setSecondaryButtonBorderDisabled(value: Color) = put("secondaryButtonBorderDisabled", value)
    /**
     * Overrides secondaryButtonBorderHovered; it exists only as a property.
     */
    var secondaryButtonBorderHovered: Color by c
    var secondaryButtonBorderPressed: Color by c
    @JvmName("setSecondaryButtonBorderPressedSlot") fun setSecondaryButtonBorderPressed(value: Color) = put("secondaryButtonBorderPressed", value)
    /**
     * secondaryButtonContent and its three state forms each override a spec member.
     */
    var secondaryButtonContent: Color by c
    @JvmName("setSecondaryButtonContentSlot") fun setSecondaryButtonContent(value: Color) = put("secondaryButtonContent", value)
    var secondaryButtonContentDisabled: Color by c
    @JvmName("setSecondaryButtonContentDisabledSlot") fun setSecondaryButtonContentDisabled(value: Color) = put("secondaryButtonContentDisabled", value)
    var secondaryButtonContentHovered: Color by c
    var secondaryButtonContentPressed: Color by c
    @JvmName("setSecondaryButtonContentPressedSlot") fun setSecondaryButtonContentPressed(value: Color) = put("secondaryButtonContentPressed", value)
    fun setSecondaryButtonFillDisabled(value: Color) = put("secondaryButtonFillDisabled", value)
    /**
     * secondaryButtonPressed is a slot, unlike secondaryButtonBackgroundPressed.
     */
    fun secondaryButtonPressed(value: Color) = put("secondaryButtonPressed", value)
    var secondaryButtonRipple: Color by c
    fun secondaryButtonText(value: Color) = put("secondaryButtonText", value)
    fun secondaryButtonTextDisabled(value: Color) = put("secondaryButtonTextDisabled", value)
    fun setSecondaryButtonTextDisabled(value: Color) = put("secondaryButtonTextDisabled", value)
    var secondaryDark: Color by c
    fun secondaryDark(value: Color) = put("secondaryDark", value)
    var secondaryLight: Color by c
    fun secondaryLight(value: Color) = put("secondaryLight", value)
    /**
     * The secondaryShade steps are slots.
     */
    var secondaryShade100: Color by c
    var secondaryShade200: Color by c
    var secondaryShade300: Color by c
    var secondaryShade400: Color by c
    var secondaryShade50: Color by c
    var secondaryShade500: Color by c
    var secondaryShade600: Color by c
    var secondaryShade700: Color by c
    var secondaryShade800: Color by c
    var secondaryShade900: Color by c
    /**
     * The select, selected, selection and shadow names are slots. The spec's selection members,
     * such as selectionBorder and selectionBackground, have no setter here.
     */
    var selectBackgroundColorOrig: Color by c
    var selectBorderColorOrig: Color by c
    var selectDisabledTextColorOrig: Color by c
    fun setSelectedFill(value: Color) = put("selectedFill", value)
    fun setSelectedFillPressed(value: Color) = put("selectedFillPressed", value)
    fun setSelectedMark(value: Color) = put("selectedMark", value)
    fun setSelection(value: Color) = put("selection", value)
    var selectionColorOrig: Color by c
    fun setSelectionOutline(value: Color) = put("selectionOutline", value)
    fun setSelectionOutlineFill(value: Color) = put("selectionOutlineFill", value)
    fun setSelectionOutlinePressed(value: Color) = put("selectionOutlinePressed", value)
    var selectionPressedColorOrig: Color by c
    var shadow: Color by c
    var shadowColorOrig: Color by c
    var shadowGradient3ColorToBottomOrig: Brush by b
    var shadowGradient3ColorToStartOrig: Brush by b
    var shadowGradientEndColorOrig: Color by c
    var shadowGradientStartColorOrig: Color by c
    /**
     * sheetBackground and the slider, statusBar, status and subtleShadow names are slots.
     */
    fun sheetBackground(value: Color) = put("sheetBackground", value)
    var sliderActiveTrack: Color by c
    var sliderBackground: Color by c
    var sliderErrorTrack: Color by c
    var sliderInactiveTrack: Color by c
    var sliderLabel: Color by c
    var sliderSuccessTrack: Color by c
    var sliderThumb: Color by c
    var sliderThumbBorder: Color by c
    var sliderThumbHovered: Color by c
    var sliderThumbPressed: Color by c
    var sliderTick: Color by c
    var sliderValueText: Color by c
    var statusBar: Color by c
    var statusError: Color by c
    fun statusError(value: Color) = put("statusError", value)
    @JvmName("setStatusErrorSlot") fun setStatusError(value: Color) = put("statusError", value)
    var statusIndicatorCaution: Color by c
    var statusIndicatorInfo: Color by c
    var statusIndicatorNeutral: Color by c
    var statusIndicatorSuccess: Color by c
    var statusInfo: Color by c
    fun statusInfo(value: Color) = put("statusInfo", value)
    @JvmName("setStatusInfoSlot") fun setStatusInfo(value: Color) = put("statusInfo", value)
    var statusNeutral: Color by c
    fun statusNeutral(value: Color) = put("statusNeutral", value)
    @JvmName("setStatusNeutralSlot") fun setStatusNeutral(value: Color) = put("statusNeutral", value)
    var statusSuccess: Color by c
    fun statusSuccess(value: Color) = put("statusSuccess", value)
    @JvmName("setStatusSuccessSlot") fun setStatusSuccess(value: Color) = put("statusSuccess", value)
    var statusWarning: Color by c
    fun statusWarning(value: Color) = put("statusWarning", value)
    @JvmName("setStatusWarningSlot") fun setStatusWarning(value: Color) = put("statusWarning", value)
    var subtleShadowColorOrig: Color by c
    /**
     * successBorder and successIcon (each also via its ColorOrig alias), successLink and
     * successStrong reach the spec. success, successDark, successLight, successOn, successSubtle
     * and the background, text and title ColorOrig names are slots. The spec's successContainer,
     * successOnStrong, successOnContainer, successOnIcon and successButton members have no setter.
     */
    var success: Color by c
    @JvmName("setSuccessSlot") fun setSuccess(value: Color) = put("success", value)
    var successBackgroundColorOrig: Color by c
    var successBackgroundPressedColorOrig: Color by c
    /**
     * Overrides successBorder.
     */
    fun setSuccessBorder(value: Color) = put("successBorder", value)
    /**
     * Alias of successBorder.
     */
    var successBorderColorOrig: Color by c
    var successDark: Color by c
    /**
     * Overrides successIcon through the property.
     */
    var successIcon: Color by c
    /**
     * Alias of successIcon.
     */
    var successIconColorOrig: Color by c
    var successLight: Color by c
    /**
     * Overrides successLink.
     */
    fun setSuccessLink(value: Color) = put("successLink", value)
    fun setSuccessOn(value: Color) = put("successOn", value)
    /**
     * Overrides successStrong.
     */
    fun setSuccessStrong(value: Color) = put("successStrong", value)
    fun setSuccessSubtle(value: Color) = put("successSubtle", value)
    var successTextColorOrig: Color by c
    var successTitleColorOrig: Color by c
    /**
     * No surface name here is a spec member; the spec's surfaceDefault and surfaceContrast have no
     * setter.
     */
    var surface: Color by c
    fun surface(value: Color) = put("surface", value)
    var surfaceAccent: Color by c
    fun surfaceCard(value: Color) = put("surfaceCard", value)
    var surfaceColorOrig: Color by c
    var surfaceElevated: Color by c
    fun surfaceElevated(value: Color) = put("surfaceElevated", value)
    var surfaceFocused: Color by c
    fun setSurfaceHigh(value: Color) = put("surfaceHigh", value)
    fun setSurfaceHighest(value: Color) = put("surfaceHighest", value)
    fun surfaceHighlight(value: Color) = put("surfaceHighlight", value)
    var surfaceHovered: Color by c
    var surfaceInverse: Color by c
    fun setSurfaceLow(value: Color) = put("surfaceLow", value)
    fun setSurfaceMedium(value: Color) = put("surfaceMedium", value)
    var surfaceOverlay: Color by c
    fun surfaceOverlay(value: Color) = put("surfaceOverlay", value)
    fun surfacePressed(value: Color) = put("surfacePressed", value)
    fun setSurfacePressed(value: Color) = put("surfacePressed", value)
    fun surfacePrimary(value: Color) = put("surfacePrimary", value)
    fun setSurfacePrimary(value: Color) = put("surfacePrimary", value)
    fun surfaceScrim(value: Color) = put("surfaceScrim", value)
    fun surfaceSecondary(value: Color) = put("surfaceSecondary", value)
    fun setSurfaceSecondary(value: Color) = put("surfaceSecondary", value)
    var surfaceSelected: Color by c
    var surfaceSunken: Color by c
    fun surfaceTertiary(value: Color) = put("surfaceTertiary", value)
    fun setSurfaceTertiary(value: Color) = put("surfaceTertiary", value)
    var surfaceTransparent: Color by c
    fun surfaceTransparent(value: Color) = put("surfaceTransparent", value)
    @JvmName("setSurfaceTransparentSlot") fun setSurfaceTransparent(value: Color) = put("surfaceTransparent", value)
    var surfaceVariant: Color by c
    fun surfaceVariant(value: Color) = put("surfaceVariant", value)
    var surfaceVariantColorOrig: Color by c
    /**
     * The switch names are slots; the spec's toggle members are reached only through some toggle
     * names.
     */
    var switchBorder: Color by c
    var switchBorderChecked: Color by c
    var switchCheckedIconColorOrig: Color by c
    var switchCheckedTrackColorOrig: Color by c
    var switchDisabledThumbColorOrig: Color by c
    var switchDisabledTrackColorOrig: Color by c
    fun switchIcon(value: Color) = put("switchIcon", value)
    fun setSwitchIcon(value: Color) = put("switchIcon", value)
    fun switchIconChecked(value: Color) = put("switchIconChecked", value)
    fun setSwitchIconChecked(value: Color) = put("switchIconChecked", value)
    fun setSwitchIconOff(value: Color) = put("switchIconOff", value)
    fun setSwitchIconOn(value: Color) = put("switchIconOn", value)
    var switchPressedThumbColorOrig: Color by c
    var switchPressedTrackColorOrig: Color by c
    var switchThumb: Color by c
    fun switchThumb(value: Color) = put("switchThumb", value)
    @JvmName("setSwitchThumbSlot") fun setSwitchThumb(value: Color) = put("switchThumb", value)
    fun setSwitchThumbBorder(value: Color) = put("switchThumbBorder", value)
    var switchThumbChecked: Color by c
    fun switchThumbChecked(value: Color) = put("switchThumbChecked", value)
    @JvmName("setSwitchThumbCheckedSlot") fun setSwitchThumbChecked(value: Color) = put("switchThumbChecked", value)
    var switchThumbCheckedPressed: Color by c
    var switchThumbColorOrig: Color by c
    var switchThumbDisabled: Color by c
    fun switchThumbDisabled(value: Color) = put("switchThumbDisabled", value)
    @JvmName("setSwitchThumbDisabledSlot") fun setSwitchThumbDisabled(value: Color) = put("switchThumbDisabled", value)
    var switchThumbHovered: Color by c
    fun setSwitchThumbOff(value: Color) = put("switchThumbOff", value)
    fun setSwitchThumbOn(value: Color) = put("switchThumbOn", value)
    var switchThumbPressed: Color by c
    fun switchThumbPressed(value: Color) = put("switchThumbPressed", value)
    var switchTrack: Color by c
    fun switchTrack(value: Color) = put("switchTrack", value)
    @JvmName("setSwitchTrackSlot") fun setSwitchTrack(value: Color) = put("switchTrack", value)
    var switchTrackChecked: Color by c
    fun switchTrackChecked(value: Color) = put("switchTrackChecked", value)
    @JvmName("setSwitchTrackCheckedSlot") fun setSwitchTrackChecked(value: Color) = put("switchTrackChecked", value)
    fun setSwitchTrackCheckedHover(value: Color) = put("switchTrackCheckedHover", value)
    var switchTrackCheckedPressed: Color by c
    fun switchTrackCheckedPressed(value: Color) = put("switchTrackCheckedPressed", value)
    var switchTrackDisabled: Color by c
    fun switchTrackDisabled(value: Color) = put("switchTrackDisabled", value)
    @JvmName("setSwitchTrackDisabledSlot") fun setSwitchTrackDisabled(value: Color) = put("switchTrackDisabled", value)
    fun switchTrackHover(value: Color) = put("switchTrackHover", value)
    fun setSwitchTrackHover(value: Color) = put("switchTrackHover", value)
    fun switchTrackOff(value: Color) = put("switchTrackOff", value)
    fun setSwitchTrackOff(value: Color) = put("switchTrackOff", value)
    fun switchTrackOffBorder(value: Color) = put("switchTrackOffBorder", value)
    fun switchTrackOn(value: Color) = put("switchTrackOn", value)
    fun setSwitchTrackOn(value: Color) = put("switchTrackOn", value)
    fun switchTrackOnPressed(value: Color) = put("switchTrackOnPressed", value)
    var switchTrackPressed: Color by c
    @JvmName("setSwitchTrackPressedSlot") fun setSwitchTrackPressed(value: Color) = put("switchTrackPressed", value)
    var switchUncheckedBorderColorOrig: Color by c
    var switchUncheckedIconColorOrig: Color by c
    var switchUncheckedTrackColorOrig: Color by c
    /**
     * Tab names that reach the spec: tabBackground, tabBackgroundHovered and tabBackgroundPressed,
     * each also through its ColorOrig alias; tabIcon; tabIndicator and tabIndicatorPressed, also
     * through their ColorOrig aliases; and tabLabel, tabLabelPressed and tabLabelSelected. The
     * selected backgrounds and indicators, disabled and focused states, borders, dividers, badges,
     * content and text names are slots.
     */
    var tabBackground: Color by c
    fun tabBackground(value: Color) = put("tabBackground", value)
    @JvmName("setTabBackgroundSlot") fun setTabBackground(value: Color) = put("tabBackground", value)
    /**
     * Alias of tabBackground.
     */
    var tabBackgroundColorOrig: Color by c
    var tabBackgroundDisabled: Color by c
    var tabBackgroundDisabledFocused: Color by c
    var tabBackgroundDisabledSelected: Color by c
    var tabBackgroundFocused: Color by c
    /**
     * Overrides tabBackgroundHovered; tabBackgroundHoveredColorOrig is its alias.
     */
    var tabBackgroundHovered: Color by c
    var tabBackgroundHoveredColorOrig: Color by c
    /**
     * tabBackgroundPressed overrides its member through its three forms and through
     * tabBackgroundPressedColorOrig.
     */
    var tabBackgroundPressed: Color by c
    fun tabBackgroundPressed(value: Color) = put("tabBackgroundPressed", value)
    @JvmName("setTabBackgroundPressedSlot") fun setTabBackgroundPressed(value: Color) = put("tabBackgroundPressed", value)
    var tabBackgroundPressedColorOrig: Color by c
    /**
     * tabBackgroundSelected is a slot; the spec has no selected tab background.
     */
    var tabBackgroundSelected: Color by c
    fun tabBackgroundSelected(value: Color) = put("tabBackgroundSelected", value)
    @JvmName("setTabBackgroundSelectedSlot") fun setTabBackgroundSelected(value: Color) = put("tabBackgroundSelected", value)
    fun setTabBadgeError(value: Color) = put("tabBadgeError", value)
    fun setTabBadgeSuccess(value: Color) = put("tabBadgeSuccess", value)
    var tabBarBackground: Color by c
    fun tabBorder(value: Color) = put("tabBorder", value)
    var tabBorderColorOrig: Color by c
    var tabBorderHoveredColorOrig: Color by c
    fun tabBorderPressed(value: Color) = put("tabBorderPressed", value)
    var tabBorderPressedColorOrig: Color by c
    fun tabBorderSelected(value: Color) = put("tabBorderSelected", value)
    var tabContainer: Color by c
    var tabContent: Color by c
    var tabContentHovered: Color by c
    var tabContentPressed: Color by c
    fun setTabDisabled(value: Color) = put("tabDisabled", value)
    var tabDivider: Color by c
    fun tabDivider(value: Color) = put("tabDivider", value)
    @JvmName("setTabDividerSlot") fun setTabDivider(value: Color) = put("tabDivider", value)
    fun tabDividerPressed(value: Color) = put("tabDividerPressed", value)
    fun tabDividerSelected(value: Color) = put("tabDividerSelected", value)
    /**
     * tabIcon overrides its member; tabIconFocused, tabIconPressed and tabIconSelected are slots.
     */
    var tabIcon: Color by c
    fun tabIcon(value: Color) = put("tabIcon", value)
    @JvmName("setTabIconSlot") fun setTabIcon(value: Color) = put("tabIcon", value)
    var tabIconFocused: Color by c
    fun tabIconPressed(value: Color) = put("tabIconPressed", value)
    fun setTabIconPressed(value: Color) = put("tabIconPressed", value)
    var tabIconSelected: Color by c
    fun tabIconSelected(value: Color) = put("tabIconSelected", value)
    @JvmName("setTabIconSelectedSlot") fun setTabIconSelected(value: Color) = put("tabIconSelected", value)
    /**
     * tabIndicator overrides its member, as does its alias tabIndicatorColorOrig.
     */
    var tabIndicator: Color by c
    fun tabIndicator(value: Color) = put("tabIndicator", value)
    @JvmName("setTabIndicatorSlot") fun setTabIndicator(value: Color) = put("tabIndicator", value)
    /**
     * Alias of tabIndicator.
     */
    var tabIndicatorColorOrig: Color by c
    var tabIndicatorDisabled: Color by c
    var tabIndicatorDisabledFocused: Color by c
    var tabIndicatorDisabledSelected: Color by c
    var tabIndicatorFocused: Color by c
    var tabIndicatorHovered: Color by c
    var tabIndicatorHoveredColorOrig: Color by c
    /**
     * tabIndicatorPressed overrides its member and tabIndicatorPressedColorOrig is its alias,
     * while tabIndicatorHoveredColorOrig is not aliased.
     */
    var tabIndicatorPressed: Color by c
    fun tabIndicatorPressed(value: Color) = put("tabIndicatorPressed", value)
    @JvmName("setTabIndicatorPressedSlot") fun setTabIndicatorPressed(value: Color) = put("tabIndicatorPressed", value)
    var tabIndicatorPressedColorOrig: Color by c
    /**
     * tabIndicatorSelected is a slot.
     */
    var tabIndicatorSelected: Color by c
    fun tabIndicatorSelected(value: Color) = put("tabIndicatorSelected", value)
    @JvmName("setTabIndicatorSelectedSlot") fun setTabIndicatorSelected(value: Color) = put("tabIndicatorSelected", value)
    /**
     * tabLabel, tabLabelPressed and tabLabelSelected each override a member through two functions.
     * The spec's tabLabelHovered and tabLabelDisabled have no setter.
     */
    fun tabLabel(value: Color) = put("tabLabel", value)
    fun setTabLabel(value: Color) = put("tabLabel", value)
    fun tabLabelPressed(value: Color) = put("tabLabelPressed", value)
    fun setTabLabelPressed(value: Color) = put("tabLabelPressed", value)
    fun tabLabelSelected(value: Color) = put("tabLabelSelected", value)
    fun setTabLabelSelected(value: Color) = put("tabLabelSelected", value)
    fun setTabPressed(value: Color) = put("tabPressed", value)
    fun setTabSelected(value: Color) = put("tabSelected", value)
    /**
     * The tabSelected names are slots.
     */
    var tabSelectedBackground: Color by c
    var tabSelectedBackgroundColorOrig: Color by c
    var tabSelectedBackgroundHovered: Color by c
    var tabSelectedBackgroundHoveredColorOrig: Color by c
    var tabSelectedBackgroundPressed: Color by c
    var tabSelectedBackgroundPressedColorOrig: Color by c
    var tabSelectedContent: Color by c
    var tabSelectedContentHovered: Color by c
    var tabSelectedContentPressed: Color by c
    fun setTabSelectedHovered(value: Color) = put("tabSelectedHovered", value)
    var tabSelectedIndicatorColorOrig: Color by c
    var tabSelectedIndicatorHoveredColorOrig: Color by c
    var tabSelectedIndicatorPressedColorOrig: Color by c
    fun setTabSelectedPressed(value: Color) = put("tabSelectedPressed", value)
    var tabSelectedTextColorOrig: Color by c
    var tabSelectedTextHoveredColorOrig: Color by c
    var tabSelectedTextPressedColorOrig: Color by c
    /**
     * The tab text names are slots; the spec names tab text colours tabLabel.
     */
    var tabText: Color by c
    fun tabText(value: Color) = put("tabText", value)
    var tabTextColorOrig: Color by c
    var tabTextDisabled: Color by c
    var tabTextDisabledFocused: Color by c
    var tabTextDisabledSelected: Color by c
    var tabTextFocused: Color by c
    var tabTextHoveredColorOrig: Color by c
    fun tabTextPressed(value: Color) = put("tabTextPressed", value)
    var tabTextPressedColorOrig: Color by c
    var tabTextSelected: Color by c
    fun tabTextSelected(value: Color) = put("tabTextSelected", value)
    /**
     * Every tertiary button name is a slot.
     */
    fun tertiaryButtonBackground(value: Color) = put("tertiaryButtonBackground", value)
    fun setTertiaryButtonBackground(value: Color) = put("tertiaryButtonBackground", value)
    var tertiaryButtonBackgroundDisabled: Color by c
    fun tertiaryButtonBackgroundDisabled(value: Color) = put("tertiaryButtonBackgroundDisabled", value)
    @JvmName("setTertiaryButtonBackgroundDisabledSlot") fun setTertiaryButtonBackgroundDisabled(value: Color) = put("tertiaryButtonBackgroundDisabled", value)
    fun setTertiaryButtonBackgroundHover(value: Color) = put("tertiaryButtonBackgroundHover", value)
    fun tertiaryButtonBackgroundPressed(value: Color) = put("tertiaryButtonBackgroundPressed", value)
    fun setTertiaryButtonBackgroundPressed(value: Color) = put("tertiaryButtonBackgroundPressed", value)
    var tertiaryButtonBorder: Color by c
    fun tertiaryButtonBorder(value: Color) = put("tertiaryButtonBorder", value)
    @JvmName("setTertiaryButtonBorderSlot") fun setTertiaryButtonBorder(value: Color) = put("tertiaryButtonBorder", value)
    var tertiaryButtonBorderDisabled: Color by c
    fun tertiaryButtonBorderDisabled(value: Color) = put("tertiaryButtonBorderDisabled", value)
    @JvmName("setTertiaryButtonBorderDisabledSlot") fun setTertiaryButtonBorderDisabled(value: Color) = put("tertiaryButtonBorderDisabled", value)
    fun setTertiaryButtonBorderFocus(value: Color) = put("tertiaryButtonBorderFocus", value)
    fun tertiaryButtonBorderFocused(value: Color) = put("tertiaryButtonBorderFocused", value)
    var tertiaryButtonBorderHovered: Color by c
    var tertiaryButtonBorderPressed: Color by c
    fun tertiaryButtonBorderPressed(value: Color) = put("tertiaryButtonBorderPressed", value)
    @JvmName("setTertiaryButtonBorderPressedSlot") fun setTertiaryButtonBorderPressed(value: Color) = put("tertiaryButtonBorderPressed", value)
    var tertiaryButtonContainer: Color by c
    var tertiaryButtonContainerDisabled: Color by c
    var tertiaryButtonContainerHovered: Color by c
    var tertiaryButtonContainerPressed: Color by c
    var tertiaryButtonContent: Color by c
    @JvmName("setTertiaryButtonContentSlot") fun setTertiaryButtonContent(value: Color) = put("tertiaryButtonContent", value)
    var tertiaryButtonContentDisabled: Color by c
    @JvmName("setTertiaryButtonContentDisabledSlot") fun setTertiaryButtonContentDisabled(value: Color) = put("tertiaryButtonContentDisabled", value)
    var tertiaryButtonContentHovered: Color by c
    var tertiaryButtonContentPressed: Color by c
    @JvmName("setTertiaryButtonContentPressedSlot") fun setTertiaryButtonContentPressed(value: Color) = put("tertiaryButtonContentPressed", value)
    var tertiaryButtonOutline: Color by c
    var tertiaryButtonOutlineDisabled: Color by c
    var tertiaryButtonOutlineHovered: Color by c
    var tertiaryButtonOutlinePressed: Color by c
    var tertiaryButtonRipple: Color by c
    /**
     * Text names that reach the spec: textDisabled, textInverse, textLink, textPrimary,
     * textSecondary and textTertiary, with the aliases textDisabledColorOrig,
     * textPrimaryColorOrig, textSecondaryColorOrig and textTertiaryColorOrig. textAccent,
     * textArea, textBrand, textButton, textError, textField, textHighlight, textMuted,
     * textSelection and the other text names are slots. The spec's textOnBrand and
     * textBrandSecondary have no setter.
     */
    var textAccent: Color by c
    fun textAccent(value: Color) = put("textAccent", value)
    @JvmName("setTextAccentSlot") fun setTextAccent(value: Color) = put("textAccent", value)
    fun setTextAccentPressed(value: Color) = put("textAccentPressed", value)
    fun textAreaBackground(value: Color) = put("textAreaBackground", value)
    fun textAreaBorder(value: Color) = put("textAreaBorder", value)
    fun textAreaBorderFocused(value: Color) = put("textAreaBorderFocused", value)
    fun textAreaBorderHovered(value: Color) = put("textAreaBorderHovered", value)
    fun textAreaCursor(value: Color) = put("textAreaCursor", value)
    fun textAreaError(value: Color) = put("textAreaError", value)
    fun textAreaLabel(value: Color) = put("textAreaLabel", value)
    fun textAreaPlaceholder(value: Color) = put("textAreaPlaceholder", value)
    fun textAreaSuccess(value: Color) = put("textAreaSuccess", value)
    fun textAreaText(value: Color) = put("textAreaText", value)
    var textBrand: Color by c
    fun textButton(value: Color) = put("textButton", value)
    fun setTextButtonBackground(value: Color) = put("textButtonBackground", value)
    var textButtonBackgroundColorOrig: Color by c
    fun setTextButtonBackgroundDisabled(value: Color) = put("textButtonBackgroundDisabled", value)
    fun setTextButtonBackgroundHover(value: Color) = put("textButtonBackgroundHover", value)
    fun setTextButtonBackgroundPressed(value: Color) = put("textButtonBackgroundPressed", value)
    var textButtonBorder: Color by c
    fun textButtonBorder(value: Color) = put("textButtonBorder", value)
    @JvmName("setTextButtonBorderSlot") fun setTextButtonBorder(value: Color) = put("textButtonBorder", value)
    var textButtonBorderColorOrig: Color by c
    var textButtonBorderDisabled: Color by c
    fun setTextButtonBorderHover(value: Color) = put("textButtonBorderHover", value)
    var textButtonBorderHovered: Color by c
    var textButtonBorderPressed: Color by c
    @JvmName("setTextButtonBorderPressedSlot") fun setTextButtonBorderPressed(value: Color) = put("textButtonBorderPressed", value)
    var textButtonContainer: Color by c
    var textButtonContainerDisabled: Color by c
    var textButtonContainerHovered: Color by c
    var textButtonContainerPressed: Color by c
    var textButtonContent: Color by c
    @JvmName("setTextButtonContentSlot") fun setTextButtonContent(value: Color) = put("textButtonContent", value)
    var textButtonContentDisabled: Color by c
    @JvmName("setTextButtonContentDisabledSlot") fun setTextButtonContentDisabled(value: Color) = put("textButtonContentDisabled", value)
    var textButtonContentHovered: Color by c
    var textButtonContentPressed: Color by c
    @JvmName("setTextButtonContentPressedSlot") fun setTextButtonContentPressed(value: Color) = put("textButtonContentPressed", value)
    fun textButtonDisabled(value: Color) = put("textButtonDisabled", value)
    var textButtonDisabledBackgroundColorOrig: Color by c
    var textButtonDisabledTextColorOrig: Color by c
    var textButtonFocusBorderColorOrig: Color by c
    fun textButtonPressed(value: Color) = put("textButtonPressed", value)
    var textButtonPressedBackgroundColorOrig: Color by c
    fun setTextButtonText(value: Color) = put("textButtonText", value)
    fun setTextButtonTextDisabled(value: Color) = put("textButtonTextDisabled", value)
    fun setTextButtonTextPressed(value: Color) = put("textButtonTextPressed", value)
    /**
     * textDisabled overrides its member through the property or either function.
     */
    var textDisabled: Color by c
    fun textDisabled(value: Color) = put("textDisabled", value)
    @JvmName("setTextDisabledSlot") fun setTextDisabled(value: Color) = put("textDisabled", value)
    /**
     * Alias of textDisabled.
     */
    var textDisabledColorOrig: Color by c
    fun setTextError(value: Color) = put("textError", value)
    fun setTextErrorStrong(value: Color) = put("textErrorStrong", value)
    fun setTextFaint(value: Color) = put("textFaint", value)
    /**
     * The textField ColorOrig names have no TARGETS entry, so they stay slots.
     */
    var textFieldBackgroundColorOrig: Color by c
    var textFieldBorderColorOrig: Color by c
    var textFieldDisabledBackgroundColorOrig: Color by c
    var textFieldDisabledBorderColorOrig: Color by c
    var textFieldDisabledGlowColorOrig: Color by c
    var textFieldErrorBackgroundColorOrig: Color by c
    var textFieldErrorBorderColorOrig: Color by c
    var textFieldErrorGlowColorOrig: Color by c
    var textFieldFocusedBackgroundColorOrig: Color by c
    var textFieldFocusedBorderColorOrig: Color by c
    var textFieldFocusedGlowColorOrig: Color by c
    var textFieldGlowColorOrig: Color by c
    var textFieldHoveredBackgroundColorOrig: Color by c
    var textFieldHoveredBorderColorOrig: Color by c
    var textFieldHoveredGlowColorOrig: Color by c
    var textFieldPressedBackgroundColorOrig: Color by c
    var textFieldPressedBorderColorOrig: Color by c
    var textFieldPressedGlowColorOrig: Color by c
    var textFieldReadOnlyBackgroundColorOrig: Color by c
    var textFieldReadOnlyBorderColorOrig: Color by c
    var textFieldReadOnlyGlowColorOrig: Color by c
    var textFieldSelectedBackgroundColorOrig: Color by c
    var textFieldSelectedBorderColorOrig: Color by c
    var textFieldSelectedFocusedBackgroundColorOrig: Color by c
    var textFieldSelectedFocusedBorderColorOrig: Color by c
    var textFieldSelectedFocusedGlowColorOrig: Color by c
    var textFieldSelectedGlowColorOrig: Color by c
    var textFieldSuccessBackgroundColorOrig: Color by c
    var textFieldSuccessBorderColorOrig: Color by c
    var textFieldSuccessGlowColorOrig: Color by c
    var textHighlight: Color by c
    @JvmName("setTextHighlightSlot") fun setTextHighlight(value: Color) = put("textHighlight", value)
    fun textInfo(value: Color) = put("textInfo", value)
    /**
     * textInverse overrides its member.
     */
    var textInverse: Color by c
    fun textInverse(value: Color) = put("textInverse", value)
    @JvmName("setTextInverseSlot") fun setTextInverse(value: Color) = put("textInverse", value)
    /**
     * textLink overrides its member. textLinkPressed is a slot; the spec's linkPressed comes from
     * linkPressed instead.
     */
    var textLink: Color by c
    fun textLink(value: Color) = put("textLink", value)
    @JvmName("setTextLinkSlot") fun setTextLink(value: Color) = put("textLink", value)
    var textLinkPressed: Color by c
    fun textLinkPressed(value: Color) = put("textLinkPressed", value)
    @JvmName("setTextLinkPressedSlot") fun setTextLinkPressed(value: Color) = put("textLinkPressed", value)
    var textMuted: Color by c
    fun textMuted(value: Color) = put("textMuted", value)
    @JvmName("setTextMutedSlot") fun setTextMuted(value: Color) = put("textMuted", value)
    var textOnAccent: Color by c
    @JvmName("setTextOnAccentSlot") fun setTextOnAccent(value: Color) = put("textOnAccent", value)
    var textOnPrimaryColorOrig: Color by c
    var textOverlayDark: Color by c
    var textOverlayLight: Color by c
    var textPositive: Color by c
    var textPositiveHovered: Color by c
    /**
     * textPrimary overrides its member. textPrimaryColorOrig = black after textPrimary(white)
     * builds black, while the textPrimary property still reads white.
     */
    var textPrimary: Color by c
    fun textPrimary(value: Color) = put("textPrimary", value)
    @JvmName("setTextPrimarySlot") fun setTextPrimary(value: Color) = put("textPrimary", value)
    /**
     * Alias of textPrimary.
     */
    var textPrimaryColorOrig: Color by c
    /**
     * textSecondary overrides its member.
     */
    var textSecondary: Color by c
    fun textSecondary(value: Color) = put("textSecondary", value)
    @JvmName("setTextSecondarySlot") fun setTextSecondary(value: Color) = put("textSecondary", value)
    /**
     * Alias of textSecondary.
     */
    var textSecondaryColorOrig: Color by c
    var textSelection: Color by c
    fun textSelection(value: Color) = put("textSelection", value)
    fun setTextSelectionBackground(value: Color) = put("textSelectionBackground", value)
    var textSelectionInverse: Color by c
    fun textSelectionInverse(value: Color) = put("textSelectionInverse", value)
    fun setTextShade(value: Color) = put("textShade", value)
    var textShadow: Color by c
    @JvmName("setTextShadowSlot") fun setTextShadow(value: Color) = put("textShadow", value)
    fun setTextSubtle(value: Color) = put("textSubtle", value)
    /**
     * textTertiary overrides its member.
     */
    var textTertiary: Color by c
    fun textTertiary(value: Color) = put("textTertiary", value)
    @JvmName("setTextTertiarySlot") fun setTextTertiary(value: Color) = put("textTertiary", value)
    /**
     * Alias of textTertiary.
     */
    var textTertiaryColorOrig: Color by c
    /**
     * toggleIconChecked, toggleTrack, toggleTrackChecked, toggleTrackCheckedPressed,
     * toggleTrackDisabled and toggleTrackPressed reach the spec. The toggle borders,
     * toggleHighlight, the thumb names, toggleIcon, the On/Off names and toggleTrackHover are
     * slots. The spec's toggleThumbChecked, toggleThumbUnchecked, toggleIconUnchecked and
     * toggleTrackCheckedDisabled have no setter.
     */
    var toggleBorder: Color by c
    var toggleBorderDisabled: Color by c
    var toggleBorderFocused: Color by c
    fun setToggleBorderOff(value: Color) = put("toggleBorderOff", value)
    var toggleBorderPressed: Color by c
    var toggleHighlight: Color by c
    fun toggleIcon(value: Color) = put("toggleIcon", value)
    /**
     * Overrides toggleIconChecked.
     */
    fun toggleIconChecked(value: Color) = put("toggleIconChecked", value)
    fun setToggleIconOff(value: Color) = put("toggleIconOff", value)
    fun setToggleIconOn(value: Color) = put("toggleIconOn", value)
    fun toggleOff(value: Color) = put("toggleOff", value)
    fun toggleOn(value: Color) = put("toggleOn", value)
    fun toggleOnPressed(value: Color) = put("toggleOnPressed", value)
    var toggleThumb: Color by c
    fun toggleThumb(value: Color) = put("toggleThumb", value)
    @JvmName("setToggleThumbSlot") fun setToggleThumb(value: Color) = put("toggleThumb", value)
    fun setToggleThumbBorder(value: Color) = put("toggleThumbBorder", value)
    var toggleThumbDisabled: Color by c
    fun toggleThumbDisabled(value: Color) = put("toggleThumbDisabled", value)
    @JvmName("setToggleThumbDisabledSlot") fun setToggleThumbDisabled(value: Color) = put("toggleThumbDisabled", value)
    fun setToggleThumbOffIcon(value: Color) = put("toggleThumbOffIcon", value)
    fun setToggleThumbOnIcon(value: Color) = put("toggleThumbOnIcon", value)
    fun setToggleThumbPressedIcon(value: Color) = put("toggleThumbPressedIcon", value)
    /**
     * toggleTrack overrides its member through the property or the function.
     */
    var toggleTrack: Color by c
    fun toggleTrack(value: Color) = put("toggleTrack", value)
    /**
     * Overrides toggleTrackChecked.
     */
    fun toggleTrackChecked(value: Color) = put("toggleTrackChecked", value)
    /**
     * Overrides toggleTrackCheckedPressed.
     */
    fun toggleTrackCheckedPressed(value: Color) = put("toggleTrackCheckedPressed", value)
    /**
     * toggleTrackDisabled overrides its member.
     */
    var toggleTrackDisabled: Color by c
    fun toggleTrackDisabled(value: Color) = put("toggleTrackDisabled", value)
    @JvmName("setToggleTrackDisabledSlot") fun setToggleTrackDisabled(value: Color) = put("toggleTrackDisabled", value)
    fun toggleTrackHover(value: Color) = put("toggleTrackHover", value)
    fun setToggleTrackOff(value: Color) = put("toggleTrackOff", value)
    fun setToggleTrackOn(value: Color) = put("toggleTrackOn", value)
    fun setToggleTrackOnPressed(value: Color) = put("toggleTrackOnPressed", value)
    /**
     * toggleTrackPressed overrides its member, whereas the On/Off track names are slots.
     */
    var toggleTrackPressed: Color by c
    @JvmName("setToggleTrackPressedSlot") fun setToggleTrackPressed(value: Color) = put("toggleTrackPressed", value)
    /**
     * The tonal, tooltip and transparent names are slots.
     */
    fun setTonalButtonBorder(value: Color) = put("tonalButtonBorder", value)
    fun setTonalButtonBorderPressed(value: Color) = put("tonalButtonBorderPressed", value)
    fun setTonalButtonFill(value: Color) = put("tonalButtonFill", value)
    fun setTonalButtonFillDisabled(value: Color) = put("tonalButtonFillDisabled", value)
    fun setTonalButtonFillHovered(value: Color) = put("tonalButtonFillHovered", value)
    fun setTonalButtonFillPressed(value: Color) = put("tonalButtonFillPressed", value)
    fun setTonalButtonText(value: Color) = put("tonalButtonText", value)
    fun setTonalButtonTextPressed(value: Color) = put("tonalButtonTextPressed", value)
    fun tonalChipBackground(value: Color) = put("tonalChipBackground", value)
    fun tonalChipBackgroundPressed(value: Color) = put("tonalChipBackgroundPressed", value)
    fun tonalChipContent(value: Color) = put("tonalChipContent", value)
    var tooltipAction: Color by c
    var tooltipBackground: Color by c
    var tooltipBackgroundColorOrig: Color by c
    var tooltipBorderColorOrig: Color by c
    var tooltipIcon: Color by c
    var tooltipText: Color by c
    var tooltipTitle: Color by c
    fun setTransparent(value: Color) = put("transparent", value)
    /**
     * A Brush slot, like horizontalFade.
     */
    var verticalFade: Brush by b
    fun verticalFade(value: Brush) = put("verticalFade", value)
    @JvmName("setVerticalFadeSlot") fun setVerticalFade(value: Brush) = put("verticalFade", value)
    /**
     * warningBorder and warningIcon (each also via its ColorOrig alias), warningLink and
     * warningStrong reach the spec, and the other warning names are slots. The spec's
     * warningContainer, warningOnStrong, warningOnContainer and warningOnIcon have no setter.
     */
    var warning: Color by c
    @JvmName("setWarningSlot") fun setWarning(value: Color) = put("warning", value)
    var warningActionTextColorOrig: Color by c
    var warningBackgroundColorOrig: Color by c
    var warningBackgroundPressedColorOrig: Color by c
    /**
     * Overrides warningBorder.
     */
    fun setWarningBorder(value: Color) = put("warningBorder", value)
    /**
     * Alias of warningBorder.
     */
    var warningBorderColorOrig: Color by c
    var warningCloseIconColorOrig: Color by c
    var warningDark: Color by c
    /**
     * warningIcon overrides its member through the property or its setter.
     */
    var warningIcon: Color by c
    @JvmName("setWarningIconSlot") fun setWarningIcon(value: Color) = put("warningIcon", value)
    /**
     * Alias of warningIcon.
     */
    var warningIconColorOrig: Color by c
    var warningLight: Color by c
    /**
     * Overrides warningLink.
     */
    fun setWarningLink(value: Color) = put("warningLink", value)
    fun setWarningOn(value: Color) = put("warningOn", value)
    /**
     * Overrides warningStrong.
     */
    fun setWarningStrong(value: Color) = put("warningStrong", value)
    fun setWarningSubtle(value: Color) = put("warningSubtle", value)
    fun setWarningText(value: Color) = put("warningText", value)
    var warningTextColorOrig: Color by c
    var warningTitleColorOrig: Color by c
    /**
     * Every yellow name here is a slot. The spec's yellow50 to yellow900 have no setter, so a
     * built spec answers them from base.
     */
    var yellow: Color by c
    @JvmName("setYellowSlot") fun setYellow(value: Color) = put("yellow", value)
    var yellowBackground: Color by c
    fun yellowBackground(value: Color) = put("yellowBackground", value)
    var yellowBackgroundPressed: Color by c
    fun yellowBackgroundPressed(value: Color) = put("yellowBackgroundPressed", value)
    var yellowBorder: Color by c
    fun yellowBorder(value: Color) = put("yellowBorder", value)
    @JvmName("setYellowBorderSlot") fun setYellowBorder(value: Color) = put("yellowBorder", value)
    fun setYellowContainer(value: Color) = put("yellowContainer", value)
    var yellowContent: Color by c
    var yellowContentPressed: Color by c
    var yellowDark: Color by c
    @JvmName("setYellowDarkSlot") fun setYellowDark(value: Color) = put("yellowDark", value)
    fun setYellowFill(value: Color) = put("yellowFill", value)
    fun setYellowFillPressed(value: Color) = put("yellowFillPressed", value)
    var yellowHighlight: Color by c
    var yellowIcon: Color by c
    fun yellowIcon(value: Color) = put("yellowIcon", value)
    var yellowIconPressed: Color by c
    var yellowLight: Color by c
    @JvmName("setYellowLightSlot") fun setYellowLight(value: Color) = put("yellowLight", value)
    fun yellowLink(value: Color) = put("yellowLink", value)
    fun yellowOnBackground(value: Color) = put("yellowOnBackground", value)
    fun yellowOnBackgroundSecondary(value: Color) = put("yellowOnBackgroundSecondary", value)
    fun yellowTagBackground(value: Color) = put("yellowTagBackground", value)
    fun yellowTagBackgroundPressed(value: Color) = put("yellowTagBackgroundPressed", value)
    fun yellowTagBorder(value: Color) = put("yellowTagBorder", value)
    fun yellowTagIcon(value: Color) = put("yellowTagIcon", value)
    fun yellowTagLabel(value: Color) = put("yellowTagLabel", value)
    fun yellowTagLabelPressed(value: Color) = put("yellowTagLabelPressed", value)
    fun yellowTagText(value: Color) = put("yellowTagText", value)
    fun yellowTagTextPressed(value: Color) = put("yellowTagTextPressed", value)
    fun yellowText(value: Color) = put("yellowText", value)
    fun setYellowTint(value: Color) = put("yellowTint", value)

    private companion object {
        // The member names put may store under; a builder name reaches the built spec only if it,
        // or its TARGETS entry, is in this set. It lists the same names BuiltStyleSpec overrides,
        // so adding a member means adding it in both places, or values stored under it are never
        // read.
        val MEMBERS = setOf("brandPrimary", "brandPrimaryLight", "brandPrimaryDark", "brandSecondary", "brandSecondaryLight", "brandSecondaryDark", "brandAccent", "brandAccentLight", "brandAccentDark", "brandTertiary", "brandTertiaryDark", "blue50", "blue100", "blue200", "blue300", "blue400", "blue500", "blue600", "blue700", "blue800", "blue900", "navy50", "navy100", "navy200", "navy300", "navy400", "navy500", "navy600", "navy700", "navy800", "navy900", "yellow50", "yellow100", "yellow200", "yellow300", "yellow400", "yellow500", "yellow600", "yellow700", "yellow800", "yellow900", "textPrimary", "textSecondary", "textTertiary", "textDisabled", "textInverse", "textOnBrand", "textLink", "textBrandSecondary", "overlaySubtle", "overlayInverse", "linkDefault", "linkPressed", "backgroundPrimary", "backgroundSurface", "backgroundElevated", "backgroundOverlay", "backgroundSelected", "backgroundBrand", "backgroundMuted", "backgroundTransparent", "backgroundAccent", "backgroundHeader", "backgroundDark", "backgroundHighlight", "backgroundClear", "surfaceDefault", "borderStrong", "borderDefault", "borderFocus", "borderSubtle", "surfaceContrast", "iconBrand", "iconLink", "iconPressed", "iconError", "iconErrorPressed", "iconOnBrand", "iconBrandLight", "iconErrorLight", "iconErrorStrong", "selectionBorder", "selectionBackground", "selectionIndicator", "selectionText", "selectionContent", "selectionLink", "selectionIcon", "selectionAccent", "successStrong", "successContainer", "successBorder", "successOnStrong", "successOnContainer", "successIcon", "successOnIcon", "successLink", "warningStrong", "warningContainer", "warningBorder", "warningOnStrong", "warningOnContainer", "warningIcon", "warningOnIcon", "warningLink", "alertStrong", "alertContainer", "alertBorder", "alertOnStrong", "alertOnContainer", "alertIcon", "alertOnIcon", "alertLink", "errorStrong", "errorContainer", "errorBorder", "errorOnStrong", "errorOnContainer", "errorIcon", "errorOnIcon", "errorLink", "neutralStrong", "neutralContainer", "neutralBorder", "neutralOnStrong", "neutralOnContainer", "neutralIcon", "neutralOnIcon", "neutralLink", "highlightStrong", "highlightContainer", "highlightBorder", "highlightOnStrong", "highlightOnContainer", "highlightIcon", "highlightOnIcon", "highlightLink", "successButtonContent", "successButtonContentHovered", "successButtonContentPressed", "successButtonContentDisabled", "successButtonBackground", "successButtonBackgroundHovered", "successButtonBackgroundPressed", "successButtonBackgroundDisabled", "successButtonBorder", "successButtonBorderHovered", "successButtonBorderPressed", "successButtonBorderDisabled", "primaryButtonContent", "primaryButtonContentHovered", "primaryButtonContentPressed", "primaryButtonContentDisabled", "primaryButtonBackground", "primaryButtonBackgroundHovered", "primaryButtonBackgroundPressed", "primaryButtonBackgroundDisabled", "primaryButtonBorder", "primaryButtonBorderHovered", "primaryButtonBorderPressed", "primaryButtonBorderDisabled", "secondaryButtonContent", "secondaryButtonContentHovered", "secondaryButtonContentPressed", "secondaryButtonContentDisabled", "secondaryButtonBackground", "secondaryButtonBackgroundHovered", "secondaryButtonBackgroundPressed", "secondaryButtonBackgroundDisabled", "secondaryButtonBorder", "secondaryButtonBorderHovered", "secondaryButtonBorderPressed", "secondaryButtonBorderDisabled", "overlayButtonContent", "overlayButtonContentHovered", "overlayButtonContentPressed", "overlayButtonContentDisabled", "overlayButtonBackground", "overlayButtonBackgroundHovered", "overlayButtonBackgroundPressed", "overlayButtonBackgroundDisabled", "overlayButtonBorder", "overlayButtonBorderHovered", "overlayButtonBorderPressed", "overlayButtonBorderDisabled", "dangerButtonContent", "dangerButtonContentHovered", "dangerButtonContentPressed", "dangerButtonContentDisabled", "dangerButtonBackground", "dangerButtonBackgroundHovered", "dangerButtonBackgroundPressed", "dangerButtonBackgroundDisabled", "dangerButtonBorder", "dangerButtonBorderHovered", "dangerButtonBorderPressed", "dangerButtonBorderDisabled", "ghostButtonContent", "ghostButtonContentHovered", "ghostButtonContentPressed", "ghostButtonContentDisabled", "ghostButtonBackground", "ghostButtonBackgroundHovered", "ghostButtonBackgroundPressed", "ghostButtonBackgroundDisabled", "ghostButtonBorder", "ghostButtonBorderHovered", "ghostButtonBorderPressed", "ghostButtonBorderDisabled", "dangerGhostButtonContent", "dangerGhostButtonContentHovered", "dangerGhostButtonContentPressed", "dangerGhostButtonContentDisabled", "dangerGhostButtonBackground", "dangerGhostButtonBackgroundHovered", "dangerGhostButtonBackgroundPressed", "dangerGhostButtonBackgroundDisabled", "dangerGhostButtonBorder", "dangerGhostButtonBorderHovered", "dangerGhostButtonBorderPressed", "dangerGhostButtonBorderDisabled", "inputBackground", "inputBackgroundActive", "inputBorderActive", "inputBorderHovered", "inputBorderPressed", "inputBorderSelected", "inputBorder", "inputBorderDisabled", "inputBorderSuccess", "inputBorderError", "inputPlaceholder", "checkboxChecked", "checkboxCheckedHovered", "checkboxCheckedFocused", "checkboxCheckedPressed", "checkboxCheckedSelected", "checkboxUnchecked", "checkboxDisabled", "checkboxSuccess", "checkboxError", "checkboxBackground", "checkboxBackgroundHovered", "checkboxBackgroundChecked", "checkmark", "checkmarkHovered", "checkmarkPressed", "checkmarkDisabled", "checkboxLabelDisabled", "radioDot", "radioDotHovered", "radioBackground", "radioBackgroundHovered", "radioBackgroundSelected", "radioBackgroundError", "radioBackgroundDisabled", "radioBorder", "radioBorderSelected", "radioBorderError", "radioBorderDisabled", "radioLabel", "radioLabelSecondary", "labelLink", "labelError", "labelDisabled", "fieldLabel", "fieldLabelFocused", "fieldLabelError", "fieldLabelDisabled", "fieldHint", "fieldErrorText", "fieldWarningText", "fieldHelperLink", "fieldSuccessText", "fieldPlaceholder", "fieldCursor", "fieldCursorError", "fieldPlaceholderDisabled", "toggleThumbChecked", "toggleThumbUnchecked", "toggleIconChecked", "toggleIconUnchecked", "toggleTrack", "toggleTrackDisabled", "toggleTrackPressed", "toggleTrackChecked", "toggleTrackCheckedPressed", "toggleTrackCheckedDisabled", "compactToggleThumbChecked", "compactToggleThumbUnchecked", "compactToggleIconChecked", "compactToggleIconUnchecked", "compactToggleTrack", "compactToggleTrackDisabled", "compactToggleTrackPressed", "compactToggleTrackChecked", "compactToggleTrackCheckedPressed", "compactToggleTrackCheckedDisabled", "tabLabelSelected", "tabLabelPressed", "tabLabelHovered", "tabLabel", "tabLabelDisabled", "tabIcon", "tabIndicatorTrack", "tabIndicatorPressed", "tabIndicator", "tabBackground", "tabBackgroundHovered", "tabBackgroundPressed", "chipLabelSelected", "chipLabelPressed", "chipLabelHovered", "chipLabel", "chipIcon", "chipIconSelected", "chipBorder", "chipBorderSelected", "chipBorderHovered", "chipBackground", "chipBackgroundSelected", "chipBackgroundHovered", "chipBackgroundPressed", "chipBackgroundDisabled", "chipBorderDisabled", "chipCheckmark", "chipCheckmarkHovered", "chipCheckmarkPressed", "linearBrush", "radialBrush", "sweepBrush")
        // Aliases consulted before MEMBERS: builder names that are not spec members but set one,
        // mostly ColorOrig forms and the unprefixed primary, secondary and accent roles. Each
        // target is itself in MEMBERS, and several keys share a target (primary and
        // primaryColorOrig both go to brandPrimary). A ColorOrig name absent here, such as
        // backgroundColorOrig, reaches nothing.
        val TARGETS = mapOf("accent" to "brandAccent", "alertBorderColorOrig" to "alertBorder", "alertIconColorOrig" to "alertIcon", "borderStrongColorOrig" to "borderStrong", "dangerButtonBackgroundColorOrig" to "dangerButtonBackground", "dangerButtonBorderColorOrig" to "dangerButtonBorder", "errorBorderColorOrig" to "errorBorder", "inputBackgroundColorOrig" to "inputBackground", "inputBorderColorOrig" to "inputBorder", "linkPressedColorOrig" to "linkPressed", "neutralBorderColorOrig" to "neutralBorder", "neutralIconColorOrig" to "neutralIcon", "primary" to "brandPrimary", "primaryButtonBackgroundColorOrig" to "primaryButtonBackground", "primaryButtonBorderColorOrig" to "primaryButtonBorder", "primaryColorOrig" to "brandPrimary", "primaryDark" to "brandPrimaryDark", "primaryDarkColorOrig" to "brandPrimaryDark", "primaryLight" to "brandPrimaryLight", "primaryLightColorOrig" to "brandPrimaryLight", "secondary" to "brandSecondary", "secondaryDark" to "brandSecondaryDark", "secondaryLight" to "brandSecondaryLight", "successBorderColorOrig" to "successBorder", "successIconColorOrig" to "successIcon", "tabBackgroundColorOrig" to "tabBackground", "tabBackgroundHoveredColorOrig" to "tabBackgroundHovered", "tabBackgroundPressedColorOrig" to "tabBackgroundPressed", "tabIndicatorColorOrig" to "tabIndicator", "tabIndicatorPressedColorOrig" to "tabIndicatorPressed", "textDisabledColorOrig" to "textDisabled", "textPrimaryColorOrig" to "textPrimary", "textSecondaryColorOrig" to "textSecondary", "textTertiaryColorOrig" to "textTertiary", "warningBorderColorOrig" to "warningBorder", "warningIconColorOrig" to "warningIcon")
    }
}

/** The spec a [ColorSchemeBuilder] builds: the values set on it, else its base spec's. */
private class BuiltStyleSpec(private val base: StyleSpec, private val set: Map<String, Any>) : StyleSpec() {
    /**
     * Returns the set Color's packed 64-bit value as a Long, or the fallback when the member was
     * not set or holds something other than a Color. Every override evaluates its base member as
     * the fallback argument before c runs, so the base is called even when an override value
     * exists.
     */
    private fun c(name: String, fallback: Long): Long = (set[name] as? Color)?.value?.toLong() ?: fallback
    /**
     * The Brush counterpart: a set Brush is returned as is, otherwise the base's.
     */
    private fun b(name: String, fallback: Brush): Brush = set[name] as? Brush ?: fallback

    /**
     * Each override passes its own member name and the base's answer. A misspelt name string would
     * silently fall back to base, because put keys members by the MEMBERS spelling.
     */
    override fun brandPrimary() = c("brandPrimary", base.brandPrimary())
    override fun brandPrimaryLight() = c("brandPrimaryLight", base.brandPrimaryLight())
    override fun brandPrimaryDark() = c("brandPrimaryDark", base.brandPrimaryDark())
    override fun brandSecondary() = c("brandSecondary", base.brandSecondary())
    override fun brandSecondaryLight() = c("brandSecondaryLight", base.brandSecondaryLight())
    override fun brandSecondaryDark() = c("brandSecondaryDark", base.brandSecondaryDark())
    override fun brandAccent() = c("brandAccent", base.brandAccent())
    override fun brandAccentLight() = c("brandAccentLight", base.brandAccentLight())
    override fun brandAccentDark() = c("brandAccentDark", base.brandAccentDark())
    override fun brandTertiary() = c("brandTertiary", base.brandTertiary())
    override fun brandTertiaryDark() = c("brandTertiaryDark", base.brandTertiaryDark())
    /**
     * blue50 to blue900 are the only numbered steps the builder can set.
     */
    override fun blue50() = c("blue50", base.blue50())
    override fun blue100() = c("blue100", base.blue100())
    override fun blue200() = c("blue200", base.blue200())
    override fun blue300() = c("blue300", base.blue300())
    override fun blue400() = c("blue400", base.blue400())
    override fun blue500() = c("blue500", base.blue500())
    override fun blue600() = c("blue600", base.blue600())
    override fun blue700() = c("blue700", base.blue700())
    override fun blue800() = c("blue800", base.blue800())
    override fun blue900() = c("blue900", base.blue900())
    /**
     * navy50 to navy900 have no builder setter, so a built spec always gives the base's values
     * here.
     */
    override fun navy50() = c("navy50", base.navy50())
    override fun navy100() = c("navy100", base.navy100())
    override fun navy200() = c("navy200", base.navy200())
    override fun navy300() = c("navy300", base.navy300())
    override fun navy400() = c("navy400", base.navy400())
    override fun navy500() = c("navy500", base.navy500())
    override fun navy600() = c("navy600", base.navy600())
    override fun navy700() = c("navy700", base.navy700())
    override fun navy800() = c("navy800", base.navy800())
    override fun navy900() = c("navy900", base.navy900())
    /**
     * The yellow steps are the same: no builder name stores under them.
     */
    override fun yellow50() = c("yellow50", base.yellow50())
    override fun yellow100() = c("yellow100", base.yellow100())
    override fun yellow200() = c("yellow200", base.yellow200())
    override fun yellow300() = c("yellow300", base.yellow300())
    override fun yellow400() = c("yellow400", base.yellow400())
    override fun yellow500() = c("yellow500", base.yellow500())
    override fun yellow600() = c("yellow600", base.yellow600())
    override fun yellow700() = c("yellow700", base.yellow700())
    override fun yellow800() = c("yellow800", base.yellow800())
    override fun yellow900() = c("yellow900", base.yellow900())
    /**
     * textOnBrand and textBrandSecondary have no builder setter; the other text members do.
     */
    override fun textPrimary() = c("textPrimary", base.textPrimary())
    override fun textSecondary() = c("textSecondary", base.textSecondary())
    override fun textTertiary() = c("textTertiary", base.textTertiary())
    override fun textDisabled() = c("textDisabled", base.textDisabled())
    override fun textInverse() = c("textInverse", base.textInverse())
    override fun textOnBrand() = c("textOnBrand", base.textOnBrand())
    override fun textLink() = c("textLink", base.textLink())
    override fun textBrandSecondary() = c("textBrandSecondary", base.textBrandSecondary())
    /**
     * overlaySubtle, overlayInverse and linkDefault answer from base only; linkPressed can be set
     * through linkPressed or linkPressedColorOrig.
     */
    override fun overlaySubtle() = c("overlaySubtle", base.overlaySubtle())
    override fun overlayInverse() = c("overlayInverse", base.overlayInverse())
    override fun linkDefault() = c("linkDefault", base.linkDefault())
    override fun linkPressed() = c("linkPressed", base.linkPressed())
    /**
     * backgroundSurface, backgroundBrand, backgroundMuted, backgroundHeader, backgroundDark and
     * backgroundHighlight have no builder setter; the other backgrounds here do.
     */
    override fun backgroundPrimary() = c("backgroundPrimary", base.backgroundPrimary())
    override fun backgroundSurface() = c("backgroundSurface", base.backgroundSurface())
    override fun backgroundElevated() = c("backgroundElevated", base.backgroundElevated())
    override fun backgroundOverlay() = c("backgroundOverlay", base.backgroundOverlay())
    override fun backgroundSelected() = c("backgroundSelected", base.backgroundSelected())
    override fun backgroundBrand() = c("backgroundBrand", base.backgroundBrand())
    override fun backgroundMuted() = c("backgroundMuted", base.backgroundMuted())
    override fun backgroundTransparent() = c("backgroundTransparent", base.backgroundTransparent())
    override fun backgroundAccent() = c("backgroundAccent", base.backgroundAccent())
    override fun backgroundHeader() = c("backgroundHeader", base.backgroundHeader())
    override fun backgroundDark() = c("backgroundDark", base.backgroundDark())
    override fun backgroundHighlight() = c("backgroundHighlight", base.backgroundHighlight())
    override fun backgroundClear() = c("backgroundClear", base.backgroundClear())
    /**
     * surfaceDefault, borderFocus and surfaceContrast come from base only; the other border
     * members can be set.
     */
    override fun surfaceDefault() = c("surfaceDefault", base.surfaceDefault())
    override fun borderStrong() = c("borderStrong", base.borderStrong())
    override fun borderDefault() = c("borderDefault", base.borderDefault())
    override fun borderFocus() = c("borderFocus", base.borderFocus())
    override fun borderSubtle() = c("borderSubtle", base.borderSubtle())
    override fun surfaceContrast() = c("surfaceContrast", base.surfaceContrast())
    /**
     * Only iconBrand, iconError and iconErrorPressed can be overridden; the other icon members
     * come from base.
     */
    override fun iconBrand() = c("iconBrand", base.iconBrand())
    override fun iconLink() = c("iconLink", base.iconLink())
    override fun iconPressed() = c("iconPressed", base.iconPressed())
    override fun iconError() = c("iconError", base.iconError())
    override fun iconErrorPressed() = c("iconErrorPressed", base.iconErrorPressed())
    override fun iconOnBrand() = c("iconOnBrand", base.iconOnBrand())
    override fun iconBrandLight() = c("iconBrandLight", base.iconBrandLight())
    override fun iconErrorLight() = c("iconErrorLight", base.iconErrorLight())
    override fun iconErrorStrong() = c("iconErrorStrong", base.iconErrorStrong())
    /**
     * No builder name stores any selection member, so these eight always come from base.
     */
    override fun selectionBorder() = c("selectionBorder", base.selectionBorder())
    override fun selectionBackground() = c("selectionBackground", base.selectionBackground())
    override fun selectionIndicator() = c("selectionIndicator", base.selectionIndicator())
    override fun selectionText() = c("selectionText", base.selectionText())
    override fun selectionContent() = c("selectionContent", base.selectionContent())
    override fun selectionLink() = c("selectionLink", base.selectionLink())
    override fun selectionIcon() = c("selectionIcon", base.selectionIcon())
    override fun selectionAccent() = c("selectionAccent", base.selectionAccent())
    /**
     * Each status family (success, warning, alert, error, neutral, highlight) can override at most
     * its Strong, Border, Icon and Link members. Container, OnStrong, OnContainer and OnIcon come
     * from base.
     */
    override fun successStrong() = c("successStrong", base.successStrong())
    override fun successContainer() = c("successContainer", base.successContainer())
    override fun successBorder() = c("successBorder", base.successBorder())
    override fun successOnStrong() = c("successOnStrong", base.successOnStrong())
    override fun successOnContainer() = c("successOnContainer", base.successOnContainer())
    override fun successIcon() = c("successIcon", base.successIcon())
    override fun successOnIcon() = c("successOnIcon", base.successOnIcon())
    override fun successLink() = c("successLink", base.successLink())
    override fun warningStrong() = c("warningStrong", base.warningStrong())
    override fun warningContainer() = c("warningContainer", base.warningContainer())
    override fun warningBorder() = c("warningBorder", base.warningBorder())
    override fun warningOnStrong() = c("warningOnStrong", base.warningOnStrong())
    override fun warningOnContainer() = c("warningOnContainer", base.warningOnContainer())
    override fun warningIcon() = c("warningIcon", base.warningIcon())
    override fun warningOnIcon() = c("warningOnIcon", base.warningOnIcon())
    override fun warningLink() = c("warningLink", base.warningLink())
    override fun alertStrong() = c("alertStrong", base.alertStrong())
    override fun alertContainer() = c("alertContainer", base.alertContainer())
    override fun alertBorder() = c("alertBorder", base.alertBorder())
    override fun alertOnStrong() = c("alertOnStrong", base.alertOnStrong())
    override fun alertOnContainer() = c("alertOnContainer", base.alertOnContainer())
    override fun alertIcon() = c("alertIcon", base.alertIcon())
    override fun alertOnIcon() = c("alertOnIcon", base.alertOnIcon())
    override fun alertLink() = c("alertLink", base.alertLink())
    override fun errorStrong() = c("errorStrong", base.errorStrong())
    override fun errorContainer() = c("errorContainer", base.errorContainer())
    override fun errorBorder() = c("errorBorder", base.errorBorder())
    override fun errorOnStrong() = c("errorOnStrong", base.errorOnStrong())
    override fun errorOnContainer() = c("errorOnContainer", base.errorOnContainer())
    override fun errorIcon() = c("errorIcon", base.errorIcon())
    override fun errorOnIcon() = c("errorOnIcon", base.errorOnIcon())
    override fun errorLink() = c("errorLink", base.errorLink())
    override fun neutralStrong() = c("neutralStrong", base.neutralStrong())
    override fun neutralContainer() = c("neutralContainer", base.neutralContainer())
    override fun neutralBorder() = c("neutralBorder", base.neutralBorder())
    override fun neutralOnStrong() = c("neutralOnStrong", base.neutralOnStrong())
    override fun neutralOnContainer() = c("neutralOnContainer", base.neutralOnContainer())
    override fun neutralIcon() = c("neutralIcon", base.neutralIcon())
    override fun neutralOnIcon() = c("neutralOnIcon", base.neutralOnIcon())
    override fun neutralLink() = c("neutralLink", base.neutralLink())
    override fun highlightStrong() = c("highlightStrong", base.highlightStrong())
    override fun highlightContainer() = c("highlightContainer", base.highlightContainer())
    override fun highlightBorder() = c("highlightBorder", base.highlightBorder())
    override fun highlightOnStrong() = c("highlightOnStrong", base.highlightOnStrong())
    override fun highlightOnContainer() = c("highlightOnContainer", base.highlightOnContainer())
    override fun highlightIcon() = c("highlightIcon", base.highlightIcon())
    override fun highlightOnIcon() = c("highlightOnIcon", base.highlightOnIcon())
    override fun highlightLink() = c("highlightLink", base.highlightLink())
    /**
     * The success button members have no builder setter.
     */
    override fun successButtonContent() = c("successButtonContent", base.successButtonContent())
    override fun successButtonContentHovered() = c("successButtonContentHovered", base.successButtonContentHovered())
    override fun successButtonContentPressed() = c("successButtonContentPressed", base.successButtonContentPressed())
    override fun successButtonContentDisabled() = c("successButtonContentDisabled", base.successButtonContentDisabled())
    override fun successButtonBackground() = c("successButtonBackground", base.successButtonBackground())
    override fun successButtonBackgroundHovered() = c("successButtonBackgroundHovered", base.successButtonBackgroundHovered())
    override fun successButtonBackgroundPressed() = c("successButtonBackgroundPressed", base.successButtonBackgroundPressed())
    override fun successButtonBackgroundDisabled() = c("successButtonBackgroundDisabled", base.successButtonBackgroundDisabled())
    override fun successButtonBorder() = c("successButtonBorder", base.successButtonBorder())
    override fun successButtonBorderHovered() = c("successButtonBorderHovered", base.successButtonBorderHovered())
    override fun successButtonBorderPressed() = c("successButtonBorderPressed", base.successButtonBorderPressed())
    override fun successButtonBorderDisabled() = c("successButtonBorderDisabled", base.successButtonBorderDisabled())
    /**
     * Of the primary button members, only primaryButtonBackgroundHovered is out of the builder's
     * reach.
     */
    override fun primaryButtonContent() = c("primaryButtonContent", base.primaryButtonContent())
    override fun primaryButtonContentHovered() = c("primaryButtonContentHovered", base.primaryButtonContentHovered())
    override fun primaryButtonContentPressed() = c("primaryButtonContentPressed", base.primaryButtonContentPressed())
    override fun primaryButtonContentDisabled() = c("primaryButtonContentDisabled", base.primaryButtonContentDisabled())
    override fun primaryButtonBackground() = c("primaryButtonBackground", base.primaryButtonBackground())
    override fun primaryButtonBackgroundHovered() = c("primaryButtonBackgroundHovered", base.primaryButtonBackgroundHovered())
    override fun primaryButtonBackgroundPressed() = c("primaryButtonBackgroundPressed", base.primaryButtonBackgroundPressed())
    override fun primaryButtonBackgroundDisabled() = c("primaryButtonBackgroundDisabled", base.primaryButtonBackgroundDisabled())
    override fun primaryButtonBorder() = c("primaryButtonBorder", base.primaryButtonBorder())
    override fun primaryButtonBorderHovered() = c("primaryButtonBorderHovered", base.primaryButtonBorderHovered())
    override fun primaryButtonBorderPressed() = c("primaryButtonBorderPressed", base.primaryButtonBorderPressed())
    override fun primaryButtonBorderDisabled() = c("primaryButtonBorderDisabled", base.primaryButtonBorderDisabled())
    /**
     * The secondary button is the same: every member but secondaryButtonBackgroundHovered can be
     * set.
     */
    override fun secondaryButtonContent() = c("secondaryButtonContent", base.secondaryButtonContent())
    override fun secondaryButtonContentHovered() = c("secondaryButtonContentHovered", base.secondaryButtonContentHovered())
    override fun secondaryButtonContentPressed() = c("secondaryButtonContentPressed", base.secondaryButtonContentPressed())
    override fun secondaryButtonContentDisabled() = c("secondaryButtonContentDisabled", base.secondaryButtonContentDisabled())
    override fun secondaryButtonBackground() = c("secondaryButtonBackground", base.secondaryButtonBackground())
    override fun secondaryButtonBackgroundHovered() = c("secondaryButtonBackgroundHovered", base.secondaryButtonBackgroundHovered())
    override fun secondaryButtonBackgroundPressed() = c("secondaryButtonBackgroundPressed", base.secondaryButtonBackgroundPressed())
    override fun secondaryButtonBackgroundDisabled() = c("secondaryButtonBackgroundDisabled", base.secondaryButtonBackgroundDisabled())
    override fun secondaryButtonBorder() = c("secondaryButtonBorder", base.secondaryButtonBorder())
    override fun secondaryButtonBorderHovered() = c("secondaryButtonBorderHovered", base.secondaryButtonBorderHovered())
    override fun secondaryButtonBorderPressed() = c("secondaryButtonBorderPressed", base.secondaryButtonBorderPressed())
    override fun secondaryButtonBorderDisabled() = c("secondaryButtonBorderDisabled", base.secondaryButtonBorderDisabled())
    /**
     * The overlay button members have no builder setter.
     */
    override fun overlayButtonContent() = c("overlayButtonContent", base.overlayButtonContent())
    override fun overlayButtonContentHovered() = c("overlayButtonContentHovered", base.overlayButtonContentHovered())
    override fun overlayButtonContentPressed() = c("overlayButtonContentPressed", base.overlayButtonContentPressed())
    override fun overlayButtonContentDisabled() = c("overlayButtonContentDisabled", base.overlayButtonContentDisabled())
    override fun overlayButtonBackground() = c("overlayButtonBackground", base.overlayButtonBackground())
    override fun overlayButtonBackgroundHovered() = c("overlayButtonBackgroundHovered", base.overlayButtonBackgroundHovered())
    override fun overlayButtonBackgroundPressed() = c("overlayButtonBackgroundPressed", base.overlayButtonBackgroundPressed())
    override fun overlayButtonBackgroundDisabled() = c("overlayButtonBackgroundDisabled", base.overlayButtonBackgroundDisabled())
    override fun overlayButtonBorder() = c("overlayButtonBorder", base.overlayButtonBorder())
    override fun overlayButtonBorderHovered() = c("overlayButtonBorderHovered", base.overlayButtonBorderHovered())
    override fun overlayButtonBorderPressed() = c("overlayButtonBorderPressed", base.overlayButtonBorderPressed())
    override fun overlayButtonBorderDisabled() = c("overlayButtonBorderDisabled", base.overlayButtonBorderDisabled())
    /**
     * dangerButtonContent, ContentHovered, ContentPressed and BackgroundHovered come from base
     * only; the other eight danger button members can be set.
     */
    override fun dangerButtonContent() = c("dangerButtonContent", base.dangerButtonContent())
    override fun dangerButtonContentHovered() = c("dangerButtonContentHovered", base.dangerButtonContentHovered())
    override fun dangerButtonContentPressed() = c("dangerButtonContentPressed", base.dangerButtonContentPressed())
    override fun dangerButtonContentDisabled() = c("dangerButtonContentDisabled", base.dangerButtonContentDisabled())
    override fun dangerButtonBackground() = c("dangerButtonBackground", base.dangerButtonBackground())
    override fun dangerButtonBackgroundHovered() = c("dangerButtonBackgroundHovered", base.dangerButtonBackgroundHovered())
    override fun dangerButtonBackgroundPressed() = c("dangerButtonBackgroundPressed", base.dangerButtonBackgroundPressed())
    override fun dangerButtonBackgroundDisabled() = c("dangerButtonBackgroundDisabled", base.dangerButtonBackgroundDisabled())
    override fun dangerButtonBorder() = c("dangerButtonBorder", base.dangerButtonBorder())
    override fun dangerButtonBorderHovered() = c("dangerButtonBorderHovered", base.dangerButtonBorderHovered())
    override fun dangerButtonBorderPressed() = c("dangerButtonBorderPressed", base.dangerButtonBorderPressed())
    override fun dangerButtonBorderDisabled() = c("dangerButtonBorderDisabled", base.dangerButtonBorderDisabled())
    /**
     * For the ghost button, only Background, BackgroundPressed, BackgroundDisabled, Border and
     * BorderDisabled can be set.
     */
    override fun ghostButtonContent() = c("ghostButtonContent", base.ghostButtonContent())
    override fun ghostButtonContentHovered() = c("ghostButtonContentHovered", base.ghostButtonContentHovered())
    override fun ghostButtonContentPressed() = c("ghostButtonContentPressed", base.ghostButtonContentPressed())
    override fun ghostButtonContentDisabled() = c("ghostButtonContentDisabled", base.ghostButtonContentDisabled())
    override fun ghostButtonBackground() = c("ghostButtonBackground", base.ghostButtonBackground())
    override fun ghostButtonBackgroundHovered() = c("ghostButtonBackgroundHovered", base.ghostButtonBackgroundHovered())
    override fun ghostButtonBackgroundPressed() = c("ghostButtonBackgroundPressed", base.ghostButtonBackgroundPressed())
    override fun ghostButtonBackgroundDisabled() = c("ghostButtonBackgroundDisabled", base.ghostButtonBackgroundDisabled())
    override fun ghostButtonBorder() = c("ghostButtonBorder", base.ghostButtonBorder())
    override fun ghostButtonBorderHovered() = c("ghostButtonBorderHovered", base.ghostButtonBorderHovered())
    override fun ghostButtonBorderPressed() = c("ghostButtonBorderPressed", base.ghostButtonBorderPressed())
    override fun ghostButtonBorderDisabled() = c("ghostButtonBorderDisabled", base.ghostButtonBorderDisabled())
    /**
     * The danger ghost button members have no builder setter.
     */
    override fun dangerGhostButtonContent() = c("dangerGhostButtonContent", base.dangerGhostButtonContent())
    override fun dangerGhostButtonContentHovered() = c("dangerGhostButtonContentHovered", base.dangerGhostButtonContentHovered())
    override fun dangerGhostButtonContentPressed() = c("dangerGhostButtonContentPressed", base.dangerGhostButtonContentPressed())
    override fun dangerGhostButtonContentDisabled() = c("dangerGhostButtonContentDisabled", base.dangerGhostButtonContentDisabled())
    override fun dangerGhostButtonBackground() = c("dangerGhostButtonBackground", base.dangerGhostButtonBackground())
    override fun dangerGhostButtonBackgroundHovered() = c("dangerGhostButtonBackgroundHovered", base.dangerGhostButtonBackgroundHovered())
    override fun dangerGhostButtonBackgroundPressed() = c("dangerGhostButtonBackgroundPressed", base.dangerGhostButtonBackgroundPressed())
    override fun dangerGhostButtonBackgroundDisabled() = c("dangerGhostButtonBackgroundDisabled", base.dangerGhostButtonBackgroundDisabled())
    override fun dangerGhostButtonBorder() = c("dangerGhostButtonBorder", base.dangerGhostButtonBorder())
    override fun dangerGhostButtonBorderHovered() = c("dangerGhostButtonBorderHovered", base.dangerGhostButtonBorderHovered())
    override fun dangerGhostButtonBorderPressed() = c("dangerGhostButtonBorderPressed", base.dangerGhostButtonBorderPressed())
    override fun dangerGhostButtonBorderDisabled() = c("dangerGhostButtonBorderDisabled", base.dangerGhostButtonBorderDisabled())
    /**
     * Every input member here has a builder setter.
     */
    override fun inputBackground() = c("inputBackground", base.inputBackground())
    override fun inputBackgroundActive() = c("inputBackgroundActive", base.inputBackgroundActive())
    override fun inputBorderActive() = c("inputBorderActive", base.inputBorderActive())
    override fun inputBorderHovered() = c("inputBorderHovered", base.inputBorderHovered())
    override fun inputBorderPressed() = c("inputBorderPressed", base.inputBorderPressed())
    override fun inputBorderSelected() = c("inputBorderSelected", base.inputBorderSelected())
    override fun inputBorder() = c("inputBorder", base.inputBorder())
    override fun inputBorderDisabled() = c("inputBorderDisabled", base.inputBorderDisabled())
    override fun inputBorderSuccess() = c("inputBorderSuccess", base.inputBorderSuccess())
    override fun inputBorderError() = c("inputBorderError", base.inputBorderError())
    override fun inputPlaceholder() = c("inputPlaceholder", base.inputPlaceholder())
    /**
     * checkboxCheckedFocused, checkboxCheckedPressed, checkboxCheckedSelected, checkboxSuccess,
     * checkboxError, checkboxBackgroundHovered, checkboxBackgroundChecked and checkmarkHovered
     * have no builder setter.
     */
    override fun checkboxChecked() = c("checkboxChecked", base.checkboxChecked())
    override fun checkboxCheckedHovered() = c("checkboxCheckedHovered", base.checkboxCheckedHovered())
    override fun checkboxCheckedFocused() = c("checkboxCheckedFocused", base.checkboxCheckedFocused())
    override fun checkboxCheckedPressed() = c("checkboxCheckedPressed", base.checkboxCheckedPressed())
    override fun checkboxCheckedSelected() = c("checkboxCheckedSelected", base.checkboxCheckedSelected())
    override fun checkboxUnchecked() = c("checkboxUnchecked", base.checkboxUnchecked())
    override fun checkboxDisabled() = c("checkboxDisabled", base.checkboxDisabled())
    override fun checkboxSuccess() = c("checkboxSuccess", base.checkboxSuccess())
    override fun checkboxError() = c("checkboxError", base.checkboxError())
    override fun checkboxBackground() = c("checkboxBackground", base.checkboxBackground())
    override fun checkboxBackgroundHovered() = c("checkboxBackgroundHovered", base.checkboxBackgroundHovered())
    override fun checkboxBackgroundChecked() = c("checkboxBackgroundChecked", base.checkboxBackgroundChecked())
    override fun checkmark() = c("checkmark", base.checkmark())
    override fun checkmarkHovered() = c("checkmarkHovered", base.checkmarkHovered())
    override fun checkmarkPressed() = c("checkmarkPressed", base.checkmarkPressed())
    override fun checkmarkDisabled() = c("checkmarkDisabled", base.checkmarkDisabled())
    override fun checkboxLabelDisabled() = c("checkboxLabelDisabled", base.checkboxLabelDisabled())
    /**
     * Only radioBackground and radioBorder can be set; the dots, the other radio backgrounds and
     * borders, and the labels come from base.
     */
    override fun radioDot() = c("radioDot", base.radioDot())
    override fun radioDotHovered() = c("radioDotHovered", base.radioDotHovered())
    override fun radioBackground() = c("radioBackground", base.radioBackground())
    override fun radioBackgroundHovered() = c("radioBackgroundHovered", base.radioBackgroundHovered())
    override fun radioBackgroundSelected() = c("radioBackgroundSelected", base.radioBackgroundSelected())
    override fun radioBackgroundError() = c("radioBackgroundError", base.radioBackgroundError())
    override fun radioBackgroundDisabled() = c("radioBackgroundDisabled", base.radioBackgroundDisabled())
    override fun radioBorder() = c("radioBorder", base.radioBorder())
    override fun radioBorderSelected() = c("radioBorderSelected", base.radioBorderSelected())
    override fun radioBorderError() = c("radioBorderError", base.radioBorderError())
    override fun radioBorderDisabled() = c("radioBorderDisabled", base.radioBorderDisabled())
    override fun radioLabel() = c("radioLabel", base.radioLabel())
    override fun radioLabelSecondary() = c("radioLabelSecondary", base.radioLabelSecondary())
    /**
     * labelError and labelDisabled can be set; labelLink cannot.
     */
    override fun labelLink() = c("labelLink", base.labelLink())
    override fun labelError() = c("labelError", base.labelError())
    override fun labelDisabled() = c("labelDisabled", base.labelDisabled())
    /**
     * The four field label states and fieldPlaceholder can be set. The hint, error, warning,
     * helper-link, success, cursor and disabled-placeholder colours cannot.
     */
    override fun fieldLabel() = c("fieldLabel", base.fieldLabel())
    override fun fieldLabelFocused() = c("fieldLabelFocused", base.fieldLabelFocused())
    override fun fieldLabelError() = c("fieldLabelError", base.fieldLabelError())
    override fun fieldLabelDisabled() = c("fieldLabelDisabled", base.fieldLabelDisabled())
    override fun fieldHint() = c("fieldHint", base.fieldHint())
    override fun fieldErrorText() = c("fieldErrorText", base.fieldErrorText())
    override fun fieldWarningText() = c("fieldWarningText", base.fieldWarningText())
    override fun fieldHelperLink() = c("fieldHelperLink", base.fieldHelperLink())
    override fun fieldSuccessText() = c("fieldSuccessText", base.fieldSuccessText())
    override fun fieldPlaceholder() = c("fieldPlaceholder", base.fieldPlaceholder())
    override fun fieldCursor() = c("fieldCursor", base.fieldCursor())
    override fun fieldCursorError() = c("fieldCursorError", base.fieldCursorError())
    override fun fieldPlaceholderDisabled() = c("fieldPlaceholderDisabled", base.fieldPlaceholderDisabled())
    /**
     * toggleIconChecked and every track member except toggleTrackCheckedDisabled can be set; the
     * thumbs and toggleIconUnchecked cannot.
     */
    override fun toggleThumbChecked() = c("toggleThumbChecked", base.toggleThumbChecked())
    override fun toggleThumbUnchecked() = c("toggleThumbUnchecked", base.toggleThumbUnchecked())
    override fun toggleIconChecked() = c("toggleIconChecked", base.toggleIconChecked())
    override fun toggleIconUnchecked() = c("toggleIconUnchecked", base.toggleIconUnchecked())
    override fun toggleTrack() = c("toggleTrack", base.toggleTrack())
    override fun toggleTrackDisabled() = c("toggleTrackDisabled", base.toggleTrackDisabled())
    override fun toggleTrackPressed() = c("toggleTrackPressed", base.toggleTrackPressed())
    override fun toggleTrackChecked() = c("toggleTrackChecked", base.toggleTrackChecked())
    override fun toggleTrackCheckedPressed() = c("toggleTrackCheckedPressed", base.toggleTrackCheckedPressed())
    override fun toggleTrackCheckedDisabled() = c("toggleTrackCheckedDisabled", base.toggleTrackCheckedDisabled())
    /**
     * The compact toggle members have no builder setter.
     */
    override fun compactToggleThumbChecked() = c("compactToggleThumbChecked", base.compactToggleThumbChecked())
    override fun compactToggleThumbUnchecked() = c("compactToggleThumbUnchecked", base.compactToggleThumbUnchecked())
    override fun compactToggleIconChecked() = c("compactToggleIconChecked", base.compactToggleIconChecked())
    override fun compactToggleIconUnchecked() = c("compactToggleIconUnchecked", base.compactToggleIconUnchecked())
    override fun compactToggleTrack() = c("compactToggleTrack", base.compactToggleTrack())
    override fun compactToggleTrackDisabled() = c("compactToggleTrackDisabled", base.compactToggleTrackDisabled())
    override fun compactToggleTrackPressed() = c("compactToggleTrackPressed", base.compactToggleTrackPressed())
    override fun compactToggleTrackChecked() = c("compactToggleTrackChecked", base.compactToggleTrackChecked())
    override fun compactToggleTrackCheckedPressed() = c("compactToggleTrackCheckedPressed", base.compactToggleTrackCheckedPressed())
    override fun compactToggleTrackCheckedDisabled() = c("compactToggleTrackCheckedDisabled", base.compactToggleTrackCheckedDisabled())
    /**
     * tabLabelHovered, tabLabelDisabled and tabIndicatorTrack have no setter; the other tab
     * members do.
     */
    override fun tabLabelSelected() = c("tabLabelSelected", base.tabLabelSelected())
    override fun tabLabelPressed() = c("tabLabelPressed", base.tabLabelPressed())
    override fun tabLabelHovered() = c("tabLabelHovered", base.tabLabelHovered())
    override fun tabLabel() = c("tabLabel", base.tabLabel())
    override fun tabLabelDisabled() = c("tabLabelDisabled", base.tabLabelDisabled())
    override fun tabIcon() = c("tabIcon", base.tabIcon())
    override fun tabIndicatorTrack() = c("tabIndicatorTrack", base.tabIndicatorTrack())
    override fun tabIndicatorPressed() = c("tabIndicatorPressed", base.tabIndicatorPressed())
    override fun tabIndicator() = c("tabIndicator", base.tabIndicator())
    override fun tabBackground() = c("tabBackground", base.tabBackground())
    override fun tabBackgroundHovered() = c("tabBackgroundHovered", base.tabBackgroundHovered())
    override fun tabBackgroundPressed() = c("tabBackgroundPressed", base.tabBackgroundPressed())
    /**
     * The chip labels and chip checkmarks come from base only; the chip icon, border and
     * background members here can be set.
     */
    override fun chipLabelSelected() = c("chipLabelSelected", base.chipLabelSelected())
    override fun chipLabelPressed() = c("chipLabelPressed", base.chipLabelPressed())
    override fun chipLabelHovered() = c("chipLabelHovered", base.chipLabelHovered())
    override fun chipLabel() = c("chipLabel", base.chipLabel())
    override fun chipIcon() = c("chipIcon", base.chipIcon())
    override fun chipIconSelected() = c("chipIconSelected", base.chipIconSelected())
    override fun chipBorder() = c("chipBorder", base.chipBorder())
    override fun chipBorderSelected() = c("chipBorderSelected", base.chipBorderSelected())
    override fun chipBorderHovered() = c("chipBorderHovered", base.chipBorderHovered())
    override fun chipBackground() = c("chipBackground", base.chipBackground())
    override fun chipBackgroundSelected() = c("chipBackgroundSelected", base.chipBackgroundSelected())
    override fun chipBackgroundHovered() = c("chipBackgroundHovered", base.chipBackgroundHovered())
    override fun chipBackgroundPressed() = c("chipBackgroundPressed", base.chipBackgroundPressed())
    override fun chipBackgroundDisabled() = c("chipBackgroundDisabled", base.chipBackgroundDisabled())
    override fun chipBorderDisabled() = c("chipBorderDisabled", base.chipBorderDisabled())
    override fun chipCheckmark() = c("chipCheckmark", base.chipCheckmark())
    override fun chipCheckmarkHovered() = c("chipCheckmarkHovered", base.chipCheckmarkHovered())
    override fun chipCheckmarkPressed() = c("chipCheckmarkPressed", base.chipCheckmarkPressed())
    /**
     * No builder name stores under linearBrush, radialBrush or sweepBrush, so these three always
     * come from base.
     */
    override fun linearBrush() = b("linearBrush", base.linearBrush())
    override fun radialBrush() = b("radialBrush", base.radialBrush())
    override fun sweepBrush() = b("sweepBrush", base.sweepBrush())
}
