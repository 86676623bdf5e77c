/*
 * Runs the story editor screen by tying its toolbar, submit menu item, back handling, recycler and
 * bottom input container to a single StoryEditorViewModel. State flows from the view model's
 * observable values into the views, and user actions go back to it as method calls. Route events
 * from the view model become photo picker, camera or navigation launches. The camera uri is the
 * one piece of state shared across calls: it is set when the camera launches, kept across
 * recreation, and read when the result comes back. A global layout listener that keeps the state
 * view's margins in step and reports a likely soft keyboard is created in onViewCreated, added in
 * onStart and removed in onStop.
 */
package renlabex.ui.editor.story

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import kotlin.math.roundToInt
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.databinding.FragmentStoryEditorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.common.toolbar.EditorToolbarViewModel
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import timber.log.Timber

/**
 * The base class is given the same view model object through all three overrides, so its routing,
 * state view and state view model all act on one instance.
 */
class StoryEditorFragment : StatefulFragment<StateViewModel>() {

    override val screenName = Screen.StoryEditor
    override val commonRoutingViewModel: StoryEditorViewModel
        get() = viewModel

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    /**
     * Created as StoryEditorViewModelImpl but used only through the StoryEditorViewModel type, and
     * scoped to this fragment, so it outlives configuration changes that recreate the view.
     */
    private val viewModel: StoryEditorViewModel by viewModels<StoryEditorViewModelImpl>()

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws through
     * requireNotNull outside that window.
     */
    private var _binding: FragmentStoryEditorBinding? = null
    private val binding: FragmentStoryEditorBinding
        get() = requireNotNull(_binding)

    /**
     * Assigned in onViewCreated and used in onStart and onStop, so it depends on onViewCreated
     * running before onStart.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var cameraImageUri: Uri? = null

    /**
     * Launchers are created as property initializers, so they are registered before the fragment
     * starts, as the Activity Result API requires. The picked list, which may be empty, goes
     * straight to attach.
     */
    private val openMediaLibrary = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { viewModel.attach(it) }

