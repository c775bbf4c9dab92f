/*
 * Defines the contract for solution documents cached per region and product pair. One document is
 * also held as primary. Fetching or storing a document through this contract is named to set it as
 * primary, and the expiry check can be bypassed for each pair.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.docs.SolutionDoc
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

interface ISolutionParametersStore : IAttributeProvider {
    fun getSolutionParametersAndSetPrimary(region: String, product: String): SolutionDoc?

    fun storeSolutionParametersAndSetPrimary(solutionDoc: SolutionDoc, region: String, product: String)

    fun bypassExpiryCheckForSolutionParameters(region: String, product: String, bypass: Boolean)
    fun forgetSolutionParameters(region: String, product: String)
    fun forgetAllSolutionParameters()
    var primarySolutionDocument: SolutionDoc?
}
