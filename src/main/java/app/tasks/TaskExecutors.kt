/*
 * Provides two executors: one hands work to React Native's UI-thread helper, and the other runs it
 * immediately on the calling thread.
 */
package app.tasks

import com.facebook.react.bridge.UiThreadUtil
import java.util.concurrent.Executor

object TaskExecutors {
    val uiExecutor: Executor = UiThreadExecutor()
    val directExecutor: Executor = DirectExecutor()

    private class UiThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            UiThreadUtil.runOnUiThread(command)
        }
    }

    private class DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }
}
