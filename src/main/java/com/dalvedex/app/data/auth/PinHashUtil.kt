/*
 * Hashes a PIN with PBKDF2 under a new random salt, and checks a PIN by deriving it again with the
 * salt stored in front of the hash.
 */
package com.dalvedex.app.data.auth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Salted hash of the local PIN, stored as "salt:hash" (both Base64).
 */
object PinHashUtil {
    /**
     * The iteration count and key size are not stored in the string, so changing either one makes
     * every saved hash fail verify.
     */
    private const val ITERATIONS = 10_000
    private const val KEY_BITS = 256

    fun hash(pin: String): String {
        // Each call gets a new 16-byte salt, so the same PIN hashes to different strings; compare
        // with verify, not by string equality.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // The 16-byte salt is 24 Base64 characters and the 32-byte key is 44, so a stored value is
        // 69 characters long.
        return encode(salt) + ":" + encode(derive(pin, salt))
    }

    fun verify(pin: String, storedHash: String): Boolean {
        val parts = storedHash.split(":")
        // Base64 has no colon, so a well-formed value splits into exactly two parts; malformed
        // input returns false instead of throwing.
        if (parts.size != 2) return false
        val salt = runCatching { Base64.decode(parts[0], Base64.NO_WRAP) }.getOrNull() ?: return false
        val expected = runCatching { Base64.decode(parts[1], Base64.NO_WRAP) }.getOrNull() ?: return false
        return MessageDigest.isEqual(derive(pin, salt), expected)
    }

    // PBKDF2 with HMAC-SHA1 and Base64 are there on every API level from minSdk 24 up.
    private fun derive(pin: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(pin.toCharArray(), salt, ITERATIONS, KEY_BITS))
            .encoded

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
