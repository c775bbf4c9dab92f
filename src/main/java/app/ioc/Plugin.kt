package app.ioc

import messaging.MessageHandler

/**
 *  A data class representing a plugin in the IoC system.
 *
 *  @param supportedMessages A set of PluginMessage objects specifying which messages this plugin can handle.
 *  @param onReceiveMessage A closure that executes each time the plugin receives a message.
 */
data class Plugin(
    val supportedMessages: Set<PluginMessage>,
    val onReceiveMessage: MessageHandler
) {
    /**
     * Topics are unique per plugin (enforced in init), so this holds one entry per supported
     * message.
     */
    val topics: Set<String> by lazy {
        computeTopics(this)
    }

    /**
     * Construction throws IllegalArgumentException on an empty set, a message without methods, or
     * a shared topic.
     */
    init {
        require(supportedMessages.isNotEmpty()) {
            "A plugin must support at least one message."
        }

        supportedMessages.forEach { message ->
            require(message.methods.isNotEmpty()) {
                "Each supported message must have at least one method."
            }
        }

        // E.g. topics "a", "a", "b" give duplicateTopics {"a"}.
        val topicUsage = supportedMessages.groupBy { it.topic }

        val duplicateTopics = topicUsage.filter { it.value.size > 1 }.keys

        require(duplicateTopics.isEmpty()) {
            val clashingTopics = duplicateTopics.joinToString(", ")

            "A plugin cannot support multiple messages with the same topic. Clashing topics: $clashingTopics"
        }
    }

    private fun computeTopics(plugin: Plugin): Set<String> {
        return plugin.supportedMessages.map { plugin -> plugin.topic }.toSet()
    }
}
