/*
 * Makes each request wait for RestService.registerDevice to finish before it is sent, except
 * requests whose path ends in device, registerDeviceCapabilities or revokeToken.
 */
package com.salesforce.android.smi.remote.internal.api.rest.interceptors

import interceptor.BaseInterceptor

import com.salesforce.android.smi.remote.internal.api.rest.RestService

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class DeviceRegistrationInterceptor private constructor(
    private val service: RestService
) : BaseInterceptor() {

    /**
     * registerDeviceCapabilities is the path of both registration calls in ConversationRestApi, so
     * those requests skip this step.
     */
    override fun isAllowedEndpoint(request: Request): Boolean {
        return when (request.url.pathSegments.last()) {
            "device", "registerDeviceCapabilities", "revokeToken" -> false
            else -> true
        }
    }

    override fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response {
        // Registers the device before letting the request through
        synchronized(this) {
            runBlocking {
                service.registerDevice()
            }
        }
        return chain.proceed(chain.request())
    }

    companion object {
        fun create(restService: RestService): DeviceRegistrationInterceptor =
            DeviceRegistrationInterceptor(restService)
    }
}
