package app.ioc

/**
 *  Specifies a message (or rather, a group of messages) that a plugin can handle.
 *
 *  @param topic The topic of the messages.
 *  @param version The version of the messages.
 *  @param methods The supported methods of this Message.
 */
data class PluginMessage(val topic: String, val version: Int, val methods: Set<String>)
