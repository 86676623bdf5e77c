/*
 * Chooses the screen title string for the current view state, reading resources through the view
 * model.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.R
import renlabex.ui.ViewState

internal class TitleForState(private val viewModel: StoryShowViewModelImpl) : Function<ViewState, String> {

    override fun apply(state: ViewState): String {

        // Loading and Error get their own titles; Normal and any other state use the default.
        return when (state) {
            ViewState.Loading -> viewModel.getString(R.string.story_show_title_loading)
            ViewState.Error -> viewModel.getString(R.string.story_show_title_error)
            else -> viewModel.getString(R.string.story_show_title_default)
        }
    }
}
