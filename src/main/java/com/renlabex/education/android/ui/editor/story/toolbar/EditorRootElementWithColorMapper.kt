/*
 * Maps an editor service to its root element stream and tags each emitted root element with the
 * background color fixed at construction.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRootElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorRootElementWithColorMapper(
    private val color: StoriesBackgroundColor
) : Function<StoriesEditorService, ObservableSource<out
    Pair<StoriesEditorRootElement, StoriesBackgroundColor>>> {

    // Each root element the content service emits becomes a new pair with the same captured color,
    // built by RootElementWithColorMapper.
    override fun apply(editorService: StoriesEditorService) =
        editorService.contentService.editorRootElementObservable.map(
            RootElementWithColorMapper(color)
        )
}
