package renlabex.data.service.note.editor

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.model.entity.Media
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.data.service.story.editor.child.EditorClassroomInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview

/**
 * Read side of one note editing session; the other editor sub-services are built from a single
 * instance of it so they observe the same state.
 */
interface NotesEditorInformationService : EditorClassroomInformationService, EvmeMexDescriptorConvertible {

    interface Factory {
        /**
         * One instance per edited note, keyed by the descriptor passed in.
         */
        fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorInformationService
    }

    /** Child associated with the activity. */
    val childObservable: Observable<Optional<ChildPreview>>

    /** Optional category associated with the activity. */
    val categoryObservable: Observable<Optional<CategoryPreview>>

    /** The user the activity belongs to; this is the author. */
    val userIdObservable: Observable<String>

    /** Children without consent. */
    val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
    /**
     * Posts currently linked to the note; an empty list means none are linked.
     */
    val linkedPostsObservable: Observable<List<LinkedPost>>

    /** The activity content. */
    val contentObservable: Observable<String>

    /** Any associated media with the activity. */
    val mediaObservable: Observable<List<Media>>

    /** Returns true if the editor has any associated media. */
    val hasAnyMediaObservable: Observable<Boolean>

    /**
     * Emits whether the editor state differs from what was loaded, so callers can decide whether
     * to warn before discarding.
     */
    val isDirtyObservable: Observable<Boolean>
}
