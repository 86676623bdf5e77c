/*
 * Wraps each element in the Optional type, giving a map step that turns a stream of elements into
 * a stream of Optional values.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

object FocusedElementOptionalMapper :
    Function<StoriesEditorElement, Optional<StoriesEditorElement>> {

    override fun apply(it: StoriesEditorElement) = it.toOptional()
}
