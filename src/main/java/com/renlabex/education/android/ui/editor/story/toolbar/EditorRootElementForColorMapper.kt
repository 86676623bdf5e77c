/*
 * Turns one chosen background color into a one-shot stream that pairs the color with the editor's
 * current root element. It switches into the latest editor service and delegates the pairing to
 * EditorRootElementWithColorMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRootElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorRootElementForColorMapper(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<StoriesBackgroundColor,
    ObservableSource<out Pair<StoriesEditorRootElement, StoriesBackgroundColor>>> {

    /**
     * switchMap drops the previous service's root stream when a new service arrives, and take(1)
     * completes after the first pair, so later root elements never receive this color.
     */
    override fun apply(color: StoriesBackgroundColor) =
        editorServiceObservable
            .switchMap(EditorRootElementWithColorMapper(color))
            // Only pair the color with the current root element
            .take(1L)
}
