package start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** The start: `mvn -B -q test-compile exec:exec@run-app [-Dapp.args='...']` runs [LaunchApp] under Robolectric. */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        if (args.isNotEmpty()) System.setProperty("app.args", args.joinToString(" "))
        val result = JUnitCore().run(LaunchApp::class.java)
        result.failures.forEach { failure ->
            System.err.println("FAILED: ${failure.message}")
            System.err.println(failure.trace)
        }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
