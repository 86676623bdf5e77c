/*
 * Declares the story editor's children service, which exposes a selection service over child
 * previews, a diffed stream of the selected children and a preview stream for one child. It can
 * also be converted through DorroTiaDescriptorConvertible.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface StoriesEditorChildrenService : Service, DorroTiaDescriptorConvertible {

    val selectService: SelectChildrenService<EditorChildPreview>
    val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>>

    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview>

    interface Factory {
        // The story editor's information service is passed in here, so it must exist before this
        // service is created.
        fun create(informationService: StoriesEditorInformationService): StoriesEditorChildrenService
    }
}
