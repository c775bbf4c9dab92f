package messaging

/**
 * Answers a message sent to an IoC plugin: (topic, method, params) -> the answer, or null.
 */
typealias MessageHandler = suspend (topic: String, method: String, params: String) -> String?
