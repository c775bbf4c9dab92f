/*
 * Converts a SendCombinedConsentRequest into a CaptureRequest by copying its language consent id
 * and its checkbox map, and advances a companion pair of counters on each conversion.
 */
package com.telrofen.welcome_obf

abstract class ConsentRequestMapper {
  companion object {
    @JvmStatic
    fun toRequest(request: SendCombinedConsentRequest): CaptureRequest {
      val captureRequest = CaptureRequest(
        languageConsentId = request.getLanguageConsentId(),
        checkboxes = request.getCheckboxes()
      )
      val i = flowState + 43
      flowSeed = i % 128
      if (i % 2 == 0) {
        throw NullPointerException()
      }
      return captureRequest
    }

    private var flowState: Int = 0

    private var flowSeed: Int = 1
  }
}
