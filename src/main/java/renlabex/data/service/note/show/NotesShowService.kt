/*
 * Contract for a service bound to one note. It exposes the note's detail, deletion progress,
 * comments and media uploads as observables, plus delete and save-retry actions. Instances come
 * from Factory, one per NoteDescriptor.
 */
package renlabex.data.service.note.show

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptorConvertible
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.note.show.comments.NotesShowCommentsService
import renlabex.data.service.preview.NoteDetail

interface NotesShowService : FeatureScopedServiceType, WorkService, NoteDescriptorConvertible {

    fun deleteNote(): Completable

    fun retrySaveNote()

    /**
     * An empty Optional stands for no note detail.
     */
    val noteDetailObservable: Observable<Optional<NoteDetail>>

    val noteDeletionWorkingObservable: Observable<Boolean>

    val commentsService: NotesShowCommentsService

    val mediaUploadServiceObservable: Observable<MediaUploadService>

    /**
     * Builds a service tied to the given descriptor.
     */
    interface Factory {

        fun create(noteDescriptor: NoteDescriptor): NotesShowService
    }
}
