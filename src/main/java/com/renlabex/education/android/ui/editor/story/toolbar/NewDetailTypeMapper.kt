/*
 * True only when the editor detail type is New; every other detail type maps to false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import io.reactivex.rxjava3.functions.Function

internal object NewDetailTypeMapper : Function<StoriesEditorDetailType, Boolean> {

    override fun apply(it: StoriesEditorDetailType) = it == StoriesEditorDetailType.New
}
