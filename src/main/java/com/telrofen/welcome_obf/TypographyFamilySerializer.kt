/*
 * Serializes a typography Family, a text FontFamily plus a display FontFamily, to and from JSON
 * through kotlinx.serialization, resolving fonts through the injected FontResourceLoader. On
 * decode, each of "text" and "display" is read as an object whose "android" entry holds either one
 * "variable" font resource name or one name per weight key. A section that is missing or yields no
 * fonts falls back to the IncodeTypefaceTokens default. On encode, only resource fonts from
 * FontListFontFamily instances are written, as weight-name-to-resource-name maps under "android".
 * Only Json encoders and decoders are accepted.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import com.telrofen.welcome_sdk.commons.theme.IncodeTypefaceTokens
import com.telrofen.welcome_sdk.commons.theme.IncodeTypography
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * fontLoader is the only link between JSON strings and Font objects: createFont on decode,
 * getFontResourceName on encode.
 */
internal class TypographyFamilySerializer(private val fontLoader: FontResourceLoader) :
    KSerializer<IncodeTypography.Family> {

    // Reads the fonts under "android": a "variable" font wins, else one font per weight name
    private fun parseFontFamily(element: JsonElement): FontFamily? {
        // collected gathers the fonts, and fonts aliases it and is set to null only when nothing
        // was found, which turns an empty result into a null family.
        val collected = ArrayList<Font>()
        var fonts: ArrayList<Font>? = collected
        // jsonObject throws IllegalArgumentException when the element is not a JSON object, so a
        // section given as a string or array fails the whole decode.
        val androidElement = element.jsonObject["android"]
        val variableElement: JsonElement?
        if (androidElement != null) {
            flowSeed = (flowState + 73) % 128
            val androidFonts = androidElement.jsonObject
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
        // A variable font is created without a weight and returned on its own, so any per-weight
        // keys beside it are ignored.
        if (variableElement != null) {
            // jsonPrimitive throws for a non-primitive value, and content gives the raw text of
            // the primitive as the resource name.
            collected.add(fontLoader.createFont(variableElement.jsonPrimitive.content))
            return FontFamily(collected)
        }
        val weights = FontWeight.Companion
        // Weights are tried from Light to Bold, so the family lists whichever keys exist in that
        // order; an "android" object holding only the Normal and Bold names yields a two-font
        // family.
        addWeightFont(element, FontWeightNames.nameOf(weights.Light), collected)
        addWeightFont(element, FontWeightNames.nameOf(weights.Normal), collected)
        addWeightFont(element, FontWeightNames.nameOf(weights.Medium), collected)
        addWeightFont(element, FontWeightNames.nameOf(weights.SemiBold), collected)
        addWeightFont(element, FontWeightNames.nameOf(weights.Bold), collected)
        if (collected.isEmpty()) {
            fonts = null
        }
        if (fonts != null) {
            val family = FontFamily(fonts)
            flowState = (flowSeed + 81) % 128
            return family
        }
        return null
    }

    /**
     * Looks up one weight key under "android" and, when it is present, adds a font built with the
     * weight that FontWeightNames maps the key back to. A missing "android" object or a missing
     * key adds nothing.
     */
    private fun addWeightFont(element: JsonElement, weightName: String, fonts: MutableList<Font>) {
        val i = flowSeed + 51
        flowState = i % 128
        if (i % 2 != 0) {
            val androidElement = element.jsonObject["android"]
            throw NullPointerException()
        }
        val androidElement = element.jsonObject["android"]
        if (androidElement != null) {
            val androidFonts = androidElement.jsonObject
            if (androidFonts != null) {
                val next = flowSeed + 71
                flowState = next % 128
                val fontElement: JsonElement?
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
                fonts.add(fontLoader.createFont(fontElement.jsonPrimitive.content, FontWeightNames.weightOf(weightName)))
            }
        }
    }

    private fun encodeFamily(
        encoder: Encoder,
        family: IncodeTypography.Family
    ) {
        // Only JSON encoding is accepted, and only when family.text is a FontListFontFamily. Otherwise require
        // throws IllegalArgumentException.
        require(encoder is JsonEncoder)
        require(family.text is FontListFontFamily)
        // These text fonts also serve as the display list when family.display is not a
        // FontListFontFamily.
        val fonts = family.text.fonts
        val resourceFonts = ArrayList<ResourceFont>()
        for (font in fonts) {
            // Only resource fonts are kept for output, and every other font in the family is left out.
            if (font is ResourceFont) {
                flowSeed = (flowState + 37) % 128
                resourceFonts.add(font)
            }
        }
        // Each resource font becomes a pair of resource name and weight name.
        val namedWeights = resourceFonts.map { resourceFont ->
            fontLoader.getFontResourceName(resourceFont) to FontWeightNames.nameOf(resourceFont.weight)
        }
        val textFonts = buildJsonObject {
            for (pair in namedWeights) {
                // Entries are keyed by weight name, so two resource fonts of the same weight
                // collapse into one entry and the later one wins.
                put(pair.second, pair.first)
            }
        }
        val displayFonts = buildJsonObject {
            // The fallback to the text fonts means both sections hold the same entries whenever
            // display is not a FontListFontFamily.
            val displayList = (family.display as? FontListFontFamily)?.fonts ?: fonts
            val iterator = displayList.filterIsInstance<ResourceFont>().map { resourceFont ->
                fontLoader.getFontResourceName(resourceFont) to FontWeightNames.nameOf(resourceFont.weight)
            }.iterator()
            while (iterator.hasNext()) {
                flowState = (flowSeed + 29) % 128
                val pair = iterator.next()
                put(pair.second, pair.first)
            }
        }
        // Output shape is {"text":{"android":{weight:name}},"display":{"android":{weight:name}}},
        // the same nesting that parseFontFamily reads.
        val json = buildJsonObject {
            put("text", buildJsonObject { put("android", textFonts) })
            put("display", buildJsonObject { put("android", displayFonts) })
        }
        encoder.encodeJsonElement(json)
    }

    private fun decodeFamily(decoder: Decoder): IncodeTypography.Family {
        // Non-JSON decoders fail this require with IllegalArgumentException before anything is
        // read.
        require(decoder is JsonDecoder)
        val element = decoder.decodeJsonElement()
        val textElement = element.jsonObject["text"]
        var display: FontFamily? = null
        // text and display are parsed independently, so one may come from JSON while the other
        // uses its default.
        val text = if (textElement != null) parseFontFamily(textElement) else null
        val displayElement = element.jsonObject["display"]
        if (displayElement != null) {
            display = parseFontFamily(displayElement)
        }
        // A null from parseFontFamily, caused by an absent section or one with no matching keys,
        // is replaced by the IncodeTypefaceTokens family for that slot.
        return IncodeTypography.Family(
            text ?: IncodeTypefaceTokens.getFamilyText(),
            display ?: IncodeTypefaceTokens.getFamilyDisplay()
        )
    }

    /**
     * Delegates all reading to decodeFamily, with a counter update before and after it.
     */
    override fun deserialize(decoder: Decoder): IncodeTypography.Family {
        flowState = (flowSeed + 113) % 128
        val family = decodeFamily(decoder)
        flowState = (flowSeed + 41) % 128
        return family
    }

    /**
     * A new descriptor named "family" is built on each access, and both branches produce the same
     * two-element layout.
     */
    override val descriptor: SerialDescriptor
        get() {
            val i = flowState + 43
            flowSeed = i % 128
            if (i % 2 == 0) {
                return buildClassSerialDescriptor("family") { describeElements(this) }
            }
            return buildClassSerialDescriptor("family") { describeElements(this) }
        }

    /**
     * All output is written by encodeFamily, and the counter parity is checked only after that
     * call.
     */
    override fun serialize(
        encoder: Encoder,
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

    /**
     * Counters shared by all serializer instances, updated modulo 128 on each call.
     */
    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1

        private var descriptorFlowState: Int = 0

        private var descriptorFlowSeed: Int = 1

        // Declares the optional "text" and "display" elements
        private fun describeElements(builder: ClassSerialDescriptorBuilder) {
            val i = descriptorFlowSeed + 23
            descriptorFlowState = i % 128
            val parity = i % 2
            descriptorFlowSeed = (descriptorFlowState + 97) % 128
            // The fourth argument marks each element as optional, so the descriptor requires
            // neither "text" nor "display".
            builder.element("text", String.serializer().nullable.descriptor, emptyList(), true)
            builder.element("display", String.serializer().nullable.descriptor, emptyList(), true)
            descriptorFlowState = (descriptorFlowSeed + 9) % 128
            if (parity != 0) {
                val trap = 58 / 0
            }
            descriptorFlowSeed = (descriptorFlowState + 23) % 128
        }
    }
}
