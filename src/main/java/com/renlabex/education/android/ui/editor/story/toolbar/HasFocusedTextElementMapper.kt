/*
 * Reports whether the optional focused element carries text: Title and Text give true, while Media
 * and an empty Optional give false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

object HasFocusedTextElementMapper : Function<Optional<StoriesEditorElement>, Boolean> {

    override fun apply(optional: Optional<StoriesEditorElement>): Boolean {
        return when (optional.unwrap()) {
            is StoriesEditorElement.Media -> false
            is StoriesEditorElement.Title, is StoriesEditorElement.Text -> true
            // An empty Optional unwraps to null, which means nothing has focus.
            null -> false
        }
    }
}
