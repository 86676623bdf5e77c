/*
 * Chooses the screen title for a view state, reading the string resources through the view model.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.ViewState
import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Function

internal class TitleForState(
    private val viewModel: MomentShowViewModelImpl
) : Function<ViewState, String> {

    /**
     * Loading and Error get their own titles. Every other state, Normal included, falls back to
     * the default moment title.
     */
    override fun apply(state: ViewState): String = when (state) {
        ViewState.Loading -> viewModel.getString(R.string.moment_show_title_loading)
        ViewState.Error -> viewModel.getString(R.string.moment_show_title_error)
        else -> viewModel.getString(R.string.moment_title_default)
    }
}
