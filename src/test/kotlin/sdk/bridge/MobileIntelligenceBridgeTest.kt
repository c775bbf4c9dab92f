/*
 * Drives MobileIntelligenceBridge through an availability check, initialization with the
 * production environment, a flow update and a data submission. It then checks that the success
 * callback ran without an error and that the flow name is visible on the SDK's MobileIntelligence
 * object.
 */
package sdk.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MobileIntelligenceBridgeTest {
    @Test
    fun initializedBridgeSubmitsDataAndReportsTheFlow() {
        val bridge = MobileIntelligenceBridge()
        assertTrue(bridge.isSdkAvailable())

        bridge.initialize(
            RuntimeEnvironment.getApplication(), "client-1", "parent-key", "session-key", null,
            bridge.productionEnvironment()
        )
        bridge.updateFlow("deposit")

        var succeeded = false
        var error: Any? = null
        // The callbacks only set locals, and the asserts right after require them to have run
        // before submitData returns.
        bridge.submitData(onSuccess = { succeeded = true }, onError = { error = it })

        assertTrue(succeeded)
        assertNull(error)
        assertEquals("deposit", com.sardine.ai.mdisdk.MobileIntelligence.flow)
    }
}
