/*
 * Names the text-case transforms a caller can pick, including no change.
 */
package com.cylanix.libs.prirovo.ui.composables

enum class CustomTextCase {
    UPPERCASE,
    LOWERCASE,
    CAPITALIZE,
    NONE
}
