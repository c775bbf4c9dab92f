/*
 * Holds a footer's id and text, with an optional FooterIcon.
 */
package app.prirovo.config

data class Footer(val id: String, val text: String, val icon: FooterIcon?)
