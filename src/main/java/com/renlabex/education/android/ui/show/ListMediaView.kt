/*
 * Wraps a list media view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

data class ListMediaView(val viewModel: ShowListMediaViewModel) : ShowCell()
