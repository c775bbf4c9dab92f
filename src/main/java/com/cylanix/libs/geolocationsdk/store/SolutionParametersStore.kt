/*
 * Caches SolutionDoc values by (region, product) pair and tracks one of them as primary. Storing
 * or fetching a pair makes its entry primary, and a fetch that finds nothing sets primary to null;
 * forgetting that pair or everything also clears it.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.docs.SolutionDoc

class SolutionParametersStore : ISolutionParametersStore {
    /**
     * Returns a one-entry map keyed by the property's name, with the primary document's attributes
     * or null when none is set.
     */
    override fun getAttributes(): Map<String, Any?>
        {
            return mapOf(
                Pair(
                    ISolutionParametersStore::primarySolutionDocument.name,
                    primarySolutionDocument?.attributes
                )
            )
        }

    private val solutionDocs = mutableMapOf<Pair<String, String>, SolutionDoc>()
    override var primarySolutionDocument: SolutionDoc? = null

    override fun getSolutionParametersAndSetPrimary(
        region: String,
        product: String
    ): SolutionDoc? {
        val value = solutionDocs[Pair(region, product)]
        primarySolutionDocument = value
        return value
    }

    override fun storeSolutionParametersAndSetPrimary(
        solutionDoc: SolutionDoc,
        region: String,
        product: String
    ) {
        primarySolutionDocument = solutionDoc
        solutionDocs[Pair(region, product)] = solutionDoc
    }

    override fun forgetSolutionParameters(region: String, product: String) {
        val removed = solutionDocs.remove(Pair(region, product))
        // Compared with equals, so removing a pair whose doc equals the primary clears it.
        if (removed == primarySolutionDocument) {
            primarySolutionDocument = null
        }
    }

    override fun forgetAllSolutionParameters() {
        primarySolutionDocument = null
        solutionDocs.clear()
    }

    override fun bypassExpiryCheckForSolutionParameters(
        region: String,
        product: String,
        bypass: Boolean
    ) {
        solutionDocs[Pair(region, product)]?.bypassExpiryCheck = bypass
    }
}
