/*
 * Wraps a response view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

data class Response(val viewModel: ShowResponseViewModel) : ShowCell()
