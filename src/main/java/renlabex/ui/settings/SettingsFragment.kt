/*
 * Shows the settings screen as a list of settings cells and turns the view model's route requests
 * into navigation. Office id and administer values from the home view model are forwarded into the
 * settings view model, which supplies the title, the list data and the routes. In master-detail
 * mode most routes open in the detail nav host, and a destination listener reports each detail
 * destination back to the view model. Otherwise every route uses this fragment's own NavController
 * with generated directions. The binding exists only from onCreateView until onDestroyView.
 */
package renlabex.ui.settings

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import renlabex.FeatureFlag
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentSettingsBinding
import renlabex.ui.base.MasterDetailFragment
import renlabex.ui.base.navigateDetailDestination
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.common.extension.safeNavigate
import renlabex.ui.home.HomeViewModel
import renlabex.ui.home.HomeViewModelImpl
import renlabex.utility.extension.unwrap

class SettingsFragment : MasterDetailFragment(R.id.child_nav_host_fragment) {

    private var _binding: FragmentSettingsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override val screenName = Screen.Settings

    /**
     * Both view models are scoped to this fragment, so the home view model here is this fragment's
     * own instance.
     */
    private val viewModel: SettingsViewModel by viewModels<SettingsViewModelImpl>()
    private val homeViewModel: HomeViewModel by viewModels<HomeViewModelImpl>()
    private var destinationChangedListener: NavController.OnDestinationChangedListener? = null
    private var useComposeUI = FeatureFlag.PHASE_TWO_ME_SCREEN.isEnabled

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.title = it.unwrap()
        }

        // Keeps the settings view model in step with the home view model, so the list can react to
        // changes in office id and administer.
        homeViewModel.officeId.observe(overriddenViewLifecycleOwner) {
            viewModel.setOfficeId(it)
        }

        homeViewModel.administer.observe(overriddenViewLifecycleOwner) {
            viewModel.setAdminister(it)
        }

        val adapter = CommonAdapter<SettingsCell>()
        binding.recyclerView.adapter = adapter

        // Connects the view model's data source to the adapter, observed for as long as the view
        // lifecycle lasts.
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // The same route can lead to different destinations: in master-detail mode it goes to the
        // detail pane, otherwise it is pushed onto the main stack.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            if (isInMasterDetailMode) {
                val navController = findDetailNavController()
                when (route) {
                    is SettingsRoute.DraftStories -> {
                        navController.navigateDetailDestination(R.id.detail_draftStoriesFragment)
                    }

                    is SettingsRoute.PendingStories -> {
                        navController.navigateDetailDestination(R.id.detail_pendingStoriesFragment)
                    }

                    is SettingsRoute.KioskMode -> {
                        // Kiosk mode calls navigate with the activity id directly on the detail
                        // controller instead of going through navigateDetailDestination.
                        findDetailNavController()
                            .navigate(R.id.attendanceKioskActivity)
                    }

                    is SettingsRoute.Profile -> {
                        navController.navigateDetailDestination(R.id.detail_profileSettingsFragment)
                    }

                    is SettingsRoute.NotificationSettings -> {
                        navController.navigateDetailDestination(R.id.detail_notificationSettingsFragment)
                    }
                    is SettingsRoute.SwitchCentre -> {
                        navController.navigateDetailDestination(R.id.detail_centreSwitchFragment)
                    }
                    is SettingsRoute.LogoutDialog -> {
                        // The logout dialog uses this fragment's own NavController even in
                        // master-detail mode, so it is not opened inside the detail pane.
                        findNavController().navigate(R.id.action_settingsFragment_to_logoutDialogFragment)
                    }
                }
            } else {
                val navController = findNavController()
                when (route) {
                    is SettingsRoute.DraftStories -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToDraftStoriesFragment()
                        )
                    }

                    is SettingsRoute.PendingStories -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToPendingStoriesFragment()
                        )
                    }

                    is SettingsRoute.KioskMode -> {
                        // Unlike the other routes, kiosk mode calls plain navigate here rather
                        // than safeNavigate.
                        findNavController()
                            .navigate(SettingsFragmentDirections.actionSettingsFragmentToAttendanceKioskActivity2())
                    }

                    is SettingsRoute.Profile -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToProfileSettingsFragment()
                        )
                    }

                    is SettingsRoute.NotificationSettings -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToNotificationSettingsFragment()
                        )
                    }
                    is SettingsRoute.SwitchCentre -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToCentreSwitchFragment()
                        )
                    }
                    is SettingsRoute.LogoutDialog -> {
                        navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToLogoutDialogFragment()
                        )
                    }
                }
            }
        }

        if (isInMasterDetailMode) {
            // Sends each new detail destination id to the view model, so the master list can
            // follow what the detail pane is showing.
            destinationChangedListener = NavController.OnDestinationChangedListener { _, navDestination, _ ->
                viewModel.setCurrentDetailDestination(navDestination.id)
            }
            destinationChangedListener?.let {
                findDetailNavController().addOnDestinationChangedListener(it)
            }
        }

        // If there is a NOTIFICATION_PREFERENCES intent, and this is a fresh start, then immediately trigger the route
        if (savedInstanceState == null)
            // Runs only when savedInstanceState is null. intentCategoryFromArguments also removes
            // the argument, so a later fresh creation with the same arguments bundle does not
            // repeat the route.
            if (intentCategoryFromArguments() == Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES) {
                viewModel.route(SettingsRoute.NotificationSettings)
            }
    }

    override fun onDestroyView() {
        // Removes the listener from the detail controller before super.onDestroyView tears the
        // view down. The field is then cleared, so a recreated view registers a fresh listener.
        destinationChangedListener?.let { findDetailNavController().removeOnDestinationChangedListener(it) }
        destinationChangedListener = null
        super.onDestroyView()

        // Cleared last, so nothing above can touch a stale binding after the view is gone.
        _binding = null
    }

    companion object {
        private const val IntentCategory = "intent_category"

        /**
         * Builds the arguments bundle for this fragment. For example, passing
         * Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES makes a fresh instance route
         * straight to notification settings.
         */
        fun bundleIntentCategory(category: String): Bundle =
            Bundle().also {
                it.putString(IntentCategory, category)
            }

        /**
         * Reads the category once and removes it from the arguments, so a second call returns
         * null. If there are no arguments or no key, the result is null and nothing is removed.
         */
        private fun Fragment.intentCategoryFromArguments(): String? =
            arguments?.getString(IntentCategory, null)?.also {
                arguments?.remove(IntentCategory)
            }
    }
}
