/*
 * Shows a searchable guide of steps grouped under category headings, filtered by the current
 * user's role, where tapping an entry can navigate elsewhere in the app. When the view is created,
 * it reads the role once from the activity-scoped session view model and builds a flat list of
 * headers and entries from GuideConfig. It passes that list to GuideAdapter, and the search box
 * then sends each normalised query to the adapter's filter. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.guide

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.databinding.FragmentGuideBinding
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class GuideFragment : Hilt_GuideFragment() {
    /**
     * Null outside the view lifecycle, so reading binding before onCreateView or after
     * onDestroyView throws.
     */
    private var _binding: FragmentGuideBinding? = null
    private val binding get() = _binding!!
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The role is read once as a snapshot, so a later change of user does not rebuild the
        // list. With no user, the role falls back to PERSONNEL.
        val user = sessionVm.currentUser.value
        val userRole = user?.role ?: UserRole.PERSONNEL
        val allItems = buildGuideItemsFromConfig(userRole)

        // OWNER and MANAGER set the adapter's permission flag to true, and every other role passes
        // false.
        val showPermission = userRole == UserRole.OWNER || userRole == UserRole.MANAGER
        val adapter = GuideAdapter(allItems, showPermission) { destId, highlightTarget ->
            try {
                // The highlight target is passed under the key "highlightTarget", and entries
                // without one navigate with no arguments.
                val args = if (highlightTarget != null) {
                    bundleOf("highlightTarget" to highlightTarget)
                } else null
                // navigate throws if the destination cannot be reached from the current node. The
                // catch keeps a bad tap from crashing the screen.
                findNavController().navigate(destId, args)
            } catch (e: Exception) {
                // Navigation failures are ignored
            }
        }
        binding.rvGuide.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGuide.adapter = adapter

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query. For example, "  Stock " becomes "stock".
                val query = s?.toString()?.trim()?.lowercase() ?: ""
                adapter.filter(query)
            }
        })
    }

    /**
     * A Header is added only for a category with at least one step visible to the role, followed
     * by those steps as Entries in config order. For example, a category whose steps are all
     * manager-only adds nothing for PERSONNEL.
     */
    private fun buildGuideItemsFromConfig(role: UserRole): List<GuideItem> {
        val items = mutableListOf<GuideItem>()

        for (category in GuideConfig.categories) {
            val visibleSteps = category.steps.filter { role in it.visibleForRoles }
            if (visibleSteps.isEmpty()) continue

            items.add(GuideItem.Header(category.title))
            for (step in visibleSteps) {
                items.add(
                    GuideItem.Entry(
                        title = step.title,
                        description = step.description,
                        iconRes = step.iconRes,
                        location = step.location,
                        permission = step.permission,
                        steps = step.steps,
                        navigationDestination = step.navigationDestination,
                        highlightTargetId = step.highlightTargetId
                    )
                )
            }
        }

        return items
    }

    /**
     * Dropping the binding releases the view hierarchy, since the fragment instance can outlive
     * its view.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
