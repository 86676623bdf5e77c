/*
 * Shows a full-screen dialog with create-action pills and routine entries from a view model,
 * slides them up from below on entry, and slides them back down before closing. Back, the FAB,
 * background taps and taps outside the scroll content all call viewModel.dismiss(), and the
 * fragment reacts to the resulting routeRequested value. For each route it starts the exit
 * animation, then opens the editor activity with arguments built from that route. The
 * entrance-played and pending-dismiss flags are saved in the instance state, so a recreated dialog
 * skips the entrance or closes at once.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.updatePaddingRelative
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.databinding.FragmentCreateDialogBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

class CreateDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentCreateDialogBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding: FragmentCreateDialogBinding get() = checkNotNull(_binding)

    /**
     * Declared as the interface type but created as the Impl class.
     */
    private val viewModel: CreateDialogViewModel by viewModels<CreateDialogViewModelImpl>()

    private var playedEntranceAnimation: Boolean = false
    private var playedExitAnimation: Boolean = false
    private var pendingDismiss: Boolean = false

    override val screenName: Screen = Screen.CreateDialog

    private lateinit var windowInsetsListener: OnApplyWindowInsetsListener

    /**
     * Passed to ViewUtils.prepareForScrappableCount with the matching container; the observers
     * below then cast every child up to the model count, so the container must hold at least that
     * many views of that type.
     */
    private val pillScrapHeap = LinkedList<CreateDialogPillView>()
    private val routineScrapHeap = LinkedList<CreateDialogRoutineView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_Education_CreateDialog)

        if (savedInstanceState != null) {
            // Each default is the current field value, which is false on a new instance.
            playedEntranceAnimation = savedInstanceState.getBoolean(PlayedEntranceAnimation, playedEntranceAnimation)
            playedExitAnimation = savedInstanceState.getBoolean(PlayedExitAnimation, playedExitAnimation)
            pendingDismiss = savedInstanceState.getBoolean(PendingDismiss, pendingDismiss)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back is acted on only on its up event and goes through the view model, so closing
            // takes the same path as the other dismiss triggers.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    viewModel.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCreateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before the pendingDismiss early return because onStart always installs it, and the
        // lateinit field would throw if it were unset. Bar sizes that ignore visibility keep the
        // padding steady when bars hide, and CONSUMED stops insets from reaching child views.
        windowInsetsListener = OnApplyWindowInsetsListener { _, insets: WindowInsetsCompat ->
            binding.root.updatePaddingRelative(
                top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
                bottom = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom,
            )
            WindowInsetsCompat.CONSUMED
        }

        // Restored while an exit was running: close straight away, with no observers or
        // animations.
        if (pendingDismiss) {
            dismiss()
            return
        }

        // Set up views
        binding.fab.setOnClickListener {
            viewModel.dismiss()
        }

        // Set up observers
        viewModel.actions.observe(viewLifecycleOwner) { actionItems ->
            ViewUtils.prepareForScrappableCount(
                models = actionItems.size,
                container = binding.pillsContainer,
                scrapHeap = pillScrapHeap,
                viewId = R.layout.create_dialog_pill,
            )

            // Child at each index is reused and rebound to the model at the same index.
            actionItems.forEachIndexed { index, model ->
                val child = binding.pillsContainer.getChildAt(index) as CreateDialogPillView

                child.setViewModel(model)
            }
        }

        viewModel.routineActions.observe(viewLifecycleOwner) { actionItems ->
            ViewUtils.prepareForScrappableCount(
                models = actionItems.size,
                container = binding.routinesContainer,
                scrapHeap = routineScrapHeap,
                viewId = R.layout.create_dialog_routine,
            )

            actionItems.forEachIndexed { index, model ->
                val child = binding.routinesContainer.getChildAt(index) as CreateDialogRoutineView

                child.setViewModel(model)
            }
        }

        // One-shot: scrolls toward the end after the first layout, then removes itself so later
        // layouts don't reset the user's scroll position.
        binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)
                binding.scrollView.scrollTo(0, binding.scrollView.bottom)
            }
        })

        // Starts the exit animation before navigating, so the editor activity opens while this
        // dialog animates out and closes later through its own delayed dismiss.
        viewModel.routeRequested.observe(viewLifecycleOwner) { route ->
            val navController = findNavController()
            performInternalDismiss()

            when (route) {
                CreateRoute.Story -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Story(
                                mode = StoryEditorType.Create,
                            ),
                        ).toBundle(),
                    )
                }
                CreateRoute.Note -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Note(
                                mode = NoteEditorType.Create,
                            ),
                        ).toBundle(),
                    )
                }
                CreateRoute.CommunityPost -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Channel(
                                mode = ChannelPostEditorType.QueuedCommunityPost,
                            ),
                        ).toBundle(),
                    )
                }
                CreateRoute.Conversation -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Channel(
                                mode = ChannelPostEditorType.QueuedConversation,
                            ),
                        ).toBundle(),
                    )
                }
                is CreateRoute.Routine -> {
                    // Every field of the Routine route is passed through to the editor's create
                    // mode.
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Routine(
                                mode = RoutinesEventEditorType.Create(
                                    centralId = route.type,
                                    preSelectedChildIds = route.children,
                                    startDateTime = route.date,
                                    timeZoneId = route.timeZone,
                                    preSelectedClassroomId = route.classroom,
                                ),
                            ),
                        ).toBundle(),
                    )
                }
                // Dismiss gets only the exit animation and close that performInternalDismiss
                // already started.
                CreateRoute.Dismiss -> {}
            }
        }

        // Perform entrance animations
        if (!playedEntranceAnimation) {
            // FAB turns to 45° on entry and on to 90° on exit; a recreated dialog is set to 45°
            // directly.
            binding.fab.animate()
                .rotation(45f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()

            // Animate pills and routines
            binding.content.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Waits for the first layout so the content height used for the start offset is
                // known.
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v?.removeOnLayoutChangeListener(this)

                    // Content height plus both bottom paddings, which places every item below the
                    // visible bottom edge.
                    val yStart = getAnimationContentOffset().toFloat()

                    // Set up animations
                    val totalDuration = EntranceDuration
                    // Pills keep their order and come before the routines, which are shuffled.
                    val animationCount = binding.pillsContainer.children + binding.routinesContainer.children.shuffled()
                    // Stagger spreads 40% of the time over the gaps. For 5 items: 400 × 0.4 / 4 =
                    // 40 ms, so item i waits 40·i ms and runs 400 − 40·i ms, and all finish at 400
                    // ms. With one item the divisor is 0, the float quotient is infinite and
                    // converts to Long.MAX_VALUE, but index 0 keeps its delay at 0.
                    val maxStagger = (totalDuration * 0.4f / max(animationCount.count() - 1, 0)).toLong()

                    animationCount.forEachIndexed { index, child ->
                        child.translationY = yStart

                        val delay = maxStagger * index

                        child.animate()
                            .translationY(0f)
                            .setDuration(totalDuration - delay)
                            .setStartDelay(delay)
                            .setInterpolator(OvershootInterpolator(1.3f))
                            .start()
                    }
                }
            })
        } else {
            // Entrance already played: show the FAB at its final angle without animating.
            binding.fab.rotation = 45f
        }

        // Taps on the scroll view that land outside its children dismiss the dialog.
        binding.scrollView.tappedOutsideChildrenObservable.toLiveData().observe(viewLifecycleOwner) {
            viewModel.dismiss()
        }

        binding.backgroundTouch.setOnClickListener {
            viewModel.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val window = requireDialog().window!!
        // Lets the window extend under the system bars; the inset padding from the listener keeps
        // content clear of them.
        window.setFlags(FLAG_LAYOUT_NO_LIMITS, FLAG_LAYOUT_NO_LIMITS)

        val decorView = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(decorView, windowInsetsListener)

        // Set here rather than in onViewCreated, which runs earlier and must still see false on
        // first show to start the item animations.
        if (!playedEntranceAnimation) {
            playedEntranceAnimation = true

            // Set up dim background color
            val dimColor = checkNotNull(ContextCompat.getDrawable(window.context, R.color.dialog_background_dim))
            dimColor.alpha = 0
            window.setBackgroundDrawable(dimColor)

            // Animate dim color
            ObjectAnimator.ofPropertyValuesHolder(
                dimColor,
                PropertyValuesHolder.ofInt("alpha", 0, 255),
            ).apply {
                duration = 200L
                start()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(PlayedEntranceAnimation, playedEntranceAnimation)
        outState.putBoolean(PlayedExitAnimation, playedExitAnimation)
        outState.putBoolean(PendingDismiss, pendingDismiss)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Guarded by pendingDismiss so a second route emission cannot restart the exit or post a
     * second dismiss.
     */
    private fun performInternalDismiss() {
        if (pendingDismiss) {
            return
        }

        pendingDismiss = true

        // Shorter than ExitDuration when the items are still partway through their entrance.
        val exitDuration = getRelativeExitDuration()

        // Animate FAB
        binding.fab.animate()
            .rotation(90f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(exitDuration)
            .start()

        // Animate dim background color
        dialog?.window?.let { window ->
            val dimColor = checkNotNull(ContextCompat.getDrawable(window.context, R.color.dialog_background_dim))
            // A freshly loaded drawable that starts fully opaque and only fades out in the second
            // half of the exit.
            window.setBackgroundDrawable(dimColor)

            ObjectAnimator.ofPropertyValuesHolder(
                dimColor,
                PropertyValuesHolder.ofInt("alpha", 255, 0),
            ).apply {
                // With a 400 ms exit the dim stays for 200 ms, then fades over the last 200 ms.
                startDelay = exitDuration / 2
                duration = exitDuration / 2
                start()
            }
        }

        // Animate pills and routines
        val yEnd = getAnimationContentOffset().toFloat()

        // Set up animations
        val animationCount = binding.pillsContainer.children + binding.routinesContainer.children.shuffled()
        val maxStagger = (exitDuration * 0.4f / max(animationCount.count() - 1, 0)).toLong()

        // Reversed so the last item leaves first; routines are shuffled again, so their order
        // differs from the entrance.
        animationCount.toList().reversed().forEachIndexed { index, child ->
            val delay = maxStagger * index

            child.animate()
                .translationY(yEnd)
                .setDuration(exitDuration - delay)
                .setStartDelay(delay)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }

        // Dismiss dialog
        binding.fab.postDelayed({ dismissAllowingStateLoss() }, exitDuration)
    }

    // region Helpers

    private fun getAnimationContentOffset(): Int {
        // Distance from resting position to just below the bottom edge, used both as the entrance
        // start and as the exit end.
        return binding.content.height + binding.scrollView.paddingBottom + binding.root.paddingBottom
    }

    /**
     * Scales the exit by how far the first pill has risen. With an offset of 800 and a pill at
     * translationY 200, the fraction is 0.25 and the exit takes 400 × 0.75 = 300 ms. An overshoot
     * above rest is clamped to 0 and gives the full 400 ms.
     */
    private fun getRelativeExitDuration(): Long {
        // If there's no content to dismiss, just keep the same animation duration
        binding.pillsContainer.children.firstOrNull() ?: return ExitDuration

        val contentHeight = getAnimationContentOffset()
        // Zero height would make the fraction a division by zero.
        if (contentHeight == 0) {
            return ExitDuration
        }

        // Scale the animation duration by how far down the view is if we're currently animating
        val firstItem = binding.pillsContainer.children.first()
        val fractionFromBottom = max(min(firstItem.translationY / contentHeight, 1f), 0f)

        return (ExitDuration * (1f - fractionFromBottom)).toLong()
    }

    // endregion

    companion object {
        /**
         * Bundle keys for the flags kept across recreation.
         */
        const val PlayedEntranceAnimation = "played_entrance_animation"
        const val PlayedExitAnimation = "played_exit_animation"
        const val PendingDismiss = "pending_dismiss"

        /**
         * Milliseconds. Entry and exit each use 40% of their duration for staggering.
         */
        const val EntranceDuration = 400L
        const val ExitDuration = 400L
    }
}
