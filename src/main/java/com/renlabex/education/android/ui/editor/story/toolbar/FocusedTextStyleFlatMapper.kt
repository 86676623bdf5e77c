/*
 * Given a style value, yields the focused text element paired with that style, or nothing when no
 * text element is focused.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FocusedTextStyleFlatMapper(
    private val focusedElementAsTextElementObservable: Observable<Optional<StoriesEditorTextElement?>>
) : Function<Int?, ObservableSource<out Pair<StoriesEditorTextElement, Int?>>> {
    override fun apply(integer: Int?): ObservableSource<out Pair<StoriesEditorTextElement, Int?>> {
        // Only the first focused-element value is read per call; filterNull then drops an empty
        // Optional, so the stream completes without emitting and downstream never receives a
        // missing element.
        return focusedElementAsTextElementObservable
            .take(1)
            .filterNull()
            .map(PairWithStyle(integer))
    }
}
