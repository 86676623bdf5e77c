/*
 * Implements the child service mostly by forwarding. The descriptor and the selected-child stream
 * are read from the information service once, at construction. The injected selection service is
 * started and stopped in step with this feature-scoped service.
 */
package com.renlabex.education.android.data.service.note.editor.child

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

import io.reactivex.rxjava3.core.Observable

internal class NotesEditorChildServiceImpl(
    override val selectService: SelectChildrenService<EditorChildPreview>,
    informationService: NotesEditorInformationService
) : FeatureScopedService(), NotesEditorChildService {

    /**
     * Read once when the object is built, so this keeps whatever descriptor the information
     * service held at that moment.
     */
    override val evmeMexDescriptor: EvmeMexDescriptor = informationService.evmeMexDescriptor

    /**
     * The same observable object is handed out with no operators added, so subscribers see exactly
     * the information service's emissions.
     */
    override val selectedChildObservable: Observable<Optional<ChildPreview>> =
        informationService.childObservable

    /**
     * FeatureScopedService lifecycle hooks delegate to the selection service, so a caller only
     * needs to start or stop this service.
     */
    override fun onStart() = selectService.start()
    override fun onStop() = selectService.stop()
}
