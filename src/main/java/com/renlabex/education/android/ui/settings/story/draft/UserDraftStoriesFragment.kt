package com.renlabex.education.android.ui.settings.story.draft

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.StandardCell
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.preview.PreviewCellViewHolder
import com.renlabex.education.android.ui.preview.PreviewIndexRecyclerView
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesFragment
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Taps on the coach mark target are sent through to the underlying
 * {@link StandardCellViewModel} of the cell.
 */
class UserDraftStoriesFragment : BaseSettingsStoriesFragment<UserDraftStoriesViewModel>() {

    override val screenName = Screen.UserDraftStoriesIndex
    /**
     * The view model is created from the concrete UserDraftStoriesViewModelImpl class but exposed
     * through the UserDraftStoriesViewModel type that the base class is parameterized with.
     */
    override val viewModel : UserDraftStoriesViewModel by viewModels<UserDraftStoriesViewModelImpl>()

    companion object {
        // This is the key in the current back stack entry's saved state handle. When a destination
        // sets it to true, this fragment confirms deletion of the selected stories.
        const val DeleteStories = "delete_stories"
    }

    /**
     * Links this fragment with the nearest enclosing DraftStoriesFragment in both directions. That
     * parent's edit, cancel and delete requests drive the deletion view model, and this fragment's
     * selection state is pushed back up to the parent. If no such ancestor exists, the parent
     * observers are never registered and the updates are dropped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findDraftStoriesFragment()?.viewModel?.editRequested?.observe(overriddenViewLifecycleOwner) {
            deletionViewModel.startSelecting()
        }

        findDraftStoriesFragment()?.viewModel?.cancelRequested?.observe(overriddenViewLifecycleOwner) {
            deletionViewModel.endSelecting()
        }

        findDraftStoriesFragment()?.viewModel?.deleteRequested?.observe(overriddenViewLifecycleOwner) {
            deletionViewModel.deleteSelected()
        }

        // The selection count, the selecting mode and whether any story is selected flow up to the
        // parent, which receives them as a count, a mode flag and the delete button's enabled
        // state.
        viewModel.selectedCount.observe(overriddenViewLifecycleOwner) { selectedCount ->
            findDraftStoriesFragment()?.viewModel?.setSelectingCount(selectedCount)
        }

        viewModel.isSelecting.observe(overriddenViewLifecycleOwner) { selecting ->
            findDraftStoriesFragment()?.viewModel?.setSelectingMode(selecting)
        }

        viewModel.isStoriesSelected.observe(overriddenViewLifecycleOwner) { hasSelectedStories ->
            findDraftStoriesFragment()?.viewModel?.setDeleteButtonEnabled(hasSelectedStories)
        }

        // Observing the current entry's saved state handle lets a value set by another destination
        // reach this fragment once it is back on top.
        findNavController().currentBackStackEntry?.let { navBackStackEntry ->
            navBackStackEntry.savedStateHandle.getLiveData<Boolean>(DeleteStories)?.observe(
                    overriddenViewLifecycleOwner) { shouldDelete ->
                if (shouldDelete) {
                    deletionViewModel.confirmDeletion()
                    // Resetting the flag to false keeps a redelivered last value, for example
                    // after the view is recreated, from confirming the deletion a second time.
                    navBackStackEntry.savedStateHandle[DeleteStories] = false
                }
            }
        }

        // The recycler view is looked up inside the normal layout, so the coach mark wiring runs
        // each time that layout is delivered.
        normalLayout.observe(overriddenViewLifecycleOwner) { normalLayoutView ->
            val previewIndexRecyclerView = normalLayoutView.findViewById<PreviewIndexRecyclerView>(R.id.recycler_view)

            // A single listener instance is kept for this layout so the same object can be both
            // added and removed as showCoachMarks changes.
            val cellAppearanceListener = createCellAppearanceListener(previewIndexRecyclerView)
            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner) { shouldShowCoachMark ->
                if (shouldShowCoachMark) {
                    // Rather than scanning children that are already attached, the listener waits
                    // for the next child view to attach.
                    previewIndexRecyclerView.addOnChildAttachStateChangeListener(cellAppearanceListener)
                } else {
                    previewIndexRecyclerView.removeOnChildAttachStateChangeListener(cellAppearanceListener)
                }
            }
        }
    }

    /**
     * The getter reads from the fragment's view model on each access instead of holding its own
     * reference.
     */
    private val deletionViewModel: StoriesPreviewIndexDeletionViewModel
        get() = viewModel.deletionViewModel

