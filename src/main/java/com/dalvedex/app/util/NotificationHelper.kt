/*
 * Builds and posts the app's local notifications on six channels that createChannels registers,
 * and createChannels has to run before any send method so that each channel ID exists. Each send
 * method first checks hasPermission and silently returns when it fails. It then wraps a
 * MainActivity launch in a PendingIntent from buildPendingIntent, carrying a navigation target and
 * an optional job ID, and posts the built notification under an ID. The per-event methods default
 * that ID to the current time truncated to Int, while the daily summary always reuses one fixed
 * ID, so each new summary replaces the previous one.
 */
package com.dalvedex.app.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.main.MainActivity

/**
 * DalveDex — Merkezi Bildirim Motoru
 *
 * Tüm bildirim türleri tek merkez üzerinden yönetilir.
 * PendingIntent'ler FLAG_IMMUTABLE ile üretilir.
 */
object NotificationHelper {

    /**
     * Channels are identified by these IDs, so renaming one creates a new channel on the device
     * and leaves the old one, with its user settings, behind.
     */
    private const val CHANNEL_ALARM    = "alarm_notifications"
    private const val CHANNEL_APPROVAL = "approval_notifications"
    private const val CHANNEL_DAILY    = "daily_summary"
    private const val CHANNEL_TRIGGER  = "trigger_notifications"
    private const val CHANNEL_CHAT     = "chat_notifications"
    /**
     * Unlike the other channel IDs this one is public, so code outside this object can post to the
     * sync channel; nothing in this object posts to it.
     */
    const val CHANNEL_SYNC     = "sync_notifications"

    // Bildirim tıklama hedefi
    const val EXTRA_NAV_TARGET = "nav_target"
    /**
     * Extra keys read from the launching Intent; EXTRA_JOB_ID is present only when the sender
     * passed a non-null jobId.
     */
    const val EXTRA_JOB_ID     = "nav_job_id"
    /**
     * Values for EXTRA_NAV_TARGET: the per-event methods send TARGET_CHAT and the daily summary
     * sends TARGET_JOB_LIST.
     */
    const val TARGET_CHAT      = "chat"
    const val TARGET_JOB_LIST  = "job_list"

    private const val NOTIFICATION_ID_SYNC = 9999

