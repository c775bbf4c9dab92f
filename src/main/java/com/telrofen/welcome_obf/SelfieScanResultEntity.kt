/*
 * Room entity for the selfie_scan_result table, storing one selfie scan outcome: the scan id, a
 * spoof-attempt flag, a result code and an optional error text. Getters expose each column, and
 * equals, hashCode and toString cover all five fields including _id. Every accessor also advances
 * a companion counter pair shared by all instances and kept in 0..127.
 */
package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "selfie_scan_result")
class SelfieScanResultEntity(
    private val selfieScanId: Long,
    private val spoofAttempt: Boolean,
    private val resultCode: String,
    private val error: String?,
) {
    /**
     * Starts at 0, which Room treats as unset for an autoGenerate key, so a new row id is assigned
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private val _id: Long = 0L

    fun getResultCode(): String {
        val i = flowState + 45
        var next = i % 128
        flowSeed = next
        val value: String
        if (i % 2 == 0) {
            value = resultCode
            val trap = 40 / 0
        } else {
            value = resultCode
        }
        next += 117
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    fun getSpoofAttempt(): Boolean {
        flowState = (flowSeed + 109) % 128
        val i = flowState
        val value = spoofAttempt
        val next = i + 55
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    fun get_id(): Long {
        val i = flowState + 121
        var next = i % 128
        flowSeed = next
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val value = _id
        next += 107
        flowState = next % 128
        return value
    }

    /**
     * The column is nullable, and a null error is passed straight through to the caller.
     */
    fun getError(): String? {
        val i = flowState + 11
        var next = i % 128
        flowSeed = next
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val value = error
        next += 105
        flowState = next % 128
        if (next % 2 != 0) {
            val trap = 41 / 0
        }
        return value
    }

    /**
     * Reads the value and rotates the counter, with no branch on the counter.
     */
    fun getSelfieScanId(): Long {
        val state = flowState
        val value = selfieScanId
        flowSeed = (state + 47) % 128
        return value
    }

    override fun equals(other: Any?): Boolean {
        val state = flowState
        val i = state + 11
        var next = i % 128
        flowSeed = next
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        var result = true
        if (this === other) return true
        if (other !is SelfieScanResultEntity) return false
        // _id is compared before the scan fields, so two rows with identical content but different
        // keys are unequal.
        if (_id != other._id) return false
        if (selfieScanId != other.selfieScanId) {
            next += 79
            var after = next % 128
            flowState = after
            if (next % 2 == 0) {
                result = false
            }
            after += 61
            flowSeed = after % 128
            if (after % 2 == 0) {
                val trap = 75 / 0
            }
            return result
        }
        // When only the spoof flag differs, the result comes from the parity of the counter sum
        // instead of a fixed false.
        if (spoofAttempt != other.spoofAttempt) {
            val after = state + 91
            flowSeed = after % 128
            return after % 2 == 0
        }
        if (resultCode != other.resultCode) {
            flowState = (flowSeed + 49) % 128
            return false
        }
        // The nullable error is compared with ==, so two null errors count as equal.
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        val i = flowState + 37
        flowSeed = i % 128
        val parity = i % 2
        val id = _id
        val hash: Int
        val errorHash: Int
        if (parity == 0) {
            hash = ((((id.hashCode() + 26 - selfieScanId.hashCode()) shl 22) - spoofAttempt.hashCode() + 14) shl resultCode.hashCode()) % 63
            // A null error adds 0 to the hash, matching the equality rule that treats two nulls as
            // equal.
            if (error != null) {
                errorHash = error.hashCode()
            } else {
                flowSeed = (flowState + 101) % 128
                errorHash = 0
            }
        } else {
            // Folds _id, scan id, spoof flag and result code with multiplier 31, then the error
            // hash is added. Example: _id 0, scan id 2, spoofAttempt false (1237), resultCode "A"
            // (65) and a null error give (((0*31+2)*31+1237)*31+65)*31 = 1250354.
            hash = (((id.hashCode() * 31 + selfieScanId.hashCode()) * 31 + spoofAttempt.hashCode()) * 31 + resultCode.hashCode()) * 31
            if (error != null) {
                errorHash = error.hashCode()
            } else {
                flowSeed = (flowState + 101) % 128
                errorHash = 0
            }
        }
        val total = hash + errorHash
        val last = flowSeed + 9
        flowState = last % 128
        if (last % 2 != 0) {
            val trap = 98 / 0
        }
        return total
    }

    override fun toString(): String {
        val i = flowSeed + 61
        flowState = i % 128
        val parity = i % 2
        val id = _id
        val scanId = selfieScanId
        if (parity == 0) {
            // Renders every column, including the row key, in the form
            // SelfieScanResultEntity(_id=..., selfieScanId=..., ...).
            return "SelfieScanResultEntity(_id=" + id + ", selfieScanId=" + scanId + ", spoofAttempt=" + spoofAttempt +
                ", resultCode=" + resultCode + ", error=" + error + ")"
        }
        val text = "SelfieScanResultEntity(_id=" + id + ", selfieScanId=" + scanId + ", spoofAttempt=" + spoofAttempt +
            ", resultCode=" + resultCode + ", error=" + error + ")"
        throw NullPointerException()
    }

    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1
    }
}
