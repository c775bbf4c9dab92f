package app.tasks

/** The producer's side of a [Task2]: completes it once; a second completion is an error. */
class TaskCompletionSource<TResult> {
    val task: Task2<TResult> = Task2()

    fun setResult(result: TResult?) {
        check(task.trySetResult(result)) { "Cannot set the result of a completed task." }
    }

    fun setError(error: Exception?) {
        check(task.trySetError(error)) { "Cannot set the error on a completed task." }
    }

    fun setCancelled() {
        check(task.trySetCancelled()) { "Cannot cancel a completed task." }
    }
}
