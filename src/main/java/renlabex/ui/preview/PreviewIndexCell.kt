/*
 * Models each row of the preview index as one of three kinds: preview, next page or refresh error.
 * Each kind maps to a diff identity, a view holder factory and a span rule for a staggered grid.
 */
package renlabex.ui.preview

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.paging.PaginationCellViewHolder
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.utility.diff.Diffable

sealed class PreviewIndexCell : Diffable, CommonViewHolderInstantiable<PreviewIndexCell> {

    /**
     * Preview rows diff by their model's own id, and the other two kinds by the model's hash code.
     */
    override val diffId: Any? get() = when (this) {
        is Preview -> viewModel.diffId
        is NextPage -> viewModel.hashCode()
        is RefreshError -> viewModel.hashCode()
    }

    /**
     * Each lambda unwraps the model from the kind its branch matched, so its cast agrees with that
     * branch.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<PreviewIndexCell> get() = when (this) {
        is Preview -> PreviewCellViewHolder.adapt { it: PreviewIndexCell -> (it as Preview).viewModel }
        is NextPage -> PaginationCellViewHolder.adapt { it: PreviewIndexCell -> (it as NextPage).viewModel }
        is RefreshError -> RefreshErrorCellViewHolder.adapt { it: PreviewIndexCell -> (it as RefreshError).viewModel }
    }

    fun adjustSpansIfNeeded(viewHolder: CommonViewHolder<PreviewIndexCell>) {
        // Only non-preview rows span every column; with other layout params the safe cast yields
        // null and nothing happens.
        if(this !is Preview) {
            (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.setFullSpan(true)
        }
    }
}
