/*
 * Lists four text case choices; the enum holds no behaviour of its own.
 */
package com.cylanix.formation.compose.theme.typography

enum class FDTextCase {
    UPPERCASE,
    LOWERCASE,
    CAPITALIZE,
    NONE
}
