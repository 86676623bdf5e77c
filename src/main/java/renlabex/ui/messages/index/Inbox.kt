/*
 * Wraps an inbox standard cell view model as one messages index cell.
 */
package renlabex.ui.messages.index

import renlabex.ui.cell.InboxStandardCellViewModel

data class Inbox(
    val viewModel: InboxStandardCellViewModel,
) : MessagesIndexCell()
