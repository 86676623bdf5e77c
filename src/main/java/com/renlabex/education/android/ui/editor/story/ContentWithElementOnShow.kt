/*
 * Maps the Boolean that passed the IsTrue filter back to the content service and element it was
 * asked about. The Boolean is ignored, since only true values reach here.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ContentWithElementOnShow(
    private val contentService: StoriesEditorContentService,
    private val element: StoriesEditorElementDescriptor
) : Function<Boolean, Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
    override fun apply(it: Boolean) = contentService to element
}
