/*
 * Declares one operation, inject, which takes the GeolocationSdk whose dependencies are to be
 * supplied.
 */
package com.cylanix.libs.geolocationsdk.di

import com.cylanix.libs.geolocationsdk.GeolocationSdk

interface SdkComponent {
    fun inject(target: GeolocationSdk)
}
