package expiry

import java.util.Date

/** True when there is an expiry and it lies in the future. */
fun isValid(expiry: Date?): Boolean = expiry != null && expiry.time > System.currentTimeMillis()
