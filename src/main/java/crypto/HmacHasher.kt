package crypto

/**
 * Hashes a string with a keyed HMAC; the database keys are derived this way.
 */
interface HmacHasher {
    /**
     * The HMAC of [input] under [key], as lower-case hex.
     */
    fun hashStringWithHmac(key: String, input: String): String
}
