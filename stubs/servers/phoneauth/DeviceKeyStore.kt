// Stands in for the device's Android Keystore ("AndroidKeyStore" JCA provider), which the JVM host lacks: software EC and AES keys kept in memory.
package stubs.servers.phoneauth

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The "AndroidKeyStore" provider of the host: a key store, an EC key pair generator and an AES key
 * generator that take android's KeyGenParameterSpec (read by reflection, so any class loader's copy
 * works) and store the generated key under the spec's alias. Keys are plain software keys, so
 * Signature and Cipher of the JVM use them; user authentication settings are not enforced.
 */
class DeviceKeyStore : Provider(NAME, "1.0", "Host stand-in for the Android Keystore") {
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private val entries = ConcurrentHashMap<String, KeyStore.Entry>()
        private val created = ConcurrentHashMap<String, Date>()

        /** Registers the provider once; a provider of the same name from another class loader is replaced. */
        @JvmStatic
        @Synchronized
        fun install() {
            val existing = Security.getProvider(NAME)
            if (existing is DeviceKeyStore) return
            if (existing != null) Security.removeProvider(NAME)
            Security.addProvider(DeviceKeyStore())
        }

        private fun store(alias: String, entry: KeyStore.Entry) {
            entries[alias] = entry
            created[alias] = Date()
        }

        private fun aliasOf(params: AlgorithmParameterSpec?): String {
            requireNotNull(params) { "A KeyGenParameterSpec is required" }
            return params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        private fun keySizeOf(params: AlgorithmParameterSpec): Int =
            params.javaClass.getMethod("getKeySize").invoke(params) as Int

        private fun softwareKeyPairGenerator(): KeyPairGenerator {
            val provider = Security.getProviders("KeyPairGenerator.EC").first { it !is DeviceKeyStore }
            return KeyPairGenerator.getInstance("EC", provider)
        }
    }

    /** Stands in for the certificate the keystore makes for a key pair; only its public key is read. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * The encoding is the bare X.509 public key rather than a certificate, and both verify
         * methods accept any key without checking anything; a key pair in the Android Keystore
         * comes with a real X.509 certificate whose getEncoded gives the DER certificate and whose
         * verify checks its signature.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString(): String = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        /**
         * The stream and password are ignored, while the Android Keystore's load throws an
         * IllegalArgumentException when it is given an input stream.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The Android Keystore can't be exported")

        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = entries[alias]

        /**
         * Keys come back as plain software keys, so getEncoded gives their raw key material;
         * private and secret keys read from the Android Keystore keep that material inside the
         * keystore, and their getEncoded returns null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyStore.PrivateKeyEntry -> e.privateKey
            is KeyStore.SecretKeyEntry -> e.secretKey
            else -> null
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain

        override fun engineGetCertificate(alias: String): Certificate? =
            (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificate

        override fun engineGetCreationDate(alias: String): Date? = created[alias]

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            when (key) {
                is PrivateKey -> store(alias, KeyStore.PrivateKeyEntry(key, requireNotNull(chain).map { it }.toTypedArray()))
                is SecretKey -> store(alias, KeyStore.SecretKeyEntry(key))
                else -> throw IllegalArgumentException("Unsupported key ${key.algorithm}")
            }
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Encoded keys can't be imported")

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Certificate entries are not supported")

        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
            created.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { (it.value as? KeyStore.PrivateKeyEntry)?.certificate == cert }?.key
    }

    class EcGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var random: SecureRandom? = null

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = aliasOf(params)
            this.random = random
        }

        override fun generateKeyPair(): KeyPair {
            val alias = checkNotNull(alias) { "Not initialized" }
            val generator = softwareKeyPairGenerator()
            // The curve is always P-256, whatever key size or curve the KeyGenParameterSpec asks
            // for, and the spec's purposes and digests are never enforced when the key is later
            // used; the Android Keystore generates the requested curve and rejects uses the spec
            // doesn't authorize.
            generator.initialize(ECGenParameterSpec("secp256r1"), random ?: SecureRandom())
            val pair = generator.generateKeyPair()
            store(alias, KeyStore.PrivateKeyEntry(pair.private, arrayOf(KeyCertificate(pair.public))))
            return pair
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 256
        private var random: SecureRandom = SecureRandom()

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = aliasOf(params)
            val size = keySizeOf(params!!)
            keySize = if (size > 0) size else 256
            if (random != null) this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            val alias = checkNotNull(alias) { "Not initialized" }
            val bytes = ByteArray(keySize / 8).also { random.nextBytes(it) }
            val key = SecretKeySpec(bytes, "AES")
            store(alias, KeyStore.SecretKeyEntry(key))
            return key
        }
    }
}
