/*
 * Exposes reactive views of one note-editor row, keyed by evmeMexDescriptor.id, and keeps that
 * row's is_dirty flag in step with edits. Each database query is switchMapped off a shared stream
 * of the active session's database, so a session change rebinds every query. Most derived streams
 * drop repeated values and replay their latest value to late subscribers. onStart merges content,
 * media, child, linked-post and category changes into one boolean and writes it back through
 * touchIsDirty. updatePreferredRoom writes through a database that the caller passes in.
 */
package com.renlabex.education.android.data.service.note.editor

import app.cash.sqldelight.rx3.RxQuery
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.ConcreteApiCategoryPreview
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.mapToOptionalAdapted
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanChanges
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostDescriptor
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import evmeMex.data.Child
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.concurrent.TimeUnit.MILLISECONDS
import timber.log.Timber

class NotesEditorInformationServiceImpl(
    override val evmeMexDescriptor: EvmeMexDescriptor,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), NotesEditorInformationService {

    /** Observables **/

    private val databaseObservable = getActiveEducationSessionObservable(sessionService).mapNullable { it?.database }
        .filterNull()
        .replayingShare()

    /**
     * Re-runs on each change to the queried table; a missing centre row is dropped by filterNull,
     * so subscribers wait instead of receiving an empty value.
     */
    override val centreObservable = databaseObservable.switchMap { db ->
        RxQuery.toObservable(db.evmeMexQueries.findCentreById(evmeMexDescriptor.id), backgroundScheduler)
            .mapToOptional()
            .filterNull()
            .distinctUntilChanged()
    }.replayingShare()

    /**
     * A null permissions, children or unconsentedIds gives an empty set. Building a set drops
     * duplicate ids, so [a, a, b] becomes {a, b}, and distinctUntilChanged compares whole sets.
     */
    override val unconsentedChildrenObservable = centreObservable
        .map { centre ->
            centre.permissions?.children?.unconsentedIds.orEmpty()
                .map { ChildDescriptor(it) }
                .toSet()
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Unlike the centre and row streams, an absent child is kept as an empty Optional, so
     * subscribers see a child being removed.
     */
    override val childObservable: Observable<Optional<ChildPreview>> = databaseObservable.switchMap { db ->
        RxQuery.toObservable(db.evmeMexQueries.child(evmeMexDescriptor.id), backgroundScheduler)
            .mapToOptionalAdapted<Child, UserPreviewRow>()
            .map { optionalChild -> optionalChild.map { ConcreteChildPreview(it) as ChildPreview } }
    }.replayingShare()

    /**
     * A single row source shared by the streams below; while the row is missing nothing is
     * emitted, so every derived stream stays silent until the row exists.
     */
    private val evmeMexObservable = databaseObservable.switchMap { db ->
        RxQuery.toObservable(db.evmeMexQueries.row(evmeMexDescriptor.id), backgroundScheduler)
            .mapToOptional()
            .filterNull()
    }.replayingShare()

    /**
     * Only this stream is moved to the main thread; onStart throttles it on backgroundScheduler
     * again before using it.
     */
    override val contentObservable = evmeMexObservable
        .map { it.content.orEmpty() }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    override val mediaObservable = evmeMexObservable
        .map { it.media.orEmpty() }
        .distinctUntilChanged()
        .replayingShare()

    override val userIdObservable = evmeMexObservable
        .map { it.user_id }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * This stream and linkedPostsObservable are not replayed, so each subscriber runs its own
     * mapping over the shared row stream.
     */
    override val categoryObservable = evmeMexObservable
        .map<Optional<CategoryPreview>> { it.category?.let { category -> ConcreteApiCategoryPreview(category) }.toOptional() }
        .distinctUntilChanged()

    override val linkedPostsObservable = evmeMexObservable
        .map { it.linked_posts.orEmpty() }
        .distinctUntilChanged()

    /**
     * A null preferred_room_id falls back to the centre-wide default classroom for centre_id;
     * otherwise the stored room is paired with the same centre.
     */
    override val preferredRoomObservable: Observable<ClassroomDescriptor> = evmeMexObservable.map {
        if (it.preferred_room_id == null) {
            ClassroomDescriptor.allDefault(CentreDescriptor(it.centre_id)).toOptional()
        } else {
            ClassroomDescriptor(it.preferred_room_id, it.centre_id).toOptional()
        }
    }.filterNull()
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Counts pending local uploads for this note; a count of 3 maps to true and 0 maps to false.
     */
    private val hasAnyLocalMediaObservable = databaseObservable.switchMap { db ->
        RxQuery.mapToOne(RxQuery.toObservable(db.evmeMexMediaUploadQueries.count(evmeMexDescriptor.id), backgroundScheduler))
            .map { it > 0 }
            .distinctUntilChanged()
    }.replayingShare()

    /**
     * True if either the stored media list is non-empty or local uploads are pending; for example,
     * empty media with 2 pending uploads gives true.
     */
    override val hasAnyMediaObservable = Observable.combineLatest(
        mediaObservable.map { it.isNotEmpty() }.distinctUntilChanged(),
        hasAnyLocalMediaObservable
    ) { a, b -> a || b }
        .distinctUntilChanged()

    override val isDirtyObservable = evmeMexObservable
        .map { it.is_dirty }
        .distinctUntilChanged()
        .replayingShare()

    override fun onStart() {
        // combineLatest waits until every source has emitted once, so nothing is written before
        // the row exists. isDirty is taken once to seed the result with the stored flag, which
        // keeps a dirty note dirty. Each edit stream is throttled to at most one value per 100 ms,
        // keeping the latest, and then reduced to a boolean. Any true input marks the note dirty.
        Observable.combineLatest(
            isDirtyObservable.take(1),
            contentObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true)
                .map { it.trim() }.scanChanges(),
            mediaObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true)
                .map { it.map { it.id() } }.scanChanges(),
            hasAnyLocalMediaObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true),
            childObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true)
                .map { it.map { it.childDescriptor } }.scanChanges(),
            linkedPostsObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true)
                .map { it.map { LinkedPostDescriptor(it.id) }.toSet() }.scanChanges(),
            categoryObservable.throttleLatest(100, MILLISECONDS, backgroundScheduler, true)
                .map { it.map { it.categoryDescriptor } }.distinctUntilChanged().scanChanges()
        ) { a, b, c, d, e, f, g ->
            a || b || c || d || e || f || g
        }
            .distinctUntilChanged()
            .debounce(32, MILLISECONDS, backgroundScheduler)
            .switchMap { hasChanged ->
                databaseObservable.take(1).map { Pair(it, hasChanged) }
            }
            .observeOn(backgroundScheduler)
            .subscribe {(db, hasChanged) ->
                try {
                    // The write stamps the current time with the new flag. After
                    // distinctUntilChanged and a 32 ms debounce, it runs only when the combined
                    // boolean settles on a new value.
                    db.transaction {
                        db.evmeMexQueries.touchIsDirty(hasChanged, Date(), evmeMexDescriptor.id)
                    }
                } catch (e: Exception) {
                    // Failures are logged and not rethrown, so the subscription stays alive for
                    // later edits.
                    val error = DataError.fromThrowable(e)
                    Timber.e("Failed to set note is_dirty:$hasChanged on:(${evmeMexDescriptor.id}, ${evmeMexDescriptor.noteId}) error:$error")
                }
            }
            .autoDispose(this)
    }

    /**
     * The subscription made in onStart is bound through autoDispose(this), so nothing needs
     * releasing here.
     */
    override fun onStop() {
        // No-op
    }

    /**
     * Uses the database passed in rather than the observed one. The new room reaches
     * preferredRoomObservable when the row query emits again.
     */
    override fun updatePreferredRoom(classroomDescriptor: ClassroomDescriptor, database: Database) {
        database.transaction {
            database.evmeMexQueries.updatePreferredRoom(classroomDescriptor.id, evmeMexDescriptor.id)
        }
    }
}
