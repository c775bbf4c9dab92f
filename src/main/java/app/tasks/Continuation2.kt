package app.tasks

/** What runs once a task has completed; its value completes the task the continuation made. */
fun interface Continuation2<TTaskResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task2<TTaskResult>): TContinuationResult
}
