/*
 * Brackets a named Systrace section between construction and close, for use blocks.
 */
package app.frame

import com.facebook.systrace.Systrace

class SystraceSection(sectionName: String) : AutoCloseable {
    init {
        Systrace.beginSection(0, sectionName)
    }

    override fun close() {
        Systrace.endSection(0)
    }
}
