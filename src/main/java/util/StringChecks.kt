package util

object StringChecks {
    /** True when the string holds a non-blank value. */
    @JvmStatic
    fun hasValue(value: String?): Boolean = !value.isNullOrBlank()
}
