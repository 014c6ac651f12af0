package com.dalvedex.app.data.repository

import android.util.Log
import com.dalvedex.app.data.local.dao.MediaDao
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.MediaApiService
import com.dalvedex.app.domain.model.Media
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.UploadState
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IMediaRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Medya repository implementasyonu.
 *
 * Room ile medya kayıtlarını yönetir (MediaDao) ve
 * S3 presigned URL akışı üzerinden medya indirir (MediaApiService).
 * Domain katmanındaki [IMediaRepository] arayüzünü uygular.
 *
 * ### Akış özeti:
 *
 * ```
 * IMediaRepository → MediaDao (Room) → SQLite
 * IMediaRepository → MediaApiService → Presigned URL → S3
 * ```
 *
 * @param dao Room medya veri erişim nesnesi.
 * @param mediaApiService Medya HTTP istemcisi.
 *
 * @see IMediaRepository Domain katmanı arayüzü.
 * @see MediaDao Room veri erişim nesnesi.
 * @see MediaApiService Medya HTTP istemcisi.
 */
class MediaRepositoryImpl @Inject constructor(
    private val dao: MediaDao,
    private val mediaApiService: MediaApiService
) : IMediaRepository {

    /**
     * ID'ye göre medya kaydı getirir.
     */
    override suspend fun getById(id: UUID): Media? {
        return dao.getById(id)?.toDomain()
    }

    /**
     * Belirli bir mesaja ait tüm medya kayıtlarını döndürür.
     */
    override suspend fun getByMessage(messageId: UUID): List<Media> {
        return dao.getByMessage(messageId).map { it.toDomain() }
    }

    /**
     * Belirli bir mesaja ait medyayı reaktif (Flow) olarak gözlemler.
     */
    override fun observeByMessage(messageId: UUID): Flow<List<Media>> {
        // Each list the DAO emits is converted again as a whole, so observers always get the
        // message's full current media list.
        return dao.observeByMessage(messageId).map { list ->
            list.map { it.toDomain() }
        }
    }

    /**
     * Medya kaydı oluşturur veya günceller.
     */
    override suspend fun save(media: Media) {
        dao.insert(media.toEntity())
    }

    /**
     * Birden fazla medya kaydını tek seferde kaydeder.
     */
    override suspend fun saveAll(mediaList: List<Media>) {
        dao.insertAll(mediaList.map { it.toEntity() })
    }

    /**
     * Medyanın yükleme durumunu günceller.
     */
    override suspend fun updateUploadState(mediaId: UUID, state: UploadState) {
        dao.updateUploadState(mediaId, state)
    }

    /**
     * Yalnızca yerelde bulunan medya kayıtlarını döndürür.
     */
    override suspend fun getLocalOnlyMedia(): List<Media> {
        return dao.getLocalOnlyMedia().map { it.toDomain() }
    }

    /**
     * Medya kaydını siler.
     */
    override suspend fun delete(media: Media) {
        dao.delete(media.toEntity())
    }

    /**
     * Sunucudan gelen yeni medyayı indirip yerel depolamaya kaydeder.
     *
     * ### Akış:
     * 1. Metadata API'den indirme URL'sini al
     * 2. S3 presigned URL ile dosyayı indir
     * 3. Yerel Room kaydını oluştur
     *
     * @param mediaId Medya ID'si.
     * @param messageId İlişkili mesaj ID'si.
     * @param mediaType Medya türü.
     * @return Başarı durumunda true.
     */
    override suspend fun downloadAndSaveMedia(
        mediaId: UUID,
        messageId: UUID,
        mediaType: MediaType
    ): Boolean {
        val metaResult = mediaApiService.getMediaMetadata(mediaId.toString())
        // Any result other than Success ends the flow with false, before any download or database
        // write.
        if (metaResult !is ApiResult.Success) {
            Log.w("MediaRepo", "Metadata alinamadi: $mediaId")
            return false
        }

        val downloadUrl = metaResult.data.downloadUrl
        // A null or blank URL is treated as a failure, so no download is attempted with an empty
        // address.
        if (downloadUrl.isNullOrBlank()) {
            Log.w("MediaRepo", "downloadUrl bos: $mediaId")
            return false
        }

        // The metadata content type is passed on unchanged and may be null. The fallback only
        // applies to the stored record.
        val downloadResult = mediaApiService.downloadFromPresignedUrl(
            downloadUrl = downloadUrl,
            mediaId = mediaId.toString(),
            contentType = metaResult.data.contentType
        )
        if (downloadResult !is ApiResult.Success) {
            Log.w("MediaRepo", "S3 indirme basarisiz: $mediaId")
            return false
        }

        val localFile = downloadResult.data
        // The row is marked UPLOADED because the file came from the server. When the metadata has
        // no content type, VOICE falls back to "audio/aac" and every other type to "image/jpeg".
        val localMedia = Media(
            id = mediaId,
            messageId = messageId,
            type = mediaType,
            localPath = localFile.absolutePath,
            mimeType = metaResult.data.contentType
                ?: if (mediaType == MediaType.VOICE) "audio/aac" else "image/jpeg",
            width = null,
            height = null,
            durationMs = null,
            uploadState = UploadState.UPLOADED,
            integrityHash = metaResult.data.integrityHash
        )
        // The Room row is written only after both API calls succeed, so this path never stores a
        // record without a downloaded local file.
        dao.insert(localMedia.toEntity())
        Log.d("MediaRepo", "Medya indirildi: $mediaId -> ${localFile.name}")
        return true
    }
}
