/*
 * Shows a single-choice status dialog whose options depend on the user's role. It preselects the
 * current status when that status is listed, hands the picked status to the callback and then
 * closes. A null role or a role without status rights shows nothing.
 */
package com.dalvedex.app.util

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.UserRole

/**
 * Rol bazli durum degistirme diyalogu.
 * Tum durumlari degistirebilen roller: basic + yonetici ozel durumlari
 * Diger yetkili roller: sadece BASIC_STATUSES
 */
object StatusDialogHelper {
    fun showStatusDialog(
        context: Context,
        userRole: UserRole?,
        currentStatus: JobStatus? = null,
        onStatusSelected: (JobStatus) -> Unit
    ) {
        val statuses = when {
            // This is checked first, so a role passing both checks gets the basic statuses
            // followed by the management-only ones.
            userRole?.canChangeAllStatuses() == true -> {
                JobStatus.BASIC_STATUSES + JobStatus.MANAGEMENT_ONLY_STATUSES
            }
            userRole?.canChangeStatus() == true -> {
                JobStatus.BASIC_STATUSES
            }
            else -> return // Rol yoksa veya yetkisizse diyalog gosterilmez
        }

        val labels = statuses.map { it.displayName }.toTypedArray()
        // `indexOf` gives -1 when the current status is not offered, and -1 means no item is
        // preselected.
        val checkedIndex = currentStatus?.let { statuses.indexOf(it).coerceAtLeast(-1) } ?: -1

        MaterialAlertDialogBuilder(context)
            .setTitle("Durum Degistir")
            .setSingleChoiceItems(labels, checkedIndex) { dialog, which ->
                onStatusSelected(statuses[which])
                // The callback runs before dismissal, and Cancel closes the dialog without calling
                // it.
                dialog.dismiss()
            }
            .setNegativeButton("Iptal", null)
            .show()
    }
}
