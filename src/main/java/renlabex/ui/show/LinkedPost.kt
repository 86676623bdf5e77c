/*
 * ShowCell case carrying a linked-post button cell view model, compared by that model.
 */
package renlabex.ui.show

internal data class LinkedPost(val viewModel: ShowLinkedPostButtonCellViewModel) : ShowCell()
