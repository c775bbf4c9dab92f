/*
 * Runs the device data collection provider with real WorkManager jobs, against a fresh test
 * WorkManager and client. Each event's mandatory and optional groups are filtered by the item
 * settings and the device's checks, then collected. Results are stored in the
 * PreLoadSafeZoneDataWorker store under keys of the form "<collector>/<stage>_<group>/<item>", and
 * each stage then calls its completion listener method. Long-running groups are queued per event
 * and run one event at a time. Listener calls land in a synchronized list that awaitEvents polls
 * while idling the main looper.
 */
package com.velvetec.devicedata2.core.workers

import android.Manifest
import android.os.Looper
import androidx.work.WorkManager
import com.velvetec.client.VelveTecClient
import com.velvetec.internal.CollectorType
import com.velvetec.internal.DeviceDataChecker
import com.velvetec.internal.DeviceDataConfig
import com.velvetec.internal.DeviceDataItem
import com.velvetec.internal.DeviceDataItemSettings
import com.velvetec.internal.PreLoadSafeZoneDataWorker
import com.velvetec.internal.TriggerEvent
import com.velvetec.provider.base.BaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class DeviceDataCollectionWorkerProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Synchronized because completion callbacks and the polling test thread both touch it.
     */
    private val events = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        com.velvetec.initTestWorkManager(app)
        VelveTecClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VelveTecClient.getInstance(app)
    }

    /**
     * Every item is on, and two carry a check: OS_VERSION needs SDK 21 or higher, and
     * LOCATION_PROVIDERS needs the fine location permission, so without the grant that item is
     * left out.
     */
    private val all = mapOf(
        DeviceDataItem.DEVICE_MODEL to DeviceDataItemSettings(true, null, null),
        DeviceDataItem.OS_VERSION to DeviceDataItemSettings(true, DeviceDataChecker.KEY_MIN_SDK, "21"),
        DeviceDataItem.BATTERY to DeviceDataItemSettings(true, null, null),
        DeviceDataItem.NETWORK to DeviceDataItemSettings(true, null, null),
        DeviceDataItem.TIME to DeviceDataItemSettings(true, null, null),
        DeviceDataItem.LOCATION_PROVIDERS to DeviceDataItemSettings(true, DeviceDataChecker.KEY_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION),
    )

    /**
     * Uses the GEOLOCATION collector type, which is the first part of every store key the tests
     * read.
     */
    private fun provider(mandatory: List<DeviceDataConfig.Group>?, optional: List<DeviceDataConfig.Group>?,
                         longRunning: List<DeviceDataConfig.Group>?, settings: Map<DeviceDataItem, DeviceDataItemSettings> = all) =
        DeviceDataCollectionWorkerProviderImpl(app, DeviceDataConfig(mandatory, optional, longRunning, settings),
            DeviceDataChecker(app), CollectorType.GEOLOCATION)

    private fun listener(name: String) = object : DeviceDataCollectionWorkerProvider.CompletionListener {
        override fun onMandatoryDone() { events += "$name mandatory" }
        override fun onOptionalDone() { events += "$name optional" }
        override fun onDone() { events += "$name done" }
    }

    /**
     * Gives up silently after 15 seconds; the assertions that follow report any missing event.
     */
    private fun awaitEvents(count: Int) {
        val deadline = System.currentTimeMillis() + 15_000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private val store get() = PreLoadSafeZoneDataWorker.getInstance()

    @Test
    fun aGeolocationEventCollectsItsMandatoryAndOptionalGroupsThroughWorkManager() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val provider = provider(
            listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.DEVICE_MODEL, DeviceDataItem.OS_VERSION, DeviceDataItem.BATTERY), "device")),
            listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.NETWORK, DeviceDataItem.LOCATION_PROVIDERS), "network")),
            null)
        val event = TriggerEvent("Login")

        // enqueue makes the event the current one at once, before any work has run.
        provider.enqueue(event, listener("login"))
        assertEquals(event, provider.currentContents)
        awaitEvents(2)

        assertEquals(setOf("login mandatory", "login optional"), events.toSet())
        // The key joins the collector, the stage with its group name ("mandatory_" plus "device")
        // and the item. The OS version text is expected to name SDK 35.
        assertTrue((store.get("GEOLOCATION/mandatory_device/OS_VERSION") as String).contains("SDK 35"))
        assertNotNull(store.get("GEOLOCATION/mandatory_device/DEVICE_MODEL"))
        assertNotNull(store.get("GEOLOCATION/optional_network/LOCATION_PROVIDERS"))
        // Both stages done: the event is no longer the active one.
        assertNull(provider.currentContents)
    }

    @Test
    fun itemsTheDeviceCannotServeOrThatAreOffAreLeftOutAndAnEmptiedGroupIsDropped() {
        // No location permission; TIME is switched off; BATTERY has no settings at all.
        val settings = all + (DeviceDataItem.TIME to DeviceDataItemSettings(false, null, null)) - DeviceDataItem.BATTERY
        // Only DEVICE_MODEL survives in the mandatory group: LOCATION_PROVIDERS fails the
        // permission check and BATTERY has no settings. The optional group loses TIME, which is
        // off, and LOCATION_PROVIDERS, so it ends up empty.
        val provider = provider(
            listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.DEVICE_MODEL, DeviceDataItem.LOCATION_PROVIDERS, DeviceDataItem.BATTERY), "filtered")),
            listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.TIME, DeviceDataItem.LOCATION_PROVIDERS), "dropped")),
            null, settings)

        provider.enqueue(TriggerEvent("Periodic"), listener("periodic"))
        // The optional stage lost its only group, so it is done before any work ran.
        assertEquals(listOf("periodic optional"), events.toList())
        awaitEvents(2)

        // The mandatory callback comes only after its work has run, so it is second.
        assertEquals("periodic mandatory", events[1])
        assertNotNull(store.get("GEOLOCATION/mandatory_filtered/DEVICE_MODEL"))
        assertFalse(store.contains("GEOLOCATION/mandatory_filtered/LOCATION_PROVIDERS"))
        assertFalse(store.contains("GEOLOCATION/mandatory_filtered/BATTERY"))
        // No unique work under the optional stage's name was ever scheduled.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("optional_collect_device_data_worker_GEOLOCATION").get().isEmpty())
    }

    @Test
    fun longRunningEventsRunOneAtATimeAndARepeatedEventIsDropped() {
        val provider = provider(null, null, listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.TIME), "clock")))
        val first = TriggerEvent("first")
        val second = TriggerEvent("second")

        provider.enqueueLongRunning(first, listener("first"))
        provider.enqueueLongRunning(second, listener("second"))
        // Queuing first again after second adds nothing: no "first again" callback appears.
        provider.enqueueLongRunning(first, listener("first again"))
        awaitEvents(2)
        // One more idle lets any late third callback land before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // Events finish in the order they were queued.
        assertEquals(listOf("first done", "second done"), events.toList())
        // No long-running groups for an event: it is done at once.
        provider(null, null, null).enqueueLongRunning(TriggerEvent("none"), listener("none"))
        assertEquals("none done", events.last())
    }

    @Test
    fun aLongRunningEventThatCannotBeScheduledIsDoneAndTheNextOneStillStarts() {
        val provider = provider(null, null, listOf(DeviceDataConfig.Group(listOf(DeviceDataItem.TIME), "clock")))
        // The context is gone, so WorkManager cannot be reached and scheduling throws.
        (BaseProvider::class.java.getDeclaredField("contextHolder").apply { isAccessible = true }.get(provider) as WeakReference<*>).clear()

        // runCatching keeps a throw from scheduling from ending the test. The first event must
        // still report done so that the queue moves on to the second.
        runCatching { provider.enqueueLongRunning(TriggerEvent("first"), listener("first")) }
        runCatching { provider.enqueueLongRunning(TriggerEvent("second"), listener("second")) }

        assertEquals(listOf("first done", "second done"), events.toList())
    }
}
