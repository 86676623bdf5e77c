/*
 * Reduces each element to a bare signal for streams that only need to know an element arrived.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.functions.Function

// Discards the element and emits Unit
internal object ElementToUnitMapper : Function<StoriesEditorElement, Unit> {
    override fun apply(element: StoriesEditorElement) = Unit
}
