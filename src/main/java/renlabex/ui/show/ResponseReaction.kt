/*
 * Public ShowCell case holding a ResponseReactionsViewModel, compared by that model's equality.
 */
package renlabex.ui.show

data class ResponseReaction(val viewModel: ResponseReactionsViewModel) : ShowCell()
