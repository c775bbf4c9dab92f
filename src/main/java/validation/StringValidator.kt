package validation

object StringValidator {
    /** A usable identifier or token: present and not blank. */
    @JvmStatic
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()
}

/** A token is valid when it is not blank. */
fun String?.isValidToken(): Boolean = StringValidator.isValid(this)
