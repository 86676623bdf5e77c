/*
 * Wraps the three row kinds of the messages list (inbox entries, a next-page loader and a refresh
 * error) in one sealed type, so an adapter can diff rows and choose a view holder for each. Each
 * subclass only carries its view model, and both overridden properties cover all three cases.
 */
package renlabex.ui.messages.index

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.InboxStandardCellViewHolder
import renlabex.ui.cell.InboxStandardCellViewModel
import renlabex.ui.paging.PaginationCellViewHolder
import renlabex.ui.paging.PaginationCellViewModel
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.ui.state.StateContentViewModel
import renlabex.utility.diff.Diffable

sealed class MessagesIndexCell : Diffable, CommonViewHolderInstantiable<MessagesIndexCell> {

    /**
     * Inbox rows use the id their view model supplies. Loader and error rows use their view
     * model's hashCode.
     */
    override val diffId: Any
        get() = when (this) {
            is Inbox -> viewModel.diffId
            is NextPage -> viewModel.hashCode()
            is RefreshError -> viewModel.hashCode()
        }

    override val viewHolderConstructor: CommonViewHolderConstructor<MessagesIndexCell> get() {
        // Each lambda casts back to the matching subclass, so a holder must only be bound to cells
        // of the kind that created it.
        return when (this) {
            is Inbox -> InboxStandardCellViewHolder.adapt { (it as Inbox).viewModel }
            is NextPage -> PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
            is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
        }
    }

    class Inbox(val viewModel: InboxStandardCellViewModel) : MessagesIndexCell()

    class NextPage(val viewModel: PaginationCellViewModel) : MessagesIndexCell()

    class RefreshError(val viewModel: StateContentViewModel) : MessagesIndexCell()
}
