/*
 * Pairs an editor service's content service with an element fixed at construction. A stream of
 * editor services thus becomes a stream of (content service, element) pairs that
 * AddAfterElementCheck consumes.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ContentWithElement(
    private val element: StoriesEditorElementDescriptor
) : Function<StoriesEditorService, Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
    override fun apply(it: StoriesEditorService) = it.contentService to element
}
