/*
 * Routes a flow module to its screen. `launch` switches on the module's type, casts the module to
 * the concrete class that type goes with, and passes the activity's start call the settings it
 * reads from that class. The phone screen also gets a default calling code. `defaultRegionPrefix`
 * looks it up from the country that `AppInfoProvider` reports.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_obf.AppInfoProvider
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.modules.Email
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.Phone
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentActivity
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationActivity
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity
import com.telrofen.welcome_sdk.ui.document_capture.DocumentCaptureActivity
import com.telrofen.welcome_sdk.ui.dynamic_forms.DynamicFormsActivity
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressActivity
import com.telrofen.welcome_sdk.ui.face_match.FaceMatchActivity
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivity
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneNumberActivity
import com.telrofen.welcome_sdk.ui.process_id.ProcessIdV2Activity
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieScanActivity
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Opens the screen of a flow module. Returns false for a module without a screen of its own; the
 * flow then waits for that module's result on the results bus (published by a UI-less controller
 * or the host).
 */
internal object ModuleLauncher {

    fun launch(context: Context, module: BaseModule): Boolean {
        // Each cast relies on the type and the class agreeing. A module whose type says `PHONE`
        // but whose object is not a `Phone` throws `ClassCastException` here rather than returning
        // false.
        when (module.module) {
            // The phone screen is the only one given a value that does not come from the module:
            // the calling code derived from the device's country.
            Modules.PHONE -> PhoneNumberActivity.start(
                context,
                (module as Phone).otpVerificationEnabled,
                defaultRegionPrefix(context),
            )
            Modules.EMAIL -> EmailAddressActivity.start(context, (module as Email).otpVerificationEnabled)
            Modules.ID -> IdCaptureActivity.start(context, module as IdScan)
            Modules.DOCUMENT_CAPTURE -> DocumentCaptureActivity.start(context, module as DocumentScan)
            // Selfie and authentication modules both open the selfie screen, and both are read as
            // `SelfieScan`.
            Modules.SELFIE, Modules.AUTHENTICATION -> SelfieScanActivity.start(context, module as SelfieScan)
            Modules.FACE_MATCH -> FaceMatchActivity.start(context, module as FaceMatch)
            Modules.PROCESS_ID -> ProcessIdV2Activity.start(context, module as ProcessId)
            // Both watchlist types share one screen, and like CURP validation it is started with
            // the context only, so no module settings reach it.
            Modules.INCODE_WATCHLIST, Modules.CUSTOM_WATCHLIST -> CustomWatchlistActivity.start(context)
            Modules.CURP_VALIDATION -> CurpValidationActivity.start(context)
            Modules.DYNAMIC_FORMS -> DynamicFormsActivity.start(context, module as DynamicForms)
            Modules.COMBINED_CONSENT -> CombinedConsentActivity.start(context, module as CombinedConsent)
            else -> return false
        }
        // Reached only after one of the branches above has started its activity. Every unmatched
        // type has already returned false.
        return true
    }

    /** Calling code of the SIM's (or the locale's) country; 0 when it is unknown. */
    private fun defaultRegionPrefix(context: Context): Int = runCatching {
        // `runCatching` turns any exception from building the library instance or from the lookup
        // into 0. `getCountryCodeForRegion` itself also gives 0 for a region it does not know. For
        // example, a reported country of "MX" yields 52, while an unrecognised code yields 0.
        PhoneNumberUtil.createInstance(context.applicationContext)
            .getCountryCodeForRegion(AppInfoProvider.getCountryCode(context))
    }.getOrDefault(0)
}
