package com.telrofen.welcome_sdk.ui.id_capture.di

import android.app.Application
import android.content.SharedPreferences
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

/** The reader of the PDF417 barcode on the back of IDs. */
internal object BarcodeReaderKitProvider {
    fun create(application: Application, preferences: SharedPreferences): BarcodeDetector =
        BarcodeDetector.Builder(application).setBarcodeFormats(Barcode.PDF417).build()
}
