/*
 * Drives one note draft through a save status kept in the database, with each step writing the
 * next status and the status query re-emitting it. While the status is PendingMedia it uploads
 * every queued medium and then moves to Save. Save sends a create or update request and stores the
 * returned note as Complete. Complete refreshes the local note tables, deletes the media uploads
 * and removes the draft, and Cancel just removes the draft. All four pipelines share one replayed
 * status stream and live in a CompositeDisposable that start() rebuilds and stop() disposes.
 */
package renlabex.data.service.note.editor.save

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import evmeMex.data.EvmeMexSave
import evmeMex.data.NoteUploadRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import renlabex.Database
import renlabex.data.api.entity.Note
import renlabex.data.api.entity.NoteCreateRequestBody
import renlabex.data.api.entity.NoteLinkedPostItemBody
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.GeneralError
import renlabex.data.service.Service
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * Every query observation, the debounce and the API calls run on the injected scheduler, so the
 * steps of one save all run on that scheduler.
 */
class NoteUpload(
    override val evmeMexDescriptor: EvmeMexDescriptor,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val scheduler: Scheduler
) : Service, EvmeMexDescriptorConvertible {

    /**
     * Replaced on each start because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Starts true so the first start() does its work. It is volatile so reads outside the
     * synchronized methods see the latest value.
     */
    @Volatile
    override var isStopped: Boolean = true

    @Synchronized
    override fun start() {
        // Calling start() while already running does nothing, so the pipelines are never
        // subscribed twice.
        if (isStopped) {
            isStopped = false
            disposable.dispose()
            disposable = CompositeDisposable()

            // Emits the current status of this draft's save row and skips null results when the
            // row is absent. replayingShare lets the four pipelines share one query subscription
            // and gives each late subscriber the last status.
            val status = database.evmeMexSaveQueries
                    .status(id = evmeMexDescriptor.id)
                    .asObservable(scheduler = scheduler)
                    .mapToOptional()
                    .filterNull()
                    .replayingShare()

            // Request info rows are adapted into NoteInformation by reflection
            val informationInputs = database.evmeMexSaveQueries
                    .noteUploadRequestInfo(id = evmeMexDescriptor.id)
                    .asObservable(scheduler = scheduler)
                    .mapToListAdapted<NoteUploadRequestInfo, NoteInformation>(gson)
                    .map { it.firstOrNull().toOptional() }

            // A Single that takes the first non-null request info row. Each subscription runs the
            // query again, so the Complete step sees the saved_note written by the Save step.
            val information = informationInputs
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()

            // Each status write re-triggers the status query. This write is what moves the draft
            // from one pipeline to the next.
            fun updateStatus(newStatus: NoteSaveStatus) {
                database.transaction {
                    database.evmeMexSaveQueries.updateStatus(
                            status = newStatus,
                            id = evmeMexDescriptor.id
                    )
                }
            }

            // Marks the save row as Error. If that write also throws, it is only logged, so no
            // exception escapes into a subscriber and ends its stream.
            fun errorHandler(throwable: Throwable) {
                try {
                    updateStatus(NoteSaveStatus.Error)
                } catch (throwable2: Throwable) {
                    Timber.e(throwable2, "Something went very wrong writing an error to the db")
                }
            }

            // Queue up media
            status.switchMap { status ->
                return@switchMap when (status) {
                    // Reads the queued uploads once. Zip waits until every upload has finished and
                    // every medium id has resolved, then emits the original list. With two
                    // uploads, both must succeed; if either fails, the whole zip fails and the
                    // status becomes Error.
                    NoteSaveStatus.PendingMedia -> {
                        database.evmeMexMediaUploadQueries
                                .mediaUploadsFor(editor_note_id = evmeMexDescriptor.id)
                                .asObservable(scheduler = scheduler)
                                .mapToList()
                                .map { it.map(::MediaUploadDescriptor) }
                                .take(1)
                                .singleOrError()
                                .flatMap { mediaUploads ->
                                    Single.zip(
                                            mediaUploads
                                                    .map { descriptor ->
                                                        Single.defer {
                                                            // The upload starts inside defer, so it begins only
                                                            // when zip subscribes. The Single that zip waits on
                                                            // is the one from uploadedMediumId.
                                                            mediaUploadService.upload(descriptor)
                                                            mediaUploadService.uploadedMediumId(descriptor)
                                                        }
                                                    }
                                    ) { mediaUploads }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .onErrorResumeNext { throwable: Throwable ->
                                    Timber.e(throwable, "Failed to wait on media")
                                    // Marking Error and returning an empty stream ends only this
                                    // inner branch. The outer status subscription stays alive and
                                    // can react to a later status.
                                    errorHandler(throwable)
                                    Observable.empty<List<MediaUploadDescriptor>>()
                                }
                    }
                    else -> Observable.empty<List<MediaUploadDescriptor>>()
                }
            }
                    .subscribe {
                        // Any emission here means all media are ready, so the status moves to Save
                        // and the save pipeline picks it up.
                        try {
                            updateStatus(NoteSaveStatus.Save)
                        } catch (throwable: Throwable) {
                            Timber.e(throwable, "Failed to update status from pending media")
                            errorHandler(throwable)
                        }
                    }
                    .disposedBy(compositeDisposable = disposable)
            // Now we've got media we can save the note
            status.distinctUntilChanged().switchMap { status ->
                return@switchMap when (status) {
                    // A repeated Save is ignored while it is in flight; switchMap drops an in-flight
                    // create or update if the status changes before it answers.
                    NoteSaveStatus.Save -> information.flatMap { information ->
                        val childId = information.note.child_id
                        // A note without a child id cannot be sent, so the save fails with
                        // GeneralError and the draft is marked Error.
                        if (childId == null) {
                            Timber.e("No child id on note (${information.note.id}, ${information.note.note_id})")
                            return@flatMap Single.error<Pair<NoteInformation, Note>>(GeneralError())
                        }

                        // Pairs the info with the server ids of the newly uploaded media. When
                        // there are no uploads, the zip is skipped and an empty id list is used.
                        val information2 = if (information.mediaUploads.isEmpty()) {
                            Single.just(
                                    information to listOf<String>()
                            )
                        } else {
                            Single.zip(
                                    information.mediaUploads
                                            .map { mediaUploadService.uploadedMediumId(it) }
                            ) { ids -> information to (ids.toList() as List<String>) }
                        }

                        information2.flatMap { information2 ->
                            val noteInformation = information2.first
                            val ids = information2.second
                            val centreId = noteInformation.note.centre_id
                            val content = noteInformation.note.content ?: ""
                            val categoryId = noteInformation.note.category?.id
                            // Ids of media already attached to the note. New upload ids are
                            // appended after them, so media [a] plus uploads [b, c] give mediumIds
                            // [a, b, c].
                            val mediaIds = noteInformation.note.media?.map { it.id() }
                                    ?: listOf()
                            val linkedPosts = noteInformation.note.linked_posts
                                    ?.map { NoteLinkedPostItemBody(linkedPost = it) }
                                    ?: listOf()
                            val body = NoteCreateRequestBody(
                                    childId = childId,
                                    centreId = centreId,
                                    content = content,
                                    categoryId = categoryId,
                                    mediumIds = mediaIds + ids,
                                    linkedPosts = linkedPosts
                            )
                            val noteId = noteInformation.note.note_id
                            // A draft that already has a server note id is updated. Otherwise a
                            // new note is created.
                            if (noteId != null) {
                                api.notes
                                        .update(id = noteId, body = body)
                            } else {
                                api.notes
                                        .create(body = body)
                            }
                                    .subscribeOn(scheduler)
                                    .observeOn(scheduler)
                                    .map { response -> noteInformation to response.note }
                        }
                    }
                            .toObservable()
                            .catchErrorAsDataError()
                            .onErrorResumeNext { throwable: Throwable ->
                                Timber.e(throwable, "Failed to save note")
                                errorHandler(throwable)
                                Observable.empty<Pair<NoteInformation, Note>>()
                            }
                    else -> Observable.empty<Pair<NoteInformation, Note>>()
                }
            }
                    .subscribe { (information, note) ->
                        try {
                            // In one transaction, the draft's dirty flag is cleared and a save row
                            // is written with status Complete and the returned note. note_id falls
                            // back to the server's id when the draft was a new note. Writing
                            // Complete starts the completion pipeline.
                            database.transaction {
                                val informationWrapper = information.information
                                database.evmeMexQueries
                                        .setNotDirty(id = information.note.id)
                                database.evmeMexSaveQueries
                                        .insert(
                                                EvmeMexSave(
                                                        id = informationWrapper.id,
                                                        note_id = informationWrapper.note_id ?: note.id,
                                                        status = NoteSaveStatus.Complete,
                                                        saved_note = note
                                                )
                                        )
                            }
                        } catch (throwable: Throwable) {
                            Timber.e(throwable, "Failed to update status from save note")
                            errorHandler(throwable)
                        }
                    }
                    .disposedBy(compositeDisposable = disposable)

            // The completing flag, guarded by this monitor, makes the completion work run at most
            // once per start, even if Complete is emitted again.
            val completeMonitor = Any()
            var completing = false
            // Re-reads the request info on Complete so that the saved_note stored by the save step
            // is available here.
            status.switchMap { status ->
                return@switchMap when (status) {
                    NoteSaveStatus.Complete -> information.toObservable()
                    else -> Observable.empty<NoteInformation>()
                }
            }
                    // Debounce to prevent rapid firing of complete events
                    .debounce(
                            100,
                            TimeUnit.MILLISECONDS,
                            scheduler
                    )
                    .subscribe { information ->
                        synchronized(completeMonitor) {
                            if (!completing) {
                                completing = true

                                // When no saved note is present, the transaction below only
                                // deletes the draft.
                                val savedNote = information.information.saved_note
                                val databaseStructures = savedNote?.showDatabaseStructures()
                                // Media uploads are deleted before the transaction and outside it.
                                // They are removed even if the database work that follows fails.
                                information.mediaUploads.forEach { mediaUploadDescriptor ->
                                    mediaUploadService.delete(mediaUploadDescriptor)
                                }
                                try {
                                    database.transaction {
                                        if (savedNote != null && databaseStructures != null) {
                                            // Existing lookups for the note are deleted before the
                                            // new ones are generated and saved, so stale lookup
                                            // rows do not remain.
                                            database.noteQueries.deleteLookups(note_id = savedNote.id)
                                            databaseStructures.save(database = database)
                                            val lookups = savedNote.generateLookups(database = database)
                                            lookups.save(database = database)
                                        }
                                        database.evmeMexQueries
                                                .delete(id = evmeMexDescriptor.id)
                                    }
                                } catch (throwable: Throwable) {
                                    Timber.e(
                                            throwable,
                                            "Failed to complete note save (${information.information.id}, ${information.information.note_id})"
                                    )
                                }
                            }
                        }
                    }
                    .disposedBy(compositeDisposable = disposable)
            // Only the first Cancel is handled. It deletes the draft, and a failure there is
            // logged as a warning.
            status.filter { status -> status == NoteSaveStatus.Cancel }
                    .take(1)
                    .subscribe {
                        try {
                            database.transaction {
                                database.evmeMexQueries
                                        .delete(id = evmeMexDescriptor.id)
                            }
                        } catch (throwable: Throwable) {
                            Timber.w(throwable, "Failed to cancel note save")
                        }
                    }
                    .disposedBy(compositeDisposable = disposable)
        }
    }

    /**
     * Disposing the set ends all four pipelines, along with any upload or API call that is in
     * flight inside them.
     */
    @Synchronized
    override fun stop() {
        if (!isStopped) {
            isStopped = true
            // The set stays disposed until the next start() replaces it with a new one.
            disposable.dispose()
        }
    }
}
