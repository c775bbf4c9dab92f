/*
 * Reads one module's server-sent configuration object on demand, with nothing parsed up front.
 * Each call looks its key up in the JSONObject again and returns the typed value, or the default
 * written beside it. Most settings have their own getter. A further group, including the
 * severities, match type and address source, is reached only through resolve, where the sum of two
 * numbers picks the key.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.remote.beans.SeverityLevel
import com.telrofen.welcome_sdk.modules.EKYC
import com.telrofen.welcome_sdk.modules.FaceMatch
import org.json.JSONObject

/**
 * Settings of one flow module as the server sent them (its "configuration" object). Each getter
 * reads the key of its own name and falls back to the module default when the key is missing.
 */
class ModuleSettings(private val json: JSONObject) {

    /**
     * optBoolean returns the default when the key is missing or holds something other than a
     * boolean or the text "true" or "false". A wrong value from the server therefore quietly falls
     * back instead of failing.
     */
    fun allowSkipDocumentCapture(): Boolean = json.optBoolean("allowSkipDocumentCapture", false)
    fun assistedOnboardingEnabled(): Boolean = json.optBoolean("assistedOnboardingEnabled", false)
    /**
     * Defaults are not uniform. Checks like this one stay on unless the server sends false, while
     * many others stay off until it sends true.
     */
    fun authEyesClosedCheckEnabled(): Boolean = json.optBoolean("authEyesClosedCheckEnabled", true)
    fun authHeadCoverCheckEnabled(): Boolean = json.optBoolean("authHeadCoverCheckEnabled", false)
    fun authLensesCheckEnabled(): Boolean = json.optBoolean("authLensesCheckEnabled", true)
    fun authShowTutorials(): Boolean = json.optBoolean("authShowTutorials", true)
    fun backIdComparisonEnabled(): Boolean = json.optBoolean("backIdComparisonEnabled", false)
    fun backIdOcrComparisonEnabled(): Boolean = json.optBoolean("backIdOcrComparisonEnabled", false)
    fun documentScanEnabled(): Boolean = json.optBoolean("documentScanEnabled", false)
    fun downloadDocument(): Boolean = json.optBoolean("downloadDocument", false)
    fun eyesClosedCheckEnabled(): Boolean = json.optBoolean("eyesClosedCheckEnabled", true)
    fun faceMatchAnimationEnabled(): Boolean = json.optBoolean("faceMatchAnimationEnabled", true)
    fun faceMatchMode(): Boolean = json.optBoolean("faceMatchMode", false)
    fun frontIdComparisonEnabled(): Boolean = json.optBoolean("frontIdComparisonEnabled", false)
    fun frontIdOcrComparisonEnabled(): Boolean = json.optBoolean("frontIdOcrComparisonEnabled", false)
    fun hasBackId(): Boolean = json.optBoolean("hasBackId", true)
    fun hasFrontId(): Boolean = json.optBoolean("hasFrontId", true)
    fun hasPassport(): Boolean = json.optBoolean("hasPassport", false)
    fun idScanEnabled(): Boolean = json.optBoolean("idScanEnabled", false)
    fun idShowTutorials(): Boolean = json.optBoolean("idShowTutorials", true)
    fun idShowTypeChooser(): Boolean = json.optBoolean("idShowTypeChooser", true)
    fun idStreamFramesEnabled(): Boolean = json.optBoolean("idStreamFramesEnabled", false)
    fun initialDataConfirmation(): Boolean = json.optBoolean("initialDataConfirmation", true)
    fun lensesCheckEnabled(): Boolean = json.optBoolean("lensesCheckEnabled", true)
    fun livenessEnabled(): Boolean = json.optBoolean("livenessEnabled", true)
    fun maskCheckEnabled(): Boolean = json.optBoolean("maskCheckEnabled", false)
    fun nfcSymbolConfirmation(): Boolean = json.optBoolean("nfcSymbolConfirmation", true)
    fun onDeviceFaceResultsSubmissionEnabled(): Boolean = json.optBoolean("onDeviceFaceResultsSubmissionEnabled", false)
    fun otpVerification(): Boolean = json.optBoolean("otpVerification", false)
    fun processNfcData(): Boolean = json.optBoolean("processNfcData", true)
    fun scanFront(): Boolean = json.optBoolean("scanFront", true)
    fun selfieShowTutorials(): Boolean = json.optBoolean("selfieShowTutorials", true)
    fun showAddress(): Boolean = json.optBoolean("showAddress", true)
    fun showBusinessName(): Boolean = json.optBoolean("showBusinessName", true)
    fun showTaxId(): Boolean = json.optBoolean("showTaxId", true)
    fun skipAnimation(): Boolean = json.optBoolean("skipAnimation", false)
    fun streamFramesEnabled(): Boolean = json.optBoolean("streamFramesEnabled", false)
    fun uploadDocument(): Boolean = json.optBoolean("uploadDocument", false)
    fun verifyAddress(): Boolean = json.optBoolean("verifyAddress", false)
    fun verifyDateOfBirth(): Boolean = json.optBoolean("verifyDateOfBirth", false)
    fun verifyName(): Boolean = json.optBoolean("verifyName", false)
    fun verifyNationality(): Boolean = json.optBoolean("verifyNationality", false)
    fun verifyPhone(): Boolean = json.optBoolean("verifyPhone", false)
    fun videoShowTutorials(): Boolean = json.optBoolean("videoShowTutorials", true)
    fun voiceConsentEnabled(): Boolean = json.optBoolean("voiceConsentEnabled", false)
    /**
     * optInt accepts a number or numeric text and drops any fraction, so 20.5 and "20.5" both read
     * as 20. A missing or non-numeric value gives the default, here 16.
     */
    fun authAutoCaptureTimeout(): Int = json.optInt("authAutoCaptureTimeout", 16)
    fun authCaptureAttempts(): Int = json.optInt("authCaptureAttempts", 3)
    fun autoCaptureNoIdTimeout(): Int = json.optInt("autoCaptureNoIdTimeout", 0)
    fun autoCaptureTimeout(): Int = json.optInt("autoCaptureTimeout", 16)
    fun captureAttempts(): Int = json.optInt("captureAttempts", 3)
    fun idCaptureAttempts(): Int = json.optInt("idCaptureAttempts", 3)
    fun randomQuestionsCount(): Int = json.optInt("randomQuestionsCount", 0)
    /**
     * A missing key reads as empty text rather than null.
     */
    fun combinedConsentsId(): String = json.optString("combinedConsentsId", "")
    fun consentType(): String = json.optString("consentType", "")
    fun content(): String = json.optString("content", "")
    fun customValue(): String = json.optString("customValue", "")
    fun title(): String = json.optString("title", "")
    /**
     * Both sources go through inputSource, so any value other than USER_INPUT, a missing one
     * included, means OCR.
     */
    fun nameSource(): EKYC.DataInputSource = inputSource("nameSource")
    fun dateOfBirthSource(): EKYC.DataInputSource = inputSource("dateOfBirthSource")

