package com.dalvedex.app.presentation.ui.chat

import android.net.Uri
import com.dalvedex.app.R
import com.dalvedex.app.domain.usecase.media.PhotoInput
import com.dalvedex.app.util.MediaSaver

// MARK: - savePickedImage
/**
 * Galeriden seçilen görseli [MediaSaver] ile kaydeder ve ChatViewModel'e
 * fotoğraf olarak gönderir; kaydedilemezse uyarı gösterir.
 */
internal suspend fun ChatFragment.savePickedImage(uri: Uri) {
    // A null path means the image could not be saved; then nothing is sent, only a toast is shown.
    val savedPath = MediaSaver.saveFromUri(requireContext(), uri)
    if (savedPath != null) {
        viewModel.sendPhotos(listOf(PhotoInput(savedPath)))
    } else {
        toast(getString(R.string.toast_gallery_file_failed))
    }
}
