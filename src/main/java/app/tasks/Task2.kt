/*
 * Implements a one-shot asynchronous result that completes at most once, with a value, an error or
 * cancellation, and lets callers chain follow-up work onto it. All state sits behind lock. The
 * trySet methods mark the task completed, wake any thread waiting on lock and run every queued
 * continuation. continueWith and continueWithTask each return a new task fed by a
 * TaskCompletionSource: while this task is pending they queue a wrapper, and once it is complete
 * they dispatch the continuation to the chosen executor at once. chainTask, chainTaskAsync and
 * makeVoid build on continueWithTask, passing errors and cancellation through without calling user
 * code.
 */
package app.tasks

import bolts.ExecutorException
import app.concurrent.Awaitable
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

class Task2<TResult> : Awaitable {
    /**
     * Guards every field below. runCallable also locks it from the companion object, so it can
     * register a continuation without a race.
     */
    private val lock = Object()
    private var completed = false
    private var cancelled = false
    private var result: TResult? = null
    private var taskError: Exception? = null
    /**
     * Filled only while the task is pending, and cleared after runContinuations drains it.
     */
    private val continuations: MutableList<Continuation2<TResult, Unit>> = mutableListOf()

    constructor()

    private constructor(result: TResult?) {
        trySetResult(result)
    }

    /**
     * Kotlin picks this overload for a Boolean argument. So Task2<Any?>(true) makes a cancelled
     * task, and false makes a task with a null result.
     */
    private constructor(cancelled: Boolean) {
        if (cancelled) {
            trySetCancelled()
        } else {
            trySetResult(null)
        }
    }

    override val isCompleted: Boolean
        get() = synchronized(lock) { completed }

    override val isCancelled: Boolean
        get() = synchronized(lock) { cancelled }

    /**
     * Faulted means a non-null error was stored. Cancelled and successful tasks are not faulted.
     */
    override val isFaulted: Boolean
        get() = synchronized(lock) { error != null }

    override fun getResult(): TResult? {
        return synchronized(lock) { result }
    }

    override val error: Exception?
        get() = synchronized(lock) { taskError }

