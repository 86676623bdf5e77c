/*
 * Wraps an inbox cell view model as one row of the messages index list.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.ui.cell.InboxStandardCellViewModel

data class Inbox(val viewModel: InboxStandardCellViewModel) : MessagesIndexCell()
