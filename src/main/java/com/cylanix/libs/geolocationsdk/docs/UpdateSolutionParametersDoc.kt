package com.cylanix.libs.geolocationsdk.docs

/** Renewed parameters for one solution. */
data class UpdateSolutionParametersDoc(val solutionDoc: SolutionDoc)
