package r8

import java.util.Date
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the string has at least one non-blank character. */
@OptIn(ExperimentalContracts::class)
fun String?.isNotNullOrBlank(): Boolean {
    contract { returns(true) implies (this@isNotNullOrBlank != null) }
    return !this.isNullOrBlank()
}

/** True while the date lies in the future. */
fun Date.isValid(): Boolean = time > System.currentTimeMillis()
