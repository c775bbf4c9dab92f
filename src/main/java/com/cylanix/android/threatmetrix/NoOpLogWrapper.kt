/*
 * Discards every message; the public AWTmx constructor uses it by default.
 */
package com.cylanix.android.threatmetrix

class NoOpLogWrapper : ProfileAttributeSetter {
    override fun setAttribute(tag: String?, message: String) {
        // No-op
    }
}
