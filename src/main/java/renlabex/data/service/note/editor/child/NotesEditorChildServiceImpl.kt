/*
 * Implements the note editor child service by passing through the information service's descriptor
 * and child stream. It ties the selector's lifecycle to its own feature-scoped start and stop.
 */
package renlabex.data.service.note.editor.child

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildPreview

class NotesEditorChildServiceImpl(
    override val selectService: SelectChildrenService<EditorChildPreview>,
    informationService: NotesEditorInformationService
) : FeatureScopedService(), NotesEditorChildService {

    /**
     * Captured once when the object is built, not read from the information service on each
     * access.
     */
    override val evmeMexDescriptor: EvmeMexDescriptor =
        informationService.evmeMexDescriptor

    /**
     * The same observable the information service exposes, so subscribers see its emissions
     * directly.
     */
    override val selectedChildObservable: Observable<Optional<ChildPreview>> =
        informationService.childObservable

    /**
     * The selector runs only while this service is started. Start and stop must stay paired so it
     * is not left running.
     */
    override fun onStart() {
        selectService.start()
    }

    override fun onStop() {
        selectService.stop()
    }
}
