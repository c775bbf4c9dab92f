package com.cylanix.libs.geolocationsdk.events

import com.velvetec.client.IVelveTecClient

/** The location client found these device services switched off. */
data class LocationDisabled(val serviceTypes: Set<IVelveTecClient.LocationServiceType>)
