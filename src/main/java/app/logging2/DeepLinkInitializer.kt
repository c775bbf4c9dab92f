package app.logging2

import logging.Logger2

/**
 * Starts the deep links' logging: their messages go to logcat under the "CoreDeepLinks" tag.
 */
object DeepLinkInitializer {
    @Synchronized
    fun start() {
        if (Logger2.registry.all().none { it is TagLogger }) {
            Logger2.registry.add(TagLogger.create())
        }
    }
}
