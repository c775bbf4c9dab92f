/*
 * Checks Task2 and TaskCompletionSource. A continuation waits for a pending task, and chainTask
 * skips its continuation on a fault and passes the same error on. A task keeps only its first
 * outcome, makeVoid keeps only whether it succeeded, failed or was cancelled, and an executor that
 * rejects the work faults the task with ExecutorException.
 */
package app.tasks

import bolts.ExecutorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class Task2Test {
    @Test
    fun aContinuationOnAPendingTaskRunsWithItsResultWhenItCompletes() {
        val source = TaskCompletionSource<Int>()
        // The continuation runs only after a result is set, so the !! holds: 21 becomes 42.
        val doubled = source.task.continueWith(Continuation2 { it.getResult()!! * 2 })
        assertFalse(doubled.isCompleted)

        source.setResult(21)

        assertEquals(42, doubled.getResult())
    }

    @Test
    fun chainTaskPassesAFaultThroughWithoutRunningTheContinuation() {
        var ran = false
        val failure = IllegalStateException("boom")
        // The immediate executor makes chaining happen on this thread, so the assertions below can
        // follow right away.
        val chained = Task2.faultedTask<Int>(failure).chainTask(Continuation2 { ran = true; Task2.forResult<Any?>(1) }, Task2.immediateExecutor)

        assertFalse(ran)
        assertTrue(chained.isFaulted)
        assertEquals(failure, chained.error)
    }

    @Test
    fun aTaskCompletesOnceAndMakeVoidKeepsOnlyTheOutcome() {
        val source = TaskCompletionSource<String>()
        source.setResult("first")

        // trySetResult returns false once the task is complete and leaves the first result in
        // place.
        assertFalse(source.task.trySetResult("second"))
        assertEquals("first", source.task.getResult())
        // setCancelled on a task that is already complete throws rather than returning false.
        assertTrue(runCatching { source.setCancelled() }.isFailure)
        // makeVoid drops the value: a successful task gives a null result, and a cancelled one
        // stays cancelled.
        assertNull(source.task.makeVoid().getResult())
        assertTrue(Task2.cancelledTask<String>().makeVoid().isCancelled)
    }

    @Test
    fun anExecutorThatRefusesTheWorkFaultsTheTaskWithAnExecutorException() {
        // Throws at submission, so the callable never runs.
        val refusing = Executor { throw RejectedExecutionException("full") }

        val task = Task2.callAsync(Callable { Task2.forResult("never") }, refusing)

        assertTrue(task.error is ExecutorException)
    }
}