    /**
     * The single picker yields null when nothing is chosen, so a replacement is only reported when
     * a uri came back.
     */
    private val openMediaLibraryForReplacement = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            viewModel.didSelectReplacementMedia(uri)
        }
    }

    /**
     * The camera result only carries a result code, so the photo's location comes from
     * cameraImageUri, and both the OK code and a non-null uri are needed before it is attached.
     */
    private val openCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { if (it.resultCode == Activity.RESULT_OK && cameraImageUri != null) viewModel.attach(listOf(cameraImageUri!!)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera may outlive this fragment; the saved uri is where it writes the photo.
        cameraImageUri = savedInstanceState?.getParcelable(CAMERA_IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written even when null, so a restored fragment reads back exactly the uri the camera was
        // given.
        outState.putParcelable(CAMERA_IMAGE_URI, cameraImageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentStoryEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.closeTapped() }
        viewModel.title.observe(overriddenViewLifecycleOwner()) { binding.toolbar.title = it }
        binding.toolbar.inflateMenu(R.menu.story_editor_top_app_bar_menu)

        // Looked up only after inflateMenu, since before that the menu does not contain
        // submit_button.
        val submitMenuItem = binding.toolbar.menu.findItem(R.id.submit_button)
        viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { submitMenuItem.title = it }
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { submitMenuItem.isEnabled = it }
        viewModel.isSubmitVisible.observe(overriddenViewLifecycleOwner()) { submitMenuItem.isVisible = it }

        // Returning true marks the click as handled so it is not passed on to other menu handlers.
        submitMenuItem.setOnMenuItemClickListener {
            viewModel.submitTapped()
            true
        }

        // Holds the callback added most recently so that each new emission removes it first. For
        // example, true then false first adds a callback that calls handleOnBackPressed, then
        // swaps it for one that calls closeTapped, instead of stacking both.
        var backPressedCallback: OnBackPressedCallback? = null

        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) { handlesOnBackPressed ->
            val dispatcher = activity?.onBackPressedDispatcher ?: return@observe

            @Suppress("RemoveExplicitTypeArguments")
            backPressedCallback?.remove()

            // Both branches register a callback, so back is always intercepted here; the flag only
            // picks whether the view model handles it or it is treated as a close.
            backPressedCallback = if (handlesOnBackPressed) {
                dispatcher.addCallback(overriddenViewLifecycleOwner()) {
                    viewModel.handleOnBackPressed()
                }
            } else {
                @Suppress("RemoveExplicitTypeArguments")
                dispatcher.addCallback(overriddenViewLifecycleOwner()) {
                    viewModel.closeTapped()
                }
            }
        }

        viewModel.closeRequested.observe(overriddenViewLifecycleOwner()) {
            if (!findNavController().navigateUp()) {
                // Nothing to navigate up to, so close the hosting activity instead.
                requireActivity().finish()
            }
        }

        // The cast assumes the object behind toolbarViewModel is an EditorToolbarViewModel, which
        // is the type the bottom toolbar view takes.
        @Suppress("UNCHECKED_CAST")
        binding.bottomToolbar.root.viewModel =
            viewModel.toolbarViewModel as EditorToolbarViewModel

        // Each view emitted by normalLayout must contain R.id.recycler_view; the non-null
        // assertion throws otherwise.
        normalLayout.observe(overriddenViewLifecycleOwner()) { view ->
            val recyclerView = view.findViewById<StoryEditorRecyclerView>(R.id.recycler_view)!!

            recyclerView.viewModel = viewModel
            // Links the view model's data source to the recycler's adapter for the lifetime of the
            // given owner.
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), recyclerView.adapter)

            // One listener is built per emitted view and reused across showCoachMarks emissions,
            // so removal finds the same instance that was added.
            val contentCellAppearanceListener = createContentCellAppearanceListener(recyclerView)

            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner()) { showCoachMarks ->
                if (showCoachMarks) {
                    recyclerView.addOnChildAttachStateChangeListener(contentCellAppearanceListener)

                    // The attach callback only fires for children attached later, so when rows are
                    // already on screen it is called by hand; the listener scans every child
                    // itself, so the first child is only used to trigger the scan.
                    if ((recyclerView.layoutManager?.childCount ?: 0) > 0) {
                        val firstChild = recyclerView.layoutManager!!.getChildAt(0)!!
                        contentCellAppearanceListener.onChildViewAttachedToWindow(firstChild)
                    }
                } else {
                    recyclerView.removeOnChildAttachStateChangeListener(contentCellAppearanceListener)
                }
            }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            // The is_tablet resource picks the dialog destination on tablets and the full-screen
            // destination otherwise, in each branch below.
            val isTablet = resources.getBoolean(R.bool.is_tablet)

            when (route) {
                StoryEditorRoute.SelectMediaFromLibrary -> {
                    // A request built with no arguments uses the default media type, which allows
                    // both images and videos.
                    openMediaLibrary.launch(PickVisualMediaRequest())
                }

                is StoryEditorRoute.SelectSingleMediaFromLibraryForReplacement -> {
                    // allowVideo true gives ImageAndVideo; false limits the replacement to images
                    // only.
                    val mediaType = when {
                        route.allowVideo -> {
                            ActivityResultContracts.PickVisualMedia.ImageAndVideo
                        }

                        else -> {
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        }
                    }
                    openMediaLibraryForReplacement.launch(
                        PickVisualMediaRequest(mediaType)
                    )
                }

                StoryEditorRoute.OpenCamera -> {
                    // An empty MediaStore image entry is created before launching so the camera
                    // app can write the full-size photo to it; the uri is kept in a field, and in the saved
                    // state, because the result callback only reports the result code.
                    cameraImageUri = navController
                        .context
                        .contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                    // If insert returned null, EXTRA_OUTPUT is null as well and the result
                    // callback's null check skips attaching.
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    try {
                        openCamera.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No camera app is available, so the request is ignored.
                    }
                }

                is StoryEditorRoute.ValvoLiaSelector -> {
                    // The selector always starts at ValvoLiaDescriptor.rootDescriptor and receives
                    // the route's instanceToken as editorToken.
                    if (isTablet) {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToValvoLiaSelectorDialogFragment(
                                    valvoLiaDescriptor = ValvoLiaDescriptor.rootDescriptor,
                                    editorToken = route.instanceToken,
                                )
                        )
                    } else {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToValvoLiaSelectorFragment(
                                    valvoLiaDescriptor = ValvoLiaDescriptor.rootDescriptor,
                                    editorToken = route.instanceToken,
                                )
                        )
                    }
                }

                is StoryEditorRoute.ValvoLiaShow -> {
                    // Unlike the selector, this opens the descriptor carried by the route.
                    if (isTablet) {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToValvoLiaShowDialogFragment(
                                    route.valvoLiaDescriptor
                                )
                        )
                    } else {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToValvoLiaShowFragment(
                                    route.valvoLiaDescriptor
                                )
                        )
                    }
                }

                is StoryEditorRoute.StoryTemplateSelector -> {
                    // Passes the route's centreDescriptor and instanceToken to either destination.
                    if (isTablet) {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToTemplateSelectorDialogFragment(
                                    centreDescriptor = route.centreDescriptor,
                                    editorToken = route.instanceToken,
                                )
                        )
                    } else {
                        navController.navigate(
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToTemplateSelectorFragment(
                                    route.centreDescriptor,
                                    editorToken = route.instanceToken,
                                )
                        )
                    }
                }
                is StoryEditorRoute.ChildSelector -> {
                    // Here the tablet choice is made inside the navigate call, selecting which
                    // direction is passed rather than which call is made.
                    navController.navigate(
                        if (isTablet) {
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToStoryEditorChildSelectorDialogFragment(
                                    editorToken = route.instanceToken
                                )
                        } else {
                            StoryEditorFragmentDirections
                                .actionStoryEditorFragmentToStoryEditorChildSelectorFragment(
                                    editorToken = route.instanceToken,
                                )
                        }
                    )
                }
            }
        }

        // Runs after each layout pass and keeps the state view between the app bar and the input
        // container. For example, an app bar measured at 168px and a visible input container of
        // 120px give margins of 168 and 120; with the container gone the bottom margin is 0.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            (stateView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val topMargin = binding.appBarLayout.measuredHeight
                val bottomMargin = if (binding.inputContainer.visibility == View.VISIBLE) binding.inputContainer.measuredHeight else 0

                var relayoutRequired = false
                if (this.topMargin != topMargin) {
                    this.topMargin = topMargin
                    relayoutRequired = true
                }
                if (this.bottomMargin != bottomMargin) {
                    this.bottomMargin = bottomMargin
                    relayoutRequired = true
                }
                // Layout is requested only when a margin changed, since each request causes
                // another layout pass and so another call to this listener.
                if (relayoutRequired) {
                    stateView.requestLayout()
                }
            }

            // heightDiff is measured in raw pixels. For example, a root view 2400px tall with a
            // visible frame ending at 1500 gives 900, which is over 200, so the flag is true.
            val rootView = requireActivity().window.decorView.rootView
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val heightDiff = rootView.height - r.bottom
            // A large gap below the visible frame is taken to mean the soft keyboard is shown.
            val possibleIME = heightDiff > 200
            viewModel.softIMEPossiblyShown = possibleIME
        }

        // Replace the appearing and disappearing transition animations with no-op alpha animators.
        binding.inputContainer.layoutTransition
            .setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "alpha", 1f, 1f))
        // LayoutTransition sets each animator's target to the child that appears or disappears;
        // holding alpha at 1 to 1 makes the container's children appear and vanish with no fade.
        binding.inputContainer.layoutTransition
            .setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1f, 1f))

        // The tooltip is driven by the toolbar view model's own tooltip view model, not by the
        // story editor view model.
        binding.templateTooltip.root
            .viewModel = viewModel.toolbarViewModel.templateTooltipViewModel
        viewModel.toolbarViewModel.showTemplateTooltip.observe(overriddenViewLifecycleOwner()) { showTooltip ->
            binding.templateTooltip.root.visibility = if (showTooltip) View.VISIBLE else View.GONE
        }

        // Changing the container's visibility triggers a new layout pass, and the global layout
        // listener then resets the state view's bottom margin to match.
        viewModel.toolbarViewModel.showToolbar.observe(overriddenViewLifecycleOwner()) { showToolbar ->
            binding.inputContainer.visibility = if (showToolbar) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // viewIsVisible is true only between onResume and onPause; onPause clears it before
        // calling super.
        viewModel.viewIsVisible = true
    }

    override fun onPause() {
        viewModel.viewIsVisible = false
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // Added here and removed in onStop, so the listener runs only while the fragment is
        // started; the binding exists throughout, because the view outlives start and stop.
        val viewTreeObserver = binding.root.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        val viewTreeObserver = binding.root.viewTreeObserver
        // Removes the same listener instance added in onStart, before the base class stops.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the base class can still reach the binding while the view is torn
        // down.
        _binding = null
    }

    /**
     * Builds a child attach listener that shows one drag-and-drop coach mark on the first Text or
     * Media cell found, then removes itself.
     */
    private fun createContentCellAppearanceListener(
        recyclerView: RecyclerView
    ): RecyclerView.OnChildAttachStateChangeListener {
        return object : RecyclerView.OnChildAttachStateChangeListener {

            @Suppress("SwallowedException")
            override fun onChildViewAttachedToWindow(view: View) {
                // Every Throwable, including a failed adapter or cell cast, is logged instead of
                // propagated, so a failure only means no coach mark is shown.
                try {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null) {
                        val adapter: CommonAdapter<*> = recyclerView.adapter as CommonAdapter<*>
                        // Scans all attached children in layout order rather than just the newly
                        // attached view; children with NO_POSITION, such as rows being removed,
                        // are skipped.
                        val textCell: View? =
                            (0 until layoutManager.childCount)
                                .map { layoutManager.getChildAt(it) }
                                .filterNotNull()
                                .firstOrNull {
                                    val childPosition = recyclerView.getChildAdapterPosition(it)
                                    if (childPosition != RecyclerView.NO_POSITION) {
                                        val entry =
                                            adapter.getItem(childPosition) as StoryEditorCell
                                        entry is Text ||
                                            entry is Media
                                    } else {
                                        false
                                    }
                                }

                        textCell?.let {
                            // Declared before the builder chain so the click lambda can reach the
                            // built coach mark; the lambda only runs after show, by which time it
                            // has been assigned. The builder's padding is 10dp in pixels, for
                            // example density 2.625 gives 26.25, rounded to 26.
                            var coachMark: CoachMark? = null
                            // Attach view behaviour for the first coach mark (drag & drop coach mark)
                            coachMark =
                                PunchedBubbleCoachMark
                                    .PunchedBubbleCoachMarkBuilder(
                                        it.context,
                                        it,
                                        getString(R.string.story_editor_coach_mark_drag_and_drop)
                                    )
                                    .setTargetOffset(0.25f)
                                    .setShowBelowAnchor(true)
                                    .setPadding(
                                        (
                                            10 *
                                                it.context.resources.displayMetrics.density
                                            ).roundToInt()
                                    )
                                    .setBubbleMaxWidth(
                                        resources.getDimensionPixelSize(R.dimen.bubble_max_width)
                                    )
                                    .setTargetView(it)
                                    .setTimeout(0L)
                                    .setPopupWindowFitsSystemWindows(true)
                                    .setOverlayColor(
                                        ContextCompat.getColor(
                                            it.context,
                                            R.color.coach_mark_scrim_color
                                        )
                                    )
                                    .setBubbleColor(
                                        ContextCompat.getColor(
                                            it.context,
                                            R.color.brand_darker
                                        )
                                    )
                                    .setExtendPunchHole(8f * it.context.resources.displayMetrics.density)
                                    .setPunchHoleRadiusOverride(8f * it.context.resources.displayMetrics.density)
                                    .setOnGlobalClickListener {
                                        // A click anywhere dismisses the bubble and reports
                                        // completion to the view model.
                                        coachMark?.dismiss()
                                        viewModel.didCompleteCoachMarks()
                                    }
                                    .build()

                            // Shown once, after which the listener detaches itself. When no Text
                            // or Media cell is on screen, it stays attached and scans again on the
                            // next attach.
                            coachMark.show()

                            recyclerView.removeOnChildAttachStateChangeListener(this)
                        }
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Error while unwrapping child attach state")
                }
            }

            /**
             * Detaching is ignored, since only the first matching cell matters.
             */
            override fun onChildViewDetachedFromWindow(view: View) {
                // Do nothing
            }
        }
    }

    companion object {
        /**
         * Bundle key for the camera output uri, read in onCreate and written in
         * onSaveInstanceState.
         */
        private const val CAMERA_IMAGE_URI = "camera_image_uri"
    }
}
