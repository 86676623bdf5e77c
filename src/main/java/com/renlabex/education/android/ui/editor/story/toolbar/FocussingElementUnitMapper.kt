/*
 * Maps any element to Unit, so a filtered element stream becomes a stream of plain Unit signals.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Function

object FocussingElementUnitMapper : Function<StoriesEditorElement, Unit> {

  override fun apply(it: StoriesEditorElement) {}
}
