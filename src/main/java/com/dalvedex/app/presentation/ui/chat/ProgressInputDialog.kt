/*
 * Runs a dialog that records one numeric progress entry: the user picks a field from a spinner,
 * types a value and an optional comment, and may attach photos from the camera or the gallery.
 * Both photo sources end as files under the cache's progress_photos folder, and their absolute
 * paths gather in attachedPhotoPaths, which the chip row mirrors and the send button turns into
 * PhotoInput items. Each source first checks its permission, asks through a launcher when it is
 * missing, then starts a result launcher whose callback adds paths and rebuilds the chips.
 */
package com.dalvedex.app.presentation.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.ProgressFieldDef
import com.dalvedex.app.domain.usecase.media.PhotoInput
import java.io.File

/**
 * Collects one numeric progress entry for a field picked from `fields`. `onSubmit` runs only with
 * a value above zero, and the dialog then closes. Recreated by the system (rotation, a restored
 * process), it has neither and closes.
 */
class ProgressInputDialog(
    private val fields: List<ProgressFieldDef> = emptyList(),
    private val onSubmit: (fieldId: String, value: Double, unit: String, comment: String?, photos: List<PhotoInput>) -> Unit = { _, _, _, _, _ -> }
) : DialogFragment() {

    // Bound in onViewCreated; reading any of these earlier throws because they are lateinit.
    private lateinit var etValue: TextInputEditText
    private lateinit var etComment: TextInputEditText
    private lateinit var chipGroupPhotos: ChipGroup
    private lateinit var spinnerField: android.widget.Spinner
    private lateinit var tvUnit: TextView
    private lateinit var tvAlarmHint: TextView

    // Absolute paths of the attached photos in the order they were added; chip numbering and the
    // submitted photo list both follow this order.
    private val attachedPhotoPaths = mutableListOf<String>()
    // Starts at 0, the spinner's first item, so a send without touching the spinner uses the first
    // field.
    private var selectedFieldIndex = 0
    // File handed to the camera app by the last launchCamera call, read back when the capture
    // result arrives.
    private var cameraFile: File? = null

    // Used when checkCameraPermission finds CAMERA missing; a grant goes straight on to the
    // camera.
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchCamera()
        else {
            Toast.makeText(requireContext(), getString(R.string.toast_camera_permission), Toast.LENGTH_LONG).show()
            Log.w("ProgressInput", "Kamera izni reddedildi")
        }
    }

    // Same flow for the gallery, with whichever read permission checkGalleryPermission chose.
    private val requestGallery = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchGallery()
        else {
            Toast.makeText(requireContext(), getString(R.string.toast_gallery_permission), Toast.LENGTH_LONG).show()
            Log.w("ProgressInput", "Galeri izni reddedildi")
        }
    }

    // TakePicture writes into the URI it was given, so success is confirmed against cameraFile; a
    // missing or empty file gets no chip.
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            cameraFile?.let { file ->
                if (file.exists() && file.length() > 0) {
                    attachedPhotoPaths.add(file.absolutePath)
                    updatePhotoChips()
                }
            }
        }
    }

    // Each picked image is copied into the cache before its path is kept, so the attached photos
    // are local files rather than content URIs.
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            val uris = mutableListOf<Uri>()

            // Multiple selection arrives as ClipData, a single pick as data
            val clipData = data.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
            } else {
                data.data?.let { uris.add(it) }
            }

            // A copy that fails or comes out empty yields null and is skipped; the chips are
            // rebuilt once, after all URIs.
            uris.forEach { uri ->
                copyUriToLocal(uri)?.let { file ->
                    attachedPhotoPaths.add(file.absolutePath)
                }
            }
            updatePhotoChips()
        }
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to the full screen width while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lets the window shrink above the keyboard so the inputs and buttons stay reachable.
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etValue = view.findViewById(R.id.etProgressValue)
        etComment = view.findViewById(R.id.etProgressComment)
        chipGroupPhotos = view.findViewById(R.id.chipGroupPhotos)
        spinnerField = view.findViewById(R.id.spinnerField)
        tvUnit = view.findViewById(R.id.tvUnit)
        tvAlarmHint = view.findViewById(R.id.tvAlarmHint)

        // With no fields there is nothing to pick, so the dialog closes before any listener is
        // wired.
        if (fields.isEmpty()) { dismiss(); return }

        val fieldNames = fields.map { it.label }
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, fieldNames)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinnerField.adapter = adapter
        // Each selection updates the unit and alarm hint; the hint shows only when the field has a
        // lower or an upper alarm bound.
        spinnerField.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: View?, pos: Int, id: Long) {
                selectedFieldIndex = pos
                val f = fields[pos]
                tvUnit.text = f.unit
                tvAlarmHint.text = f.alarmLabel
                tvAlarmHint.visibility = if (f.alarmBelow != null || f.alarmAbove != null) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }

        view.findViewById<MaterialButton>(R.id.btnProgressCamera).setOnClickListener { checkCameraPermission() }
        view.findViewById<MaterialButton>(R.id.btnProgressGallery).setOnClickListener { checkGalleryPermission() }

        view.findViewById<MaterialButton>(R.id.btnProgressSend).setOnClickListener {
            // Text that doesn't parse and numbers at or below zero set an error and keep the
            // dialog open; "0" or "abc" are rejected, "2.5" passes.
            val value = etValue.text.toString().toDoubleOrNull()
            if (value == null || value <= 0) {
                etValue.error = getString(R.string.error_invalid_value)
                return@setOnClickListener
            }
            val field = fields[selectedFieldIndex]
            // A comment that is blank after trimming is sent as null.
            val comment = etComment.text.toString().trim().takeIf { it.isNotBlank() }
            // Every path is sent as image/jpeg, whether it came from the camera or the gallery.
            val photos = attachedPhotoPaths.map { PhotoInput(it, "image/jpeg") }
            onSubmit(field.id, value, field.unit, comment, photos)
            dismiss()
        }

        view.findViewById<MaterialButton>(R.id.btnProgressCancel).setOnClickListener { dismiss() }
    }

    private fun checkCameraPermission() {
        when {
            requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> launchCamera()
            else -> requestCamera.launch(Manifest.permission.CAMERA)
        }
    }

    private fun checkGalleryPermission() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        val perm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        when {
            requireContext().checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED -> launchGallery()
            else -> requestGallery.launch(perm)
        }
    }

    private fun launchCamera() {
        try {
            // The file is created first so FileProvider can build a content URI for it; the
            // authority is the package name plus ".provider", and it must match a FileProvider the
            // app declares.
            val dir = File(requireContext().cacheDir, "progress_photos").also { it.mkdirs() }
            val file = File(dir, "cam_${System.currentTimeMillis()}.jpg").also { it.createNewFile() }
            cameraFile = file
            val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", file)
            Log.d("ProgressInput", "Kamera aciliyor: uri=$uri, file=${file.absolutePath}")
            cameraLauncher.launch(uri)
        } catch (e: Exception) {
            Log.e("ProgressInput", "Kamera acilamadi: ${e.message}", e)
            Toast.makeText(requireContext(), "Kamera açılamadı: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE may return several images, which the
    // galleryLauncher callback reads from ClipData.
    private fun launchGallery() {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            Log.d("ProgressInput", "Galeri aciliyor")
            galleryLauncher.launch(Intent.createChooser(intent, getString(R.string.dialog_select_photo)))
        } catch (e: Exception) {
            Log.e("ProgressInput", "Galeri acilamadi: ${e.message}", e)
            Toast.makeText(requireContext(), "Galeri açılamadı: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun copyUriToLocal(uri: Uri): File? {
        return try {
            val dir = File(requireContext().cacheDir, "progress_photos").also { it.mkdirs() }
            // The millisecond stamp plus a random 1000..9999 suffix keeps names apart when several
            // URIs are copied within the same millisecond.
            val file = File(dir, "gal_${System.currentTimeMillis()}_${(1000..9999).random()}.jpg")
            // If the resolver returns no stream, nothing is written, the file stays absent and the
            // method returns null.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            if (file.exists() && file.length() > 0) file else null
        } catch (e: Exception) {
            Log.e("ProgressInput", "URI kopyalama hatasi: ${e.message}")
            null
        }
    }

    // Rebuilds every chip from attachedPhotoPaths and numbers them from 1; three paths give labels
    // 1, 2 and 3.
    private fun updatePhotoChips() {
        chipGroupPhotos.removeAllViews()
        attachedPhotoPaths.forEachIndexed { i, _ ->
            val chip = Chip(requireContext()).apply {
                text = getString(R.string.progress_photo_label, i + 1)
                isCloseIconVisible = true
                setOnCloseIconClickListener {
                    // The index stays valid because the whole row is rebuilt after each removal;
                    // removing photo 1 of 3 renumbers the others to 1 and 2.
                    attachedPhotoPaths.removeAt(i)
                    updatePhotoChips()
                }
            }
            chipGroupPhotos.addView(chip)
        }
        // An empty list hides the row.
        chipGroupPhotos.visibility = if (attachedPhotoPaths.isEmpty()) View.GONE else View.VISIBLE
    }
}
