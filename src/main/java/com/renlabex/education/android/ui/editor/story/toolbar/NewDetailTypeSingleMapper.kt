/*
 * Maps an editor service to a Single that reports whether its detail type is New, by passing the
 * service's type Single through NewDetailTypeMapper.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object NewDetailTypeSingleMapper : Function<StoriesEditorService, SingleSource<out Boolean>> {

    override fun apply(service: StoriesEditorService) =
        service.detailService.typeSingle.map(NewDetailTypeMapper)
}
