/*
 * Exposes one note-editor record as reactive streams read from the active session's database, and
 * keeps that record's dirty flag in step with edits. A shared database stream feeds SQLDelight
 * queries through switchMap, so each query moves to the new database when the session changes. One
 * shared row query then fans out into the content, media, user, category, linked-post, room and
 * dirty streams. Once construction has assigned those streams, onStart combines the first stored
 * dirty flag with per-field change flags and pending uploads, and writes the result back with
 * touchIsDirty on the background scheduler. updatePreferredRoom writes to a database the caller
 * passes in.
 */
package renlabex.data.service.note.editor

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.jakewharton.rx3.replayingShare
import evmeMex.data.Child
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function7
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit.MILLISECONDS
import renlabex.Database
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.ConcreteApiCategoryPreview
import renlabex.data.api.model.entity.Media
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.linkedposts.LinkedPostDescriptor
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.mapToOptionalAdapted
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanChanges
import timber.log.Timber

/**
 * Window in milliseconds for throttleLatest in onStart: each watched field passes at most one
 * value per 100 ms to the dirty check, and because emitLast is set, the final pending value is
 * still emitted on completion.
 */
private const val DATABASE_WRITE_THROTTLE = 100L
/**
 * Debounce window in milliseconds before a dirty flag is written. For example, a flag that flips
 * to true at 0 ms and back to false at 10 ms leads only to false being written, about 32 ms after
 * the last flip.
 */
private const val DATABASE_HIGH_FREQUENCY_UPDATE_WINDOW = 32L

/**
 * Every query is keyed by evmeMexDescriptor.id. Property initialisers and the init block run top
 * to bottom, so a stream must be declared after any stream it reads.
 */
