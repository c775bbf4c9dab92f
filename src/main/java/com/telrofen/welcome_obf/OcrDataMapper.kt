/*
 * Wraps a raw OCR response bean in the SDK's public IncodeWelcome.OCRData type, static for Java
 * callers.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData

internal object OcrDataMapper {
    @JvmStatic
    fun toOcrData(ocrData: ResponseOCRData): IncodeWelcome.OCRData {
        return IncodeWelcome.OCRData(ocrData)
    }
}
