/*
 * Chooses the screen title string for a ViewState and resolves it through the note show view
 * model.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.ViewState
import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Function

class TitleForViewState(private val viewModel: NoteShowViewModelImpl) : Function<ViewState, String> {
  override fun apply(state: ViewState): String {
    // Any other state, including Normal, uses the default note title.
    return when (state) {
      ViewState.Loading -> viewModel.getString(R.string.note_show_title_loading)
      ViewState.Error -> viewModel.getString(R.string.note_show_title_error)
      else -> viewModel.getString(R.string.note_title_default)
    }
  }
}
