/*
 * Shows three checkboxes that mirror bits 1, 2 and 4 of the organization's check-in detail
 * visibility value, and writes changes back through the view model. Once the view exists, it
 * collects non-null organization emissions while the view is started. Each emission sets the boxes
 * and then attaches listeners that rebuild the mask from all three boxes and pass it to
 * setVisibility.
 */
package com.dalvedex.app.presentation.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvedex.app.databinding.FragmentManageCheckinVisibilityBinding
import com.dalvedex.app.domain.model.Organization
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageCheckinVisibilityFragment : Hilt_ManageCheckinVisibilityFragment() {

    private var _binding: FragmentManageCheckinVisibilityBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: SettingsViewModel by viewModels()
    
    /**
     * Raised while the boxes are set from the model, so listeners attached by an earlier emission
     * do not send the same value back as if the user had changed it.
     */
    private var suppressCheckboxEvents = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageCheckinVisibilityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeOrg()
    }

    private fun observeOrg() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again, so the boxes are refreshed after the user returns to the screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.org.filterNotNull().collect { org ->
                    updateCheckinCheckboxes(org)
                }
            }
        }
    }

    private fun updateCheckinCheckboxes(org: Organization) {
        suppressCheckboxEvents = true
        // Example: a value of 5 (binary 101) checks manager and personnel and leaves supervisor
        // unchecked; any higher bits are ignored.
        binding.cbVisManager.isChecked = (org.checkinDetailVisibility and 1) != 0
        binding.cbVisSupervisor.isChecked = (org.checkinDetailVisibility and 2) != 0
        binding.cbVisPersonnel.isChecked = (org.checkinDetailVisibility and 4) != 0
        suppressCheckboxEvents = false

        // Rebuilds the whole mask from the current box states rather than flipping a single bit,
        // so unchecking personnel when the value is 5 sends 1.
        val update = {
            if (!suppressCheckboxEvents) {
                var mask = 0
                if (binding.cbVisManager.isChecked) mask = mask or 1
                if (binding.cbVisSupervisor.isChecked) mask = mask or 2
                if (binding.cbVisPersonnel.isChecked) mask = mask or 4
                viewModel.setVisibility(mask)
            }
        }

        // Listeners are set after the boxes on every emission and replace the previous ones; on
        // the first emission none exist yet, so the initial setup cannot trigger a write.
        binding.cbVisManager.setOnCheckedChangeListener { _, _ -> update() }
        binding.cbVisSupervisor.setOnCheckedChangeListener { _, _ -> update() }
        binding.cbVisPersonnel.setOnCheckedChangeListener { _, _ -> update() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
