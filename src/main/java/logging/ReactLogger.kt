package logging

import timber.log.Timber

/** The React Native modules' logger: a debug line under the module's tag, written through Timber. */
object ReactLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
