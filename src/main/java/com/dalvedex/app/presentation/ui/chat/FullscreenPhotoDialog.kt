/*
 * Shows one or more image paths full screen. A single path goes into a Glide-loaded ImageView;
 * several paths go into a ViewPager2 that holds one fragment per path. currentIndex follows the
 * visible photo, so Save copies that local file into the shared Pictures collection through
 * MediaStore. The binding exists only between onCreateView and onDestroyView. toGlideModel turns
 * stored paths into something Glide can load.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalvedex.app.R
import com.dalvedex.app.databinding.DialogFullscreenPhotoBinding
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FullscreenPhotoDialog(private val paths: List<String> = emptyList(), private val startIndex: Int = 0) : DialogFragment() {

    constructor(path: String) : this(listOf(path), 0)

    private var _binding: DialogFullscreenPhotoBinding? = null
    /**
     * Throws if used outside the view's lifetime, because onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    /**
     * Index into paths of the photo that Save copies. It starts at startIndex and is then updated
     * by the page callback.
     */
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        // Recreated by the system (rotation, a restored process), it has no photos to show
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFullscreenPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener { saveCurrentPhoto() }
        // Single-photo mode never changes this value, so there it must be 0 for Save to find the
        // only path.
        currentIndex = startIndex

        // An empty list also takes this branch.
        if (paths.size <= 1) {
            // Single photo mode
            binding.viewPager.visibility = View.GONE
            binding.ivFullscreen.visibility = View.VISIBLE
            binding.tvPageIndicator.visibility = View.GONE
            // The image is downsampled until it is no larger than the screen, which keeps large
            // photos from being decoded at full resolution.
            val metrics = resources.displayMetrics
            Glide.with(this)
                .load(toGlideModel(paths.firstOrNull() ?: ""))
                .override(metrics.widthPixels, metrics.heightPixels)
                .downsample(DownsampleStrategy.AT_MOST)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .error(R.drawable.ic_photo_placeholder)
                .into(binding.ivFullscreen)
        } else {
            // Multi-photo ViewPager2 mode
            binding.ivFullscreen.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
            binding.tvPageIndicator.visibility = View.VISIBLE
            // Keeps one neighbouring page on each side loaded.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = PhotoPagerAdapter(paths)
            // This jump happens before the callback is registered, so the indicator is set by hand
            // for the first page.
            binding.viewPager.setCurrentItem(startIndex, false)
            updateIndicator(startIndex)
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    updateIndicator(position)
                }
            })
        }
    }

    private fun saveCurrentPhoto() {
        // An index outside paths makes Save do nothing.
        val path = paths.getOrNull(currentIndex) ?: return
        lifecycleScope.launch {
            try {
                // Only a path that names an existing local file gets copied. Anything else ends at
                // the not-found toast.
                val file = File(path)
                if (!file.exists()) { Toast.makeText(requireContext(), getString(R.string.toast_file_not_found), Toast.LENGTH_SHORT).show(); return@launch }
                val resolver = requireContext().contentResolver
                val values = ContentValues().apply {
                    // The millisecond timestamp keeps names apart between separate saves.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "DalveDex_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH exists only from Android Q, so older versions use MediaStore's
                    // default location.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/DalveDex")
                }
                // If MediaStore refuses the insert, the save stops silently.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@launch
                // The byte copy runs on the IO dispatcher, and the toasts afterwards run back on
                // the main thread.
                withContext(Dispatchers.IO) {
                    resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { inp -> inp.copyTo(out) } }
                }
                Toast.makeText(requireContext(), getString(R.string.toast_saved_to_gallery), Toast.LENGTH_SHORT).show()
            } catch (e: CancellationException) {
                // Closed meanwhile: nothing to report
                throw e
            } catch (e: Exception) {
                // Any other failure shows its message in the toast.
                Toast.makeText(requireContext(), getString(R.string.toast_save_failed, e.message), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateIndicator(position: Int) {
        // Positions are 0-based, so position 0 of 3 pages reads "1 / 3".
        binding.tvPageIndicator.text = "${position + 1} / ${paths.size}"
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    /**
     * Pages belong to the dialog, so they are saved and destroyed with it.
     */
    private inner class PhotoPagerAdapter(val items: List<String>) :
        FragmentStateAdapter(this@FullscreenPhotoDialog) {
        override fun getItemCount() = items.size
        override fun createFragment(position: Int) = PhotoPageFragment.newInstance(items[position])
    }

    companion object {
        /**
         * Full URLs pass through. "/api/..." paths are joined to the base URL setting, which ends in
         * /api, so "/api/m/1.jpg" becomes base + "/m/1.jpg". Other absolute paths become Files.
         */
        fun toGlideModel(path: String): Any {
            if (path.startsWith("http://") || path.startsWith("https://")) return path
            if (path.startsWith("/api/")) return com.dalvedex.app.data.remote.ApiClient.getResolvedBaseUrl() + path.removePrefix("/api")
            if (path.startsWith("/")) return File(path)
            // Anything else, such as a relative path, reaches Glide as a plain string.
            return path
        }
    }
}
