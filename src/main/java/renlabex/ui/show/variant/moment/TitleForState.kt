/*
 * Picks the screen title string for a view state through the view model.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.R
import renlabex.ui.ViewState

/**
 * Screen title for a view state.
 */
internal class TitleForState(private val viewModel: MomentShowViewModelImpl) :
    Function<ViewState, String> {
    /**
     * Only Loading and Error have their own titles.
     */
    override fun apply(state: ViewState): String = when (state) {
        ViewState.Loading -> viewModel.getString(R.string.moment_show_title_loading)
        ViewState.Error -> viewModel.getString(R.string.moment_show_title_error)
        else -> viewModel.getString(R.string.moment_title_default)
    }
}
