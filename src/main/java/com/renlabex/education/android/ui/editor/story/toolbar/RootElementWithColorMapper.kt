/*
 * Pairs each root element it receives with the color fixed at construction, so a stream of root
 * elements becomes a stream of element and color pairs for the setter.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorRootElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.functions.Function

internal class RootElementWithColorMapper(
    private val color: StoriesBackgroundColor
) : Function<StoriesEditorRootElement, Pair<StoriesEditorRootElement, StoriesBackgroundColor>> {

    override fun apply(rootElement: StoriesEditorRootElement) = Pair(rootElement, color)
}
