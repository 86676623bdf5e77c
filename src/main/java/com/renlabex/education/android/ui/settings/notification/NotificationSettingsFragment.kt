/*
 * Shows the notification settings screen. It inflates a view binding and feeds the view model's
 * cell list into a CommonAdapter. Each time normalLayout emits, it attaches that adapter and the
 * refresh view model to the layout. When the view model requests a route, it opens the system's
 * per-app notification settings. The state view comes from the binding, so it is only reachable
 * while the view exists.
 */
package com.renlabex.education.android.ui.settings.notification

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentNotificationSettingsBinding
import com.renlabex.education.android.ui.settings.notification.cell.NotificationSettingsCell

class NotificationSettingsFragment : StatefulFragment<StateViewModel>() {

    /**
     * The delegate builds NotificationSettingsViewModelImpl, scoped to this fragment, but exposes
     * it only through the NotificationSettingsViewModel interface type.
     */
    internal val viewModel: NotificationSettingsViewModel by viewModels<NotificationSettingsViewModelImpl>()

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    override val screenName = Screen.NotificationSettings

    private var _binding: FragmentNotificationSettingsBinding? = null
    /**
     * Reading this is only valid between onCreateView and onDestroyView, because _binding is null
     * outside that window and the !! throws; stateView follows the same rule because it reads
     * binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            // Hide the back button on tablet
            binding.toolbar.navigationIcon = null
        } else {
            // On phones, the toolbar arrow pops this screen off the navigation back stack.
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        // One adapter is created per view, and observeChanges is tied to the view's lifecycle
        // owner, so each new cell list from dataSource is pushed into this adapter.
        val adapter = CommonAdapter(NotificationSettingsCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // The recycler view and refresh layout are looked up again on every emission, so a newly
        // supplied layout receives the same adapter and refresh view model.
        normalLayout.observe(overriddenViewLifecycleOwner) { layout ->
            layout.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            val refreshLayout = layout.findViewById<RefreshLayout>(R.id.swipe_refresh)
            refreshLayout.setViewModel(viewModel.refreshViewModel)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()

            // This when handles the sealed class's only subtype, so any new route subtype needs
            // its own branch here.
            when (route) {
                NotificationSettingsRoute.OSNotificationSettings -> {
                    // This opens the system notification page for this app, identified by its
                    // package name. The flags start it in a new task, keep it out of the activity
                    // history and keep it out of recents.
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, navController.context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    navController.context.startActivity(intent)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released, because the fragment
        // instance can outlive its view.
        _binding = null
    }

}
