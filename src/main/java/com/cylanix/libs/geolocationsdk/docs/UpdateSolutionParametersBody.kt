package com.cylanix.libs.geolocationsdk.docs

/** Asks the backend to renew the parameters a solution was given under this identifier. */
data class UpdateSolutionParametersBody(
    val region: String,
    val product: String,
    val solution: String,
    val identifier: String,
)