class NotesEditorInformationServiceImpl(
        override val evmeMexDescriptor: EvmeMexDescriptor,
        private val sessionService: SessionService,
        private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorInformationService {
    override fun onStart() {
        // Only the first stored flag is taken, so the flag this method writes back is never read
        // again as input. combineLatest keeps the last value of a completed source, so a note that
        // starts dirty stays true for as long as this subscription lives.
        val wasDirty = isDirtyObservable
                .take(1)

        // Ends are trimmed before comparison, so turning "hi" into "hi " does not count as a
        // content change.
        val hasNotesContentChanges = contentObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)
                .map { it.trim() }
                .scanChanges()

        // Only media ids are compared, so an entry whose other fields change while its id stays
        // the same is not treated as a change.
        val hasMediaChanges = mediaObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)
                .map { it.map { it.id() } }
                .scanChanges()

        // Any pending local upload marks the note dirty directly, without comparing against
        // earlier values.
        val hasMediaUploads = hasAnyLocalMediaObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)

        val hasChildChanges = childObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)
                .map { it.map { it.childDescriptor } }
                .scanChanges()

        // Linked posts are compared as a set of descriptors, so [A, B] and [B, A] count as the
        // same.
        val hasLinkedPostsChanges = linkedPostsObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)
                .map { it.map { LinkedPostDescriptor(it.id) }.toSet() }
                .scanChanges()

        // Repeated equal category descriptors are dropped before the change check, so only a
        // switch to another category, or to none, reaches scanChanges.
        val hasCategoryChanges = categoryObservable
                .throttleLatest(
                        DATABASE_WRITE_THROTTLE,
                        MILLISECONDS,
                        backgroundScheduler,
                        true)
                .map { it.map { it.categoryDescriptor } }
                .distinctUntilChanged()
                .scanChanges()

        // combineLatest emits nothing until all seven sources have emitted once, so no flag is
        // written before the row, the child query and the upload count have produced values. The
        // OR means a single changed source is enough to mark the note dirty. switchMap with
        // take(1) pairs each flag with the latest database, and a newer flag cancels a pending
        // lookup.
        val isDirtyDisposable = Observable.combineLatest(
                wasDirty,
                hasNotesContentChanges,
                hasMediaChanges,
                hasMediaUploads,
                hasChildChanges,
                hasLinkedPostsChanges,
                hasCategoryChanges,
                Function7 { isDirty: Boolean, changedNotesContent: Boolean, changedMedia: Boolean, anyMediaIsUploading: Boolean, changedChildren: Boolean, changedLinkedPosts: Boolean, changedCategory: Boolean ->
                    isDirty || changedNotesContent || changedMedia || anyMediaIsUploading || changedChildren || changedLinkedPosts || changedCategory
                })
                .distinctUntilChanged()
                .debounce(DATABASE_HIGH_FREQUENCY_UPDATE_WINDOW, MILLISECONDS, backgroundScheduler)
                .switchMap { dirty: Boolean ->
                    databaseObservable
                            .take(1)
                            .map { Pair(it, dirty) }
                }
                .observeOn(backgroundScheduler)
                .subscribe { (database, dirty) ->
                    try {
                        // Writes the flag together with the current time. Since wasDirty has
                        // already completed, the row update this causes is not fed back into the
                        // combined flag.
                        database.transaction {
                            database.evmeMexQueries.touchIsDirty(dirty, Date(), evmeMexDescriptor.id)
                        }
                    } catch (exception: Exception) {
                        // The exception is caught inside the subscriber, so a failed write is only
                        // logged and later flags are still written.
                        val error = DataError.fromThrowable(exception)
                        Timber.e("Failed to set note is_dirty:${dirty} on:(${evmeMexDescriptor.id}, ${evmeMexDescriptor.noteId}) error:$error")
                    }
                }

        isDirtyDisposable.autoDispose(this)
    }

    /**
     * Nothing to release here, because the only subscription made in onStart is handed to
     * autoDispose.
     */
    override fun onStop() = Unit

    /**
     * Writes classroomDescriptor.id as this record's preferred room inside a transaction. It uses
     * the database the caller passes, not the one from databaseObservable.
     */
    override fun updatePreferredRoom(
            classroomDescriptor: ClassroomDescriptor,
            database: Database
    ) {
        database.transaction {
            database.evmeMexQueries.updatePreferredRoom(classroomDescriptor.id, evmeMexDescriptor.id)
        }
    }

    /**
     * Must stay above the streams that read it, because property initialisers run in order.
     * replayingShare keeps one session subscription and replays the latest database, which lets
     * onStart's take(1) receive it at once.
     */
    private val databaseObservable = sessionService.activeEducationSessionObservable
            .mapNullable { it?.database }
            .filterNull()
            .replayingShare()

    override val centreObservable = databaseObservable
            .switchMap {
                // asObservable re-runs the query on backgroundScheduler whenever its tables
                // change. switchMap drops the query on the previous database when a new one
                // arrives.
                it.evmeMexQueries.findCentreById(evmeMexDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .filterNull()
                        .distinctUntilChanged()
            }
            .replayingShare()

    /**
     * A centre without permissions or children data yields an empty set, and equal sets are not
     * emitted again.
     */
    override val unconsentedChildrenObservable = centreObservable
            .map { it.permissions?.children?.unconsentedIds.orEmpty() }
            .map { it.map { ChildDescriptor(it) }.toSet() }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * An absent child row passes through as an empty Optional rather than being filtered out,
     * unlike the centre stream.
     */
    override val childObservable: Observable<Optional<ChildPreview>> = databaseObservable
            .switchMap {
                it.evmeMexQueries.child(
                        evmeMexDescriptor.id
                )
                        .asObservable(backgroundScheduler)
                        // Converts the child row into a UserPreviewRow through its primary constructor
                        .mapToOptionalAdapted<Child, UserPreviewRow>()
                        .map { optionalChild -> optionalChild.map<ChildPreview> { ConcreteChildPreview(it) } }
            }
            .replayingShare()

    /**
     * Assigned in the init block below, after databaseObservable exists.
     */
    override val contentObservable: Observable<String>

    override val mediaObservable: Observable<List<Media>>

    override val userIdObservable: Observable<String>

    override val categoryObservable: Observable<Optional<CategoryPreview>>

    override val linkedPostsObservable: Observable<List<LinkedPost>>

    override val preferredRoomObservable: Observable<ClassroomDescriptor>

    private val hasAnyLocalMediaObservable: Observable<Boolean>

    override val hasAnyMediaObservable: Observable<Boolean>

    override val isDirtyObservable: Observable<Boolean>

    init {
        // Every note field below is derived from one shared row query
        val noteRowObservable = databaseObservable
                .switchMap {
                    // Shared with replayingShare, so the row query runs once per database however
                    // many field streams subscribe, and each new subscriber receives the latest
                    // row.
                    it.evmeMexQueries.row(evmeMexDescriptor.id)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .filterNull()
                }
                .replayingShare()

        // A null content column becomes the empty string.
        contentObservable = noteRowObservable
                .map { it.content.orEmpty() }
                .distinctUntilChanged()
                .observeOnMain()
                .replayingShare()

        mediaObservable = noteRowObservable
                .map { it.media.orEmpty() }
                .distinctUntilChanged()
                .replayingShare()

        userIdObservable = noteRowObservable
                .map { it.user_id }
                .distinctUntilChanged()
                .replayingShare()

        // Unlike most fields, this stream and the linked-posts stream are not shared, so each
        // subscriber runs its own map while still reading the shared row.
        categoryObservable = noteRowObservable
                .map<Optional<CategoryPreview>> { it.category?.let { category -> ConcreteApiCategoryPreview(category) }.toOptional() }
                .distinctUntilChanged()

        linkedPostsObservable = noteRowObservable
                .map { it.linked_posts.orEmpty() }
                .distinctUntilChanged()

        preferredRoomObservable = noteRowObservable
                .map { noteRow ->
                    val centreId = noteRow.centre_id
                    val preferredRoomId = noteRow.preferred_room_id
                    // With no stored room, the centre's all-default classroom is used; for centre
                    // c1 that is ClassroomDescriptor.allDefault(CentreDescriptor(c1)). Otherwise
                    // the stored room id is paired with the centre id.
                    if (preferredRoomId == null) {
                        ClassroomDescriptor.allDefault(CentreDescriptor(centreId)).toOptional()
                    } else {
                        ClassroomDescriptor(preferredRoomId, centreId).toOptional()
                    }
                }
                .filterNull()
                .distinctUntilChanged()
                .replayingShare()

        // True when the upload-queue count for this record is above zero, so a count of 3 gives
        // true and 0 gives false. mapToOne expects the count query to return exactly one row.
        hasAnyLocalMediaObservable = databaseObservable
                .switchMap { db ->
                    db.evmeMexMediaUploadQueries.count(evmeMexDescriptor.id)
                            .asObservable(backgroundScheduler)
                            .mapToOne()
                            .map { it > 0 }
                            .distinctUntilChanged()
                }
                .replayingShare()

        // True if either remote media or local uploads exist. It emits only after both inputs have
        // emitted at least once.
        hasAnyMediaObservable = Observable.combineLatest(
                mediaObservable.map { it.isNotEmpty() }.distinctUntilChanged(),
                hasAnyLocalMediaObservable,
                BiFunction { hasRemote: Boolean, hasLocal: Boolean ->
                    hasRemote || hasLocal
                }
        ).distinctUntilChanged()

        // The raw stored is_dirty column; onStart reads only its first value.
        isDirtyObservable = noteRowObservable
                .map { it.is_dirty }
                .distinctUntilChanged()
                .replayingShare()
    }
}
