/*
 * Implements the children service on top of the information service's children values. One stream
 * feeds both the diffed selected-children stream and the lookups that give one child's preview.
 * Starting and stopping this service starts and stops the injected selection service, so that
 * service's lifetime follows this one.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import io.reactivex.rxjava3.core.Observable

class StoriesEditorChildrenServiceImpl(
    private val informationService: StoriesEditorInformationService,
    override val selectService: SelectChildrenService<EditorChildPreview>
) : FeatureScopedService(), StoriesEditorChildrenService {

    /**
     * The value is read once at construction, so a later change to the information service's
     * descriptor does not reach this field.
     */
    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    private val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>> =
        informationService.childrenObservable

    override val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>> =
        childrenObservable.scanDiffDescriptors()

    override fun onStart() {
        selectService.start()
    }

    override fun onStop() {
        selectService.stop()
    }

    // Emits the preview of the given child whenever it is present in the children values
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> {
        // When a set of children values lacks this descriptor, the lookup gives an empty optional
        // that is then dropped. Subscribers therefore get nothing, and no error, until the child
        // appears.
        return childrenObservable
            .map { it.map[descriptor].toOptional() }
            .filterNull()
    }
}
