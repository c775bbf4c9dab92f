/*
 * Forwards an object name, method name and message string from the argument array to the active
 * Unity host.
 */
package com.cylanix.skillgames.rn.unity

internal class SendMessageToUnityAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = sendMessageToUnity(p1 as Array<Any?>)

  @Suppress("UNCHECKED_CAST")
  fun sendMessageToUnity(args: Array<Any?>): Any? {
    val objectName = args[0] as String
    val methodName = args[1] as String
    val message = args[2] as String
    // Throws IllegalStateException when no host is active, unlike the sibling actions that return
    // null.
    val host = UnityHostActivity.HostRegistry.getActiveHost() ?: error("Unity activity is not running")
    host.sendUnityMessage(objectName, methodName, message)
    return Unit
  }
}
