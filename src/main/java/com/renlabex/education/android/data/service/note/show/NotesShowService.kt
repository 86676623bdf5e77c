/*
 * Contract for a per-note display service: it streams the note's details and exposes a comments
 * service and a media upload service. It can also delete the note or retry saving it. Instances
 * come from Factory, one per NoteDescriptor.
 */
package com.renlabex.education.android.data.service.note.show

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsService
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface NotesShowService : FeatureScopedServiceType, WorkService, NoteDescriptorConvertible {

    val noteDetailObservable: Observable<Optional<NoteDetail>>

    val commentsService: NotesShowCommentsService

    fun deleteNote(): Completable

    fun retrySaveNote()

    val mediaUploadServiceObservable: Observable<MediaUploadService>

    val noteDeletionWorkingObservable: Observable<Boolean>

    /**
     * Takes the descriptor because each service is bound to a single note, matching how
     * NotesShowModule builds it.
     */
    interface Factory {
        fun create(noteDescriptor: NoteDescriptor): NotesShowService
    }
}
