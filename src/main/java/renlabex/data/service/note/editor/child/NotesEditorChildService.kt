/*
 * Declares the note editor's child service. It carries an evmeMex descriptor and a stream of the
 * note's selected child, and offers a children selector over editor previews. Because it extends
 * Service, it has a lifecycle. Instances come from the nested Factory, which needs the note's
 * information service.
 */
package renlabex.data.service.note.editor.child

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.Service
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildPreview

interface NotesEditorChildService : Service, EvmeMexDescriptorConvertible {
    /**
     * Emits the child currently selected for the note, if any.
     */
    val selectedChildObservable: Observable<Optional<ChildPreview>>

    /**
     * Selector over editor child previews, kept apart from the selected-child stream above.
     */
    val selectService: SelectChildrenService<EditorChildPreview>

    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorChildService
    }
}