    /**
     * Runs on the completing thread while lock is held. An exception from a continuation stops the
     * loop and propagates out of the trySet call. Checked exceptions are wrapped in
     * RuntimeException first.
     */
    private fun runContinuations() {
        synchronized(lock) {
            for (continuation in continuations) {
                try {
                    continuation.then(this)
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
            continuations.clear()
        }
    }

    /**
     * The first trySet call wins and returns true. Any later call on a completed task returns
     * false and changes nothing, and the same holds for trySetError and trySetResult.
     */
    fun trySetCancelled(): Boolean {
        synchronized(lock) {
            if (completed) {
                return false
            }
            completed = true
            cancelled = true
            lock.notifyAll()
            runContinuations()
            return true
        }
    }

    fun trySetError(error: Exception?): Boolean {
        synchronized(lock) {
            if (completed) {
                return false
            }
            completed = true
            this.taskError = error
            lock.notifyAll()
            runContinuations()
            return true
        }
    }

    fun trySetResult(result: TResult?): Boolean {
        synchronized(lock) {
            if (completed) {
                return false
            }
            completed = true
            this.result = result
            lock.notifyAll()
            runContinuations()
            return true
        }
    }

    /**
     * The continuation receives this task whatever its outcome, and its return value becomes the
     * result of the returned task. Completion is checked under lock so that a task finishing at
     * the same moment either runs the queued wrapper or leaves the caller to run the continuation
     * itself. That direct run happens outside the lock.
     */
    fun continueWith(continuation: Continuation2<TResult, Any?>, executor: Executor = immediateExecutor): Task2<Any?> {
        val source = TaskCompletionSource<Any?>()
        var completed: Boolean
        synchronized(lock) {
            completed = this.isCompleted
            if (!completed) {
                continuations.add(
                    Continuation2 { task: Task2<TResult> ->
                        continueWithCompletion(source, continuation, executor, task)
                    })
            }
        }
        if (completed) {
            runContinueWithTask(source, continuation, this, executor)
        }
        return source.task
    }

    /**
     * Works like continueWith, except that the continuation returns a task. The returned task
     * waits for that task and copies its outcome, and a null returned task gives a null result.
     */
    fun continueWithTask(continuation: Continuation2<TResult, Task2<Any?>>, executor: Executor = immediateExecutor): Task2<Any?> {
        val source = TaskCompletionSource<Any?>()
        var completed: Boolean
        synchronized(lock) {
            completed = this.isCompleted
            if (!completed) {
                continuations.add(
                    Continuation2 { task: Task2<TResult> ->
                        continueWithTaskCompletion(
                            source,
                            continuation,
                            executor,
                            task
                        )
                    })
            }
        }
        if (completed) {
            runContinueWith(source, continuation, this, executor)
        }
        return source.task
    }

    /**
     * Calls the continuation only if this task succeeded. Example: if this task failed with error
     * E, the continuation is skipped and the returned task fails with E. The inner
     * continueWithTask uses the immediate executor, so the continuation runs on the given
     * executor's thread.
     */
    fun chainTask(continuation: Continuation2<TResult, Task2<Any?>>, executor: Executor): Task2<Any?>  {
        return continueWithTask(Continuation2 { task -> continueWithHelper(continuation, task) }, executor)
    }

    /**
     * Value-returning counterpart of chainTask. Success runs the continuation, while failure or
     * cancellation passes straight through to the returned task.
     */
    fun chainTaskAsync(
        continuation: Continuation2<TResult, Any?>,
        executor: Executor = immediateExecutor,
    ): Task2<Any?> {
        return continueWithTask(Continuation2 { task -> continueWithTaskHelper(continuation, task) }, executor)
    }

    /**
     * Keeps cancellation and error but drops a successful result, giving back the shared
     * null-result task.
     */
    fun makeVoid(): Task2<Any?> {
        return continueWithTask(
            Continuation2 { task ->
                toVoidTask(
                    task
                )
            })
    }

    private fun continueWithCompletion(
        source: TaskCompletionSource<Any?>,
        continuation: Continuation2<TResult, Any?>,
        executor: Executor,
        task: Task2<TResult>,
    ) {
        runContinueWithTask(source, continuation, task, executor)
    }

    private fun continueWithTaskCompletion(
        source: TaskCompletionSource<Any?>,
        continuation: Continuation2<TResult, Task2<Any?>>,
        executor: Executor,
        task: Task2<TResult>,
    ) {
        runContinueWith(source, continuation, task, executor)
    }

    private fun continueWithTaskHelper(
        continuation: Continuation2<TResult, Any?>,
        task: Task2<TResult>,
    ): Task2<Any?> {
        if (task.isCancelled) {
            return cancelledTask()
        }
        if (task.isFaulted) {
            return faultedTask(task.error)
        }
        return task.continueWith(continuation)
    }

    private fun continueWithHelper(
        continuation: Continuation2<TResult, Task2<Any?>>,
        task: Task2<TResult>,
    ): Task2<Any?> {
        if (task.isCancelled) {
            return cancelledTask()
        }
        if (task.isFaulted) {
            return faultedTask(task.error)
        }
        return task.continueWithTask(continuation)
    }

    private fun toVoidTask(task: Task2<*>): Task2<Any?> {
        if (task.isCancelled) {
            return cancelledTask()
        }
        return if (task.isFaulted) {
            faultedTask(task.error)
        } else nullTask
    }

    companion object {
        /**
         * Runs continuations inline, on whichever thread completes or chains the task.
         */
        val immediateExecutor: Executor = TaskExecutors.directExecutor
        val uiExecutor: Executor = TaskExecutors.uiExecutor
        /**
         * Shared, already completed instances. trySet calls on them return false, so handing them
         * to many callers cannot change their outcome.
         */
        private val nullTask = Task2<Any?>(null)

        // Passed as Any? so the result constructor is used, not the cancellation one
        private val trueTask = Task2<Any?>(true as Any?)
        private val falseTask = Task2<Any?>(false as Any?)
        private val cancelledTask = Task2<Any?>(true)

        fun <T> cancelledTask(): Task2<T> {
            return cancelledTask as Task2<T>
        }

        fun <T> faultedTask(error: Exception?): Task2<T> {
            val source = TaskCompletionSource<T>()
            source.setError(error)
            return source.task
        }

        /**
         * Reuses the shared tasks for null and Boolean values. Example: forResult(true) returns
         * trueTask every time, while forResult(5) builds a new completed task.
         */
        fun <T> forResult(value: T): Task2<T> {
            if (value == null) {
                return nullTask as Task2<T>
            }
            if (value is Boolean) {
                return (if ((value as Boolean)) trueTask else falseTask) as Task2<T>
            }
            val source = TaskCompletionSource<T>()
            source.setResult(value)
            return source.task
        }

        /**
         * Runs callable on executor and mirrors the outcome of the task it returns. If execute
         * itself throws, the returned task fails with an ExecutorException wrapping that
         * exception.
         */
        fun <T> callAsync(callable: Callable<Task2<T>>, executor: Executor): Task2<T> {
            val source = TaskCompletionSource<T>()
            try {
                executor.execute(Runnable { runCallable(callable, source) })
            } catch (e: Exception) {
                source.setError(ExecutorException(e))
            }
            return source.task
        }

        private fun <T> runCallable(callable: Callable<Task2<T>>, source: TaskCompletionSource<T>) {
            val continuation = Continuation2 { task: Task2<T> ->
                transferTaskResult(source, task)
            }
            // A thrown CancellationException cancels the returned task. Any other exception faults
            // it, including a failed null check on the callable's return value.
            try {
                val task: Task2<T> = callable.call()
                // Checking and queuing under the task's own lock stops completion from slipping in
                // between the two steps. Otherwise the continuation could be left never run.
                synchronized(task.lock) {
                    if (task.isCompleted) {
                        continuation.then(task)
                    } else {
                        task.continuations.add(continuation)
                    }
                }
            } catch (e: CancellationException) {
                source.setCancelled()
            } catch (e: Exception) {
                source.setError(e)
            }
        }

        private fun <T> transferTaskResult(source: TaskCompletionSource<T>, task: Task2<T>) {
            if (task.isCancelled) {
                source.setCancelled()
            } else if (task.isFaulted) {
                source.setError(task.error)
            } else {
                source.setResult(task.getResult())
            }
        }

        /**
         * Same as transferTaskResult, but it writes into an Any?-typed source, so runAndComplete
         * can forward a task of any result type.
         */
        private fun <T> transferTaskResultSafe(
            source: TaskCompletionSource<Any?>,
            task: Task2<T>,
        ) {
            if (task.isCancelled) {
                source.setCancelled()
            } else if (task.isFaulted) {
                source.setError(task.error)
            } else {
                source.setResult(task.getResult())
            }
        }

        private fun <T> runContinueWith(
            source: TaskCompletionSource<Any?>,
            continuation: Continuation2<T, Task2<Any?>>,
            task: Task2<T>,
            executor: Executor,
        ) {
            runContinuation(source, continuation, task, executor)
        }

        private fun <T> runContinueWithTask(
            source: TaskCompletionSource<Any?>,
            continuation: Continuation2<T, Any?>,
            task: Task2<T>,
            executor: Executor,
        ) {
            runContinuationTask(source, continuation, task, executor)
        }

        private fun <T> runContinuation(
            source: TaskCompletionSource<Any?>,
            continuation: Continuation2<T, Task2<Any?>>,
            task: Task2<T>,
            executor: Executor,
        ) {
            try {
                executor.execute(Runnable { runAndComplete(continuation, task, source) })
            } catch (e: Exception) {
                source.setError(ExecutorException(e))
            }
        }

        private fun <T> runContinuationTask(
            source: TaskCompletionSource<Any?>,
            continuation: Continuation2<T, Any?>,
            task: Task2<T>,
            executor: Executor,
        ) {
            try {
                executor.execute(Runnable { runContinuationValue(continuation, task, source) })
            } catch (e: Exception) {
                source.setError(ExecutorException(e))
            }
        }

        private fun <T> runAndComplete(
            continuation: Continuation2<T, Task2<Any?>>,
            task: Task2<T>,
            source: TaskCompletionSource<Any?>,
        ) {
            try {
                val result = continuation.then(task)
                // Example: a continuation returning forResult(5) completes source with 5 once that
                // task is done, while returning null completes source with null straight away.
                if (result == null) {
                    source.setResult(null)
                } else {
                    result.continueWith(Continuation2 { taskInner ->
                        transferTaskResultSafe(
                            source,
                            taskInner
                        )
                    })
                }
            } catch (e: CancellationException) {
                source.setCancelled()
            } catch (e: Exception) {
                source.setError(e)
            }
        }

        /**
         * The continuation's return value, null included, becomes the result. A thrown
         * CancellationException cancels the task instead of faulting it.
         */
        private fun <T> runContinuationValue(
            continuation: Continuation2<T, Any?>,
            task: Task2<T>,
            source: TaskCompletionSource<Any?>,
        ) {
            try {
                source.setResult(continuation.then(task))
            } catch (e: CancellationException) {
                source.setCancelled()
            } catch (e: Exception) {
                source.setError(e)
            }
        }
    }
}
