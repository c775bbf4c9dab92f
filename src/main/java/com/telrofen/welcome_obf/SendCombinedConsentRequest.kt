/*
 * Carries a language consent id together with a checkbox map of unconstrained key and value types,
 * which ConsentRequestMapper.toRequest reads into a CaptureRequest. Equality compares the id and
 * then the map, and hashCode combines both with multiplier 31. A companion counter pair shared by
 * all instances advances on each call.
 */
package com.telrofen.welcome_obf

public class SendCombinedConsentRequest(private val languageConsentId: String, private val checkboxes: Map<*, *>) {
  /**
   * Only rotates the counters and never branches, so the id is returned on every call.
   */
  public fun getLanguageConsentId(): String {
    flowState = (flowSeed + 91) % 128
    val i = flowState
    flowSeed = (i + 25) % 128
    return languageConsentId
  }

  public fun getCheckboxes(): Map<*, *> {
    val i = flowSeed + 39
    flowState = i % 128
    if (i % 2 == 0) {
      return checkboxes
    }
    throw NullPointerException()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SendCombinedConsentRequest) {
      val i = flowState + 61
      flowSeed = i % 128
      if (i % 2 != 0) {
        return false
      }
      val trap = 76 / 0
      return false
    }
    val request = other
    if (languageConsentId != request.languageConsentId) {
      flowState = (flowSeed + 45) % 128
      return false
    }
    // Map equality follows the Map contract, comparing entries regardless of insertion order.
    if (checkboxes != request.checkboxes) {
      flowState = (flowSeed + 91) % 128
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    flowState = (flowSeed + 21) % 128
    // For example, id "a" (hash 97) with an empty map (hash 0) gives 97*31+0 = 3007.
    val hash = languageConsentId.hashCode() * 31 + checkboxes.hashCode()
    val next = flowState + 125
    flowSeed = next % 128
    if (next % 2 != 0) {
      return hash
    }
    throw NullPointerException()
  }

  override fun toString(): String {
    val i = flowSeed + 49
    flowState = i % 128
    if (i % 2 != 0) {
      val str = "SendCombinedConsentRequest(languageConsentId=" + languageConsentId + ", checkboxes=" + checkboxes + ")"
      throw NullPointerException()
    }
    return "SendCombinedConsentRequest(languageConsentId=" + languageConsentId + ", checkboxes=" + checkboxes + ")"
  }

  companion object {
    private var flowState: Int = 0

    private var flowSeed: Int = 1
  }
}
