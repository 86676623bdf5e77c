/*
 * Hosts the dashboard screen: a navigation host tied to the bottom navigation view, a floating
 * action button that opens the create dialog, and an app message container that shares this
 * activity's view model. Navigation requests arrive as DashboardRoute values from the view model's
 * routeRequested stream. Each one becomes a navigation action whose bundled arguments target the
 * show or editor screens. The notification permission flow runs through askNotificationPermission,
 * the rationale dialog callback and the permission launcher, and each step reports the outcome
 * back to the view model. Intents carrying the notification-preferences category open the profile
 * graph, both at creation and when later intents arrive.
 */
package renlabex.ui.dashboard

import android.app.Notification
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.ActivityDashboardBinding
import renlabex.ui.base.BaseActivity
import renlabex.ui.dashboard.notification.NotificationRationaleDialogFragment
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.settings.SettingsFragment
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType

class DashboardActivity :
        BaseActivity(),
        NotificationRationaleDialogFragment.Callback {
    /**
     * The implementation class DashboardViewModelImpl is created, but it is used only through the
     * DashboardViewModel interface.
     */
    private val viewModel: DashboardViewModel by viewModels<DashboardViewModelImpl>()
    private lateinit var binding: ActivityDashboardBinding

    override val screenName = Screen.Dashboard
    /**
     * This is registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. The grant result always goes to the view
     * model first.
     */
    private val requestPermissionLauncher =
            registerForActivityResult(
                    ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                viewModel.notificationPermissionGranted(isGranted)

                // After a denial, the rationale dialog opens only while the system still reports
                // that a rationale should be shown. When it does not, the denial ends here with no
                // further prompt.
                if (!isGranted) {
                    // Show dialog informing of benefit of push notifications.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        findNavController(R.id.nav_host_fragment).navigate(
                                R.id.action_global_to_notificationRationaleDialog)
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the layout has no fragment with this id, or if that fragment is not a
        // NavHostFragment.
        val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        binding.navView.setupWithNavController(navController)

        binding.appMessageContainer.viewModel = viewModel

        // Keeps the message container's bottom padding equal to the bottom app bar's height so
        // that messages sit above the bar. For example, a 56 px bar sets the padding to 56. Later
        // layouts that leave the bar at 56 px fail the inequality check and skip the call, so
        // padding is not reset on every layout.
        binding.bottomAppBar.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v.height != binding.appMessageContainer.paddingBottom) {
                with(binding.appMessageContainer) {
                    setPaddingRelative(paddingStart, paddingTop, paddingEnd, v.height)
                }
            }
        }

        bindToFab(navController)

        // observe(this) delivers routes only while the activity's lifecycle is active. Each route
        // type maps to exactly one navigation action with its own argument bundle.
        viewModel.routeRequested.observe(this) { route ->
            when (route) {
                is DashboardRoute.ShowStory -> {
                    navController.navigate(
                            R.id.action_global_to_showActivity,
                            ShowActivityArgs(
                                            ShowType.Story(StoryShowType(route.storyDescriptor)))
                                    .toBundle())
                }
                is DashboardRoute.EditStory -> {
                    navController.navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                            EditorType.Story(
                                                    StoryEditorType.Edit(route.storyDescriptor)))
                                    .toBundle())
                }
                is DashboardRoute.EditRoutine -> {
                    navController.navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                            EditorType.Routine(
                                                    RoutinesEventEditorType.Edit(
                                                            route.typeDescriptor,
                                                            route.eventDescriptor)))
                                    .toBundle())
                }
                is DashboardRoute.ShowNote -> {
                    navController.navigate(
                            R.id.action_global_to_showActivity,
                            ShowActivityArgs(ShowType.Note(NoteShowType(route.noteDescriptor)))
                                    .toBundle())
                }
                is DashboardRoute.ShowChannelItem -> {
                    navController.navigate(
                            R.id.action_global_to_showActivity,
                            ShowActivityArgs(ShowType.Post(PostShowType(route.itemDescriptor)))
                                    .toBundle())
                }
                // On versions below Android 13 this route is dropped, and the view model receives
                // no permission result.
                DashboardRoute.RequestPostNotificationsPermission -> {
                    // Only request permission if request is performed on Android 13 or higher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        askNotificationPermission()
                    }
                }
            }
        }

        // Handles the intent that launched the activity. The listener below applies the same
        // handling to intents delivered later to the existing instance.
        intent.handleIntentCategories(navController)

        addOnNewIntentListener { intent -> intent.handleIntentCategories(navController) }
    }

    /**
     * Opens profile_navigation with a bundle that marks the notification-preferences category. The
     * options keep a single top copy and do not restore saved state. They pop back to the graph's
     * start destination, keeping it and saving the state of the popped entries.
     */
    private fun Intent.handleIntentCategories(navController: NavController) {
        if (hasCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)) {
            navController.navigate(
                    R.id.profile_navigation,
                    SettingsFragment.bundleIntentCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES),
                    NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setRestoreState(false)
                            .setPopUpTo(navController.graph.findStartDestination().id, false, true)
                            .build())
        }
    }

    /**
     * Lets the navigation controller handle Up first. If the controller has nothing to navigate up
     * to, it falls back to the default behavior.
     */
    override fun onSupportNavigateUp() =
            findNavController(R.id.nav_host_fragment).navigateUp() || super.onSupportNavigateUp()

    /**
     * bindToLifecycle ties the click subscription to the activity's lifecycle provider, so it is
     * disposed with the activity.
     */
    private fun bindToFab(navController: NavController) {
        // throttleFirst drops taps arriving within 500 ms of an accepted one, so a double tap opens
        // the create dialog once.
        binding.fab.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .bindToLifecycle(provider)
                .subscribe {
                    // The tap is tracked before navigating, so every accepted tap is recorded even
                    // if navigation then fails.
                    track(Action.TappedCreateTab)
                    navController.navigate(R.id.action_global_to_createDialogFragment)
                }
    }

    /**
     * Follows a three-way order. If the permission is already granted, it reports true without
     * prompting. If a rationale is warranted, it shows the dialog, and the dialog's accept
     * callback launches the request. Otherwise it launches the system prompt directly, and the
     * result arrives in the launcher callback.
     */
    private fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS)) {
                PackageManager.PERMISSION_GRANTED -> {
                    viewModel.notificationPermissionGranted(true)
                }
                else -> {
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS)) {
                        // Show dialog informing of benefit of push notifications.
                        findNavController(R.id.nav_host_fragment).navigate(
                                R.id.action_global_to_notificationRationaleDialog)
                    } else {
                        // Launch system permission.
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        }
    }

    /**
     * Invoked when the user accepts the rationale dialog. Its result goes through the same
     * launcher callback, so a further denial can open the dialog again while a rationale is still
     * warranted.
     */
    override fun onNotificationRationaleAccepted() {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
