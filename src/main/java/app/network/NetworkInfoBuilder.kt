/*
 * Gathers a NetworkInfo snapshot from system services and the network interfaces. Each value is
 * read independently, so a missing service or a failed lookup nulls only that field. The
 * connection type decides whether the Wi-Fi SSID is read, and the SSID, when present, wins over
 * the carrier as the network name.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Reads the device's current network: its name (Wi-Fi SSID or carrier), the kind of connection,
 * the first non-loopback IPv4 address and the mobile carrier.
 */
class NetworkInfoBuilder {
    fun build(context: Context): NetworkInfo {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = connectivity?.let { it.getNetworkCapabilities(it.activeNetwork) }
        // Transports are tested in this order, so a network reporting both Wi-Fi and VPN
        // transports comes out as "wifi".
        val connectionType = when {
            capabilities == null -> null
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
        // An empty operator name is treated as unreadable and becomes null.
        val carrierName = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperatorName?.takeIf { it.isNotEmpty() }
        @Suppress("DEPRECATION")
        val ssid = if (connectionType == "wifi") {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                ?.connectionInfo?.ssid?.trim('"')?.takeIf { it != WifiManager.UNKNOWN_SSID }
        } else {
            null
        }
        return NetworkInfo(
            networkName = ssid ?: carrierName,
            connectionType = connectionType,
            ipAddress = ipv4Address(),
            carrierName = carrierName,
        )
    }

    /**
     * Takes the first non-loopback IPv4 address in interface enumeration order; no interfaces, or
     * any exception, gives null.
     */
    private fun ipv4Address(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress
    } catch (e: Exception) {
        null
    }
}
