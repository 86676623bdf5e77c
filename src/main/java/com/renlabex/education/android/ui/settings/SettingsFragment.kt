/*
 * Shows the settings list and turns the view model's route requests into navigation. In
 * master-detail mode, most routes open in the child detail nav host, and a destination listener
 * reports each shown detail screen back to the view model. In single-pane mode, every route goes
 * through a generated action on this fragment's own controller. On first creation, an intent
 * category in the arguments can open notification settings, and it fires only once. The binding
 * and listener exist only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentSettingsBinding
import com.renlabex.education.android.ui.base.MasterDetailFragment
import com.renlabex.education.android.ui.base.navigateDetailDestination
import com.renlabex.education.android.ui.common.extension.safeNavigate

class SettingsFragment : MasterDetailFragment(R.id.child_nav_host_fragment) {

    override val screenName: Screen = Screen.Settings

    /**
     * Declared as the SettingsViewModel interface, but the instance is built as
     * SettingsViewModelImpl and scoped to this fragment, so it survives view recreation.
     */
    private val viewModel: SettingsViewModel by viewModels<SettingsViewModelImpl>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` accesses below hold only while
     * the view exists.
     */
    private var binding: FragmentSettingsBinding? = null

    /**
     * Kept so that onDestroyView removes the same listener instance it added. It stays null
     * outside master-detail mode.
     */
    private var destinationChangedListener: NavController.OnDestinationChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding!!.toolbar.title = it.unwrap()
        }

        // The adapter is built for each view, and observeChanges feeds dataSource updates into it.
        val adapter = CommonAdapter(SettingsCell::class.java, null)
        binding!!.recyclerView.adapter = adapter

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            if (isInMasterDetailMode()) {
                // Detail screens replace the content of the detail pane rather than pushing onto
                // this fragment's own stack.
                val navController = findDetailNavController()
                when (route) {
                    is SettingsRoute.DraftStories -> navController.navigateDetailDestination(R.id.detail_draftStoriesFragment)
                    is SettingsRoute.PendingStories -> navController.navigateDetailDestination(R.id.detail_pendingStoriesFragment)
                    is SettingsRoute.ReflectionStories -> navController.navigateDetailDestination(R.id.detail_reflectionStoriesFragment)
                    is SettingsRoute.Profile -> navController.navigateDetailDestination(R.id.detail_profileSettingsFragment)
                    is SettingsRoute.NotificationSettings -> navController.navigateDetailDestination(R.id.detail_notificationSettingsFragment)
                    is SettingsRoute.SwitchCentre -> navController.navigateDetailDestination(R.id.detail_centreSwitchFragment)
                    is SettingsRoute.LogoutDialog -> findNavController().navigate(R.id.action_settingsFragment_to_logoutDialogFragment)
                }
            } else {
                // In single-pane mode every route, including logout, uses an action from
                // SettingsFragmentDirections.
                val navController = findNavController()
                when (route) {
                    is SettingsRoute.DraftStories -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToDraftStoriesFragment())
                    is SettingsRoute.PendingStories -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToPendingStoriesFragment())
                    is SettingsRoute.ReflectionStories -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToReflectionStoriesFragment())
                    is SettingsRoute.Profile -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToProfileSettingsFragment())
                    is SettingsRoute.NotificationSettings -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToNotificationSettingsFragment())
                    is SettingsRoute.SwitchCentre -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToCentreSwitchFragment())
                    is SettingsRoute.LogoutDialog -> navController.safeNavigate(SettingsFragmentDirections.actionSettingsFragmentToLogoutDialogFragment())
                }
            }
        }

        if (isInMasterDetailMode()) {
            // Each change in the detail pane passes the new destination id to the view model.
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                viewModel.setCurrentDetailDestination(destination.id)
            }
            findDetailNavController().addOnDestinationChangedListener(listener)
            destinationChangedListener = listener
        }

        // A null state means first creation, so a restored fragment does not repeat the route.
        if (savedInstanceState == null) {
            intentCategoryFromArguments(this)?.let { intentCategory ->
                if (intentCategory == Intent.CATEGORY_NOTIFICATION_PREFERENCES) {
                    // For example, arguments from
                    // bundleIntentCategory(Intent.CATEGORY_NOTIFICATION_PREFERENCES) route here
                    // once. The key is then removed, so any other category, or no category, does
                    // nothing.
                    viewModel.route(SettingsRoute.NotificationSettings)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed while the detail controller can still be found, before super
        // tears down the view.
        destinationChangedListener?.let { findDetailNavController().removeOnDestinationChangedListener(it) }
        destinationChangedListener = null
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val IntentCategory = "intent_category"

        /**
         * Builds the arguments bundle that intentCategoryFromArguments later reads back under the
         * same private key.
         */
        fun bundleIntentCategory(category: String): Bundle {
            return Bundle().apply { putString(IntentCategory, category) }
        }

        // Reads the intent category and removes it from the arguments so it is handled only once.
        private fun intentCategoryFromArguments(fragment: Fragment): String? {
            val intentCategory = fragment.arguments?.getString(IntentCategory, null)
            if (intentCategory != null) {
                // The key is removed from the fragment's own arguments bundle, so a later read
                // returns null.
                fragment.arguments?.remove(IntentCategory)
            }
            return intentCategory
        }
    }
}
