package com.cylanix.libs.geolocationsdk.usecases

import com.velvetec.client.VelveTecClientException

/** The location client refused a request by throwing. */
data class VelveTecExceptionThrown(val exception: VelveTecClientException)
