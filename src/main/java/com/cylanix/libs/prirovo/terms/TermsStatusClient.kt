/*
 * Fetches a user's terms acceptance status for the FUTURES product and turns it into
 * TermsStatusEntry values. loadTerms resolves the jurisdiction, calls TermsStatusApi through a
 * proxy from ServiceFactory, logs failed HTTP statuses, and passes the raw body to
 * parseJurisdictions. Its handled failures return null, while exceptions from the call or from
 * reading the body reach the caller.
 */
package com.cylanix.libs.prirovo.terms

import com.cylanix.libs.prirovo.contactdetails.NetworkRequestTag
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.utils.domainId
import com.cylanix.libs.prirovo.utils.optStringOrNull
import com.cylanix.libs.prirovo.utils.optional
import app.config3.AppDomain2 as AppDomain
import org.json.JSONObject

internal class TermsStatusClient(
    private val factory: ServiceFactory,
    private val observability: ObservabilityListener,
) : TermsRepository {

    override suspend fun loadTerms(
        appDomain: AppDomain,
        userId: String,
        token: String
    ): List<TermsStatusEntry>? {
        // Without a domain id there is no jurisdiction to query, so no request is sent.
        val jurisdiction = appDomain.domainId() ?: return null
        val termResponse = termStatusApi().getTermsStatus(
            userId = userId,
            jurisdiction = jurisdiction,
            product = "FUTURES",
            token = token,
            tag = NetworkRequestTag(appDomain)
        )

        // Only unsuccessful HTTP statuses are logged. A null body or unparsable JSON returns null
        // without an event.
        if (!termResponse.isSuccessful) {
            observability.onEvent(
                LogEntry.TermsStatusFailed(
                    endpoint = "GET users/$userId/jurisdictions/$jurisdiction/product/FUTURES",
                    statusCode = termResponse.code()
                )
            )
            return null
        }

        val body = termResponse.body()?.string() ?: return null
        return parseJurisdictions(body)
    }

    /**
     * Any error, such as a missing user_jurisdictions or a non-object element, discards the whole
     * list. An empty array gives an empty list, not null. Example: two elements where the second
     * lacks terms_and_conditions give two entries, and the second has a null lastAcceptedVersion.
     */
    private fun parseJurisdictions(json: String): List<TermsStatusEntry>? = try {
        JSONObject(json)
            .getJSONArray("user_jurisdictions")
            .let { jurisdictions ->
                (0 until jurisdictions.length()).map { i ->
                    jurisdictions.getJSONObject(i).let { jurisdiction ->
                        // null when the entry has no terms_and_conditions object
                        val termsAndConditions = jurisdiction.optional { getJSONObject("terms_and_conditions") }
                        TermsStatusEntry(
                            jurisdiction = jurisdiction.optStringOrNull("jurisdiction"),
                            lastAcceptedVersion = termsAndConditions?.optStringOrNull("last_accepted_version")
                        )
                    }
                }
            }
    } catch (e: Throwable) {
        null
    }

    /**
     * Each loadTerms call creates a new proxy from the shared Retrofit instance. The cast is
     * needed because createService takes an untyped Class.
     */
    private fun termStatusApi() = factory.createService(TermsStatusApi::class.java) as TermsStatusApi

    companion object
}
