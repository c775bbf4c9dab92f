/*
 * Immutable value holder for a flow id, interview id and module, with equality, hashing and text
 * form all built from those three strings.
 */
package com.telrofen.welcome_obf

class DeepLinkData(private val flowId: String, private val interviewId: String, private val module: String) {

    fun getFlowId(): String {
        return flowId
    }

    fun getInterviewId(): String {
        return interviewId
    }

    fun getModule(): String {
        return module
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeepLinkData) {
            return false
        }
        if (flowId != other.flowId) {
            return false
        }
        if (interviewId != other.interviewId) {
            return false
        }
        return module == other.module
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier scheme as a data class, so it agrees with equals; with
        // string hashes 1, 2 and 3 it gives (1*31+2)*31+3 = 1026, and overflow simply wraps.
        return (flowId.hashCode() * 31 + interviewId.hashCode()) * 31 + module.hashCode()
    }

    override fun toString(): String {
        return "DeepLinkData(flowId=" + flowId + ", interviewId=" + interviewId + ", module=" + module + ")"
    }
}
