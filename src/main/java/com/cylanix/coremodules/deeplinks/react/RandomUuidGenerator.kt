/*
 * Supplies a fresh random UUID string on every generate call.
 */
package com.cylanix.coremodules.deeplinks.react

import java.util.UUID

class RandomUuidGenerator : IdGenerator {
    override fun generate(): String = UUID.randomUUID().toString()
}
