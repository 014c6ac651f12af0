/*
 * Shows the organizations offered by the shared auth view model, lets the user pick one, and moves
 * on to the PIN screen once auth succeeds. While the view is started, the fragment collects
 * AuthViewModel.uiState and passes each state to handleState. An OrgSelection state stores the
 * session token and rebuilds the list. A row click sends that token and the organization id to
 * selectOrganization, and a later Success state navigates forward. The view binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.OrgMembership
import com.dalvedex.app.databinding.FragmentOrgSelectionBinding
import com.dalvedex.app.presentation.viewmodel.AuthUiState
import com.dalvedex.app.presentation.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Organizasyon Seçim Ekranı
 *
 * Çoklu org kullanıcısının hangi organizasyonda oturum açacağını seçtiği ekran.
 * Başarılı seçim sonrası PIN ekranına geçilir.
 */
@AndroidEntryPoint(Fragment::class)
class OrgSelectionFragment : Hilt_OrgSelectionFragment() {

    private var _binding: FragmentOrgSelectionBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, so every caller must run
     * while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so auth fragments in the same activity share one view model and its
     * state.
     */
    private val authViewModel: AuthViewModel by activityViewModels()

    /**
     * Stays empty until the first OrgSelection state arrives. The click lambda reads this field at
     * click time, so it uses the latest stored token.
     */
    private var sessionToken: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrgSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvOrganizations.layoutManager = LinearLayoutManager(requireContext())

        // Collection is tied to the view lifecycle and cancelled below STARTED, so handleState
        // never runs after onDestroyView clears the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authViewModel.uiState.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    private fun handleState(state: AuthUiState) {
        // The error text is hidden on every state before the when block, so an old error
        // disappears as soon as any new state arrives.
        binding.progressBar.visibility = if (state is AuthUiState.Loading) View.VISIBLE else View.GONE
        binding.tvError.visibility = View.GONE

        when (state) {
            is AuthUiState.OrgSelection -> {
                // sessionToken'ı sakla — seçimde kullanılacak
                sessionToken = state.sessionToken
                // Each OrgSelection state gets a new adapter, which replaces the whole list
                // instead of updating rows.
                binding.rvOrganizations.adapter = OrgAdapter(state.organizations) { org ->
                    authViewModel.selectOrganization(sessionToken, org.organizationId)
                }
            }

            is AuthUiState.Success -> {
                // Popping up to phoneLoginFragment inclusively removes the login screen and every
                // screen above it, so Back from the PIN screen does not return to login.
                findNavController().navigate(
                    R.id.action_orgSelection_to_pin,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.phoneLoginFragment, inclusive = true)
                        .build()
                )
            }

            is AuthUiState.Error -> {
                binding.tvError.text = state.message
                binding.tvError.visibility = View.VISIBLE
            }

            is AuthUiState.NetworkError -> {
                binding.tvError.text = getString(R.string.error_network)
                binding.tvError.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, so the fragment holds no references to them while it has no view.
        _binding = null
    }

    /** Organizasyon listesi için basit RecyclerView adapter'ı */
    private class OrgAdapter(
        private val organizations: List<OrgMembership>,
        private val onClick: (OrgMembership) -> Unit
    ) : RecyclerView.Adapter<OrgAdapter.ViewHolder>() {

        /**
         * Looks up the two text views once for each inflated row, so rebinding does not search the
         * layout again.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvOrgName: TextView = view.findViewById(R.id.tvOrgName)
            val tvOrgRole: TextView = view.findViewById(R.id.tvOrgRole)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_org_selection, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val org = organizations[position]
            // Shows the organization id when the name is null.
            holder.tvOrgName.text = org.organizationName ?: org.organizationId
            holder.tvOrgRole.text = getRoleDisplayName(holder.itemView, org.role)
            // The listener is set again on each bind, so a recycled row reports the organization
            // it currently shows.
            holder.itemView.setOnClickListener { onClick(org) }
        }

        override fun getItemCount() = organizations.size

        private fun getRoleDisplayName(view: View, role: String): String {
            // Any role outside the four known values is shown as its raw string; for example,
            // "ADMIN" is displayed as "ADMIN".
            return when (role) {
                "OWNER"      -> view.context.getString(R.string.org_role_owner)
                "MANAGER"    -> view.context.getString(R.string.org_role_manager)
                "SUPERVISOR" -> view.context.getString(R.string.org_role_supervisor)
                "PERSONNEL"  -> view.context.getString(R.string.org_role_personnel)
                else -> role
            }
        }
    }
}
