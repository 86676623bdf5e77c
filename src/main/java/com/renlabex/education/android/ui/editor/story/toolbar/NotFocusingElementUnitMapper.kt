/*
 * Maps any element to Unit, turning a filtered element stream into a stream of bare signals.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

object NotFocusingElementUnitMapper : Function<StoriesEditorElement, Unit> {

    override fun apply(it: StoriesEditorElement) {}
}
