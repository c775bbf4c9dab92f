package com.cylanix.libs.geolocationsdk.di

import javax.inject.Scope

/** One instance per SDK component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkScope
