/*
 * Reports Play services as available only on a SUCCESS result. Any other code, or any thrown
 * failure, gives false.
 */
package com.telrofen.welcome_obf

import timber.log.Timber
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesChecker {

    fun isPlayServicesAvailable(context: Context): Boolean {
        val result = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (e: NoClassDefFoundError) {
            Timber.e(e)
            return false
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
        return result == ConnectionResult.SUCCESS
    }

}
