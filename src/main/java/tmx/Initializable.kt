package tmx

import java.util.concurrent.atomic.AtomicBoolean

/** Runs a set-up step once, on first use, however often it is asked for. */
class Initializable {
    private val done = AtomicBoolean(false)

    fun initialize(block: () -> Unit) {
        if (done.compareAndSet(false, true)) block()
    }
}
