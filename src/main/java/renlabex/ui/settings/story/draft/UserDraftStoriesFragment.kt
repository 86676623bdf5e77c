/*
 * Lists the user's draft stories and connects their selection and deletion to the nearest ancestor
 * DraftStoriesFragment. Edit, cancel and delete requests from that ancestor's view model drive the
 * deletion view model. The selected count, selecting mode and whether any story is selected are
 * sent back to the ancestor. Deletion is confirmed through a Boolean in the current back stack
 * entry's saved state. While showCoachMarks is true, the recycler view of each emitted normal
 * layout gets a listener that shows a coach mark on the first preview cell to appear.
 */
package renlabex.ui.settings.story.draft

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dortero.cornedbeef.CoachMark
import com.dortero.cornedbeef.PunchedBubbleCoachMark
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.preview.PreviewIndexRecyclerView
import renlabex.ui.preview.PreviewCellViewHolder
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.StandardCell
import renlabex.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import renlabex.ui.settings.story.BaseSettingsStoriesFragment
import timber.log.Timber
import kotlin.math.roundToInt

class UserDraftStoriesFragment : BaseSettingsStoriesFragment<UserDraftStoriesViewModel>() {
    override val screenName: Screen = Screen.UserDraftStoriesIndex

    override val viewModel: UserDraftStoriesViewModel by viewModels<UserDraftStoriesViewModelImpl>()

    private val deletionViewModel: StoriesPreviewIndexDeletionViewModel get() = viewModel.deletionViewModel

    private var removeCellAppearanceListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no DraftStoriesFragment among the ancestors when the view is created, none
        // of these three requests are observed.
        findDraftStoriesFragment()?.viewModel?.editRequested?.observe(overriddenViewLifecycleOwner()) {
            deletionViewModel.startSelecting()
        }

        findDraftStoriesFragment()?.viewModel?.cancelRequested?.observe(overriddenViewLifecycleOwner()) {
            deletionViewModel.endSelecting()
        }

        findDraftStoriesFragment()?.viewModel?.deleteRequested?.observe(overriddenViewLifecycleOwner()) {
            deletionViewModel.deleteSelected()
        }

        // The ancestor is looked up again on each emission, so a value is dropped when no ancestor
        // is found.
        viewModel.selectedCount.observe(overriddenViewLifecycleOwner()) {
            findDraftStoriesFragment()?.viewModel?.setSelectingCount(it)
        }

        viewModel.isSelecting.observe(overriddenViewLifecycleOwner()) {
            findDraftStoriesFragment()?.viewModel?.setSelectingMode(it)
        }

        viewModel.isStoriesSelected.observe(overriddenViewLifecycleOwner()) {
            findDraftStoriesFragment()?.viewModel?.setDeleteButtonEnabled(it)
        }

        // getLiveData delivers the stored value again to new observers, so the flag is reset to
        // false after confirming; otherwise a recreated view would confirm the deletion a second
        // time.
        findNavController().currentBackStackEntry?.let { backStackEntry ->
            backStackEntry.savedStateHandle.getLiveData<Boolean>(DeleteStories).observe(overriddenViewLifecycleOwner()) {
                if (it) {
                    deletionViewModel.confirmDeletion()
                    backStackEntry.savedStateHandle.set(DeleteStories, false)
                }
            }
        }

