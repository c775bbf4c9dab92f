/*
 * Outcome of cipher creation: a ready Cipher, an invalidated key, or any other failure.
 */
package app.crypto2

import javax.crypto.Cipher

internal sealed class CipherResult {
    object Error : CipherResult()
    object KeyInvalidated : CipherResult()
    data class Success(val cipher: Cipher) : CipherResult()
}
