/*
 * Shows the notification settings screen. The view model's cell list feeds a list adapter, its
 * refresh model is attached to the pull-to-refresh layout, and its route requests open the
 * system's per-app notification settings. The binding is created in onCreateView and cleared in
 * onDestroyView, so binding and stateView may be read only between those two calls. On tablets the
 * toolbar has no back icon; elsewhere the icon navigates up.
 */
package renlabex.ui.settings.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentNotificationSettingsBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.settings.notification.cell.NotificationSettingsCell
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class NotificationSettingsFragment : StatefulFragment<StateViewModel>() {

    override val screenName = Screen.NotificationSettings

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    /**
     * Created as NotificationSettingsViewModelImpl but typed as the interface, so the fragment
     * reaches only state, refresh, data and routes.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels<NotificationSettingsViewModelImpl>()

    private var _binding: FragmentNotificationSettingsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }

        val adapter = CommonAdapter(NotificationSettingsCell::class.java, null)

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // The views are looked up in each emitted layout, so a newly emitted layout gets the same
        // adapter and refresh model; the !! throws if either id is missing from it.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.viewModel = viewModel.refreshViewModel
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) {
            val controller = findNavController()
            // Only one route exists. The package extra selects this app, and NO_HISTORY keeps the
            // settings screen off the back stack once the user leaves it.
            when (it) {
                // Opens the system notification settings for this app
                NotificationSettingsRoute.OSNotificationSettings -> controller.context.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", controller.context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }
}
