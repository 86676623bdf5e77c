/*
 * Pairs a list of element descriptors, fixed at construction, with each editor service it is
 * applied to, putting the list first and the service second.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ItemsWithService(
    private val items: List<StoriesEditorElementDescriptor>
) : Function<StoriesEditorService, Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>> {
    override fun apply(it: StoriesEditorService) = items to it
}
