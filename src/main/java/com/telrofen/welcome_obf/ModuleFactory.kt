/*
 * Turns a module request into a configured SDK module, or into null when the descriptor name is
 * not one it knows. createModule switches on the name and hands the request to a private builder
 * function. Each builder function makes a fresh Builder and copies values from request.settings()
 * into it only when settings is non-null; with null settings the Builder's own defaults are built.
 * Four names (SELFIE, PHONE, VIDEO_ONBOARDING, DYNAMIC_FORMS) go through dispatch, which computes
 * an integer selector to pick a builder, and the call site casts the result. Several settings
 * values are read through ModuleSettings.resolve with tokens from IncodeWelcome.Companion.Tokens
 * instead of direct getters, and the object itself holds no fields.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.remote.beans.SeverityLevel
import com.telrofen.welcome_sdk.modules.AES
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.modules.Conference
import com.telrofen.welcome_sdk.modules.CurpValidation
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.modules.EKYB
import com.telrofen.welcome_sdk.modules.EKYC
import com.telrofen.welcome_sdk.modules.Email
import com.telrofen.welcome_sdk.modules.FaceAuthentication
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.Geolocation
import com.telrofen.welcome_sdk.modules.GlobalWatchlist
import com.telrofen.welcome_sdk.modules.GovernmentValidation
import com.telrofen.welcome_sdk.modules.IdInfo
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.MachineLearningConsent
import com.telrofen.welcome_sdk.modules.NfcScan
import com.telrofen.welcome_sdk.modules.Phone
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.modules.Signature
import com.telrofen.welcome_sdk.modules.UserConsent
import com.telrofen.welcome_sdk.modules.VideoSelfie

object ModuleFactory {
    /**
     * Callers must handle a null result for any unlisted name. GOVT_VALIDATION and
     * GOVT_VALIDATION_PROVISIONING share one builder, while INCODE_WATCHLIST and WATCHLIST produce
     * different module types.
     */
    @JvmStatic
    fun createModule(request: ModuleRequest): BaseModule? {
        // The match is exact and case-sensitive, so "selfie" or a name with padding falls to the
        // else branch and yields null.
        val name = request.descriptor().name()
        // ANTIFRAUD, NAME_CAPTURE, INCODE_WATCHLIST, WATCHLIST, CONFERENCE, SIGNATURE and
        // CURP_VALIDATION are built without reading settings, so their settings have no effect
        // here.
        return when (name) {
            "ID" -> processId(request)
            "ID_CAPTURE" -> idCapture(request)
            "ADDRESS" -> addressDocument(request)
            "DOCUMENT_CAPTURE" -> documentCapture(request)
            "SELFIE" -> {
                // The request is wrapped because dispatch takes an Array<Any?>, and dispatch only
                // reads element 0.
                val args = arrayOf<Any?>(request)
                // Three keys are drawn here and a fourth is drawn inline as dispatch's first
                // argument. They land in the mask1, mask3 and mask2 parameters in that shuffled
                // order, so reordering these lines changes which value reaches which parameter.
                val key = InvocationKeys.Source.nextKey()
                val key1 = InvocationKeys.Source.nextKey()
                val key2 = InvocationKeys.Source.nextKey()
                // The cast throws ClassCastException unless dispatch returns a SelfieScan, so
                // these inputs must drive the selector to the selfieScan branch.
                dispatch(InvocationKeys.Source.nextKey(), -2026862365, key, args, 2026862367, key2, key1) as SelfieScan
            }
            "ANTIFRAUD" -> AntifraudModule()
            "NAME_CAPTURE" -> NameCaptureModule()
            "INCODE_WATCHLIST" -> WatchlistModule()
            "WATCHLIST" -> GlobalWatchlist()
            "AUTHENTICATION" -> faceAuthentication(request)
            "GOVT_VALIDATION", "GOVT_VALIDATION_PROVISIONING" -> governmentValidation(request)
            "FACE_MATCH" -> faceMatch(request)
            "EXTERNAL_VERIFICATION" -> ekycVerification(request)
            "NFC_SCAN" -> nfcScan(request)
            "PHONE" -> {
                // Same shape as the SELFIE branch, with its own pair of constants.
                val args = arrayOf<Any?>(request)
                val key = InvocationKeys.Source.nextKey()
                val key1 = InvocationKeys.Source.nextKey()
                val key2 = InvocationKeys.Source.nextKey()
                // The cast to Phone only holds if the selector reaches dispatch's else branch,
                // which is the only branch that calls phone.
                dispatch(InvocationKeys.Source.nextKey(), 2067477141, key, args, -2067477141, key2, key1) as Phone
            }
            "EMAIL" -> email(request)
            "VIDEO_ONBOARDING" -> {
                // Same key-drawing pattern; the order of the nextKey calls decides which key fills
                // which dispatch parameter.
                val args = arrayOf<Any?>(request)
                val key = InvocationKeys.Source.nextKey()
                val key1 = InvocationKeys.Source.nextKey()
                val key2 = InvocationKeys.Source.nextKey()
                // The result must come from the videoSelfie branch, or the cast throws.
                dispatch(InvocationKeys.Source.nextKey(), 1014316298, key, args, -1014316295, key2, key1) as VideoSelfie
            }
            "USER_CONSENT" -> userConsent(request)
            "GEOLOCATION" -> geolocation(request)
            "EKYB" -> ekyb(request)
            "ID_OCR" -> idInfo(request)
            "AE_SIGNATURE" -> aesSignature(request)
            "DYNAMIC_FORMS" -> {
                // Same key-drawing pattern as the other dispatched branches.
                val args = arrayOf<Any?>(request)
                val key = InvocationKeys.Source.nextKey()
                val key1 = InvocationKeys.Source.nextKey()
                val key2 = InvocationKeys.Source.nextKey()
                // The result must come from the dynamicForms branch, or the cast to DynamicForms
                // throws.
                dispatch(InvocationKeys.Source.nextKey(), -391592462, key, args, 391592463, key2, key1) as DynamicForms
            }
            "CONFERENCE" -> Conference.Builder().build()
            "SIGNATURE" -> Signature.Builder().build()
            "COMBINED_CONSENT" -> combinedConsent(request)
            "CURP_VALIDATION" -> CurpValidation.Builder().build()
            "ML_CONSENT" -> machineLearningConsent(request)
            "CUSTOM_MODULE" -> customModule(request)
            else -> null
        }
    }

    // Picks the module builder from a selector mixed out of the keys; args[0] is the ModuleRequest.
    @JvmStatic
    fun dispatch(mask: Int, keyA: Int, mask1: Int, args: Array<Any?>, keyB: Int, mask2: Int, mask3: Int): Any? {
        // The three mixed values reduce to plain bitwise forms of keyA, keyB and mask1, written a,
        // b and m. mixed1 is a and (b xor m); mixed2 is a and (not m or b); mixed3 takes m's bit
        // where a has a 1 and b's bit elsewhere.
        val invKeyA = keyA.inv()
        val invKeyB = keyB.inv()
        val invEither = invKeyA or invKeyB
        val invMaskOrInvKeyA = mask1.inv() or invKeyA
        // Worked example with a=1100, b=1010, m=0110 in binary: b xor m is 1100, so mixed1 is 1100
        // and 1100, which gives 1100.
        val mixed1 = (invEither or mask1).inv() or (invMaskOrInvKeyA or keyB).inv()
        val mixed2 = (mask1 or invKeyA).inv() or invEither.inv()
        val mixed3 = invMaskOrInvKeyA.inv() or (invKeyB or keyA).inv()
        // Every product and sum here is Kotlin Int arithmetic, so it wraps modulo 2^32 without an
        // exception. The squared term and the large multipliers rely on that wrapping rather than
        // on exact integer values.
        val linear = keyA + keyB + mask3 + 783392123 * mask2 + -786872706 * mask
        val linearSquared = linear * linear
        // stage feeds into selector both linearly and squared, so a change to any input or
        // constant changes selector through several terms at once.
        val stage = keyA * 375823119 + 1642083618 + keyB * 375823682 + mixed1 * 563 + mixed2 * 1126 + mixed3 * 563 +
            mask3 * 375824245 + mask2 * -117547465 + mask * 763984278 + linearSquared * -763691008
        val selector = -1525980173 * keyA + 1729888256 + 218870266 * keyB + mixed1 * 1744850439 + -805266418 * mixed2 +
            1744850439 * mixed3 + 1963720704 * mask3 + -1731985408 * mask2 + -471334912 * mask +
            -600899584 * linearSquared + stage * stage * 1830354944
        // Only the exact results 1, 2 and 3 select a specific builder; every other Int, negative
        // or large, falls through to phone.
        return when (selector) {
            // args[0] must be a ModuleRequest, or the cast throws ClassCastException. An empty
            // array throws ArrayIndexOutOfBoundsException before any builder runs.
            1 -> dynamicForms(args[0] as ModuleRequest)
            2 -> selfieScan(args[0] as ModuleRequest)
            3 -> videoSelfie(args[0] as ModuleRequest)
            else -> phone(args[0] as ModuleRequest)
        }
    }

    /**
     * Checks run in a fixed order, so a back scan wins over everything. For example, (front=false,
     * passport=true, back=true) gives ID. Front and passport together with no back give null,
     * passport alone gives PASSPORT, and all three false give null.
     */
    private fun idTypeFor(frontScan: Boolean, passportScan: Boolean, backScan: Boolean): IdScan.IdType? {
        if (backScan) {
            return IdScan.IdType.ID
        } else if (frontScan && passportScan) {
            return null
        } else if (frontScan) {
            return IdScan.IdType.ID
        } else if (passportScan) {
            return IdScan.IdType.PASSPORT
        }

        return null
    }

    /**
     * Builds an ID scan from the id-prefixed settings. Several of these setters receive values
     * that depend on the same flags, so their order matters.
     */
    private fun idCapture(request: ModuleRequest): IdScan {
        val builder = IdScan.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setStreamFramesEnabled(settings.idStreamFramesEnabled())
            builder.setShowIdTutorials(settings.idShowTutorials())
            builder.setShowIdTypeChooser(settings.idShowTypeChooser())
            // idTypeFor can return null, so this setter may receive null when front and passport
            // are both set or when no flag is set.
            builder.setIdType(idTypeFor(settings.hasFrontId(), settings.hasPassport(), settings.hasBackId()))
            builder.setAutoCaptureTimeout(settings.autoCaptureTimeout())
            builder.setAutoCaptureNoIdTimeout(settings.autoCaptureNoIdTimeout())
            builder.setCaptureAttempts(settings.idCaptureAttempts())
            // Only SECOND_ID sets a category; any other kind leaves the Builder's default
            // category.
            if (settings.idCategoryKind() == IdCategoryKind.SECOND_ID) builder.setIdCategory(IdCategory.SECOND)
            // When both scanFront and hasBackId are true, the BACK call comes second, so the
            // builder receives BACK last.
            if (settings.scanFront()) builder.setScanStep(IdScan.ScanStep.FRONT)
            if (settings.hasBackId()) builder.setScanStep(IdScan.ScanStep.BACK)
        }
        return builder.build()
    }

    /**
     * The document type is fixed rather than taken from settings, and it is only applied when
     * settings exist.
     */
    private fun documentCapture(request: ModuleRequest): DocumentScan {
        val builder = DocumentScan.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setDocumentType(DocumentType.OTHER_DOCUMENT_1)
            builder.setAllowSkipDocumentCapture(settings.allowSkipDocumentCapture())
        }
        return builder.build()
    }

    /**
     * Mixes direct getters with ModuleSettings.resolve calls. Each resolve result is cast to the
     * type its setter expects, and a mismatched return type throws ClassCastException.
     */
    private fun selfieScan(request: ModuleRequest): SelfieScan {
        val builder = SelfieScan.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setShowTutorials(settings.selfieShowTutorials())
            builder.setLensesCheckEnabled(settings.lensesCheckEnabled())
            builder.setMaskCheckEnabled(settings.maskCheckEnabled())
            builder.setEyesClosedCheckEnabled(settings.eyesClosedCheckEnabled())
            // Every resolve call gets a new one-element array holding settings and four freshly
            // drawn tokens. The inline fourth token goes in as the third argument, so the draw
            // order and the argument order differ.
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setHeadCoverCheckEnabled(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, -192367025,
                    192367028, token2) as Boolean
            )
            val args1 = arrayOf<Any?>(settings)
            val token3 = IncodeWelcome.Companion.Tokens.nextToken()
            val token4 = IncodeWelcome.Companion.Tokens.nextToken()
            val token5 = IncodeWelcome.Companion.Tokens.nextToken()
            // The constants passed here are the same as in faceAuthentication's face-occlusion
            // call, so both modules read the value through identical resolve arguments.
            builder.setFaceOcclusionEnabled(
                ModuleSettings.resolve(token4, token3, IncodeWelcome.Companion.Tokens.nextToken(), args1, -255851336,
                    255851348, token5) as Boolean
            )
            builder.setStreamFramesEnabled(settings.streamFramesEnabled())
            val args2 = arrayOf<Any?>(settings)
            val token6 = IncodeWelcome.Companion.Tokens.nextToken()
            val token7 = IncodeWelcome.Companion.Tokens.nextToken()
            val token8 = IncodeWelcome.Companion.Tokens.nextToken()
            // The result is cast to Int here, unlike the Boolean results around it.
            builder.setAutoCaptureTimeout(
                ModuleSettings.resolve(token7, token6, IncodeWelcome.Companion.Tokens.nextToken(), args2, -1801935712,
                    1801935718, token8) as Int
            )
            builder.setCaptureAttempts(settings.captureAttempts())
            val args3 = arrayOf<Any?>(settings)
            val token9 = IncodeWelcome.Companion.Tokens.nextToken()
            val token10 = IncodeWelcome.Companion.Tokens.nextToken()
            val token11 = IncodeWelcome.Companion.Tokens.nextToken()
            // The same constant pair appears in faceAuthentication's image-quality call.
            builder.setImageQualityCheckSeverity(
                ModuleSettings.resolve(token10, token9, IncodeWelcome.Companion.Tokens.nextToken(), args3, 151371970,
                    -151371961, token11) as SeverityLevel
            )
            val args4 = arrayOf<Any?>(settings)
            val token12 = IncodeWelcome.Companion.Tokens.nextToken()
            val token13 = IncodeWelcome.Companion.Tokens.nextToken()
            val token14 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setFaceOcclusionSeverity(
                ModuleSettings.resolve(token13, token12, IncodeWelcome.Companion.Tokens.nextToken(), args4, 2005523095,
                    -2005523094, token14) as SeverityLevel
            )
            // This setter takes no argument, so it is only called when the flag is true; false
            // leaves the Builder's default.
            if (settings.assistedOnboardingEnabled()) builder.setAssistedOnboardingEnabled()
            builder.setOnDeviceFaceResultsSubmissionEnabled(settings.onDeviceFaceResultsSubmissionEnabled())
        }
        return builder.build()
    }

    /**
     * Only the animation flag is copied; everything else uses the Builder's defaults.
     */
    private fun governmentValidation(request: ModuleRequest): GovernmentValidation {
        val builder = GovernmentValidation.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setSkipAnimation(settings.skipAnimation())
        }
        return builder.build()
    }

    /**
     * The match type comes from resolve and is cast to FaceMatch.MatchType. A non-enum result
     * throws before the animation and category setters run.
     */
    private fun faceMatch(request: ModuleRequest): FaceMatch {
        val builder = FaceMatch.Builder()
        val settings = request.settings()
        if (settings != null) {
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setMatchType(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, -398268275,
                    398268283, token2) as FaceMatch.MatchType
            )
            builder.setFaceMatchAnimationEnabled(settings.faceMatchAnimationEnabled())
            if (settings.idCategoryKind() == IdCategoryKind.SECOND_ID) builder.setIdCategory(IdCategory.SECOND)
        }
        return builder.build()
    }

    /**
     * Verification flags are read through direct getters, while the email, tax-id and
     * address-source values go through resolve.
     */
    private fun ekycVerification(request: ModuleRequest): EKYC {
        val builder = EKYC.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setVerifyName(settings.verifyName())
            builder.setNameSource(settings.nameSource())
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setVerifyEmail(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, 178968023,
                    -178968013, token2) as Boolean
            )
            builder.setVerifyAddress(settings.verifyAddress())
            val args1 = arrayOf<Any?>(settings)
            val token3 = IncodeWelcome.Companion.Tokens.nextToken()
            val token4 = IncodeWelcome.Companion.Tokens.nextToken()
            val token5 = IncodeWelcome.Companion.Tokens.nextToken()
            // Cast to EKYC.DataInputSource, whereas nameSource and dateOfBirthSource come straight
            // from getters.
            builder.setAddressSource(
                ModuleSettings.resolve(token4, token3, IncodeWelcome.Companion.Tokens.nextToken(), args1, 827011750,
                    -827011736, token5) as EKYC.DataInputSource
            )
            builder.setVerifyPhone(settings.verifyPhone())
            val args2 = arrayOf<Any?>(settings)
            val token6 = IncodeWelcome.Companion.Tokens.nextToken()
            val token7 = IncodeWelcome.Companion.Tokens.nextToken()
            val token8 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setVerifyTaxId(
                ModuleSettings.resolve(token7, token6, IncodeWelcome.Companion.Tokens.nextToken(), args2, -1208126874,
                    1208126876, token8) as Boolean
            )
            builder.setVerifyDateOfBirth(settings.verifyDateOfBirth())
            builder.setDateOfBirthSource(settings.dateOfBirthSource())
            builder.setVerifyNationality(settings.verifyNationality())
        }
        return builder.build()
    }

    /**
     * Copies three NFC flags one-to-one from settings.
     */
    private fun nfcScan(request: ModuleRequest): NfcScan {
        val builder = NfcScan.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setProcessNfcData(settings.processNfcData())
            builder.setShowNfcSymbolConfirmationScreen(settings.nfcSymbolConfirmation())
            builder.setShowInitialDataConfirmationScreen(settings.initialDataConfirmation())
        }
        return builder.build()
    }

    /**
     * Only the ID category can change; any kind other than SECOND_ID builds with the default
     * category.
     */
    private fun processId(request: ModuleRequest): ProcessId {
        val builder = ProcessId.Builder()
        val settings = request.settings()
        if (settings != null) {
            if (settings.idCategoryKind() == IdCategoryKind.SECOND_ID) builder.setIdCategory(IdCategory.SECOND)
        }
        return builder.build()
    }

    /**
     * Reads auth-prefixed getters, which are separate from the selfie ones, so face authentication
     * and selfie scan can be configured differently from the same settings.
     */
    private fun faceAuthentication(request: ModuleRequest): FaceAuthentication {
        val builder = FaceAuthentication.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setShowTutorials(settings.authShowTutorials())
            builder.setAutoCaptureTimeout(settings.authAutoCaptureTimeout())
            builder.setCaptureAttempts(settings.authCaptureAttempts())
            builder.setEyesClosedCheckEnabled(settings.authEyesClosedCheckEnabled())
            builder.setHeadCoverCheckEnabled(settings.authHeadCoverCheckEnabled())
            builder.setLensesCheckEnabled(settings.authLensesCheckEnabled())
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            // Unlike the other check flags in this function, the mask check goes through resolve
            // rather than a direct auth getter.
            builder.setMaskCheckEnabled(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, -1512097087,
                    1512097091, token2) as Boolean
            )
            val args1 = arrayOf<Any?>(settings)
            val token3 = IncodeWelcome.Companion.Tokens.nextToken()
            val token4 = IncodeWelcome.Companion.Tokens.nextToken()
            val token5 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setFaceOcclusionEnabled(
                ModuleSettings.resolve(token4, token3, IncodeWelcome.Companion.Tokens.nextToken(), args1, -255851336,
                    255851348, token5) as Boolean
            )
            val args2 = arrayOf<Any?>(settings)
            val token6 = IncodeWelcome.Companion.Tokens.nextToken()
            val token7 = IncodeWelcome.Companion.Tokens.nextToken()
            val token8 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setImageQualityCheckSeverity(
                ModuleSettings.resolve(token7, token6, IncodeWelcome.Companion.Tokens.nextToken(), args2, 151371970,
                    -151371961, token8) as SeverityLevel
            )
            val args3 = arrayOf<Any?>(settings)
            val token9 = IncodeWelcome.Companion.Tokens.nextToken()
            val token10 = IncodeWelcome.Companion.Tokens.nextToken()
            val token11 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setFaceOcclusionSeverity(
                ModuleSettings.resolve(token10, token9, IncodeWelcome.Companion.Tokens.nextToken(), args3, 2005523095,
                    -2005523094, token11) as SeverityLevel
            )
        }
        return builder.build()
    }

    /**
     * Passes the download and upload flags through unchanged.
     */
    private fun aesSignature(request: ModuleRequest): AES {
        val builder = AES.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setDownloadDocument(settings.downloadDocument())
            builder.setUploadDocument(settings.uploadDocument())
        }
        return builder.build()
    }

    /**
     * Shares DocumentScan with documentCapture but fixes the type to an address statement.
     */
    private fun addressDocument(request: ModuleRequest): DocumentScan {
        val builder = DocumentScan.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setDocumentType(DocumentType.ADDRESS_STATEMENT)
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            // The resolved Boolean is negated before use: a true result disallows skipping and
            // false allows it. documentCapture, by contrast, passes its flag through unchanged.
            builder.setAllowSkipDocumentCapture(
                !(ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, -2088575295,
                    2088575302, token2) as Boolean)
            )
        }
        return builder.build()
    }

    /**
     * Skippability is the only value set, and it comes through resolve.
     */
    private fun geolocation(request: ModuleRequest): Geolocation {
        val builder = Geolocation.Builder()
        val settings = request.settings()
        if (settings != null) {
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setSkippable(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, -846338011,
                    846338026, token2) as Boolean
            )
        }
        return builder.build()
    }

    /**
     * The consent type is copied directly when settings exist.
     */
    private fun machineLearningConsent(request: ModuleRequest): MachineLearningConsent {
        val builder = MachineLearningConsent.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setConsentType(settings.consentType())
        }
        return builder.build()
    }

    /**
     * Only the combined-consents id is copied.
     */
    private fun combinedConsent(request: ModuleRequest): CombinedConsent {
        val builder = CombinedConsent.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setCombinedConsentsId(settings.combinedConsentsId())
        }
        return builder.build()
    }

    /**
     * Copies three display flags for address, business name and tax id.
     */
    private fun ekyb(request: ModuleRequest): EKYB {
        val builder = EKYB.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setShowAddress(settings.showAddress())
            builder.setShowBusinessName(settings.showBusinessName())
            builder.setShowTaxId(settings.showTaxId())
        }
        return builder.build()
    }

    /**
     * Whether OCR is editable comes through resolve; the category follows the same SECOND_ID rule
     * as processId and idCapture.
     */
    private fun idInfo(request: ModuleRequest): IdInfo {
        val builder = IdInfo.Builder()
        val settings = request.settings()
        if (settings != null) {
            val args = arrayOf<Any?>(settings)
            val token = IncodeWelcome.Companion.Tokens.nextToken()
            val token1 = IncodeWelcome.Companion.Tokens.nextToken()
            val token2 = IncodeWelcome.Companion.Tokens.nextToken()
            builder.setEditableOcr(
                ModuleSettings.resolve(token1, token, IncodeWelcome.Companion.Tokens.nextToken(), args, 1119081777,
                    -1119081764, token2) as Boolean
            )
            if (settings.idCategoryKind() == IdCategoryKind.SECOND_ID) {
                builder.setIdCategory(IdCategory.SECOND)
            }
        }
        return builder.build()
    }

    /**
     * Same shape as phone; both read otpVerification from settings.
     */
    private fun email(request: ModuleRequest): Email {
        val builder = Email.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setOtpVerificationEnabled(settings.otpVerification())
        }
        return builder.build()
    }

    /**
     * Reached only through dispatch's else branch, never directly from createModule.
     */
    private fun phone(request: ModuleRequest): Phone {
        val builder = Phone.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setOtpVerificationEnabled(settings.otpVerification())
        }
        return builder.build()
    }

    /**
     * The nine tutorial, liveness, scan, consent and comparison flags are copied one-to-one.
     * Random questions and selfie mode are set only on the positive condition.
     */
    private fun videoSelfie(request: ModuleRequest): VideoSelfie {
        val builder = VideoSelfie.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setShowTutorials(settings.videoShowTutorials())
            builder.setLivenessEnabled(settings.livenessEnabled())
            builder.setIdScanEnabled(settings.idScanEnabled())
            builder.setDocumentScanEnabled(settings.documentScanEnabled())
            builder.setVoiceConsentEnabled(settings.voiceConsentEnabled())
            builder.setFrontIdComparisonEnabled(settings.frontIdComparisonEnabled())
            builder.setFrontIdOcrComparisonEnabled(settings.frontIdOcrComparisonEnabled())
            builder.setBackIdComparisonEnabled(settings.backIdComparisonEnabled())
            builder.setBackIdOcrComparisonEnabled(settings.backIdOcrComparisonEnabled())
            // A count of 3 enables random questions with count 3. A count of 0 or less leaves both
            // the enable flag and the count at the Builder's defaults, and the getter is read
            // twice.
            if (settings.randomQuestionsCount() > 0) {
                builder.setRandomQuestionsEnabled(true)
                builder.setRandomQuestionsCount(settings.randomQuestionsCount())
            }
            // A false value leaves the Builder's default selfie mode rather than setting some
            // other mode.
            if (settings.faceMatchMode()) {
                builder.setSelfieMode(VideoSelfie.SelfieMode.FACE_MATCH)
            }
        }
        return builder.build()
    }

    /**
     * Title and content are copied as given, including any null they may carry.
     */
    private fun userConsent(request: ModuleRequest): UserConsent {
        val builder = UserConsent.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.setTitle(settings.title())
            builder.setContent(settings.content())
        }
        return builder.build()
    }

    /**
     * All screens from settings are added in one call; with null settings no screens are added.
     */
    private fun dynamicForms(request: ModuleRequest): DynamicForms {
        val builder = DynamicForms.Builder()
        val settings = request.settings()
        if (settings != null) {
            builder.addScreens(settings.screens())
        }
        return builder.build()
    }

    /**
     * Uses CustomModuleBuilder rather than a nested Builder, and copies only the custom value.
     */
    private fun customModule(request: ModuleRequest): CustomModule {
        val builder = CustomModule.CustomModuleBuilder()
        val settings = request.settings()
        if (settings != null) {
            builder.setCustomValue(settings.customValue())
        }
        return builder.build()
    }
}
