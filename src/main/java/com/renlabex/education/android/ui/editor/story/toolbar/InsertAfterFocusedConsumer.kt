/*
 * Creates a new element in the content service taken from the pair. The element goes directly
 * after the paired element, or at the end when the pair holds none.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Pair

internal object InsertAfterFocusedConsumer :
    Consumer<Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> {
    override fun accept(pair: Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>) {
        val (service, elementOptional) = pair
        // If the Optional is empty, unwrap gives null and the safe call keeps it null, so the null
        // branch appends at the end.
        elementOptional
            .unwrap()
            ?.editorElementDescriptor
            .let { descriptor ->
                if (descriptor == null) {
                    service.createElement(StoriesEditorInsertPosition.End)
                } else {
                    service.createElement(StoriesEditorInsertPosition.After(descriptor))
                }
            }
    }
}
