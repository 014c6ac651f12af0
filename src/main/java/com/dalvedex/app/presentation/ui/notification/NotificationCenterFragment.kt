/*
 * Lists in-app notifications for the signed-in user's organization. A tap marks the notification
 * as read and, when a job can be found for it, opens that job's chat. The fragment only feeds
 * NotificationCenterViewModel: the session's user id and organization go in through setUserAndOrg,
 * and the notifications flow comes back out to the adapter and the empty-state view. Both
 * collectors run only while the view is at least STARTED, and they restart each time it returns to
 * that state.
 */
package com.dalvedex.app.presentation.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentNotificationCenterBinding
import com.dalvedex.app.domain.model.enums.NotificationType
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Uygulama içi bildirimler: okundu işaretle, tümünü okundu işaretle, işin sohbetine git.
 */
@AndroidEntryPoint(Fragment::class)
class NotificationCenterFragment : Hilt_NotificationCenterFragment() {

    private var _binding: FragmentNotificationCenterBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws from the !!.
     */
    private val binding get() = _binding!!
    private val viewModel: NotificationCenterViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNotificationCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only unread notifications trigger markAsRead, so tapping an already-read one sends
        // nothing.
        val adapter = NotificationAdapter(
            onClick = { notification ->
                if (!notification.isRead) viewModel.markAsRead(notification.id)
                // Only notifications tied to a job lead anywhere: that job's chat. The server sends
                // a job assignment's job id as its referenceId.
                val jobId = notification.relatedJobId
                    ?: notification.referenceId?.takeIf { notification.type == NotificationType.JOB_ASSIGNED }
                if (jobId != null) {
                    // The job id travels as a string argument, so the chat destination must parse
                    // it back into a UUID.
                    findNavController().navigate(
                        R.id.action_notification_to_chat,
                        bundleOf("jobId" to jobId.toString())
                    )
                }
            },
        )
        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotifications.adapter = adapter

        binding.btnMarkAllRead.setOnClickListener { viewModel.markAllAsRead() }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // combine emits whenever either value changes. The view model is called only
                    // once both are non-null, so a missing user or organization leaves the current
                    // list in place.
                    combine(sessionVm.currentUserId, sessionVm.organization) { uid, org -> uid to org?.id }
                        .collect { (uid, orgId) ->
                            if (uid != null && orgId != null) viewModel.setUserAndOrg(uid, orgId)
                        }
                }
                launch {
                    viewModel.notifications.collect { list ->
                        adapter.submitList(list)
                        // The empty state follows each submitted list, and it appears for an empty
                        // list as well.
                        binding.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped here so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
