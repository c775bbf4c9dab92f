package com.cylanix.libs.geolocationsdk.docs

/** The solutions the backend offers for a region and product, in its order of preference. */
data class SolutionParametersDoc(
    val region: String?,
    val product: String?,
    val solutions: List<SolutionDoc>,
) {
    /** The first solution that came through complete. */
    val primarySolution: SolutionDoc?
        get() = solutions.firstOrNull()
}
