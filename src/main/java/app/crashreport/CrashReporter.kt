package app.crashreport

import app.device2.DeviceInfo2
import app.device2.DeviceInfoBuilder
import app.device2.DeviceInfoSource
import app.network.NetworkInfoBuilder
import app.reporting.ReportKeys
import com.evreren.mobile_sdk.local_data.StorageKey
import com.evreren.mobile_sdk.session.PXSessionsManager
import java.util.Date
import org.json.JSONObject
import storage.StorageGateway

/**
 * Stores a report for uncaught exceptions whose stack trace passes through the EvreRen SDK,
 * then hands the exception on to the previous handler.
 */

object CrashReporter : Thread.UncaughtExceptionHandler {

    var initialized = false
    var appId: String? = null
    var reporting = false
    var capturing = false

    // the handler that exceptions are passed on to
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        // to prevent recursion
        if (reporting) return
        // Nothing here clears this flag. After the first call, every later call returns here and
        // never reaches previousHandler, including one thrown while a report is being built.
        reporting = true

        // loop through the stack trace and capture evreren related errors
        loop@ do {

            // loop through the stack trace
            stack@ for (element in throwable.stackTrace) {

                // check only evreren related errors
                if (element.className.startsWith("com.evreren.mobile_sdk")) {

                    // hold the error info
                    val map = HashMap<String, Any?>()

                    // get device and network details
                    var deviceInfo: DeviceInfo2

                    // get application object from PXSessionsManager
                    PXSessionsManager.application?.let { application->
                        val deviceInfoBuilder = DeviceInfoBuilder(null, DeviceInfoSource())
                        deviceInfo = deviceInfoBuilder.build(application)
                        val networkInfo = NetworkInfoBuilder().build(application)

                        // store the stack trace
                        val stackTrace = ArrayList<String>()
                        // The whole trace is stored, not only the frames from the matching one
                        // onward.
                        for (frame in throwable.stackTrace) stackTrace.add(frame.toString())
                        val stackTraceKey = ReportKeys.key(4)
                        map[stackTraceKey] = stackTrace

                        // store exception
                        val exceptionKey = ReportKeys.key(1)
                        map[exceptionKey] = throwable.toString()

                        // store message
                        val messageKey = ReportKeys.key(2)
                        // A null message becomes the string "null" here rather than a missing
                        // value.
                        map[messageKey] = throwable.message.toString()

                        // store time
                        val timeKey = ReportKeys.key(5)
                        // Milliseconds divided by 1000 give whole seconds, so 1_234_567 becomes
                        // 1_234.
                        map[timeKey] = Date().time / 1000

                        // store PX app id
                        val appIdKey = ReportKeys.key(6)
                        // appId must be set whenever the session application is available, or this
                        // throws inside the handler.
                        map[appIdKey] = appId!!

                        // store network info
                        val networkNameKey = ReportKeys.key(7)
                        map[networkNameKey] = networkInfo.networkName
                        val connectionTypeKey = ReportKeys.key(8)
                        map[connectionTypeKey] = networkInfo.connectionType
                        val ipKey = ReportKeys.key(9)
                        map[ipKey] = networkInfo.ipAddress
                        val carrierNameKey = ReportKeys.key(10)
                        map[carrierNameKey] = networkInfo.carrierName

                        // store device info
                        val deviceModelKey = ReportKeys.key(11)
                        map[deviceModelKey] = deviceInfo.deviceModel
                        val osVersionKey = ReportKeys.key(12)
                        map[osVersionKey] = deviceInfo.osVersion
                    }

                    // save report
                    val report = JSONObject()
                    for (entry in map.entries) {
                        // putOpt skips null values, so null network or device fields are left out
                        // of the report.
                        report.putOpt(entry.key, entry.value)
                    }
                    val output = report.toString()
                    appId?.let { appId->
                        StorageGateway.writeValue(
                            output,
                            StorageKey.EXCEPTION,
                            appId
                        )
                    }

                    break@loop
                }
            }
        } while (false)

        // pass the exception on to the previous handler
        previousHandler?.uncaughtException(thread, throwable)
    }
}
