// Stand-in for the game's Unity bridge interface (com.worldwinner.bridge.UnityAndroidBridgeAPI), the C# side's API
// that Unity hands to the host in setUnityReady; only the members the host calls.
package com.worldwinner.bridge

interface UnityAndroidBridgeAPI {
    val dailyRewardFutureTime: String?

    fun appAction(actionJson: String)

    fun getReplayFilePath(requestId: String?): String?
}
