/*
 * Passes media elements and the absence of an element, and rejects text and title elements.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.functions.Predicate

internal object HasEditableElementPredicate : Predicate<Optional<StoriesEditorElement>> {
    override fun test(optional: Optional<StoriesEditorElement>): Boolean =
        when (optional.unwrap()) {
            is StoriesEditorElement.Text -> false
            is StoriesEditorElement.Title -> false
            is StoriesEditorElement.Media -> true
            // The when is used as a value without an else branch, so it must cover every element
            // kind plus null, and a new element kind would have to be decided here.
            null -> true
        }
}
