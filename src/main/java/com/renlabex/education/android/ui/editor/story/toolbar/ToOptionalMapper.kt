/*
 * Wraps each element in an Optional so element streams share one type with streams that must be
 * able to express "no element".
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.functions.Function

internal object ToOptionalMapper : Function<StoriesEditorElement, Optional<StoriesEditorElement>> {
    override fun apply(it: StoriesEditorElement): Optional<StoriesEditorElement> = it.toOptional()
}
