/*
 * Holds an HTTP response's status, success flag, bodies and headers as one value. The hand-written
 * equals, hashCode and toString cover all five fields, so two instances built from the same
 * response compare equal.
 */
package app.session

class ResponseData(
    val isSuccessful: Boolean,
    val code: Int,
    val body: String?,
    val errorBody: String?,
    val headers: Map<String, String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseData) return false
        if (isSuccessful != other.isSuccessful) return false
        if (code != other.code) return false
        if (body != other.body) return false
        if (errorBody != other.errorBody) return false
        if (headers != other.headers) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isSuccessful.hashCode()
        // Code is an Int, so it is folded in directly without hashCode.
        result = 31 * result + code
        // A null body or errorBody contributes 0, so null and missing bodies hash alike.
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (errorBody?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResponseData(isSuccessful=$isSuccessful, code=$code, body=$body, errorBody=$errorBody, headers=$headers)"
    }
}