    private fun createCellAppearanceListener(
        previewIndexRecyclerView: RecyclerView
    ): RecyclerView.OnChildAttachStateChangeListener {
        return object : RecyclerView.OnChildAttachStateChangeListener {
            /**
             * A coach mark is built only for a child whose unwrapped holder is a
             * PreviewCellViewHolder. Other children are ignored, and the listener stays registered
             * for them.
             */
            override fun onChildViewAttachedToWindow(view: View) {
                try {
                    val viewHolder = previewIndexRecyclerView.getChildViewHolder(view)
                    // Holders wrapped in a CommonViewHolder are unwrapped to reach the inner
                    // holder. Any other holder yields null and fails the type check below.
                    val unwrappedViewHolder = (viewHolder as? CommonViewHolder)?.unwrappedInstance

                    if (unwrappedViewHolder is PreviewCellViewHolder) {
                        // Referenced from the click listeners before the coach mark is built
                        var coachMark: CoachMark? = null
                        // The bubble is anchored to and targets the cell's item view. Padding of
                        // 10 dp and a punch hole radius of 16 dp are converted with the display
                        // density, so a density of 3.0 gives 30 px of padding and a radius of 48.
                        val coachMarkBuilder = PunchedBubbleCoachMark.PunchedBubbleCoachMarkBuilder(
                            view.context,
                            unwrappedViewHolder.itemView,
                            getString(R.string.draft_stories_coach_mark_collaboration_message)
                        )
                            .setTargetOffset(.25f)
                            .setShowBelowAnchor(true)
                            .setPadding(
                                (10 * view.context.resources.displayMetrics.density).roundToInt()
                            )
                            .setBubbleMaxWidth(
                                resources.getDimensionPixelSize(R.dimen.bubble_max_width)
                            )
                            .setTargetView(unwrappedViewHolder.itemView)
                            .setTimeout(0)
                            .setPopupWindowFitsSystemWindows(true)
                            .setOverlayColor(
                                ContextCompat.getColor(view.context, R.color.coach_mark_scrim_color)
                            )
                            .setBubbleColor(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.education_blue_darker
                                )
                            )
                            .setPunchHoleRadiusOverride(16 * view.context.resources.displayMetrics.density)

                        // A tap outside the target dismisses the coach mark and reports completion
                        // to the view model.
                        coachMarkBuilder.setOnGlobalClickListener {
                            coachMark?.dismiss()
                            viewModel.didCompleteCoachMarks()
                        }

                        // A tap on the target is forwarded to the cell only while the recycler is
                        // attached and the view still has an adapter position, so a removed cell
                        // is not tapped. Dismissal and completion happen in every case.
                        coachMarkBuilder.setOnTargetClickListener { _ ->
                            if (previewIndexRecyclerView.isAttachedToWindow) {
                                previewIndexRecyclerView.getChildAdapterPosition(view).let { adapterIndex ->
                                    if (adapterIndex != RecyclerView.NO_POSITION) {
                                        (unwrappedViewHolder.itemView as? StandardCell)
                                            ?.viewModel
                                            ?.tapped()
                                    }
                                }
                            }
                            coachMark?.dismiss()
                            viewModel.didCompleteCoachMarks()
                        }

                        // coachMark is assigned only here, after both click listeners are set.
                        // They read it when invoked, by which time it holds the built instance.
                        coachMark = coachMarkBuilder.build()
                        coachMark.show()

                        // Removing this listener means one registration shows at most one coach
                        // mark. Cells that attach later do not get another.
                        previewIndexRecyclerView.removeOnChildAttachStateChangeListener(this)
                    }
                }
                catch (t: Throwable) {
                    // Any error thrown while unwrapping the holder or building and showing the
                    // coach mark is logged and swallowed here, so it never leaves the attach
                    // callback.
                    Timber.e(t, "Error while unwrapping child attach state")
                }
            }

            /**
             * Detaching a child needs no handling.
             */
            override fun onChildViewDetachedFromWindow(view: View) {}
        }
    }

    /**
     * Walks up the parentFragment chain, starting from this fragment's parent, and returns the
     * first DraftStoriesFragment it finds, or null once the chain runs out. For a chain of this,
     * then A, then a DraftStoriesFragment, the loop checks A first and returns on the second pass.
     */
    private fun findDraftStoriesFragment(): DraftStoriesFragment? {
        var parent: Fragment? = this
        do {
            parent = parent?.parentFragment
            if (parent is DraftStoriesFragment) {
                return parent
            }
        } while (parent != null)

        return null
    }

}
