/*
 * A flat-map step for a Single chain: each editor service is replaced by its detail service's
 * typeSingle. The chain continues with that detail type, or it fails with the Single's error.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImplErrorViewModel1 : Function<StoriesEditorService, SingleSource<out StoriesEditorDetailType>> {
    override fun apply(it: StoriesEditorService): SingleSource<out StoriesEditorDetailType> {
        return it.detailService.typeSingle
    }
}
