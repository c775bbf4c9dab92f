/*
 * Each constant reads one piece of device state (build properties, the sticky battery broadcast,
 * connectivity and location system services, or the clocks) and returns it as short text through
 * its own collect override. The constants share no state and can be called in any order. An
 * unavailable value comes back as null (battery), "none" (network) or an empty string (location
 * providers), so callers must handle all three.
 */
package com.velvetec.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

import java.util.TimeZone;

/** A piece of device data a collection worker reads; each returns its value as text. */
public enum DeviceDataItem {
    DEVICE_MODEL {
        @Override
        public String collect(Context context) {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }
    },
    OS_VERSION {
        @Override
        public String collect(Context context) {
            return Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
        }
    },
    BATTERY {
        @Override
        public String collect(Context context) {
            // Passing a null receiver registers nothing and returns the current sticky
            // ACTION_BATTERY_CHANGED intent, or null when the system has none.
            Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (status == null) {
                return null;
            }
            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Integer division truncates: level 45 of scale 100 gives "45", and level 7 of scale 9
            // gives 700/9 = "77". A missing extra (-1) or a zero scale gives "?" and avoids
            // dividing by zero.
            String percent = level < 0 || scale <= 0 ? "?" : String.valueOf(level * 100 / scale);
            // EXTRA_PLUGGED is 0 on battery, so any power source adds the suffix, for example "77%
            // charging".
            return percent + "%" + (plugged != 0 ? " charging" : "");
        }
    },
    NETWORK {
        @Override
        public String collect(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connectivity service or no active network leaves capabilities null, which is
            // reported as "none".
            NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities == null) {
                return "none";
            }
            // Wi-Fi is tested before cellular, so a network with both transports reports "wifi".
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "cellular";
            }
            return "other";
        }
    },
    LOCATION_PROVIDERS {
        @Override
        public String collect(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, giving for example "gps,network",
            // or "" when none are enabled.
            return manager == null ? "" : String.join(",", manager.getProviders(true));
        }
    },
    TIME {
        @Override
        public String collect(Context context) {
            // Wall-clock milliseconds, milliseconds since boot (counting deep sleep) and the
            // default zone id, separated by spaces, for example "1700000000000 5400000 UTC".
            return System.currentTimeMillis() + " " + SystemClock.elapsedRealtime() + " " + TimeZone.getDefault().getID();
        }
    };

    /**
     * Every constant must implement this, and a result may be null.
     */
    public abstract String collect(Context context);
}
