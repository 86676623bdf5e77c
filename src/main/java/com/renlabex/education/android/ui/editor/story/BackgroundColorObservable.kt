/*
 * Maps a story root element to its background-colour stream; BackgroundColorSource uses it with
 * switchMap, so each new root supplies its own colours.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRootElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object BackgroundColorObservable :
    Function<StoriesEditorRootElement, ObservableSource<out StoriesBackgroundColor>> {
    override fun apply(it: StoriesEditorRootElement) = it.backgroundColorObservable
}
