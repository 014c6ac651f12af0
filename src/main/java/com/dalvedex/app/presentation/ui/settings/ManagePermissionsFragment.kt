/*
 * Shows a grid of permission switches with one row per permission field and one column per role
 * the signed-in user may see, and sends each toggle in an editable column to PermissionViewModel.
 * onViewCreated collects the session user while the view is at least STARTED. PERSONNEL users get
 * a toast and are popped off the back stack. For other users the header is built once per user
 * emission, and the grid is rebuilt on each non-empty permissions map. Columns come from
 * getVisibleRoles and getEditableRoles, and each cell reads an entity flag by field-name string
 * through getFieldValue.
 */
package com.dalvedex.app.presentation.ui.settings

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dalvedex.app.R
import com.dalvedex.app.data.local.entity.PermissionEntity
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.PermissionViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManagePermissionsFragment : Hilt_ManagePermissionsFragment() {

    private val viewModel: PermissionViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * Holds PERSONNEL only until the first non-PERSONNEL user arrives; it is set before
     * buildPermissionUI runs, so every switch listener passes the real acting role.
     */
    private var currentUserRole: UserRole = UserRole.PERSONNEL
    /**
     * Set in onViewCreated and nulled in onDestroyView so the fragment holds no views between view
     * lifecycles; both builders return early when these are null.
     */
    private var permissionsContainer: LinearLayout? = null
    private var headerRow: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_manage_permissions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionsContainer = view.findViewById(R.id.permissionsContainer)
        headerRow = view.findViewById(R.id.headerRow)

        // repeatOnLifecycle cancels this block below STARTED and relaunches it each time STARTED
        // is reached again, so the header and grid are rebuilt from whatever the flows emit then.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionVm.currentUser.collect { currentUser ->
                    if (currentUser == null) return@collect
                    val currentRole = currentUser.role

                    // A PERSONNEL user has no visible or editable roles, so instead of drawing an
                    // empty grid the screen shows a toast and leaves via the back stack.
                    if (currentRole == UserRole.PERSONNEL) {
                        Toast.makeText(requireContext(), "Bu sayfaya erişim yetkiniz yok", Toast.LENGTH_SHORT).show()
                        findNavController().popBackStack()
                        return@collect
                    }
                    // Stored for the switch listeners, which run later outside this collect
                    // lambda.
                    currentUserRole = currentRole

                    // Roles visible & editable based on current user role
                    val visibleRoles = getVisibleRoles(currentRole)
                    // Example: a MANAGER gets visible MANAGER, SUPERVISOR, PERSONNEL and editable
                    // SUPERVISOR, PERSONNEL, so the MANAGER column is drawn but disabled.
                    val editableRoles = getEditableRoles(currentRole)

                    // The header is built before permissions arrive and uses the same visibleRoles
                    // order as the rows, so each role title sits above its switch column.
                    buildHeader(visibleRoles)

                    viewModel.permissions.collect { perms ->
                        if (perms.isNotEmpty()) {
                            buildPermissionUI(perms, visibleRoles, editableRoles)
                        }
                    }
                }
            }
        }
    }

    /** Owner sees all roles; Manager sees manager/supervisor/personnel; Supervisor sees supervisor/personnel */
    private fun getVisibleRoles(currentRole: UserRole): List<String> = when (currentRole) {
        // Role names are plain strings that must match the keys of the permissions map and the
        // entries of getEditableRoles; each role sees its own column and every lower one.
        UserRole.OWNER -> listOf("OWNER", "MANAGER", "SUPERVISOR", "PERSONNEL")
        UserRole.MANAGER -> listOf("MANAGER", "SUPERVISOR", "PERSONNEL")
        UserRole.SUPERVISOR -> listOf("SUPERVISOR", "PERSONNEL")
        UserRole.PERSONNEL -> emptyList()
    }

    /** Owner can edit Manager/Supervisor/Personnel; Manager can edit Supervisor/Personnel; Supervisor can edit Personnel */
    private fun getEditableRoles(currentRole: UserRole): List<String> = when (currentRole) {
        // Each role can edit only the roles below it and never its own column, so OWNER
        // permissions are shown to an OWNER but stay read-only.
        UserRole.OWNER -> listOf("MANAGER", "SUPERVISOR", "PERSONNEL")
        UserRole.MANAGER -> listOf("SUPERVISOR", "PERSONNEL")
        UserRole.SUPERVISOR -> listOf("PERSONNEL")
        UserRole.PERSONNEL -> emptyList()
    }

    /**
     * Unknown role keys fall through and are shown as the raw key.
     */
    private fun roleDisplayName(role: String): String = when (role) {
        "OWNER" -> "Sahip"
        "MANAGER" -> "Yönetici"
        "SUPERVISOR" -> "Şef"
        "PERSONNEL" -> "Personel"
        else -> role
    }

    private fun buildHeader(visibleRoles: List<String>) {
        val header = headerRow ?: return
        // Old cells are removed first because this runs again on every user emission and on each
        // return to STARTED.
        header.removeAllViews()
        val ctx = requireContext()

        // First cell: header of the label column
        val labelHeader = TextView(ctx).apply {
            text = getString(R.string.permission_field_header)
            textSize = 12f
            setTypeface(null, Typeface.BOLD)
            setTextColor(ctx.getColor(R.color.on_surface_variant))
            // The label column has weight 2.5 and each role column has weight 1, matching the
            // rows. With four roles, the label takes 2.5 / 6.5, about 38% of the width.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.5f)
        }
        header.addView(labelHeader)

        // Role columns
        visibleRoles.forEach { role ->
            val tv = TextView(ctx).apply {
                text = roleDisplayName(role)
                textSize = 10f
                setTypeface(null, Typeface.BOLD)
                setTextColor(ctx.getColor(R.color.primary))
                gravity = Gravity.CENTER
                maxLines = 1
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            header.addView(tv)
        }
    }

    private fun buildPermissionUI(
        perms: Map<String, PermissionEntity>,
        visibleRoles: List<String>,
        editableRoles: List<String>
    ) {
        val container = permissionsContainer ?: return
        // The whole grid is rebuilt from scratch on each emission. Clearing the container drops
        // the old switches together with their listeners.
        container.removeAllViews()
        val ctx = requireContext()

        // Each row: Field name + Switch column per visible role
        val categories = listOf(
            getString(R.string.permission_job_management) to listOf(
                PermField("canCreateJob", "İş Oluştur"),
                PermField("canEditJob", "İş Düzenle"),
                PermField("canDeleteJob", "İş Sil"),
                PermField("canAssignJob", "İş Ata"),
            ),
            getString(R.string.permission_personnel) to listOf(
                PermField("canViewAllJobs", "Tüm İşleri Gör"),
                PermField("canViewStats", "İstatistik Gör"),
                PermField("canManageUsers", "Kullanıcı Yönet"),
            ),
            getString(R.string.permission_approval) to listOf(
                PermField("canApproveProgress", "İlerleme Onayla"),
                PermField("canApproveForm", "Form Onayla"),
                PermField("canApproveLeave", "İzin Onayla"),
            ),
            getString(R.string.permission_checkin) to listOf(
                PermField("canViewCheckinDetails", "Giriş Detayı Gör"),
                PermField("canViewCheckinMap", "Giriş Haritası Gör"),
            ),
            getString(R.string.permission_triggers_tasks) to listOf(
                PermField("canManageTriggers", "Tetikleyici Yönet"),
                PermField("canAssignTasks", "Görev Ata"),
            ),
            getString(R.string.permission_general) to listOf(
                PermField("canExportReports", "Rapor Dışa Aktar"),
                PermField("canManageCalendars", "Takvim Yönet"),
                PermField("canManageTemplates", "Şablon Yönet"),
            ),
        )

        // Converts dp to pixels and truncates toward zero; at density 2.75, dp(52) = 143 px.
        val dp = { dpVal: Int -> (dpVal * ctx.resources.displayMetrics.density).toInt() }

        // Each category adds a bold title, then one row per field, with a 1 dp divider after every
        // row.
        categories.forEach { (catTitle, fields) ->
            // Category header
            val header = TextView(ctx).apply {
                text = catTitle
                textSize = 14f
                setTextColor(ctx.getColor(R.color.primary))
                setTypeface(null, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, dp(16), 0, dp(8)) }
                setBackgroundColor(ctx.getColor(R.color.surface))
                setPadding(dp(8), dp(10), dp(8), dp(10))
            }
            container.addView(header)

            fields.forEach { pf ->
                // Row: label + switches per role column
                val row = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    minimumHeight = dp(52)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(dp(4), dp(2), dp(4), dp(2))
                }

                // Field label
                val label = TextView(ctx).apply {
                    text = pf.label
                    textSize = 13f
                    setTextColor(ctx.getColor(R.color.on_surface))
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.5f)
                }
                row.addView(label)

                // Switch per role
                visibleRoles.forEach { role ->
                    val perm = perms[role]
                    // If the map has no entry for a role, getFieldValue gets null and the switch
                    // shows as off.
                    val isChecked = getFieldValue(perm, pf.field)
                    val isEditable = role in editableRoles

                    val switchContainer = LinearLayout(ctx).apply {
                        gravity = Gravity.CENTER
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    }
                    val sw = SwitchMaterial(ctx).apply {
                        // The checked state is set before the listener is attached below, so
                        // drawing the initial value never calls updatePermission.
                        setChecked(isChecked)
                        isEnabled = isEditable
                        // A read-only column is disabled, dimmed to 40% opacity and gets no
                        // listener.
                        alpha = if (isEditable) 1.0f else 0.4f
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        if (isEditable) {
                            // Each toggle sends the role key, the field-name string and the acting
                            // role. If the view model then emits a new map, the whole grid is
                            // rebuilt from it.
                            setOnCheckedChangeListener { _, checked ->
                                viewModel.updatePermission(role, pf.field, checked, currentUserRole)
                            }
                        }
                    }
                    switchContainer.addView(sw)
                    row.addView(switchContainer)
                }

                container.addView(row)

                // Divider
                val divider = View(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(1)
                    ).apply { setMargins(dp(4), 0, dp(4), 0) }
                    setBackgroundColor(ctx.getColor(R.color.divider))
                }
                container.addView(divider)
            }
        }
    }

    /**
     * Field strings must match the PermField names in buildPermissionUI exactly. A null entity or
     * an unknown name yields false, so a new permission needs an entry in both places.
     */
    private fun getFieldValue(entity: PermissionEntity?, field: String): Boolean {
        if (entity == null) return false
        return when (field) {
            "canCreateJob" -> entity.canCreateJob
            "canEditJob" -> entity.canEditJob
            "canDeleteJob" -> entity.canDeleteJob
            "canAssignJob" -> entity.canAssignJob
            "canViewAllJobs" -> entity.canViewAllJobs
            "canViewStats" -> entity.canViewStats
            "canManageUsers" -> entity.canManageUsers
            "canApproveProgress" -> entity.canApproveProgress
            "canApproveForm" -> entity.canApproveForm
            "canApproveLeave" -> entity.canApproveLeave
            "canViewCheckinDetails" -> entity.canViewCheckinDetails
            "canViewCheckinMap" -> entity.canViewCheckinMap
            "canManageTriggers" -> entity.canManageTriggers
            "canAssignTasks" -> entity.canAssignTasks
            "canExportReports" -> entity.canExportReports
            "canManageCalendars" -> entity.canManageCalendars
            "canManageTemplates" -> entity.canManageTemplates
            else -> false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these lets the builders' null checks stop any late rebuild from touching a
        // destroyed view.
        permissionsContainer = null
        headerRow = null
    }

    /**
     * Pairs the key used by getFieldValue and updatePermission with the row label shown to the
     * user.
     */
    private data class PermField(val field: String, val label: String)
}
