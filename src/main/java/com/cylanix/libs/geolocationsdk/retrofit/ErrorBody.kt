/*
 * Holds a list of API errors and exposes the first non-empty one as error; with builds a
 * single-error body, and parse reads raw error text through the error-specific Gson instance.
 */
package com.cylanix.libs.geolocationsdk.retrofit

data class ErrorBody(val errors: ArrayList<Error>) {
    val error: Error?
        get() = errors.find { it.isEmpty() == false }

    companion object {
        fun with(code: String? = null, message: String? = null, summary: String? = null) = ErrorBody(
            arrayListOf(
                Error(code, message, summary),
            ),
        )

        @JvmStatic
        fun parse(errorBodyString: String?): ErrorBody? {
            // Any failure while parsing, including malformed JSON, yields null instead of
            // throwing.
            return try {
                GsonProvider.errorGsonInstance.fromJson(errorBodyString, ErrorBody::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
