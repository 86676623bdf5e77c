/*
 * Builds reactive views of one draft channel post for an editor, reading the draft row, its
 * channel and its pending media uploads from the active session's database. Every stream starts
 * from a shared database stream, so the queries are re-subscribed when the session's database
 * changes. The post and channel streams are shared with replayingShare, so the many derived
 * streams reuse one query each. onStart subscribes a pipeline that merges the edited values into a
 * dirty flag and writes it back to the draft row, and that subscription is passed to autoDispose.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.mapToOne
import app.cash.sqldelight.rx3.toObservable

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPermissions
import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanChanges
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelPreview
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

class ChannelPostsEditorInformationServiceImpl(
    override val belnoTroPostDescriptor: BelnoTroPostDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsEditorInformationService {

    /**
     * The database of the active education session; sessions without one are dropped, and
     * replayingShare gives new subscribers the latest database without opening a second upstream
     * subscription.
     */
    private val databaseObservable = sessionService.activeEducationSessionObservable.mapNullable { it?.database }
        .filterNull()
        .replayingShare()

    /**
     * The draft row is re-queried whenever the database changes; if the row is missing, filterNull
     * emits nothing, so subscribers keep their last values rather than getting a null.
     */
    private val belnoTroPostObservable = databaseObservable.switchMap { database ->
        database.belnoTroPostQueries
            .row(belnoTroPostDescriptor.id)
            .toObservable(backgroundScheduler)
            .mapToOptional()
            .filterNull()
    }.replayingShare()

    /**
     * The channel is looked up by the draft's channel_id; distinctUntilChanged keeps ordinary
     * edits to the draft from restarting the channel query, and combining with the database
     * restarts it when the database changes.
     */
    private val channelObservable = Observable.combineLatest(
        belnoTroPostObservable.map { ChannelDescriptor(it.channel_id) }
            .distinctUntilChanged(),
        databaseObservable,
        ::Pair
    )
        .switchMap { (channelDescriptor, database) ->
            database.channelQueries
                .row(channelDescriptor.id)
                .toObservable(backgroundScheduler)
                .mapToOptional()
                .filterNull()
        }.replayingShare()

    /**
     * A null message becomes an empty string and whitespace is trimmed, so "  hi " and " hi" both
     * emit "hi", and the second one is dropped as a repeat; values are delivered on the main
     * thread.
     */
    override val messageObservable = belnoTroPostObservable.map { it.message?.trim().orEmpty() }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    override val mediaObservable: Observable<List<Media>> = belnoTroPostObservable.map { it.media.orEmpty() }
        .distinctUntilChanged()
        .replayingShare()

    override val userIdObservable = belnoTroPostObservable.map { it.user_id }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * A null is_announcement counts as false, so null and false are not reported as a change.
     */
    override val isAnnouncementObservable: Observable<Boolean> = belnoTroPostObservable.map { it.is_announcement == true }
        .distinctUntilChanged()

    override val isTeacherOnlyObservable: Observable<Boolean> = belnoTroPostObservable.map { it.is_teacher_only == true }
        .distinctUntilChanged()

    override val resendNotificationsObservable: Observable<Boolean> = belnoTroPostObservable.map { it.resend_notifications == true }
        .distinctUntilChanged()

    /**
     * True if the draft already has media or has at least one upload row counted for it; for
     * example, no media and one pending upload gives false || true = true.
     */
    override val hasAnyMediaObservable = Observable.combineLatest(
        mediaObservable.map { it.isNotEmpty() }.distinctUntilChanged(),
        databaseObservable.switchMap { database ->
            database.belnoTroPostMediaUploadQueries
                .count(belnoTroPostDescriptor.id)
                .toObservable(backgroundScheduler)
                .mapToOne()
                .map { it > 0 }
                .distinctUntilChanged()
        }
    ) { hasMedia, hasPendingMediaUpload -> hasMedia || hasPendingMediaUpload }
        .distinctUntilChanged()

    /**
     * Only the first active session is used; afterwards the upload list is followed through that
     * session's database and upload service.
     */
    override val uploadingMediaSavedObservable: Observable<Boolean> =
        sessionService.activeEducationSessionObservable.filterNull()
            .take(1)
            .switchMap { session ->
                session.database.belnoTroPostMediaUploadQueries.mediaUploadsFor(belnoTroPostDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .switchMap { uploads ->
                        if (uploads.isEmpty()) {
                            // With no uploads there is nothing to wait for, so this emits true.
                            Observable.just(true)
                        } else {
                            // combineLatest emits only after every upload has reported a saved
                            // value, then gives true only when all are true; a new upload list
                            // replaces the whole combination through switchMap.
                            Observable.combineLatest(uploads.map {
                                session.uploadService.mediumPreviewObservable(MediaUploadDescriptor(it)).switchMap { it.savedObservable }
                            }) { saves -> (saves.toList() as List<Boolean>).all { it } }
                        }
                    }.distinctUntilChanged()
            }

    override val isDirtyObservable = belnoTroPostObservable.map { it.is_dirty }
        .distinctUntilChanged()
        .replayingShare()

    override val channelPreviewObservable: Observable<ChannelPreview> = channelObservable.map<ChannelPreview> { ConcreteChannelPreview(it) }
        .replayingShare()

    /**
     * A channel without permissions falls back to the defaults rather than null.
     */
    override val channelPermissionsObservable: Observable<ChannelPermissions> = channelObservable.map {
        it.permissions ?: ChannelPermissions.getDefault()
    }

    override val channelPostPermissionsObservable = belnoTroPostObservable.map { it.permissions ?: ChannelPostPermissions.getDefault() }

    /**
     * A draft with a postId edits an existing post and emits a single empty seed; a new post
     * derives its seed from the channel type.
     */
    override val channelSeedObservable: Observable<Optional<ChannelPostsBelnoTroSeed>> = if (belnoTroPostDescriptor.postId != null) {
        // Editing existing post. Seed not needed.
        Observable.just(Optional.empty())
    } else {
        // Channels without a type are skipped, and the seed query is restarted only when the type
        // changes.
        channelPreviewObservable.map { it.type.toOptional() }
            .filterNull()
            .distinctUntilChanged()
            .switchMap { channelType ->
                databaseObservable.take(1).flatMap { database: Database ->
                    when (channelType) {
                        ChannelType.Conversation -> database.belnoTroPostConversationQueries
                            .recipients(belnoTroPostDescriptor.id)
                            .toObservable(backgroundScheduler)
                            .mapToList()
                            .map {
                                // Each recipient row becomes a UserDescriptor, so the seed tracks
                                // the current recipient list.
                                ChannelPostsBelnoTroSeed.Conversation(it.map { UserDescriptor.create(it) }).toOptional()
                            }
                        // A missing centre/classroom row emits nothing instead of a seed with
                        // empty fields.
                        ChannelType.Community -> database.belnoTroPostCommunityQueries
                            .centreClassroomInfo(belnoTroPostDescriptor.id)
                            .toObservable(backgroundScheduler)
                            .mapToOptional()
                            .filterNull()
                            .map {
                                val centreDescriptor = CentreDescriptor(it.centre_id)
                                // The classroom gets the centre id from the same row as its
                                // parent; with no classroom id, the seed has the centre alone.
                                if (it.classroom_id != null) {
                                    ChannelPostsBelnoTroSeed.CommunityPost(
                                        centreDescriptor,
                                        ClassroomDescriptor(
                                            id = it.classroom_id!!,
                                            parentCentreId = it.centre_id
                                        )
                                    ).toOptional()
                                } else {
                                    ChannelPostsBelnoTroSeed.CommunityPost(centreDescriptor, null).toOptional()
                                }
                            }
                        else -> throw UnsupportedOperationException("Unexpected editor post type $channelType")
                    }
                }
            }
    }

    /**
     * combineLatest waits until each of the six sources has emitted once; is_dirty is read only
     * once, and its value is ORed with the five flags from the edited values.
     */
    override fun onStart() {
        // Persists the post's dirty flag whenever any of the edited values change.
        val edits = Observable.combineLatest(
            isDirtyObservable.take(1),
            messageObservable
                .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                .map { it.trim() }
                .scanChanges(),
            mediaObservable
                .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                .map { it.map { it.id() } }
                .scanChanges(),
            hasAnyMediaObservable
                .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true),
            resendNotificationsObservable.scanChanges(),
            isAnnouncementObservable.scanChanges()
        ) { a, b, c, d, e, f -> a || b || c || d || e || f }
            .distinctUntilChanged()
            .debounce(32, TimeUnit.MILLISECONDS, backgroundScheduler)
            .switchMap { isDirty -> databaseObservable.take(1).map { database -> Pair(database, isDirty) } }
            .observeOn(backgroundScheduler)
            .subscribe({ (database, isDirty) ->
                try {
                    // Each write stores the computed flag with the current time for this draft's
                    // id inside one transaction.
                    database.transaction {
                        database.belnoTroPostQueries.touchIsDirty(isDirty, Date(), belnoTroPostDescriptor.id)
                    }
                } catch (e: Exception) {
                    val error = DataError.fromThrowable(e)
                    Timber.e(e, "Failed to set channel post is_dirty:$isDirty on:($belnoTroPostDescriptor) error:$error")
                }
            })

        edits.autoDispose(this)
    }

    override fun onStop() {
    }
}
