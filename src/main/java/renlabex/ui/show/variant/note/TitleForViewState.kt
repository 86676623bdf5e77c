/*
 * Picks the note screen's title string resource for a view state and resolves it through the view
 * model.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.R
import renlabex.ui.ViewState

class TitleForViewState(private val viewModel: NoteShowViewModelImpl) : Function<ViewState, String> {
    override fun apply(state: ViewState): String {
        // Loading and Error get their own titles; every other state, including Normal, falls back
        // to the default note title.
        return when (state) {
            ViewState.Loading -> viewModel.getString(R.string.note_show_title_loading)
            ViewState.Error -> viewModel.getString(R.string.note_show_title_error)
            else -> viewModel.getString(R.string.note_title_default)
        }
    }
}
