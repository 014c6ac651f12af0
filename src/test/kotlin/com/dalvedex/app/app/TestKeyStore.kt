/*
 * Registers a JCA provider named AndroidKeyStore that keeps keys in one process-wide map. Its
 * KeyGenerator stores each generated AES key under the alias from the KeyGenParameterSpec, and its
 * KeyStoreSpi reads, lists and deletes those entries. Key material comes from the JDK's SunJCE AES
 * generator. Certificates are never kept, and load and store do nothing, so keys last only as long
 * as the process.
 */
package com.dalvedex.app.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore", which Robolectric lacks, as an in-memory JCA provider: the
 * PIN screen's EncryptedSharedPreferences keep their master key in it.
 */
object TestKeyStore {
    /**
     * Shared by every generator and store instance, and guarded by synchronising on the map
     * itself.
     */
    private val keys = HashMap<String, SecretKey>()

    fun install() {
        // Adding the provider only when it is absent means repeated @Before calls leave a single
        // provider registered.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
    }

    class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory test key store") {
        init {
            // JCA finds services by "Type.Algorithm" keys mapped to class names, so
            // KeyStore.getInstance("AndroidKeyStore") and an AES KeyGenerator requested from this
            // provider resolve to these classes.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * 256 bits unless an init call sets another size.
         */
        private var size = 256

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec throws ClassCastException here.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            // A keySize that is not positive falls back to 256.
            size = spec.keySize.takeIf { it > 0 } ?: 256
        }

        override fun engineGenerateKey(): SecretKey {
            // SunJCE is named explicitly, so the request cannot resolve back to this provider.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
            // A key made without an alias (init without a spec) is returned but not stored.
            alias?.let { synchronized(keys) { keys[it] = key } }
            return key
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; keys are looked up by alias alone.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = synchronized(keys) { keys[alias] }
        override fun engineContainsAlias(alias: String) = synchronized(keys) { alias in keys }
        /**
         * The aliases are copied inside the lock, so callers iterate a snapshot rather than the
         * live map.
         */
        override fun engineAliases(): Enumeration<String> = synchronized(keys) { Collections.enumeration(keys.keys.toList()) }
        override fun engineSize() = synchronized(keys) { keys.size }
        override fun engineDeleteEntry(alias: String) { synchronized(keys) { keys.remove(alias) } }
        /**
         * Every stored entry is a secret key, so any alias that is present counts as a key entry.
         */
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            synchronized(keys) { keys[alias] = key as SecretKey }
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Nothing backs the store, so store and load do nothing and keys exist only in the map.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
    }
}
