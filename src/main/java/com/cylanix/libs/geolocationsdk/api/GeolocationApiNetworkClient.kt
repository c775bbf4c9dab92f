/*
 * Sends the SDK's three backend requests over Retrofit and reports on the event bus: the external
 * connection info, the solution parameters for a region and product, and an update of one
 * solution's parameters. Each method builds a client interface from the shared RetrofitWrapper and
 * enqueues the call asynchronously with a fresh callback. It then posts a LogEvent right away,
 * without waiting for the response. The connection-info call uses a PlainAPICallback with no
 * retry. The other two use a RetryAPICallback, so their failures may be re-sent before an
 * OnFailedResponse is posted.
 */
package com.cylanix.libs.geolocationsdk.api

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.docs.ConnectionInfoDoc
import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDoc
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersBody
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersDoc
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.velvetec.LocationReason
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.retrofit.DefaultRetryPolicy
import com.cylanix.libs.geolocationsdk.retrofit.IConnectionInfoApiClient
import com.cylanix.libs.geolocationsdk.retrofit.IVelveTecApiClient
import com.cylanix.libs.geolocationsdk.retrofit.IGeoLocationApiClient
import com.cylanix.libs.geolocationsdk.retrofit.PlainAPICallback
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter

class GeolocationApiNetworkClient(
    private val bus: EventRegistry,
    private val retrofit: RetrofitWrapper
) :
    IGeolocationApiNetworkClient {

    init {
        // Registers each instance with the bus when it is built; nothing in this class unregisters
        // it.
        bus.register(this)
    }

    /**
     * Every call builds its own callback and auth checker, so no state carries over between
     * requests.
     */
    override fun getConnectionInfo() {
        retrofit.create(IConnectionInfoApiClient::class.java).run {
            // forceFreshConnection is called on the wrapper before the call object is created, so
            // it applies to this request.
            retrofit.forceFreshConnection()
            // Inside run, the receiver is the IConnectionInfoApiClient, so this resolves to the
            // client's method, not a recursive call to the outer override.
            getConnectionInfo()
        }.enqueue(
            PlainAPICallback<ConnectionInfoDoc>(
                bus,
                authChecker = GeoUtilsAuthStatusChecker.create(bus),
                flowIdentifier = FlowIdentifier(LocationReason.IP_CHANGED.reason),
                clazz = ConnectionInfoDoc::class.java,
            )
        )
        // This is posted as soon as the call is enqueued, so the log can appear before any
        // response or failure event.
        bus.post(
            LogEvent(
                "GetConnectionInfo",
                mapOf("message" to "Request to get external IP address")
            )
        )
    }

    /**
     * The key list is sent as one comma-joined string, but it is kept as a list in the callback
     * tag.
     */
    override fun getSolutionParameters(
        supportedSolutions: List<SupportedSolutions>,
        region: String,
        product: ProductArea,
        flowIdentifier: FlowIdentifier
    ) {
        retrofit.create(IGeoLocationApiClient::class.java).run {
            getSolutionParameters(
                supportedSolutions.joinToString(",") { it.solutionKey },
                region,
                product.code,
            )
        }.enqueue(
            RetryAPICallback<SolutionParametersDoc>(
                retryPolicy = DefaultRetryPolicy(),
                bus = bus,
                tag = SolutionParametersFetchData(
                    supportedSolutions.map { it.solutionKey },
                    region,
                    product.code,
                ),
                retryCounter = GeoUtilsRetryCounter(),
                authChecker = GeoUtilsAuthStatusChecker.create(bus),
                flowIdentifier = flowIdentifier,
                clazz = SolutionParametersDoc::class.java,
            )
        )
        bus.post(
            LogEvent(
                "GetSolutionParameters",
                mapOf(
                    "supportedSolutions" to supportedSolutions.joinToString(","),
                    "region" to region,
                    "product" to product.name,
                )
            )
        )
    }

    override fun putUpdatedSolutionParameters(
        region: String,
        product: ProductArea,
        solution: String,
        identifier: String,
        flowIdentifier: FlowIdentifier
    ) {
        // The request body carries product.code, but the retry tag keeps the whole ProductArea
        // value.
        retrofit.create(IVelveTecApiClient::class.java)
            .run {
                putUpdateSolutionParameters(
                    UpdateSolutionParametersBody(
                        region = region,
                        product = product.code,
                        solution = solution,
                        identifier = identifier
                    )
                )
            }.enqueue(
                RetryAPICallback<UpdateSolutionParametersDoc>(
                    retryPolicy = DefaultRetryPolicy(),
                    bus = bus,
                    retryCounter = GeoUtilsRetryCounter(),
                    tag = UpdateSolutionParametersFetchData(
                        region,
                        product,
                        solution,
                        identifier
                    ),
                    authChecker = GeoUtilsAuthStatusChecker.create(bus),
                    flowIdentifier = flowIdentifier,
                    clazz = UpdateSolutionParametersDoc::class.java,
                )
            )
        // Unlike the solution-parameters log, this one records product.code.
        bus.post(
            LogEvent(
                "GetUpdatedSolutionParameters",
                mapOf(
                    "region" to region,
                    "product" to product.code,
                    "solution" to solution,
                    "identifier" to identifier,
                )
            )
        )
    }
}
