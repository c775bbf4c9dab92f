/*
 * Exercises the crash round trip: CrashWriter writes a throwable as a JSON file named from its
 * last two arguments, and PendingCrashStore reads those files back, deletes a loaded crash,
 * removes files it cannot parse and removes crashes of any process id other than the one given.
 * Writer and store are both created from the Robolectric application, and the store finds files
 * placed in the writer's directory.
 */
package expo.modules.appmetrics

import expo.modules.appmetrics.crashreporting.CrashWriter
import expo.modules.appmetrics.crashreporting.PendingCrashStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun writtenCrashIsLoadedBackAndDeleted() {
        val file = CrashWriter.create(context)
            .writeCrash(IllegalStateException("boom"), "main", "js", 1234, 5678)

        assertNotNull(file)
        // The last two arguments form the name, so 1234 and 5678 give crash-1234-5678.json; the
        // first of them comes back as the crash's pid.
        assertEquals("crash-1234-5678.json", file!!.name)

        val store = PendingCrashStore.create(context)
        val crash = store.loadPendingCrashes().single()
        assertEquals(1234, crash.pid)
        assertEquals("java.lang.IllegalStateException", crash.exceptionClass)
        assertEquals("main", crash.threadName)
        // The exception's message "boom" is expected inside the stored stack trace text.
        assertTrue(crash.stackTrace.contains("boom"))

        store.delete(crash)
        assertTrue(store.loadPendingCrashes().isEmpty())
    }

    @Test
    fun corruptedFilesAndOtherProcessesCrashesAreCleanedUp() {
        val writer = CrashWriter.create(context)
        val own = writer.writeCrash(RuntimeException("a"), "main", null, 10, 1)!!
        val other = writer.writeCrash(RuntimeException("b"), "main", null, 11, 2)!!
        // This file fits the crash-PID-N.json pattern for pid 10 but holds invalid JSON.
        val corrupt = File(own.parentFile, "crash-10-3.json").apply { writeText("{not json") }

        val store = PendingCrashStore.create(context)
        // Only the two valid files load, so the unparsable file is skipped by loading, not
        // counted.
        assertEquals(2, store.loadPendingCrashes().size)

        store.deleteCorruptedCrashes()
        assertFalse(corrupt.exists())

        // Pid 10 keeps its crash, and the crash written with pid 11 is removed.
        store.deleteCrashesNotFromProcess(10)
        assertTrue(own.exists())
        assertFalse(other.exists())
    }
}
