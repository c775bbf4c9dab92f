/*
 * Three named outcomes, POST, EMIT_AND_DROP and DROP, with no data or behavior attached.
 */
package com.cylanix.skillgames.rn.braze

enum class PushPresentation {
    POST,
    EMIT_AND_DROP,
    DROP,
}
