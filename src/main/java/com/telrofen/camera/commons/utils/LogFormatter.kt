package com.telrofen.camera.commons.utils

/**
 * Frame-log lines: one line per entry, without trailing blanks.
 */
object LogFormatter {
    fun format(text: String): String = text.lines().joinToString("\n") { it.trimEnd() }
}
