/*
 * Hosts the story editor screen and routes between its view model and Android: the fragment binds
 * toolbar, bottom toolbar, media input, tooltip and list views to view-model state, and turns
 * route and close requests into pickers, the camera, navigation or finishing the activity. The
 * view binding exists only from onCreateView until onDestroyView, so every observer uses the view
 * lifecycle owner. A global layout listener, registered in onStart and removed in onStop, keeps
 * the state view's margins matched to the app bar and input container heights. A one-shot
 * child-attach listener points a coach mark at the first text or media cell while the view model
 * asks for coach marks.
 */
package com.renlabex.education.android.ui.editor.story

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.databinding.FragmentStoryEditorBinding
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import kotlin.math.roundToInt
import timber.log.Timber

class StoryEditorFragment : StatefulFragment<StateViewModel>() {

    override val screenName: Screen
        get() = Screen.StoryEditor

    /**
     * The property is typed as the StoryEditorViewModel interface, but viewModels creates and
     * scopes a StoryEditorViewModelImpl instance.
     */
    val viewModel: StoryEditorViewModel by viewModels<StoryEditorViewModelImpl>()

    /**
     * The base class receives the same instance for routing, so routing and state come from one
     * view model.
     */
    override val commonRoutingViewModel: StoryEditorViewModel
        get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    private var _binding: FragmentStoryEditorBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * view-lifecycle code may use it.
     */
    private val binding get() = _binding!!
    override val stateView: StateView
        get() = binding.stateView
    /**
     * Assigned in onViewCreated and used in onStart and onStop, which only run after the view
     * exists.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * The multi-picker returns an empty list when the user cancels, and that list is still passed
     * to attach.
     */
    private val openMediaLibrary = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        viewModel.attach(uris)
    }

    /**
     * The single picker returns null on cancel, which is ignored so only a real selection reaches
     * the view model.
     */
    private val openMediaLibraryForReplacement = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.didSelectReplacementMedia(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentStoryEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.closeTapped() }
        viewModel.title.observe(overriddenViewLifecycleOwner()) { binding.toolbar.title = it }

        binding.toolbar.inflateMenu(R.menu.story_editor_top_app_bar_menu)
        // The submit item's title, enabled state and visibility each follow their own view-model
        // stream; returning true marks the click as consumed.
        val menuItem = binding.toolbar.menu.findItem(R.id.submit_button).apply {
            viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { title = it }
            viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { isEnabled = it }
            viewModel.isSubmitVisible.observe(overriddenViewLifecycleOwner()) { isVisible = it }
            setOnMenuItemClickListener {
                viewModel.submitTapped()
                return@setOnMenuItemClickListener true
            }
        }
        // The captured callback lets each emission remove the previous callback before adding a
        // new one, so this observer keeps at most one callback active. Both branches intercept
        // back presses: true routes them to handleOnBackPressed, false treats them like the close
        // button.
        var previousBackPressCallback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) {
            if (it) {
                val onBackPressedDispatcher = activity?.onBackPressedDispatcher
                if (onBackPressedDispatcher != null) {
                    previousBackPressCallback?.remove()
                    previousBackPressCallback =
                        onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
                            viewModel.handleOnBackPressed()
                        }
                }
            } else {
                val onBackPressedDispatcher = activity?.onBackPressedDispatcher
                if (onBackPressedDispatcher != null) {
                    previousBackPressCallback?.remove()
                    previousBackPressCallback =
                        onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
                            viewModel.closeTapped()
                        }
                }
            }
        }
        // navigateUp returns false when the back stack has nothing to pop, for example when the
        // editor is the start destination; then the whole activity is finished.
        viewModel.closeRequested.observe(overriddenViewLifecycleOwner()) {
            val navController = findNavController()
            if (!navController.navigateUp()) {
                requireActivity().finish()
            }
        }

        // The bottom toolbar and the media input view share the same toolbar view model, the input
        // view getting its nested media-input child model.
        binding.bottomToolbar.root.setViewModel(viewModel.toolbarViewModel)
        binding.mediaInputView.setViewModel(viewModel.toolbarViewModel.mediaInputViewModel)

        // Each emitted layout gets its recycler view bound to the view model, and data-source
        // changes are pushed into that recycler's adapter.
        getNormalLayout().observe(overriddenViewLifecycleOwner()) { layout ->
            val recyclerView = layout.findViewById<StoryEditorRecyclerView>(R.id.recycler_view)
            recyclerView.setViewModel(viewModel)
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), recyclerView.adapter)

            // Setup coach marks listener
            val coachMarkListener = createContentCellAppearanceListener(recyclerView)

            // The listener fires only for children attached after registration, so when rows are
            // already on screen it is called once by hand with the first child. The argument only
            // triggers it, because the listener scans every attached child itself.
            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner()) {
                if (it) {
                    recyclerView.addOnChildAttachStateChangeListener(coachMarkListener)

                    recyclerView.layoutManager?.let { manager ->
                        if (manager.childCount > 0) {
                            coachMarkListener.onChildViewAttachedToWindow(
                                manager.getChildAt(
                                    0
                                )!!
                            )
                        }
                    }
                } else {
                    recyclerView.removeOnChildAttachStateChangeListener(coachMarkListener)
                }
            }
        }

        // Routes that match no branch do nothing because this when has no else. The is_tablet
        // resource boolean chooses between dialog and full-screen destinations for the selector
        // and show routes.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)

            when {
                // Start the media library picker.
                route == StoryEditorRoute.SelectMediaFromLibrary -> openMediaLibrary.launch(
                    PickVisualMediaRequest()
                )

                // Start the media library picker to replace the selected content.
                route is StoryEditorRoute.SelectSingleMediaFromLibraryForReplacement -> openMediaLibraryForReplacement.launch(
                    PickVisualMediaRequest(
                        if (route.allowVideo) PickVisualMedia.ImageAndVideo else PickVisualMedia.ImageOnly
                    )
                )

                // Start the camera application to take a picture.
                route == StoryEditorRoute.OpenCamera -> startActivity(
                    Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                )

                // Start the learning tag selector.
                route is StoryEditorRoute.ValvoLiaSelector -> when {
                    // Both selector destinations receive the root descriptor as the starting
                    // level, plus the route's instance token.
                    isTablet -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToValvoLiaSelectorDialogFragment(
                            ValvoLiaDescriptor.rootDescriptor,
                            route.instanceToken
                        )
                    )

                    else -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToValvoLiaSelectorFragment(
                            ValvoLiaDescriptor.rootDescriptor,
                            route.instanceToken
                        )
                    )
                }

                // Navigate to some specific learning tag.
                route is StoryEditorRoute.ValvoLiaShow -> when {
                    isTablet -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToValvoLiaShowDialogFragment(
                            route.valvoLiaDescriptor
                        )
                    )

                    else -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToValvoLiaShowFragment(
                            route.valvoLiaDescriptor
                        )
                    )
                }

                // Navigate to the story template selector.
                route is StoryEditorRoute.StoryTemplateSelector -> when {
                    isTablet -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToTemplateSelectorDialogFragment(
                            route.centreDescriptor,
                            route.instanceToken
                        )
                    )

                    else -> navController.navigate(
                        StoryEditorFragmentDirections.actionStoryEditorFragmentToTemplateSelectorFragment(
                            route.centreDescriptor,
                            route.instanceToken
                        )
                    )
                }

                // Navigate to the child selector.
                route is StoryEditorRoute.ChildSelector -> navController.navigate(
                    when {
                        // Here the tablet check only chooses the direction, and a single navigate
                        // call follows.
                        isTablet -> StoryEditorFragmentDirections.actionStoryEditorFragmentToStoryEditorChildSelectorDialogFragment(
                            route.instanceToken
                        )

                        else -> StoryEditorFragmentDirections.actionStoryEditorFragmentToStoryEditorChildSelectorFragment(
                            route.instanceToken
                        )
                    }
                )
            }
        }

        // The state view is kept between the app bar and the input container by copying their
        // measured heights into its top and bottom margins. requestLayout runs only on an actual
        // change; an unconditional request would cause another layout pass and another callback.
        // Example: an app bar measuring 168px against a top margin of 0 sets the margin to 168 and
        // requests layout, and the next pass finds 168 equal to 168 and stops.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val layoutParams = stateView.layoutParams as ViewGroup.MarginLayoutParams
            val topMargin = binding.appBarLayout.measuredHeight
            val bottomMargin = binding.inputContainer.measuredHeight
            var invalidate = false

            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin
                invalidate = true
            }

            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin
                invalidate = true
            }

            if (invalidate) {
                stateView.requestLayout()
            }
        }

        // The root is padded at top and bottom by the system window insets, so its children stay
        // clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.systemWindowInsets
            binding.root.updatePaddingRelative(
                bottom = systemBars.bottom,
                top = systemBars.top,
            )

            // Any nonzero IME inset on any side counts as the keyboard possibly shown; Insets.NONE
            // means all four sides are zero.
            val softKeyboard = insets.getInsets(WindowInsetsCompat.Type.ime())
            viewModel.setSoftIMEPossiblyShown(Insets.NONE != softKeyboard)
            // Returning CONSUMED stops the insets from reaching child views, so they do not apply
            // them a second time.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // Disable the appear/disappear fades of the input container view by keeping alpha at 1f.
        binding.inputContainer.layoutTransition.setAnimator(
            LayoutTransition.APPEARING,
            ObjectAnimator.ofFloat(null, "alpha", 1f, 1f)
        )
        // LayoutTransition sets each animated child as the target of the null-target animators,
        // and animating from 1f to 1f keeps alpha fixed while the transition's timing still runs.
        binding.inputContainer.layoutTransition.setAnimator(
            LayoutTransition.DISAPPEARING,
            ObjectAnimator.ofFloat(null, "alpha", 1f, 1f)
        )

        binding.templateTooltip.root.setViewModel(viewModel.toolbarViewModel.templateTooltipViewModel)
        // The template tooltip and the input container are shown or removed from layout according
        // to their toolbar-view-model flags.
        viewModel.toolbarViewModel.showTemplateTooltip.observe(overriddenViewLifecycleOwner()) {
            binding.templateTooltip.root.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.toolbarViewModel.showToolbar.observe(overriddenViewLifecycleOwner()) {
            binding.inputContainer.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is reported as true after super.onResume and as false before super.onPause,
        // so the view model sees the resumed span exactly.
        viewModel.setViewIsVisible(true)
    }

    override fun onPause() {
        viewModel.setViewIsVisible(false)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        val viewTreeObserver = binding.root.viewTreeObserver
        // Margin syncing runs only while the fragment is started; onStop removes this same
        // listener instance.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        val viewTreeObserver = binding.root.viewTreeObserver
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    // region Helpers

    private fun createContentCellAppearanceListener(
        recyclerView: RecyclerView,
    ) = object : RecyclerView.OnChildAttachStateChangeListener {
        // On any attach, scans all attached children for the first whose adapter item is Media or
        // Text and shows a coach mark on it, then unregisters this listener so the mark appears
        // once per registration. If no such child is attached yet, it returns and stays registered
        // for later attaches. Any exception is logged and not rethrown.
        override fun onChildViewAttachedToWindow(view: View) {
            try {
                val layoutManager = recyclerView.layoutManager ?: return
                val adapter = recyclerView.adapter as CommonAdapter<StoryEditorCell>

                // Find the first attached text or media cell view.
                val targetView =
                    (0 until layoutManager.childCount).firstNotNullOfOrNull { i ->
                        layoutManager.getChildAt(i)?.let { child ->
                            val position = recyclerView.getChildAdapterPosition(child)
                            // Children without an adapter position, such as rows being removed,
                            // are skipped.
                            if (position != RecyclerView.NO_POSITION) {
                                when (adapter.getItem(position)) {
                                    is Media -> child
                                    is Text -> child
                                    else -> null
                                }
                            } else null
                        }
                    } ?: return

                // The click listener is built before the coach mark exists, so it reads this
                // variable, assigned right after build, to dismiss the mark.
                var coachMarkForwardReference: CoachMark? = null
                // Sizes are given in dp and converted with screen density: padding is 10dp rounded
                // to pixels, so density 2.75 gives 27.5, rounded to 28px; the punch-hole extension
                // and radius are 8dp, so density 3 gives 24f.
                val coachMark: CoachMark = PunchedBubbleCoachMark.PunchedBubbleCoachMarkBuilder(
                    targetView.context,
                    targetView,
                    getString(R.string.story_editor_coach_mark_drag_and_drop)
                )
                    .setTargetOffset(0.25f)
                    .setShowBelowAnchor(true)
                    .setPadding((10 * targetView.context.resources.displayMetrics.density).roundToInt())
                    .setBubbleMaxWidth(resources.getDimensionPixelSize(R.dimen.bubble_max_width))
                    .setTargetView(targetView)
                    .setTimeout(0)
                    .setPopupWindowFitsSystemWindows(true)
                    .setOverlayColor(
                        ContextCompat.getColor(
                            targetView.context,
                            R.color.coach_mark_scrim_color
                        )
                    )
                    .setBubbleColor(
                        ContextCompat.getColor(
                            targetView.context,
                            R.color.education_blue_darker
                        )
                    )
                    .setExtendPunchHole(8f * targetView.context.resources.displayMetrics.density)
                    .setPunchHoleRadiusOverride(8f * targetView.context.resources.displayMetrics.density)
                    .setOnGlobalClickListener {
                        coachMarkForwardReference?.dismiss()
                        // Any click on the overlay both dismisses the mark and tells the view
                        // model the coach marks are done.
                        viewModel.didCompleteCoachMarks()
                    }
                    .build()
                coachMarkForwardReference = coachMark

                coachMark.show()

                // Removing the listener after show stops later attaches from stacking more coach
                // marks.
                recyclerView.removeOnChildAttachStateChangeListener(this)
            } catch (t: Throwable) {
                Timber.e(t, "Error while unwrapping child attach state")
            }
        }

        // Detaching needs no handling; the listener only reacts to attaches.
        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }

    // endregion
}
