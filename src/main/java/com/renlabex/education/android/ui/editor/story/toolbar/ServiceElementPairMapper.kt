/*
 * Pairs each optional element with the content service fixed at construction. The Optional is kept
 * as is, empty or not, so the next step gets both the service to act on and the element in one
 * value.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal class ServiceElementPairMapper(
    private val service: StoriesEditorContentService,
) : Function<Optional<StoriesEditorElement>, Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> {
    override fun apply(
        element: Optional<StoriesEditorElement>
    ): Pair<StoriesEditorContentService, Optional<StoriesEditorElement>> = Pair(service, element)
}
