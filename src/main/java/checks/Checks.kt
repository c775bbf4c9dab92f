package checks

import java.util.Date
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the string holds a non-blank value. */
@OptIn(ExperimentalContracts::class)
fun String?.hasText(): Boolean {
    contract { returns(true) implies (this@hasText != null) }
    return !this.isNullOrBlank()
}

/** True when there is a date and it lies in the future. */
fun Date?.isNotExpired(): Boolean = this != null && time > System.currentTimeMillis()
