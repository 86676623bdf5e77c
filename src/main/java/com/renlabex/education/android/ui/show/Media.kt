/*
 * Wraps a media view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

data class Media(val viewModel: ShowMediaViewModel) : ShowCell()
