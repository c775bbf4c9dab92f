/*
 * True for a non-null CharSequence with any character; whitespace counts.
 */
package utils

object StringUtils {
    @JvmStatic
    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()
}
