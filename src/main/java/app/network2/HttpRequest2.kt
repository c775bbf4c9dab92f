/*
 * Request value whose equality, hash and string form treat the body by its bytes rather than by
 * array identity.
 */
package app.network2

data class HttpRequest2(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequest2) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (headers != other.headers) return false
        // A data class would otherwise compare ByteArray by reference. contentEquals makes two
        // requests with equal body bytes equal.
        if (!body.contentEquals(other.body)) return false
        if (contentType != other.contentType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + headers.hashCode()
        // Hashes the bytes to match contentEquals, so equal requests share a hash.
        result = 31 * result + body.contentHashCode()
        // A null contentType adds 0.
        result = 31 * result + (contentType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every body byte as a number, as in [1, 2, 3], under the label "Request".
     */
    override fun toString(): String =
        "Request(id=$id, description=$description, url=$url, headers=$headers, body=${body.contentToString()}, contentType=$contentType)"
}
