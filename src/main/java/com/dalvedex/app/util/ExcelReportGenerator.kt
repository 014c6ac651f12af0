package com.dalvedex.app.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.MessageType
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json

/**
 * The job's messages as a CSV sheet that Excel opens (UTF-8 BOM, ";" between cells), shared
 * through the FileProvider like PdfReportGenerator's report.
 */
object ExcelReportGenerator {

    private val dtFmt = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        .withZone(ZoneId.of("Europe/Istanbul"))

    private val json = Json { ignoreUnknownKeys = true }

    fun generate(
        context: Context,
        job: Job,
        messages: List<ChatMessageWithMedia>,
        org: Organization? = null
    ): Uri {
        val file = File(context.cacheDir, "rapor_${job.title.replace(" ", "_")}_${System.currentTimeMillis()}.csv")
        FileOutputStream(file).use { fos ->
            fos.write(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()))
            OutputStreamWriter(fos, Charsets.UTF_8).use { w ->
                w.row(org?.name ?: "", job.title)
                w.row("Tarih", "Gönderen", "Tür", "İçerik")
                messages.filter { !it.message.isDeleted }.forEach { item ->
                    val m = item.message
                    w.row(dtFmt.format(m.createdAt), m.senderName, m.type.name, content(item))
                }
            }
        }
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }

    private fun content(item: ChatMessageWithMedia): String {
        val payload = item.message.payloadJson
        return when (item.type) {
            MessageType.TEXT -> runCatching { json.decodeFromString<TextPayload>(payload).text }.getOrDefault(payload)
            MessageType.PROGRESS -> runCatching {
                val p = json.decodeFromString<ProgressPayload>(payload)
                "${p.value} ${p.unit}" + (p.comment?.let { " — $it" } ?: "")
            }.getOrDefault(payload)
            else -> payload
        }
    }

    private fun OutputStreamWriter.row(vararg cells: String) {
        append(cells.joinToString(";") { c ->
            if (c.contains(';') || c.contains('"') || c.contains('\n')) "\"${c.replace("\"", "\"\"")}\"" else c
        })
        append("\n")
    }
}
