/*
 * Lists the two roles a card can take: primary or secondary.
 */
package com.cylanix.libs.prirovo.state

enum class CardRole {
    PRIMARY,
    SECONDARY,
}
