/*
 * Shows a full-screen dialog that lists creation actions as pill and routine views, slides them up
 * from below the content, and slides them back down before closing or opening an editor. The view
 * model supplies three streams: actions and routineActions fill the two containers through
 * ScrapHeap, and routeRequested starts the exit animation and picks the editor to navigate to. The
 * back key, the fab, the background and taps outside the scroll view's children all call
 * viewModel.dismiss() instead of closing the dialog directly. The animation flags are saved in the
 * instance bundle, so a recreated dialog neither replays its entrance nor reappears after an exit
 * has begun.
 */
package renlabex.ui.dashboard.create

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.databinding.FragmentCreateDialogBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.base.BaseDialogFragment
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.utility.extension.rx.toLiveData
import java.util.LinkedList

/**
 * A relatively complex dialog fragment containing slot machine style animations to reveal UI
 * which specifies the creation that a user might want to perform. Controls create
 * routines by observing the (CreateDialogViewModel) and reflecting those state and selection
 * options through animations.
 */
class CreateDialogFragment : BaseDialogFragment() {
    override val screenName = Screen.CreateDialog

    private var _binding: FragmentCreateDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; code that runs outside that window, such
     * as a delayed animation callback, would throw here.
     */
    private val binding get() = _binding!!

    private val viewModel: CreateDialogViewModel by viewModels<CreateDialogViewModelImpl>()

    // windows
    private lateinit var windowInsetsListener: OnApplyWindowInsetsListener

    // scrap heaps.
    private val pillScrapHeap = LinkedList<CreateDialogPillView>()
    /**
     * Both heaps live as long as the fragment instance and are handed to ScrapHeap.prepareForCount
     * together with their containers.
     */
    private val routineScrapHeap = LinkedList<CreateDialogRoutineView>()

    // animation tracking.
    private var playedEntranceAnimation = false
    private var playedExitAnimation = false
    /**
     * Set once the exit animation starts. It makes performInternalDismiss run only once and makes
     * a recreated view dismiss at once.
     */
    private var pendingDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(0, R.style.Theme_Education_CreateDialog)

        // On first creation there is nothing to restore, so the flags keep their declared
        // defaults.
        if (savedInstanceState == null) return

