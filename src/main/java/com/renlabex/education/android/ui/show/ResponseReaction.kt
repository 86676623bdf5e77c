/*
 * Wraps a reactions view model as one ShowCell row.
 */
package com.renlabex.education.android.ui.show

data class ResponseReaction(val viewModel: ResponseReactionsViewModel) : ShowCell()
