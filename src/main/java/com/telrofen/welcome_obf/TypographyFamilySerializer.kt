package com.telrofen.welcome_obf

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.I_2
import com.telrofen.welcome_sdk.commons.theme.IncodeTypefaceTokens
import com.telrofen.welcome_sdk.commons.theme.IncodeTypography
import zh.F_2
import zh.i_2

/**
 * Maps IncodeTypography.Family to a JSON object with optional "text" and "display" font families.
 * On decode, any family that is absent or yields no fonts falls back to the IncodeTypefaceTokens
 * default.
 */
class TypographyFamilySerializer(private val fontLoader: FontResourceLoader) :
    uh.d_2<IncodeTypography.Family> {

    // Reads the fonts under "android": a "variable" font wins, else one font per weight name
    private fun parseFontFamily(element: i_2): androidx.compose.ui.text.font.h_2? {
        var fonts: ArrayList<Font>? = ArrayList()
        val androidElement = zh.k_2.m(element)["android"]
        val variableElement: i_2?
        if (androidElement != null) {
            flowSeed = (flowState + 73) % 128
            val androidFonts = zh.k_2.m(androidElement)
            if (androidFonts != null) {
                variableElement = androidFonts["variable"]
                flowSeed = (flowState + 99) % 128
            } else {
                flowState = (flowSeed + 85) % 128
                variableElement = null
            }
        } else {
            flowState = (flowSeed + 85) % 128
            variableElement = null
        }
        // A variable font alone forms the family. Per-weight entries under the same "android"
        // object are not read in that case.
        if (variableElement != null) {
            fonts.add(fontLoader.loadFont(zh.k_2.n(variableElement).c()))
            return androidx.compose.ui.text.font.i_2.a(fonts)
        }
        // Weights are probed in this fixed order. Each weight name found adds one font and missing
        // names are skipped, so the list holds zero to five fonts.
        val weights = androidx.compose.ui.text.font.v_2.Companion
        addWeightFont(element, FontWeightNames.nameOf(weights.e()), fonts)
        addWeightFont(element, FontWeightNames.nameOf(weights.d()), fonts)
        addWeightFont(element, FontWeightNames.nameOf(weights.a()), fonts)
        addWeightFont(element, FontWeightNames.nameOf(weights.f()), fonts)
        addWeightFont(element, FontWeightNames.nameOf(weights.b()), fonts)
        // An empty list becomes null so the caller uses the default family instead of building one
        // with no fonts.
        if (fonts.isEmpty()) {
            fonts = null
        }
        if (fonts != null) {
            val family = androidx.compose.ui.text.font.i_2.a(fonts)
            flowState = (flowSeed + 81) % 128
            return family
        }
        return null
    }

    /**
     * Adds a font only when "android" is present and holds an entry for weightName. The weight is
     * recovered from the name through FontWeightNames.weightOf.
     */
    private fun addWeightFont(element: i_2, weightName: String, fonts: MutableList<Font>) {
        val i = flowSeed + 51
        flowState = i % 128
        if (i % 2 != 0) {
            val androidElement = zh.k_2.m(element)["android"]
            throw NullPointerException()
        }
        val androidElement = zh.k_2.m(element)["android"]
        if (androidElement != null) {
            val androidFonts = zh.k_2.m(androidElement)
            if (androidFonts != null) {
                val next = flowSeed + 71
                flowState = next % 128
                val fontElement: i_2?
                if (next % 2 != 0) {
                    fontElement = androidFonts[weightName]
                    val trap = 78 / 0
                    if (fontElement == null) {
                        return
                    }
                } else {
                    fontElement = androidFonts[weightName]
                    if (fontElement == null) {
                        return
                    }
                }
                fonts.add(fontLoader.createFont(zh.k_2.n(fontElement).c(), FontWeightNames.weightOf(weightName)))
            }
        }
    }

    private fun encodeFamily(
        encoder: xh.f_2,
        family: IncodeTypography.Family
    ) {
        // Only JSON encoding is accepted, and only when family.text is an m_2. Otherwise require
        // throws IllegalArgumentException.
        require(encoder is zh.t_2)
        require(family.text is androidx.compose.ui.text.font.m_2)
        val fonts = (family.text as androidx.compose.ui.text.font.m_2).i()
        val resourceFonts = ArrayList<I_2>()
        for (font in fonts) {
            // Only I_2 fonts are kept for output, and every other font in the family is left out.
            if (font is I_2) {
                flowSeed = (flowState + 37) % 128
                resourceFonts.add(font)
            }
        }
        val namedWeights = resourceFonts.map { resourceFont ->
            Tf.j_2.a(fontLoader.getResourceId(resourceFont), FontWeightNames.nameOf(resourceFont.weight))
        }
        val json = F_2()
        val textFonts = F_2()
        for (pair in namedWeights) {
            zh.j_2.b(textFonts, pair.d(), pair.c())
        }
        json.b("text", textFonts.a())
        val displayFonts = F_2()
        val iterator = namedWeights.iterator()
        while (iterator.hasNext()) {
            flowState = (flowSeed + 29) % 128
            val pair = iterator.next()
            zh.j_2.b(displayFonts, pair.d(), pair.c())
        }
        json.b("display", displayFonts.a())
        encoder.F(json.a())
    }

    private fun decodeFamily(decoder: xh.e_2): IncodeTypography.Family {
        require(decoder is zh.h_2)
        val element = decoder.t()
        val textElement = zh.k_2.m(element)["text"]
        var display: androidx.compose.ui.text.font.h_2? = null
        // "text" and "display" are resolved independently, so one can fall back to its default
        // while the other keeps parsed fonts.
        val text = if (textElement != null) parseFontFamily(textElement) else null
        val displayElement = zh.k_2.m(element)["display"]
        if (displayElement != null) {
            display = parseFontFamily(displayElement)
        }
        return IncodeTypography.Family(
            text ?: IncodeTypefaceTokens.getFamilyText(),
            display ?: IncodeTypefaceTokens.getFamilyDisplay()
        )
    }

    /**
     * Decoding is delegated to decodeFamily, which never returns null thanks to the default
     * families.
     */
    override fun deserialize(decoder: xh.e_2): IncodeTypography.Family {
        flowState = (flowSeed + 113) % 128
        val family = decodeFamily(decoder)
        flowState = (flowSeed + 41) % 128
        return family
    }

    override val descriptor: wh.f_2
        get() {
            val i = flowState + 43
            flowSeed = i % 128
            if (i % 2 == 0) {
                return wh.l_2.e("family") { describeElements(it) }
            }
            return wh.l_2.e("family") { describeElements(it) }
        }

    override fun serialize(
        encoder: xh.f_2,
        value: IncodeTypography.Family
    ) {
        val i = flowSeed + 61
        flowState = i % 128
        val parity = i % 2
        encodeFamily(encoder, value)
        if (parity != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1

        private var descriptorFlowState: Int = 0

        private var descriptorFlowSeed: Int = 1

        // Declares the optional "text" and "display" elements
        private fun describeElements(builder: wh.a_2) {
            val i = descriptorFlowSeed + 23
            descriptorFlowState = i % 128
            val parity = i % 2
            descriptorFlowSeed = (descriptorFlowState + 97) % 128
            builder.a("text", vh.a_2.u(yh.Z0_2.a).descriptor, emptyList(), true)
            builder.a("display", vh.a_2.u(yh.Z0_2.a).descriptor, emptyList(), true)
            descriptorFlowState = (descriptorFlowSeed + 9) % 128
            if (parity != 0) {
                val trap = 58 / 0
            }
            descriptorFlowSeed = (descriptorFlowState + 23) % 128
        }
    }
}
