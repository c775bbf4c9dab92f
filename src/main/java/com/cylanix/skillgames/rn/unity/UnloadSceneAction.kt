/*
 * Takes the scene name from the first argument and passes it to the registry's startScene,
 * returning Unit.
 */
package com.cylanix.skillgames.rn.unity

internal class UnloadSceneAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = unloadScene(p1 as Array<Any?>)

  @Suppress("UNCHECKED_CAST")
  fun unloadScene(args: Array<Any?>): Any? {
    val sceneName = args[0] as String
    UnityHostActivity.HostRegistry.startScene(sceneName)
    return Unit
  }
}
