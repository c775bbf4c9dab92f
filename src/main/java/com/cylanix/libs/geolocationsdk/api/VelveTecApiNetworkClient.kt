package com.cylanix.libs.geolocationsdk.api

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.docs.CreateJwtGeolocationDoc
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.retrofit.DefaultRetryPolicy
import com.cylanix.libs.geolocationsdk.retrofit.IVelveTecApiClient
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter
import retrofit2.Call

/**
 * Geo API Network Client
 * This class is responsible for making network call to Geolocation api client
 */
internal class VelveTecApiNetworkClient(
  private val bus: EventRegistry,
  private val retrofit: RetrofitWrapper
) : IVelveTecApiNetworkClient {

  /**
   * Registering in init puts the client on the bus as soon as it is constructed, before any
   * postCreateJwt call.
   */
  init {
    // Register to event bus
    bus.register(this)
  }

  /**
   * Post to create JWT API network client
   *
   * @param values user data
   * @param solution data from VelveTec
   * @param geoPacket data from VelveTec
   * @param flowIdentifier the flow identifier
   */
  override fun postCreateJwt(values: RequestGeolocation, solution: String, geoPacket: String, flowIdentifier: FlowIdentifier) {
    // A service instance is created on every call rather than kept between requests.
    val retrofitService: IVelveTecApiClient = retrofit.create(IVelveTecApiClient::class.java)

    val body = IVelveTecApiClient.CreateJwtBody(
      region = values.licenseName,
      product = values.productArea.code,
      solution = solution,
      geoPacket = geoPacket,
      userId = values.userId,
      sessionId = values.sessionId.toLong()
    )

    val call: Call<CreateJwtGeolocationDoc> = retrofitService.postCreateJwt(body)
    // The callback holds the body and request values so it can retry the same call under
    // DefaultRetryPolicy. Each request gets its own new retry counter, and the flow identifier
    // travels with it.
    val callback = RetryAPICallback(
      DefaultRetryPolicy(), GeoUtilsRetryCounter(), bus, body, values,
      GeoUtilsAuthStatusChecker.create(bus), flowIdentifier, CreateJwtGeolocationDoc::class.java
    )
    // enqueue returns without waiting, so the log event below is posted without waiting for the
    // response.
    call.enqueue(callback)

    bus.post(
      LogEvent(
        "postCreateJwt",
        mapOf(
          "message" to "Request to validate geolocation",
          "solution" to solution,
          "values" to values.toString()
        )
      )
    )
  }
}
