package com.cylanix.lib.corewebview.react

import java.util.UUID

/**
 * Generates random UUID strings as IDs.
 */
internal class UuidGenerator : IdGenerator {
    /**
     * Each call returns a new random version 4 UUID string.
     */
    override fun generate(): String = UUID.randomUUID().toString()
}
