/*
 * Shows one photo as a full-screen zoomable page. newInstance stores the path in the arguments
 * bundle, and onCreateView reads it back, builds a black ZoomableImageView in code and hands it to
 * Glide. The fragment holds that view only from onCreateView until onDestroyView, so onResume can
 * reset its zoom.
 */
package com.dalvedex.app.presentation.ui.chat

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalvedex.app.R
import com.dalvedex.app.util.ZoomableImageView

class PhotoPageFragment : Fragment() {

    private var zoomableView: ZoomableImageView? = null

    /**
     * Creates a ZoomableImageView programmatically, loads the photo into it
     * with Glide and returns it as the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument gives an empty path, which still goes through the same Glide load; a
        // failed load shows the error placeholder.
        val path = arguments?.getString(ARG_PATH) ?: ""

        val iv = ZoomableImageView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
        }
        zoomableView = iv

        // Limit the decoded size to the screen dimensions
        val metrics = resources.displayMetrics

        // Glide.with(this) ties the request to the fragment's lifecycle. override with AT_MOST
        // decodes no larger than the screen, and RESOURCE caches that downsized result rather than
        // the source data.
        Glide.with(this)
            .load(FullscreenPhotoDialog.toGlideModel(path))
            .override(metrics.widthPixels, metrics.heightPixels)
            .downsample(DownsampleStrategy.AT_MOST)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .error(R.drawable.ic_photo_placeholder)
            .into(iv)

        return iv
    }

    override fun onResume() {
        super.onResume()
        // Reset zoom whenever this page becomes active.
        zoomableView?.resetZoom()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the view reference once the view is gone.
        zoomableView = null
    }

    companion object {
        private const val ARG_PATH = "path"

        /**
         * The arguments bundle is restored when the system recreates the fragment, so the path
         * outlives recreation.
         */
        fun newInstance(path: String) = PhotoPageFragment().apply {
            arguments = Bundle().apply { putString(ARG_PATH, path) }
        }
    }
}
