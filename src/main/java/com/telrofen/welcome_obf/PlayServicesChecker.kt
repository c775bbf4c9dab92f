package com.telrofen.welcome_obf

import Ji.a_2
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesChecker {

    fun isPlayServicesAvailable(context: Context): Boolean {
        val result = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (e: NoClassDefFoundError) {
            a_2.a.e(e)
            return false
        } catch (e: Exception) {
            a_2.a.e(e)
            return false
        }
        return result == ConnectionResult.SUCCESS
    }

}
