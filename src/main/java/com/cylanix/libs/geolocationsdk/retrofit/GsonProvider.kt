/*
 * Builds three lazily created Gson instances that share one base configuration. The simple one
 * adds only property validation. The full one adds the document parsers and the JWT request
 * serializer. The error one sends ErrorBody through ErrorBodyParser, which reads its inner objects
 * with the simple instance, so that nested read does not go back into ErrorBodyParser.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import com.cylanix.libs.geolocationsdk.docs.CreateJWTRequestSerializer
import com.cylanix.libs.geolocationsdk.docs.CreateJwtGeolocationDoc
import com.cylanix.libs.geolocationsdk.docs.GeolocationDocParser
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDocParser
import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDoc
import com.cylanix.libs.geolocationsdk.docs.SolutionParametersDocParser
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionDocParser
import com.cylanix.libs.geolocationsdk.docs.UpdateSolutionParametersDoc
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Modifier

internal class GsonProvider {
    companion object {
        internal const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss[.SSS]'Z'"

        @JvmStatic
        val simpleGsonInstance: Gson by lazy {
            commonGsonBuilder()
                .registerTypeAdapterFactory(GsonPropertyValidationTypeAdapterFactory())
                .create()
        }

        @JvmStatic
        val fullGsonInstance: Gson by lazy {
            // Each listed type is read or written by its own adapter instead of by reflection.
            commonGsonBuilder()
                .registerTypeAdapter(GeolocationResultDoc::class.java, GeolocationResultDocParser())
                .registerTypeAdapter(SolutionParametersDoc::class.java, SolutionParametersDocParser())
                .registerTypeAdapter(UpdateSolutionParametersDoc::class.java, UpdateSolutionDocParser())
                .registerTypeAdapter(CreateJwtGeolocationDoc::class.java, GeolocationDocParser())
                .registerTypeAdapter(IVelveTecApiClient.CreateJwtBody::class.java, CreateJWTRequestSerializer())
                .registerTypeAdapterFactory(GsonPropertyValidationTypeAdapterFactory())
                .create()
        }

        @JvmStatic
        val errorGsonInstance: Gson by lazy {
            // Only this instance maps ErrorBody to the custom parser; the other instances read
            // ErrorBody by plain reflection.
            commonGsonBuilder()
                .registerTypeAdapter(ErrorBody::class.java, ErrorBodyParser())
                .registerTypeAdapterFactory(GsonPropertyValidationTypeAdapterFactory())
                .create()
        }

        private fun commonGsonBuilder(): GsonBuilder {
            // Abstract, static and transient fields are skipped in both directions, and every date
            // uses DATE_FORMAT.
            return GsonBuilder()
                .excludeFieldsWithModifiers(
                    Modifier.ABSTRACT,
                    Modifier.STATIC,
                    Modifier.TRANSIENT,
                )
                .setDateFormat(DATE_FORMAT)
        }
    }
}