        playedEntranceAnimation = savedInstanceState.getBoolean(PlayedEntranceAnimation, playedEntranceAnimation)
        playedExitAnimation = savedInstanceState.getBoolean(PlayedExitAnimation, playedExitAnimation)
        pendingDismiss = savedInstanceState.getBoolean(PendingDismiss, pendingDismiss)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back is handled only on ACTION_UP and consumed, so it goes through the view model
            // and its exit animation instead of the dialog's default cancel.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    viewModel.dismiss()
                    return@setOnKeyListener true
                }

                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here but attached in onStart, so onStart depends on this line having run.
        // Padding ignores bar visibility so it stays stable when bars hide, and CONSUMED keeps
        // children from also applying the insets.
        windowInsetsListener = OnApplyWindowInsetsListener { _, windowInsets ->
            binding.root.updatePaddingRelative(
                top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
                bottom = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        // Assigned after the insets listener on purpose: onStart still reads that lateinit after
        // this early dismiss.
        if (pendingDismiss) {
            dismiss()
            return
        }

        binding.fab.setOnClickListener { viewModel.dismiss() }

        viewModel.actions.observe(viewLifecycleOwner) { actions ->
            binding.pillsContainer.apply {
                // The loop below needs the container to hold at least actions.size
                // CreateDialogPillView children after this call, or the cast fails.
                ScrapHeap.prepareForCount(actions.size, this, pillScrapHeap, R.layout.create_dialog_pill)
                actions.forEachIndexed { index, action ->
                    (binding.pillsContainer.getChildAt(index) as CreateDialogPillView).viewModel = action
                }
            }
        }

        viewModel.routineActions.observe(viewLifecycleOwner) { routineActions ->
            binding.routinesContainer.apply {
                ScrapHeap.prepareForCount(routineActions.size, this, routineScrapHeap, R.layout.create_dialog_routine)
                routineActions.forEachIndexed { index, action ->
                    (binding.routinesContainer.getChildAt(index) as CreateDialogRoutineView).viewModel = action
                }
            }
        }

        // Scroll to the bottom once the scroll view has been laid out.
        binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Runs once, on the first layout. ScrollView clamps the scroll target, so a large
                // y lands at the end of the content.
                view.removeOnLayoutChangeListener(this)
                binding.scrollView.scrollTo(0, binding.scrollView.bottom)
            }
        })

        viewModel.routeRequested.observe(viewLifecycleOwner) { createRoute ->
            val navController = findNavController()
            // Runs for every route, including Dismiss, so the dialog always animates out while any
            // editor opens.
            performInternalDismiss()
            when (createRoute) {
                CreateRoute.Dismiss -> Unit
                CreateRoute.Story -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(EditorType.Story(StoryEditorType.Create)).toBundle()
                )
                CreateRoute.Note -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(EditorType.Note(NoteEditorType.Create)).toBundle()
                )
                CreateRoute.CommunityPost -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(EditorType.Channel(ChannelPostEditorType.QueuedCommunityPost)).toBundle()
                )
                CreateRoute.Conversation -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(EditorType.Channel(ChannelPostEditorType.QueuedConversation)).toBundle()
                )
                is CreateRoute.Routine -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(
                        EditorType.Routine(
                            RoutinesEventEditorType.Create(
                                type = createRoute.type,
                                children = createRoute.children,
                                date = createRoute.date,
                                timeZone = createRoute.timeZone,
                                classroom = createRoute.classroom
                            )
                        )
                    ).toBundle()
                )
            }
        }

        // After recreation the fab is set straight to its end rotation instead of animating again.
        when (playedEntranceAnimation) {
            false -> {
                binding.fab.animate()
                    .rotation(45f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(200L)
                    .start()

                // Once the content has finished laying out, we are able to start all of the
                // entrance animations.
                binding.content.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)

                        // Starting each view this far down puts it below the visible content
                        // before it slides up.
                        val contentOffset = animationContentOffset.toFloat()
                        // Pills keep their order and routines are shuffled, so the routine stagger
                        // order differs on each entrance.
                        val subviews = binding.pillsContainer.children + binding.routinesContainer.children.shuffled()
                        // Spreads 40% of ExitDuration across the gaps between views. Five views
                        // give 400 * 0.4 / 4 = 40 ms, so the delays are 0 to 160 ms. With one view
                        // the divisor is 0, the float becomes infinite and converts to
                        // Long.MAX_VALUE, but index 0 still gives a delay of 0.
                        val subviewDelay = (ExitDuration * 0.4f / maxOf(subviews.count() - 1, 0)).toLong()

                        subviews.forEachIndexed { index, view ->
                            view.translationY = contentOffset
                            // Each duration is shortened by its delay, so all views land together
                            // at EntranceDuration. The fifth view runs 400 - 160 = 240 ms.
                            val xDelay = subviewDelay * index
                            view.animate()
                                .translationY(0f)
                                .setDuration(EntranceDuration - xDelay)
                                .setStartDelay(xDelay)
                                .setInterpolator(OvershootInterpolator(1.3f))
                                .start()
                        }
                    }
                })
            }
            else -> binding.fab.rotation = 45f
        }

        binding.scrollView.tappedOutsideChildrenObservable.toLiveData().observe(viewLifecycleOwner) {
            viewModel.dismiss()
        }

        binding.backgroundTouch.setOnClickListener { viewModel.dismiss() }
    }

    override fun onStart() {
        super.onStart()

        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars. The insets listener
        // attached below puts back the padding the content needs.
        val window = requireDialog().window!!
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, windowInsetsListener)

        // The background fade-in happens only on the first start. Later starts, such as returning
        // from the background, skip it.
        if (playedEntranceAnimation) return

        playedEntranceAnimation = true
        // Starts fully transparent, and the animator drives the drawable's alpha property from 0
        // to 255 over 200 ms.
        val backgroundColor = ContextCompat.getDrawable(window.context, R.color.dialog_background_dim)!!.apply { alpha = 0 }
        window.setBackgroundDrawable(backgroundColor)
        ObjectAnimator.ofPropertyValuesHolder(backgroundColor, PropertyValuesHolder.ofInt("alpha", 0, 255)).apply {
            duration = 200L
            start()
        }
    }

    /**
     * The fragment's three flags go into the bundle so onCreate can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PlayedEntranceAnimation, playedEntranceAnimation)
        outState.putBoolean(PlayedExitAnimation, playedExitAnimation)
        outState.putBoolean(PendingDismiss, pendingDismiss)
    }

    /**
     * Clearing the binding here is what makes any later use of binding throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun performInternalDismiss() {
        // Repeated route emissions or dismiss calls after the first are ignored.
        if (pendingDismiss) return
        pendingDismiss = true

        // Scaled by how far the entrance has progressed, so a dismissal during the entrance
        // reverses only the distance already covered.
        val exitDuration = this.relativeExitDuration
        binding.fab.animate()
            .rotation(90f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(exitDuration)
            .start()

        // A fresh opaque dim drawable replaces the background and fades out in the second half of
        // the exit. With 400 ms it waits 200 ms, then fades for 200 ms.
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val backgroundColor = ContextCompat.getDrawable(window.context, R.color.dialog_background_dim)!!
                window.setBackgroundDrawable(backgroundColor)
                ObjectAnimator.ofPropertyValuesHolder(backgroundColor, PropertyValuesHolder.ofInt("alpha", 255, 0)).apply {
                    val remainingDuration = exitDuration / 2
                    startDelay = remainingDuration
                    duration = remainingDuration
                    start()
                }
            }
        }

        val contentOffset = this.animationContentOffset.toFloat()
        val subviews = binding.pillsContainer.children + binding.routinesContainer.children.shuffled()
        // Same stagger formula as the entrance. The routines are shuffled again, and the reversed
        // list starts the stagger with the last view.
        val subviewDelay = (exitDuration * 0.4f / maxOf(subviews.count() - 1, 0)).toLong()

        subviews.toList().reversed().forEachIndexed { index, view ->
            val xDelay = subviewDelay * index
            view.animate()
                .translationY(contentOffset)
                .setDuration(exitDuration - xDelay)
                .setStartDelay(xDelay)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }

        // Dismisses only after the exit animation finishes. State loss is allowed because this can
        // fire after the state has been saved.
        binding.fab.postDelayed({
            dismissAllowingStateLoss()
        }, exitDuration)
    }

    /**
     * The distance that moves a view fully below the content: the content height plus the bottom
     * padding of the scroll view and the root.
     */
    private val animationContentOffset: Int
        get() {
            return binding.content.height + binding.scrollView.paddingBottom + binding.root.paddingBottom
        }

    /**
     * Derived from the first pill's translationY. With an offset of 1000 and translationY 250, the
     * ratio is 0.25 and the progress 0.75, giving 300 ms. With no pills or a zero offset it
     * returns the full ExitDuration.
     */
    private val relativeExitDuration: Long
        get() {
            val firstView = binding.pillsContainer.children.firstOrNull() ?: return ExitDuration

            val offset = this.animationContentOffset
            if (offset == 0) return ExitDuration

            // Overshoot can briefly make translationY negative. The clamp turns that into full
            // progress and so the full duration.
            val translationY = minOf(firstView.translationY / offset, 1f)
            val progressPercentage = 1f - maxOf(translationY, 0f)
            return (ExitDuration * progressPercentage).toLong()
        }

    companion object {
        /**
         * Bundle keys used by onCreate and onSaveInstanceState.
         */
        const val PlayedEntranceAnimation = "played_entrance_animation"
        const val PlayedExitAnimation = "played_exit_animation"
        const val PendingDismiss = "pending_dismiss"

        /**
         * Durations in milliseconds. ExitDuration also sets the entrance stagger spacing.
         */
        const val EntranceDuration = 400L
        const val ExitDuration = 400L
    }
}
