package com.dalvedex.app.util

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Fotoğraf Bütünlük Doğrulama Sistemi
 *
 * Fotoğraf dosyasının SHA-256 hash'i hesaplanır; saklanan hash ile
 * karşılaştırılarak dosyanın değiştirilmediği doğrulanabilir.
 *
 * Kullanım:
 *   val hash = PhotoIntegrityHash.generate(photoFile)   // Kaydederken
 *   val ok   = PhotoIntegrityHash.verify(photoFile, hash) // Kontrol ederken
 */
object PhotoIntegrityHash {

    /**
     * Fotoğraf dosyasının SHA-256 hash'ini hesaplar.
     * Büyük dosyalarda bellek dostu (chunk bazlı okuma).
     * Dosya yoksa veya okuma hatasında null döner.
     */
    fun generate(photoFile: File): String? {
        if (!photoFile.exists()) return null
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            photoFile.inputStream().buffered().use { stream ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (stream.read(buffer).also { bytesRead = it } != -1) {
                    // After a short read only the first bytesRead bytes are valid.
                    digest.update(buffer, 0, bytesRead)
                }
            }
            // Each byte becomes two lowercase hex digits, negatives included (-1 gives "ff"), so
            // 32 bytes give 64 characters.
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Dosyanın daha önce kaydedilmiş hash ile eşleşip eşleşmediğini kontrol eder.
     * Hash hesaplanamazsa null döner.
     */
    fun verify(photoFile: File, storedHash: String): Boolean? {
        val currentHash = generate(photoFile) ?: return null
        // The comparison is case-sensitive, so stored hashes must be lowercase hex. Null means the
        // hash could not be computed, which differs from false.
        return currentHash == storedHash
    }
}