    /**
     * A missing key gives empty text, which fails the comparison. Only "SECOND" in any case,
     * "second" for example, picks SECOND_ID, and everything else is FIRST_ID.
     */
    fun idCategoryKind(): IdCategoryKind =
        if (json.optString("idCategory").equals("SECOND", ignoreCase = true)) IdCategoryKind.SECOND_ID else IdCategoryKind.FIRST_ID

    /** Question screens of a dynamic-forms module, in order. */
    fun screens(): List<String> {
        // A missing key, or a value that is not an array (a single string, say), gives an empty
        // list rather than an error.
        val array = json.optJSONArray("screens") ?: return emptyList()
        // Entries keep their array order, and a non-string entry such as 3 comes back as the text
        // "3".
        return (0 until array.length()).map { array.optString(it) }
    }

    private fun inputSource(key: String): EKYC.DataInputSource =
        if (json.optString(key).equals("USER_INPUT", ignoreCase = true)) EKYC.DataInputSource.USER_INPUT else EKYC.DataInputSource.OCR

    /** A missing or unknown level reads as MEDIUM. */
    private fun severity(key: String): SeverityLevel =
        SeverityLevel.parse(json.optString(key), SeverityLevel.MEDIUM)

    /**
     * Prints the whole configuration object, so a log of it shows every setting the server sent.
     */
    override fun toString(): String = "ModuleSettings($json)"

    companion object {
        /**
         * Reads the setting that ModuleFactory asks for by its constant pair (selector =
         * first + second constant); args[0] is the ModuleSettings. The key values do not take part.
         */
        @JvmStatic
        fun resolve(keyA: Int, keyB: Int, keyC: Int, args: Array<Any?>, first: Int, second: Int, keyD: Int): Any? {
            // args must hold the settings first. Any other type there fails with
            // ClassCastException, and an empty array fails with ArrayIndexOutOfBoundsException,
            // before any key is read.
            val settings = args[0] as ModuleSettings
            val json = settings.json
            // Only the sum counts, so the pairs 3 and 5 and 8 and 0 both select 8. Sums with no
            // branch, such as 5 or 11, end in the IllegalArgumentException below.
            return when (first + second) {
                // The branches return different types (SeverityLevel, Boolean, Int and enums), so
                // the Any? result has to be cast to the type of the selected key.
                1 -> settings.severity("faceOcclusionSeverity")
                2 -> json.optBoolean("verifyTaxId", false)
                3 -> json.optBoolean("headCoverCheckEnabled", false)
                4 -> json.optBoolean("authMaskCheckEnabled", false)
                6 -> json.optInt("selfieAutoCaptureTimeout", 16)
                7 -> json.optBoolean("documentMandatory", false)
                // valueOf needs the exact constant name. A missing key passes the default
                // "ID_SELFIE". An unknown or lower-case value makes valueOf throw, and runCatching
                // turns that into ID_SELFIE as well.
                8 -> runCatching { FaceMatch.MatchType.valueOf(json.optString("matchType", "ID_SELFIE")) }
                    .getOrDefault(FaceMatch.MatchType.ID_SELFIE)
                9 -> settings.severity("imageQualityCheckSeverity")
                10 -> json.optBoolean("verifyEmail", false)
                12 -> json.optBoolean("faceOcclusionEnabled", false)
                13 -> json.optBoolean("editableOcr", false)
                14 -> settings.inputSource("addressSource")
                15 -> json.optBoolean("skippable", false)
                else -> throw IllegalArgumentException("No module setting for selector " + (first + second))
            }
        }
    }
}