    /**
     * nav_target ve nav_job_id extras'ını barındıran FLAG_IMMUTABLE PendingIntent üretir.
     */
    private fun buildPendingIntent(
        context: Context,
        target: String,
        jobId: String?,
        requestCode: Int
    ): PendingIntent {
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, finishing activities above it
        // and handing it this Intent as a new intent instead of starting a second instance.
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_NAV_TARGET, target)
            if (jobId != null) putExtra(EXTRA_JOB_ID, jobId)
        }
        // Extras are not part of PendingIntent identity, so requestCode is what keeps
        // notifications apart. With a shared code, FLAG_UPDATE_CURRENT would overwrite an earlier
        // notification's extras with the newest target and job ID. FLAG_IMMUTABLE stops the
        // receiving side from altering the Intent.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // ── Channel Oluşturma ────────────────────────────────────────────────────

    fun createChannels(context: Context) {
        // Re-creating a channel with an existing ID keeps the user's settings for it, so repeated
        // calls do not reset them.
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // An existing channel's importance cannot be raised by calling this again, so changing an
        // importance here only affects devices where the channel does not exist yet.
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_APPROVAL, "Onay/Red Bildirimleri", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "İlerleme onay ve red bildirimleri"
            }
        )
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_ALARM, "Hedef Alarmları", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Günlük hedef alarmları"
            }
        )
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_DAILY, "Günlük Özet", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Her sabah gün özeti"
            }
        )
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_TRIGGER, "Tetikleyici Bildirimleri", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Otomatik tetikleyici bildirimleri"
            }
        )
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_CHAT, "Mesaj Bildirimleri", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Yeni chat mesajı bildirimleri"
            }
        )
        // Senkronizasyon — sessiz, düşük öncelik
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_SYNC, "Arka Plan Senkronizasyonu", NotificationManager.IMPORTANCE_LOW).apply {
                description = "Veri senkronizasyonu"
            }
        )
    }

    // ── Onay/Red ─────────────────────────────────────────────────────────────

    fun sendApprovalNotification(
        context: Context,
        jobTitle: String,
        approverName: String,
        isApproved: Boolean,
        jobId: String? = null,
        notifId: Int = System.currentTimeMillis().toInt()
    ) {
        // Returns without posting when the permission is missing; the caller gets no signal that
        // nothing was shown.
        if (!hasPermission(context)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // isApproved selects both the emoji and the verb, so the title consistently reads as
        // approval or rejection.
        val emoji  = if (isApproved) "✅" else "❌"
        val action = if (isApproved) "onaylandı" else "reddedildi"
        // notifId doubles as the request code, giving each approval its own PendingIntent and job
        // ID.
        val pi = buildPendingIntent(context, TARGET_CHAT, jobId, notifId)

        val notif = NotificationCompat.Builder(context, CHANNEL_APPROVAL)
            .setSmallIcon(R.drawable.ic_check_double)
            .setContentTitle("$emoji İlerleme $action")
            .setContentText("$approverName — \"$jobTitle\"")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        // Posting with an ID that is already shown replaces that notification. The default
        // millisecond-based ID keeps successive approvals separate, but toInt keeps only the low
        // 32 bits and can yield a negative value.
        nm.notify(notifId, notif)
    }

    // ── Günlük Alarm ─────────────────────────────────────────────────────────

    fun sendAlarmNotification(
        context: Context,
        jobTitle: String,
        fieldLabel: String,
        value: Double,
        threshold: Double,
        unit: String,
        jobId: String? = null,
        notifId: Int = System.currentTimeMillis().toInt()
    ) {
        if (!hasPermission(context)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Alarm taps also open the chat target rather than a separate alarm screen.
        val pi = buildPendingIntent(context, TARGET_CHAT, jobId, notifId)

        // Doubles always print with a decimal part: a value of 12.5, a threshold of 10.0 and the
        // unit m render as 12.5 m and 10.0 m in the text.
        val notif = NotificationCompat.Builder(context, CHANNEL_ALARM)
            .setSmallIcon(R.drawable.ic_error)
            .setContentTitle("⚠ Hedef Alarmı — $jobTitle")
            .setContentText("$fieldLabel: $value $unit (eşik: $threshold $unit)")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        nm.notify(notifId, notif)
    }

    // ── Günlük Özet ──────────────────────────────────────────────────────────

    fun sendDailySummaryNotification(
        context: Context,
        summary: String,
        activeCount: Int,
        criticalCount: Int
    ) {
        if (!hasPermission(context)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed 3001 is used both as request code and as notification ID, so a new summary
        // replaces the last one and FLAG_UPDATE_CURRENT refreshes the same PendingIntent.
        val pi = buildPendingIntent(context, TARGET_JOB_LIST, null, 3001)

        // BigTextStyle lets the expanded notification show the whole summary, which the single
        // content-text line would truncate.
        val notif = NotificationCompat.Builder(context, CHANNEL_DAILY)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("☀ DalveDex — Günlük Özet")
            .setContentText(summary)
            .setStyle(NotificationCompat.BigTextStyle().bigText(summary))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        nm.notify(3001, notif)
    }

    // ── Tetikleyici Öğe ──────────────────────────────────────────────────────

    fun sendTriggerNotification(
        context: Context,
        title: String,
        body: String,
        jobId: String? = null,
        notifId: Int = System.currentTimeMillis().toInt()
    ) {
        if (!hasPermission(context)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pi = buildPendingIntent(context, TARGET_CHAT, jobId, notifId)

        val notif = NotificationCompat.Builder(context, CHANNEL_TRIGGER)
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        nm.notify(notifId, notif)
    }

    // ── Chat Mesajı ──────────────────────────────────────────────────────────

    /**
     * Gelen chat mesajını bildirir.
     * Tıklanınca chat hedefiyle MainActivity açılır.
     */
    fun sendChatNotification(
        context: Context,
        jobName: String,
        senderName: String,
        messagePreview: String,
        jobId: String? = null,
        notifId: Int = System.currentTimeMillis().toInt()
    ) {
        if (!hasPermission(context)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pi = buildPendingIntent(context, TARGET_CHAT, jobId, notifId)

        // A blank sender such as "  " drops the prefix and the dash, leaving only the job name as
        // the title.
        val title = if (senderName.isNotBlank()) "$senderName — $jobName" else jobName
        val notif = NotificationCompat.Builder(context, CHANNEL_CHAT)
            .setSmallIcon(R.drawable.ic_chat)
            .setContentTitle(title)
            .setContentText(messagePreview)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messagePreview))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        nm.notify(notifId, notif)
    }

    // ── İzin Kontrolü (API 33+) ───────────────────────────────────────────────

    fun hasPermission(context: Context): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that no grant is
        // needed, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        // Even when this is granted, the user can still turn off a single channel, which this
        // check does not detect.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
    }
}
