/*
 * Runs the upload of one locally edited note as a state machine driven by the save-status row
 * stored for its id. `start` builds one shared status stream and hangs four pipelines off it:
 * PendingMedia uploads the attached media and advances to Save; Save creates or updates the note
 * through the API and writes a Complete row; Complete deletes local media, stores the returned
 * note's structures and removes the draft; Cancel only removes the draft. Each step moves the
 * pipeline forward by writing a new status, which the status query then re-emits. Any failure
 * writes Error. `stop` disposes every subscription, and a later `start` rebuilds them.
 */
package com.renlabex.education.android.data.service.note.editor.save

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Note
import com.renlabex.common.android.data.api.entity.NoteCreateRequestBody
import com.renlabex.common.android.data.api.entity.NoteLinkedPostItemBody
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.NoteSaveStatus
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import evmeMex.data.EvmeMexSave
import evmeMex.data.NoteUploadRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Each instance handles only the note named by evmeMexDescriptor. It begins stopped, so nothing
 * happens until start is called.
 */
internal class NoteUpload(
    override val evmeMexDescriptor: EvmeMexDescriptor,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val scheduler: Scheduler
) : Service, EvmeMexDescriptorConvertible {

    /**
     * Written only inside synchronized(this), so start and stop each run at most once per
     * transition. Volatile lets other threads read it without the lock.
     */
    @Volatile
    override var isStopped: Boolean = true
    private var disposable = CompositeDisposable()

    override fun start() {
        synchronized(this) {
            if (!isStopped) return
            isStopped = false

            // A disposed CompositeDisposable also disposes anything added to it later, so a
            // restart needs a fresh one, not the old one reused.
            disposable.dispose()
            disposable = CompositeDisposable()

            // replayingShare makes the four pipelines below share one query subscription. A
            // pipeline that subscribes late still receives the latest status.
            val status = database.evmeMexSaveQueries
                .status(evmeMexDescriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .replayingShare()

            val evmeMexRelated = database.evmeMexSaveQueries
                .noteUploadRequestInfo(evmeMexDescriptor.id)
                .asObservable(scheduler)
            // Only the first row is used. If the query returns no row, nothing is emitted, and the
            // take(1) below waits for one.
            val noteInformation = evmeMexRelated
                .mapToListAdapted<NoteUploadRequestInfo, NoteInformation>(gson)
                .map { it.firstOrNull().toOptional() }
                .filterNull()
            // Takes a single snapshot of the note information, so later database changes do not
            // emit again within one save attempt.
            val singleNoteInformation = noteInformation.take(1).singleOrError()
                .catchErrorAsDataError()

            val updateStatus: (NoteSaveStatus) -> Unit = {
                database.transaction {
                    database.evmeMexSaveQueries.updateStatus(it, evmeMexDescriptor.id)
                }
            }
            // Marks the save as Error. If even that write fails, the failure is only logged, so an
            // error handler never throws back into a stream.
            val errorHandler: (Throwable) -> Unit = {
                try {
                    updateStatus(NoteSaveStatus.Error)
                } catch (t: Throwable) {
                    // What can we do? Try again?
                    Timber.e(t, "Something went very wrong writing an error to the db")
                }
            }

            // Media must be saved first
            status.switchMap {
                // switchMap cancels any media wait still in flight when the status changes, and
                // statuses other than PendingMedia produce nothing.
                if (it != NoteSaveStatus.PendingMedia) return@switchMap Observable.empty()

                database.evmeMexMediaUploadQueries.mediaUploadsFor(evmeMexDescriptor.id)
                    .asObservable(scheduler).mapToList()
                    .map { it.map(::MediaUploadDescriptor) }
                    .take(1).singleOrError()
                    .flatMap {
                        val singles = it.map { mediaUploadDescriptor ->
                            Single.defer {
                                mediaUploadService.upload(mediaUploadDescriptor)
                                mediaUploadService.uploadedMediumId(mediaUploadDescriptor)
                            }
                        }
                        // Waits until every upload has produced an id, then re-emits the
                        // descriptor list only as a signal. The ids are fetched again in the Save
                        // step.
                        Single.zip(singles) { _ -> it }
                    }.toObservable()
                    .catchErrorAsDataError()
                    .onErrorResumeNext {
                        Timber.e(it, "Failed to wait on media")
                        errorHandler(it)
                        return@onErrorResumeNext Observable.empty()
                    }
            }.subscribe {
                try {
                    updateStatus(NoteSaveStatus.Save)
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to update status from pending media")
                    errorHandler(t)
                }
            }.disposedBy(disposable)

            // Save note
            status.switchMap {
                if (it != NoteSaveStatus.Save) return@switchMap Observable.empty()

                singleNoteInformation.flatMap { noteInformation ->
                    val childId = noteInformation.note.child_id ?: run {
                        Timber.e(
                            "No child id on note (${noteInformation.note.id}, ${noteInformation.note.note_id})"
                        )
                        return@flatMap Single.error<Pair<NoteInformation, Note>>(GeneralError())
                    }
                    // Single.zip over an empty list never emits a success, so a note without
                    // uploads skips it and pairs with an empty id list directly.
                    val localMediaSingle = if (noteInformation.mediaUploads.isEmpty()) {
                        Single.just(noteInformation to emptyList())
                    } else {
                        val mediumSingles = noteInformation.mediaUploads.map {
                            mediaUploadService.uploadedMediumId(it)
                        }
                        Single.zip(mediumSingles) {
                            @Suppress("UNCHECKED_CAST")
                            noteInformation to (it.toList() as List<String>)
                        }
                    }
                    return@flatMap localMediaSingle.flatMap { (note, mediaUploads) ->
                        val centreId = note.note.centre_id
                        val content = note.note.content ?: ""
                        val categorySlug = note.note.category?.id
                        // Ids of media already on the note come first, then the newly uploaded
                        // ids. For example, existing [a, b] and uploaded [c] give assets [a, b,
                        // c].
                        val media = (note.note.media?.map { mediaUploadsItem -> mediaUploadsItem.id() }
                            ?: listOf()) + mediaUploads
                        val linkedPosts = note.note.linked_posts?.map(::NoteLinkedPostItemBody) ?: emptyList()
                        val body = NoteCreateRequestBody(
                            child_id = childId,
                            centre_id = centreId,
                            content = content,
                            category = categorySlug,
                            assets = media,
                            linked_posts = linkedPosts
                        )
                        // A note that already has a server note_id is updated, and one without is
                        // created. Both return the saved note from the response.
                        return@flatMap (note.note.note_id?.let { api.notes.update(it, body) }
                            ?: api.notes.create(body))
                            .subscribeOn(scheduler).observeOn(scheduler)
                            .map { result -> note to result.note }
                    }
                }.toObservable()
                    .catchErrorAsDataError()
                    .onErrorResumeNext {
                        Timber.e(it, "Failed to save note")
                        errorHandler(it)
                        return@onErrorResumeNext Observable.empty<Pair<NoteInformation, Note>>()
                    }
            }.subscribe {
                val (noteInformation, savedNote) = it
                try {
                    // Clears the dirty flag and writes a Complete row holding the server's note in
                    // one transaction. For a newly created note, note_id falls back to
                    // savedNote.id. The new Complete status is what drives the completion
                    // pipeline.
                    database.transaction {
                        val otherNote = noteInformation.information
                        database.evmeMexQueries.setNotDirty(noteInformation.note.id)
                        database.evmeMexSaveQueries.insert(
                            EvmeMexSave(
                                otherNote.id,
                                otherNote.note_id ?: savedNote.id,
                                NoteSaveStatus.Complete,
                                savedNote
                            )
                        )
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to update status from save note")
                    errorHandler(t)
                }
            }.disposedBy(disposable)

            // Wait for complete and delete uploaded media, etc.
            val completeMonitor = Object()
            // Guarded by completeMonitor. Because the status stream can emit Complete again while
            // the cleanup below runs, this flag limits the cleanup to one run per start.
            var completing = false
            status.switchMap {
                if (it != NoteSaveStatus.Complete) return@switchMap Observable.empty()

                return@switchMap singleNoteInformation.toObservable()
            }.debounce(100, TimeUnit.MILLISECONDS, scheduler).subscribe {
                synchronized(completeMonitor) {
                    // Only run the completion once
                    if (completing) return@subscribe
                    completing = true

                    val savedNote = it.information.saved_note
                    val structures = savedNote?.showDatabaseStructures()

                    // Local media are deleted before the transaction. A failure in the transaction
                    // below does not bring them back.
                    it.mediaUploads.forEach {
                        mediaUploadService.delete(it)
                    }

                    try {
                        database.transaction {
                            // Replaces the note's lookups with ones generated from the saved note.
                            // Lookups are deleted before the structures are saved, then
                            // regenerated.
                            if (savedNote != null && structures != null) {
                                // Delete current lookups
                                database.noteQueries.deleteLookups(savedNote.id)

                                // Update the database structures
                                structures.save(database)

                                // Save associated lookups
                                savedNote.generateLookups(database).save(database)
                            }

                            // Removing the draft row ends this note's save. A failure here is only
                            // logged, and the status is not set to Error.
                            database.evmeMexQueries.delete(evmeMexDescriptor.id)
                        }
                    } catch (t: Throwable) {
                        Timber.e(
                            t,
                            "Failed to complete note save (${it.information.id}, ${it.information.note_id})"
                        )
                    }
                }
            }.disposedBy(disposable)

            // Cancel, just delete the note
            status.filter { it == NoteSaveStatus.Cancel }
                .take(1)
                .subscribe {
                    try {
                        database.transaction {
                            database.evmeMexQueries.delete(evmeMexDescriptor.id)
                        }
                    } catch (t: Throwable) {
                        Timber.w(t, "Failed to cancel note save")
                    }
                }.disposedBy(disposable)
        }
    }

    /**
     * Disposing drops all four pipelines. Any API call or upload still in flight is unsubscribed,
     * and its result is not written back.
     */
    override fun stop() {
        synchronized(this) {
            if (isStopped) return
            isStopped = true
            disposable.dispose()
        }
    }
}
