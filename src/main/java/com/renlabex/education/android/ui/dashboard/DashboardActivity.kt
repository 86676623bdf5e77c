/*
 * Hosts the dashboard screen: it inflates the layout, ties the bottom navigation and the create
 * button to the NavHostFragment's controller, and turns each route emitted by the view model into
 * navigation to the show or editor activity with bundled arguments. Notification permission moves
 * through a loop. A view-model route calls askNotificationPermission, the rationale dialog calls
 * back into onNotificationRationaleAccepted, and the launcher result is reported back to the view
 * model. Intents with the notification-preferences category, whether at creation or arriving
 * later, open the profile graph. The same view model is handed to the app message container.
 */
package com.renlabex.education.android.ui.dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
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
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.dashboard.notification.NotificationRationaleDialogFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.ActivityDashboardBinding
import com.renlabex.education.android.ui.base.BaseActivity
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.settings.SettingsFragment
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DashboardActivity : BaseActivity(),
    NotificationRationaleDialogFragment.Callback {

    override val screenName: Screen = Screen.Dashboard

    private lateinit var binding: ActivityDashboardBinding

    private val viewModel: DashboardViewModel by viewModels<DashboardViewModelImpl>()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity is started; the callback reports every result to the view model before
     * deciding on a rationale.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        viewModel.notificationPermissionGranted(isGranted)
        // After a denial the rationale check is true only while the system still allows asking
        // again, so the dialog appears then; after a permanent denial it is false and nothing more
        // is shown.
        if (!isGranted && shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_to_notificationRationaleDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast fails if the fragment at nav_host_fragment is missing or is not a
        // NavHostFragment; the controller is read from the fragment manager directly here in
        // onCreate.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        binding.navView.setupWithNavController(navController)

        binding.appMessageContainer.viewModel = viewModel

        // Keeps the message container's bottom padding equal to the bottom bar's height, so
        // messages sit above the bar; for example a 56px-tall bar gives 56px padding. The
        // inequality check skips re-setting padding on layout passes where the height did not
        // change, avoiding another layout request.
        binding.bottomAppBar.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.height != binding.appMessageContainer.paddingBottom) {
                binding.appMessageContainer.setPaddingRelative(
                    binding.appMessageContainer.paddingStart,
                    binding.appMessageContainer.paddingTop,
                    binding.appMessageContainer.paddingEnd,
                    view.height
                )
            }
        }

        bindToFab(navController)

        // Observed with the activity as lifecycle owner, so routes are only handled while it is
        // active; each show or edit route wraps its descriptor in the matching args object and
        // navigates through a global action.
        viewModel.routeRequested.observe(this) { route ->
            when (route) {
                is DashboardRoute.ShowStory -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Story(storyShowType = StoryShowType(storyDescriptor = route.storyDescriptor))
                        ).toBundle()
                    )
                }

                is DashboardRoute.EditStory -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            editorType = EditorType.Story(storyEditorType = StoryEditorType.Edit(storyDescriptor = route.storyDescriptor))
                        ).toBundle()
                    )
                }

                is DashboardRoute.EditRoutine -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            editorType = EditorType.Routine(
                                routineEditorType = RoutinesEventEditorType.Edit(
                                    typeDescriptor = route.typeDescriptor,
                                    eventDescriptor = route.eventDescriptor
                                )
                            )
                        ).toBundle()
                    )
                }

                is DashboardRoute.ShowNote -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Note(noteShowType = NoteShowType(noteDescriptor = route.noteDescriptor))
                        ).toBundle()
                    )
                }

                is DashboardRoute.ShowChannelItem -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Post(postShowType = PostShowType(itemDescriptor = route.itemDescriptor))
                        ).toBundle()
                    )
                }

                // The permission route does not navigate itself; it goes through the same version
                // and grant checks as any other request.
                DashboardRoute.RequestPostNotificationsPermission -> askNotificationPermission()
            }
        }

        // The launch intent is handled here, and later intents delivered to this running activity
        // go through the listener, so both paths open notification settings the same way.
        handleIntentCategories(intent, navController)
        addOnNewIntentListener { intent -> handleIntentCategories(intent, navController) }
    }

    private fun handleIntentCategories(
        intent: Intent,
        navController: NavController,
    ) {
        // Navigates like a bottom-nav tab switch: single-top avoids stacking a second copy,
        // popping to the start destination with saveState keeps that tab's back stack saved, and
        // restoreState false opens the profile graph fresh so the settings argument is applied.
        if (intent.hasCategory(Intent.CATEGORY_NOTIFICATION_PREFERENCES)) {
            navController.navigate(
                resId = R.id.profile_navigation,
                args = SettingsFragment.bundleIntentCategory(Intent.CATEGORY_NOTIFICATION_PREFERENCES),
                navOptions = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setRestoreState(false)
                    .setPopUpTo(
                        destinationId = navController.graph.findStartDestination().id,
                        inclusive = false,
                        saveState = true
                    )
                    .build()
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default behaviour when the nav controller has nothing to pop.
        return findNavController(R.id.nav_host_fragment).navigateUp() || super.onSupportNavigateUp()
    }

    private fun bindToFab(navController: NavController) {
        // throttleFirst passes the first tap and drops any others within the next 32 ms, so a
        // quick double tap navigates to the create dialog only once; bindToLifecycle ends the
        // subscription with the activity.
        binding.fab.clicks()
            .throttleFirst(32, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .bindToLifecycle(provider)
            .subscribe {
                track(Action.TappedCreateTab)
                navController.navigate(R.id.action_global_to_createDialogFragment)
            }
    }

    /**
     * Below API 33 nothing happens and the view model is not told. On 33 and above, an existing
     * grant is reported at once, a rationale-eligible state shows the dialog first, and otherwise
     * the system prompt is launched.
     */
    fun askNotificationPermission() {
        // This is only necessary for API level 33 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.notificationPermissionGranted(true)
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_to_notificationRationaleDialog)
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Launches the system prompt directly, without the rationale check, so accepting the dialog
     * cannot route back to the same dialog.
     */
    override fun onNotificationRationaleAccepted() {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