        // A new listener is created each time the normal layout is emitted, and it is bound to
        // that layout's recycler view. The previous listener and observer are removed first.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normalLayout ->
            val recyclerView = normalLayout.findViewById<PreviewIndexRecyclerView>(R.id.recycler_view)!!
            val cellAppearanceListener = createCellAppearanceListener(recyclerView)
            // The stored lambda captured the previous layout's recycler view, so this detaches the
            // old listener from that view, not from the new one.
            removeCellAppearanceListener?.invoke()
            removeCellAppearanceListener = { recyclerView.removeOnChildAttachStateChangeListener(cellAppearanceListener) }
            // This observer is added inside the layout observer, so the observer for the previous
            // layout is removed before it is added again.
            viewModel.showCoachMarks.removeObservers(overriddenViewLifecycleOwner())
            // LiveData delivers its current value on observe, so the listener is attached or
            // detached at once; a false value, for example after didCompleteCoachMarks, detaches
            // it.
            viewModel.showCoachMarks.observe(overriddenViewLifecycleOwner()) { show ->
                if (show) {
                    recyclerView.addOnChildAttachStateChangeListener(cellAppearanceListener)
                } else {
                    recyclerView.removeOnChildAttachStateChangeListener(cellAppearanceListener)
                }
            }
        }
    }

    /**
     * The returned listener acts only on an attached child whose unwrapped holder is a
     * PreviewCellViewHolder, shows one coach mark for it and then unregisters itself; other
     * children leave it registered.
     */
    private fun createCellAppearanceListener(recyclerView: RecyclerView): RecyclerView.OnChildAttachStateChangeListener {
        return object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) { /* don't care */ }

            override fun onChildViewAttachedToWindow(view: View) {
                try {
                    val vh = recyclerView.getChildViewHolder(view)
                    if (vh is CommonViewHolder<*>) {
                        val cvh = vh.getUnwrappedInstance() as? PreviewCellViewHolder
                        if (cvh != null) {
                            // Declared before the builder runs so the click lambdas can refer to
                            // it; the safe calls cover a click arriving before the assignment.
                            var coachMark: CoachMark? = null
                            // Padding is 10 dp in pixels, for example density 2.75 gives 27.5,
                            // rounded to 28; the punch hole radius is 16 dp without rounding.
                            coachMark = PunchedBubbleCoachMark.PunchedBubbleCoachMarkBuilder(view.context, cvh.itemView, getString(R.string.draft_stories_coach_mark_collaboration_message))
                                .setTargetOffset(0.25f)
                                .setShowBelowAnchor(true)
                                .setPadding((10 * view.context.resources.displayMetrics.density).roundToInt())
                                .setBubbleMaxWidth(resources.getDimensionPixelSize(R.dimen.bubble_max_width))
                                .setTargetView(cvh.itemView)
                                .setTimeout(0)
                                .setPopupWindowFitsSystemWindows(true)
                                .setOverlayColor(
                                    ContextCompat.getColor(view.context, R.color.coach_mark_scrim_color),
                                )
                                .setBubbleColor(ContextCompat.getColor(view.context, R.color.brand_darker))
                                .setPunchHoleRadiusOverride(16 * view.context.resources.displayMetrics.density)
                                .setOnGlobalClickListener {
                                    coachMark?.dismiss()
                                    viewModel.didCompleteCoachMarks()
                                }
                                .setOnTargetClickListener {
                                    // The cell is tapped only while the recycler view is attached
                                    // and the view still has an adapter position, so a removed or
                                    // recycled row is not tapped.
                                    if (recyclerView.isAttachedToWindow && recyclerView.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
                                        (cvh.itemView as? StandardCell)?.viewModel?.tapped()
                                    }
                                    coachMark?.dismiss()
                                    viewModel.didCompleteCoachMarks()
                                }
                                .build()
                            coachMark.show()
                            // Removed right after showing, so each listener shows at most one
                            // coach mark.
                            recyclerView.removeOnChildAttachStateChangeListener(this)
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, such as the view not being a child of this recycler view, is
                    // only logged, and the listener stays registered for later children.
                    Timber.e(e, "Error while unwrapping child attach state")
                }
            }
        }
    }

    /**
     * Walks up the parentFragment chain and returns the nearest DraftStoriesFragment, or null when
     * the chain ends without one, including when this fragment has no parent.
     */
    private fun findDraftStoriesFragment(): DraftStoriesFragment? {
        var nextParent = parentFragment
        do {
            when {
                nextParent is DraftStoriesFragment -> return nextParent
                nextParent != null -> nextParent = nextParent.parentFragment
            }
        } while (nextParent != null)
        return null
    }

    companion object {
        /**
         * Key of the Boolean delete confirmation in the current back stack entry's saved state.
         */
        const val DeleteStories = "delete_stories"
    }
}
