/*
 * Shows a tabbed, searchable, status-filterable list of job cards with create, edit, delete, chat
 * and status actions. onViewCreated wires each control so that user input goes into
 * JobListViewModel setters. observeState collects the view model's UI state and the activity-wide
 * SessionViewModel's user and organization flows, then pushes them into the adapter, skeleton,
 * empty view, create buttons and tabs. currentTabIds keeps tab positions and tab ids aligned for
 * both the tab listener and the FAB. The binding and the skeleton animator live only between
 * onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.joblist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentJobListBinding
import com.dalvedex.app.presentation.viewmodel.JobListViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.ViewHighlighter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class JobListFragment : Hilt_JobListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: FragmentJobListBinding? = null
    /**
     * Throws if read outside the view lifetime; callbacks that touch it must be tied to
     * viewLifecycleOwner, as the collectors and the menu provider are.
     */
    internal val binding get() = _binding!!
    /**
     * Assigned in setupRecyclerView, which onViewCreated runs before observeState, so the
     * collectors that call submitList never see it uninitialised.
     */
    internal lateinit var adapter: JobCardAdapter

    /**
     * Scoped to this fragment, unlike sessionVm, which is shared by every fragment of the same
     * activity.
     */
    internal val viewModel: JobListViewModel by viewModels()
    // Activity-scoped session
    internal val sessionVm: SessionViewModel by activityViewModels()

    // Geçerli sekme sırası: sıfırıncı null (Tümü), stock sekmeler varsayılan sırayla
    private var currentTabIds: List<String?> = listOf(null, "INSPECTION", "OTHER")

    // Loading animasyonu için
    private var skeletonAnimator: android.animation.ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentJobListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerView must come before observeState, since the state collector uses adapter.
        setupRecyclerView()
        setupTabs()
        setupFab()
        setupOptionsMenu()
        setupSearch()
        setupStatusFilter()
        observeState()
        bridgeSession()

        binding.btnCreateFirstJob.setOnClickListener {
            findNavController().navigate(R.id.action_jobList_to_jobCreate)
        }

        // Highlight argümanını uygula
        val highlightTarget = arguments?.getString("highlightTarget")
        // highlightTarget is null when the argument is absent, and it is passed on unchanged.
        ViewHighlighter.handleHighlightArgument(binding.root, highlightTarget)
    }

    private fun setupOptionsMenu() {
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so recreated
        // views do not stack duplicate menu entries.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The role is read once, when the menu is built; the templates entry is added only
                // for roles that can create jobs.
                val role = sessionVm.currentUser.value?.role
                if (role?.canCreateJob() == true) {
                    menu.add(0, 2001, 0, getString(R.string.menu_templates)).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Matches the id given to the templates item in onCreateMenu, the only item this
                // provider adds.
                if (menuItem.itemId == 2001) {
                    findNavController().navigate(R.id.action_jobList_to_templates)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    /**
     * Push the current user id from the activity-scoped SessionViewModel
     * into the list VM whenever it changes.
     */
    private fun bridgeSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null ids are skipped, so the list view model keeps the last non-null user it was
                // given. Collection stops below STARTED and restarts on return.
                sessionVm.currentUserId.collect { userId ->
                    if (userId != null) viewModel.setCurrentUser(userId)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        val role = sessionVm.currentUser.value?.role
        // Evaluated once, when the adapter is built, from the user value current at that moment.
        val canManage = role?.canEditJob() == true
        adapter = JobCardAdapter(
            onChatClick = { jobWithParticipants ->
                findNavController().navigate(
                    R.id.action_jobList_to_chat,
                    bundleOf("jobId" to jobWithParticipants.job.id.toString())
                )
            },
            onEditClick = { jobId ->
                findNavController().navigate(
                    R.id.action_jobList_to_jobCreate,
                    bundleOf(
                        "jobId" to jobId.toString(),
                        "isEdit" to true
                    )
                )
            },
            onDeleteClick = { jobId ->
                // Kaç personel atanmış — silme uyarısında göster
                val jobItem = adapter.currentList.find { it.job.id == jobId }
                val pCount = jobItem?.participants?.size ?: 0
                val msg = if (pCount > 0)
                    getString(R.string.dialog_delete_job_body_with_personnel, pCount)
                else
                    getString(R.string.dialog_delete_job_body)
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_delete_job_title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        viewModel.deleteJob(jobId)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            },
            onStatusChange = { jobId ->
                val userRole = sessionVm.currentUser.value?.role
                com.dalvedex.app.util.StatusDialogHelper.showStatusDialog(
                    context = requireContext(),
                    userRole = userRole,
                    onStatusSelected = { newStatus ->
                        viewModel.updateJobStatus(jobId, newStatus)
                    }
                )
            },
            onJobClick = { jobId ->
                findNavController().navigate(
                    R.id.action_jobList_to_jobDetail,
                    bundleOf("jobId" to jobId.toString())
                )
            },
            canManageJobs = canManage
        )
        // Both the layout manager and the adapter are set on every new view, because the
        // RecyclerView is recreated with the binding.
        binding.rvJobs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvJobs.adapter = adapter
    }

    private fun setupSearch() {
        binding.searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // Returning false leaves submit to the widget's default handling; filtering happens
            // only on text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Called for every keystroke; a null query becomes an empty string.
                viewModel.setSearchQuery(newText.orEmpty())
                return true
            }
        })
    }

    private fun setupStatusFilter() {
        binding.chipGroupStatus.setOnCheckedStateChangeListener { _, checkedIds ->
            val status = when {
                // If several chips are checked, the first match in this order wins. For example,
                // with Completed and Paused both checked, the filter is COMPLETED. With nothing
                // checked, the filter is null.
                checkedIds.contains(R.id.chipActive)        -> com.dalvedex.app.domain.model.enums.JobStatus.ACTIVE
                checkedIds.contains(R.id.chipAtandi)        -> com.dalvedex.app.domain.model.enums.JobStatus.ATANDI
                checkedIds.contains(R.id.chipDevamEdiyor)   -> com.dalvedex.app.domain.model.enums.JobStatus.DEVAM_EDIYOR
                checkedIds.contains(R.id.chipCompleted)     -> com.dalvedex.app.domain.model.enums.JobStatus.COMPLETED
                checkedIds.contains(R.id.chipPaused)        -> com.dalvedex.app.domain.model.enums.JobStatus.PAUSED
                checkedIds.contains(R.id.chipBlocked)       -> com.dalvedex.app.domain.model.enums.JobStatus.BLOCKED
                checkedIds.contains(R.id.chipIptalEdildi)   -> com.dalvedex.app.domain.model.enums.JobStatus.IPTAL_EDILDI
                else -> null // filtre yok
            }
            viewModel.setStatusFilter(status)
        }
    }

    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The position indexes currentTabIds. With the default list, position 2 gives
                // "OTHER" and position 0 gives null. A null tab falls back to position 0.
                val tabId = currentTabIds.getOrNull(tab?.position ?: 0)
                viewModel.selectTab(tabId)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /** Org'un aktif sekmelerini tab layout'a yansıt.
     *  Tümü (null) sekmesi her zaman ilk. */
    internal fun updateTabsFromOrg(tabs: List<com.dalvedex.app.domain.model.JobTabDef>) {
        val activeTabs = tabs.filter { it.isActive }
        // If the org has no active tabs, the existing tabs and ids are left untouched.
        if (activeTabs.isEmpty()) return

        // Index 0 is always null, so tab positions line up with ids shifted by one, with the all
        // tab first.
        val newIds = listOf<String?>(null) + activeTabs.map { it.id }
        val selectedPos = binding.tabLayout.selectedTabPosition

        // Any selection callback fired while tabs are re-added reads currentTabIds before it is
        // replaced. Index 0 is null in both lists, so selecting the first tab still reports null.
        binding.tabLayout.removeAllTabs()
        // Tümü
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Tümü"))
        activeTabs.forEach { tab ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab.displayName))
        }
        currentTabIds = newIds

        // Eski pozisyona dönmeye çalış
        val pos = selectedPos.coerceIn(0, currentTabIds.size - 1)
        binding.tabLayout.getTabAt(pos)?.select()
    }

    private fun setupFab() {
        binding.fabNewJob.setOnClickListener {
            // The all tab, or a position of -1, gives null, which is sent as an empty string
            // because the bundle value is a String.
            val selectedTab = currentTabIds.getOrNull(binding.tabLayout.selectedTabPosition)
            findNavController().navigate(
                R.id.action_jobList_to_jobCreate,
                bundleOf("preselectedTab" to (selectedTab ?: ""))
            )
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The three collectors run concurrently as children of the STARTED block, and all
                // are cancelled together when the view stops.
                launch {
                    viewModel.uiState.collect { state ->
                        adapter.submitList(state.jobs)

                        // Skeleton: VM'deki isLoading'e göre.
                        if (state.isLoading) {
                            binding.layoutSkeleton.visibility = View.VISIBLE
                            binding.rvJobs.visibility = View.GONE
                            // The progress bar is hidden only in the loading branch; the other
                            // branch leaves its visibility as it was.
                            binding.progressBar.visibility = View.GONE
                            startSkeletonAnimation()
                        } else {
                            stopSkeletonAnimation()
                            binding.layoutSkeleton.visibility = View.GONE
                            binding.rvJobs.visibility = View.VISIBLE
                        }

                        // Set independently of isLoading, so the empty layout can show alongside
                        // the skeleton if the state reports both.
                        binding.layoutEmpty.visibility = if (state.isEmpty) View.VISIBLE else View.GONE
                    }
                }
                launch {
                    sessionVm.currentUser.collect { user ->
                        val canCreate = user?.role?.canCreateJob() == true
                        // The FAB and the empty-state create button share one rule, so both appear
                        // or hide together.
                        binding.fabNewJob.visibility = if (canCreate) View.VISIBLE else View.GONE
                        binding.btnCreateFirstJob.visibility = if (canCreate) View.VISIBLE else View.GONE
                    }
                }
                launch {
                    sessionVm.organization.collect { org ->
                        val tabs = org?.jobTabs() ?: com.dalvedex.app.domain.model.Organization.DEFAULT_TABS
                        updateTabsFromOrg(tabs)
                    }
                }
            }
        }
    }

    /**
     * Skeleton placeholder'a yavaş "alfa pulse" uygular, "yükleniyor" hissi verir.
     * Animasyon cached'lenir; başlatıldıktan sonra başka çağrı no-op.
     */
    internal fun startSkeletonAnimation() {
        // This guard means repeated loading states do not restart the pulse. stopSkeletonAnimation
        // resets the field, so the next loading state builds a new animator.
        if (skeletonAnimator != null) return
        skeletonAnimator = android.animation.ObjectAnimator.ofFloat(
            binding.layoutSkeleton, "alpha", 1f, 0.4f
        ).apply {
            // Each pass from full alpha to 0.4 takes 800 ms, and REVERSE runs it back, so one full
            // pulse takes 1.6 s.
            duration = 800L
            repeatCount = android.animation.ValueAnimator.INFINITE
            repeatMode = android.animation.ValueAnimator.REVERSE
            interpolator = android.view.animation.AccelerateDecelerateInterpolator()
            start()
        }
    }

    internal fun stopSkeletonAnimation() {
        skeletonAnimator?.cancel()
        skeletonAnimator = null
    }

    override fun onDestroyView() {
        // The animator targets layoutSkeleton, so it is cancelled while the binding still exists
        // and before the reference is cleared.
        stopSkeletonAnimation()
        super.onDestroyView()
        _binding = null
    }
}
