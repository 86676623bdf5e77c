/*
 * Hosts the kiosk dashboard as a Compose view inside a fragment. It feeds three fragment-scoped
 * view models and one activity-scoped attendance view model into KioskDashboardScreen. Once a
 * non-blank center id and a user id from the navigation arguments are present and no child list is
 * loaded yet, it requests the child list. Confirming turns each child's selection into a
 * KioskEvent and sends them all in one bulk call; success clears selections and shows the
 * thank-you state, while an error shows a toast. A two-minute inactivity job, restarted by any
 * pointer event, clears selections and returns to login.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import renlabex.R
import renlabex.data.api.model.request.bulkcreate.KioskEvent
import renlabex.ui.home.HomeViewModel
import renlabex.ui.home.HomeViewModelImpl
import renlabex.ui.settings.attendancekiosk.screens.KioskDashboardScreen
import renlabex.ui.settings.attendancekiosk.screens.Selection
import renlabex.ui.theme.AppTheme
import renlabex.utility.extension.toLocalDateTimeString
import renlabex.utility.extension.toUtcString

@AndroidEntryPoint
class KioskHomeFragment : Hilt_KioskHomeFragment() {
    /**
     * Supplies displayTitle (shown as the center name) and centerId, both observed below with an
     * empty string until the LiveData emits.
     */
    private val viewModel: HomeViewModel by viewModels<HomeViewModelImpl>()
    val viewModelChildren: KioskModeChildListViewModel by viewModels<KioskModeChildListViewModelImpl>()
    val viewModelBulkCreate: KioskModeBulkCreateViewModel by viewModels<KioskModeBulkCreateViewModelImpl>()

    /**
     * Shared by start and reset, so any touch inside this 120000 ms window pushes the timeout
     * back.
     */
    private val INACTIVITY_TIMEOUT_MILLIS = 2 * 60 * 1000L // 2 minutes
    /**
     * At most one pending timeout is kept, and each start cancels the previous one, so only the
     * latest callback can fire.
     */
    private var inactivityJob: Job? = null

    /**
     * The job runs in lifecycleScope, so it also ends when the fragment itself is destroyed.
     */
    fun startInactivityTimer(onTimeout: () -> Unit) {
        inactivityJob?.cancel()
        inactivityJob = lifecycleScope.launch {
            delay(INACTIVITY_TIMEOUT_MILLIS)
            onTimeout()
        }
    }

    /**
     * Has the same effect as startInactivityTimer. It is called on every pointer event so the
     * countdown restarts from the latest touch.
     */
    fun resetInactivityTimer(onTimeout: () -> Unit) {
        inactivityJob?.cancel()
        startInactivityTimer(onTimeout)
    }

    /**
     * Cancels before the view goes away, because lifecycleScope outlives the view and a pending
     * timeout would otherwise still try to navigate.
     */
    override fun onDestroyView() {
        inactivityJob?.cancel()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = findNavController()
                val activity = requireActivity()
                // Scoped to the activity rather than to this fragment, so its notes and selections
                // outlive this fragment's own view models.
                val attendanceViewModel = hiltViewModel<AttendanceViewModel>(activity)
                val notes by attendanceViewModel.notes.collectAsState()

                val loader by viewModelChildren.loading
                val loaderBulkCreate by viewModelBulkCreate.loading
                val childListResponse by viewModelChildren.childListResponse
                val dailyRoutinesResponse by viewModelBulkCreate.dailyRoutinesResponse
                val error by viewModelBulkCreate.error
                // Recomputed only when the response object changes. A null response gives an empty
                // list.
                val children = remember(childListResponse) {
                    childListResponse?.children ?: emptyList()
                }
                var showThankYou by remember { mutableStateOf(false) }

                val serviceName by viewModel.displayTitle.observeAsState("")
                val centerId by viewModel.centerId.observeAsState("")

                // Keyed on Unit, so it ticks once per second for as long as the composition lives
                // and drives the clock text.
                val currentDateTime by produceState(initialValue = LocalDateTime.now(), key1 = Unit) {
                    while (true) {
                        value = LocalDateTime.now()
                        delay(1000L) // update every second
                    }
                }

                // Both values are null when the fragment has no arguments.
                val parentName = arguments?.let { KioskHomeFragmentArgs.fromBundle(it).parentName }
                val userId = arguments?.let { KioskHomeFragmentArgs.fromBundle(it).userId }

                // The timer reads .value each time it is started or reset, so it gets the latest
                // composition's lambda. The destination check stops navigate from throwing when
                // this action is invalid from another destination.
                val onTimeoutStable = rememberUpdatedState<() -> Unit> {
                    // Always check the current destination before navigating
                    if (navController.currentDestination?.id == R.id.kioskHomeFragment) {
                        clearSelections(attendanceViewModel)
                        navController.navigate(R.id.action_kioskHomeFragment_to_kioskLoginFragment)
                    }
                }

                // Runs once on first composition. Later restarts come only from pointer input.
                LaunchedEffect(Unit) {
                    startInactivityTimer(onTimeoutStable.value)
                }

                // Reruns when any key changes. For example, centerId starts as "" and nothing
                // happens; once it becomes "C1" and userId is "U1", the list loads. After
                // childListResponse is non-null, later reruns skip the request.
                LaunchedEffect(centerId, userId, childListResponse) {
                    if (centerId.isNotBlank()) {
                        if (!userId.isNullOrEmpty() && childListResponse == null) {
                            viewModelChildren.loadChildList(centerId, userId)
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // Restart the inactivity timer on every pointer event
                            awaitPointerEventScope {
                                // Events are only observed, not consumed, so the dashboard still
                                // handles them. Down, move and up events each restart the timer.
                                while (true) {
                                    awaitPointerEvent()
                                    resetInactivityTimer(onTimeoutStable.value)
                                }
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    AppTheme {
                        KioskDashboardScreen(
                            activity,
                            parentName = parentName,
                            centerName = serviceName,
                            loader || loaderBulkCreate,
                            currentDateTime.toLocalDateTimeString(),
                            showThankYou,
                            logoutClick = {
                                clearSelections(attendanceViewModel)
                                findNavController().navigate(R.id.action_kioskHomeFragment_to_kioskLoginFragment)
                            },
                            children,
                            { children ->
                                // Get the current time in UTC once
                                val utcNow = LocalDateTime.now().toUtcString()

                                // Create a list of KioskEvent objects
                                val events = children.map { (child, selection) ->
                                    KioskEvent(
                                        notes = notes[child.id.toLong()] ?: "",
                                        childId = child.familiesId.toString(),
                                        occurredAt = utcNow,
                                        date = LocalDate.now().toString(),
                                        routineType = "attendance",
                                        eventType = when (selection) {
                                            // Every event in a batch shares one utcNow timestamp
                                            // and today's local date. A child without a note gets
                                            // an empty string, and each selection maps to one
                                            // EventType string.
                                            Selection.In -> EventType.SIGN_IN
                                            Selection.Out -> EventType.SIGN_OUT
                                            Selection.Away -> EventType.ABSENT
                                        }
                                    )
                                }
                                // Call the API method
                                viewModelBulkCreate.confirmBulkCreate(centerId, events)
                            },
                            navController
                        )
                    }
                }

                // Fires each time the response changes to a non-null value. showThankYou is only
                // ever set to true here.
                LaunchedEffect(dailyRoutinesResponse) {
                    if (dailyRoutinesResponse != null) {
                        clearSelections(attendanceViewModel)
                        showThankYou = true // Show the ThankYou screen
                    }
                }
                // Keyed on the error value, so the same message arriving again without a change
                // does not show a second toast.
                LaunchedEffect(error) {
                    error?.let {
                        Toast.makeText(context, it, Toast.LENGTH_LONG).show()

                    }
                }
            }
        }
    }

    /**
     * Used before each navigation back to login and after a successful bulk create. It calls the
     * toggle, then clears notes, then clears selections, in that order.
     */
    fun clearSelections(viewModel: AttendanceViewModel) {
        viewModel.toggleHideShowAllChildren()
        viewModel.clearNotes()
        viewModel.clearSelections()

    }

    /**
     * These strings are sent as the eventType of each KioskEvent, one per Selection value.
     */
    object EventType {
        const val SIGN_IN = "sign_in"
        const val SIGN_OUT = "sign_out"
        const val ABSENT = "absent"
    }
}
