/*
 * Picks the screen title text for each view state, resolving the string resource through the view
 * model's getString.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.ViewState
import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Function

class TitleMapper(
    private val impl: StoryShowViewModelImpl
) : Function<ViewState, String> {

    /**
     * Loading and Error each get their own title. Normal and any other state fall back to the
     * default title.
     */
    override fun apply(state: ViewState) = when (state) {
        ViewState.Loading -> impl.getString(R.string.story_show_title_loading)
        ViewState.Error -> impl.getString(R.string.story_show_title_error)
        else -> impl.getString(R.string.story_show_title_default)
    }
}
