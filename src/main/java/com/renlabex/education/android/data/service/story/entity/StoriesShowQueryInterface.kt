/*
 * Turns SQLDelight story queries and the save service into Rx streams of story previews and story
 * details, and maps a story's local save state onto preview statuses. `previews` picks one index
 * query from the preview context, adapts its rows and converts each into a `StoryPreview` with a
 * fixed pending flag. `show` merges the stored detail with the save service's pending detail and
 * prefers the pending one. `deriveSaveContext` reduces save status, the dirty flag, saved status,
 * submit intent and authorship to one save context. `deriveStoryStatus` wraps each context from
 * such a stream in an error, completed or saving status.
 */
package com.renlabex.education.android.data.service.story.entity

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptionalAdapted
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import story.data.CentrePreviewIndex
import story.data.ChildPreviewIndex
import story.data.ClassroomPreviewIndex
import story.data.DraftPreviewIndex
import story.data.PendingPreviewIndex
import story.data.ReflectionPreviewIndex
import story.data.SharedDraftPreviewIndex
import java.util.concurrent.TimeUnit
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import dorroTia.data.DorroTia
import story.data.Story

internal class StoriesShowQueryInterface {

    companion object {

        /**
         * Returns a stream that re-emits the whole converted list whenever the chosen query's
         * results change, running the query on `scheduler`.
         */
        fun previews(
            context: StoriesPreviewContext,
            database: Database,
            scheduler: Scheduler,
            activeUserId: String
        ): Observable<List<StoryPreview>> {
            // Both values are assigned exactly once, in whichever branch of the `when` below
            // matches the context.
            val results: Observable<List<StoryPreviewRequestInfo>>
            val pending: Boolean

            when (context) {
                is StoriesPreviewContext.Reflections -> {
                    results = database.storyQueries
                        .reflectionPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<ReflectionPreviewIndex, StoryPreviewRequestInfo>()
                    pending = true
                }
                is StoriesPreviewContext.ClassroomMember -> {
                    // The query scope narrows with the context. If both child and classroom are
                    // all-default, the whole centre is queried by `centreId`. If only the child is
                    // default, one classroom is queried. If a child is set, that child is queried
                    // within the classroom's centre, whatever the classroom id is.
                    results = when {
                        context.child.isAllDefault() -> {
                            if (context.classroom.isAllDefault()) {
                                database.storyQueries
                                    .centrePreviewIndex(context.classroom.centreId)
                                    .asObservable(scheduler)
                                    .mapToListAdapted<CentrePreviewIndex, StoryPreviewRequestInfo>()
                            } else {
                                database.storyQueries
                                    .classroomPreviewIndex(context.classroom.id)
                                    .asObservable(scheduler)
                                    .mapToListAdapted<ClassroomPreviewIndex, StoryPreviewRequestInfo>()
                            }
                        }
                        else -> {
                            database.storyQueries
                                .childPreviewIndex(context.child.id, context.classroom.centreId)
                                .asObservable(scheduler)
                                .mapToListAdapted<ChildPreviewIndex, StoryPreviewRequestInfo>()
                        }
                    }
                    pending = true
                }
                is StoriesPreviewContext.Pending -> {
                    results = database.storyQueries
                        .pendingPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<PendingPreviewIndex, StoryPreviewRequestInfo>()
                    pending = true
                }
                is StoriesPreviewContext.Drafts -> {
                    results = database.storyQueries
                        .draftPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<DraftPreviewIndex, StoryPreviewRequestInfo>()
                    // Drafts and shared drafts are converted with `pending = false`. Reflections,
                    // classroom members and pending stories use `true`.
                    pending = false
                }
                is StoriesPreviewContext.SharedDrafts -> {
                    results = database.storyQueries
                        .sharedDraftPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<SharedDraftPreviewIndex, StoryPreviewRequestInfo>()
                    pending = false
                }
            }

            // The pending flag and the active user are applied to every row of each emitted list.
            return results.map { requestInfos ->
                requestInfos.map { it.toStoryPreview(activeUserId, pending) }
            }
        }

        /**
         * Returns a shared stream of the story's detail. A locally pending version overrides the
         * stored one while it is present.
         */
        fun show(
            storyDescriptor: StoryDescriptor,
            database: Database,
            scheduler: Scheduler,
            saveService: StoriesSaveService,
            activeUserId: String,
            htmlParser: HtmlParser,
            context: Context,
            gson: Gson
        ): Observable<Optional<StoryDetail>> {
            // The query result is adapted into an `Optional` using `gson`, and only a present
            // value is converted to a `StoryDetail`. An empty result stays empty.
            val remoteSource: Observable<Optional<StoryDetail>> = database.storyQueries
                .storyDetail(storyDescriptor.id)
                .asObservable(scheduler)
                .mapToOptionalAdapted<story.data.StoryDetail, StoryDetailRequestInfo>(gson)
                .map { requestInfo ->
                    requestInfo.map { it.toStoryDetail(activeUserId, context, htmlParser) }
                }

            // `throttleLatest` with `emitLast = true` passes the first pending detail at once,
            // then at most the newest one per second. It still delivers the final value when the
            // source completes.
            val pendingSource: Observable<Optional<StoryDetail>> = saveService
                .pendingStoryDetailObservable(storyDescriptor)
                .throttleLatest(1L, TimeUnit.SECONDS, scheduler, true)

            // `combineLatest` emits nothing until both sources have emitted once. `replayingShare`
            // shares one upstream subscription and replays the last value to each later
            // subscriber.
            return Observable
                .combineLatest(
                    remoteSource,
                    pendingSource,
                    BiFunction { actual: Optional<StoryDetail>, pendingDetail: Optional<StoryDetail> ->
                        if (pendingDetail.isPresent) pendingDetail else actual
                    }
                )
                .replayingShare()
        }

    }

}

/**
 * Both properties wrap the same row in a new preview object on every access, so no instance is
 * cached.
 */
val UserPreviewRow.concreteUserPreview: UserPreviewRow.ConcreteUserPreview
    get() = UserPreviewRow.ConcreteUserPreview(this)

val UserPreviewRow.concreteChildPreview: ConcreteChildPreview
    get() = ConcreteChildPreview(this)

/**
 * Copies the stored story's snake_case columns into a preview row field by field, with `status`
 * becoming `repositoryStatus`.
 */
val Story.previewRow: StoryPreviewRow
    get() = StoryPreviewRow(
        id = id,
        title = title,
        displaySubtitle = display_subtitle,
        excerpt = excerpt,
        previewMedia = preview_media,
        media = media,
        repositoryStatus = status,
        likesCount = likes_count,
        commentsCount = comments_count,
        date = date,
        updatedAt = updated_at,
        permissions = permissions,
        sharedEducationContributors = shared_education_contributors,
        hasCollaboration = has_collaboration)

/**
 * A pending-approval story is reported as `Pending(!isAuthor)`, so its author gets
 * `Pending(false)` and any other user gets `Pending(true)`. `Unknown` is shown the same as
 * `Published`.
 */
internal fun StoryStatus.previewStatus(isAuthor: Boolean):
        StoryPreviewStatus =
        when (this) {
            StoryStatus.PendingApproval -> StoryPreviewStatus.Pending(
                    !isAuthor)
            StoryStatus.Unknown, StoryStatus.Published -> StoryPreviewStatus.Published
            StoryStatus.Draft -> StoryPreviewStatus.Draft
        }

/**
 * Only the wrapper depends on `saveStatus`. Each context value emitted by `saveContextObservable`
 * is passed through as one status of the chosen kind.
 */
internal fun deriveStoryStatus(saveStatus: StorySaveStatus, saveContextObservable: Observable<StoryPreviewSaveContext>):
        Observable<StoryPreviewStatus> =
        when (saveStatus) {
            // Both error kinds map to the same `Error` status, and the context value tells them
            // apart.
            StorySaveStatus.ErrorMissingMedia, StorySaveStatus.Error ->
                saveContextObservable.map(StoryPreviewStatus::Error)
            StorySaveStatus.Complete ->
                saveContextObservable.map(StoryPreviewStatus::Completed)
            else ->
                // Cancel is resolved inside of deriveSaveContext,
                // resulting in an empty Observable. That should
                // only result here if Cancel state is missed.
                saveContextObservable.map(StoryPreviewStatus::Saving)

            // Never should be: Complete, ErrorMissingMedia, Error
        }

/**
 * The checks run top to bottom and the first match returns, so their order decides the result. For
 * example, a dirty row whose status is `Submit` is reported as `Save` and never reaches the
 * publish branch.
 */
internal fun deriveSaveContext(
        storyRow: DorroTia,
        saveStatus: StorySaveStatus,
        savedStoryStatus: StoryStatus?,
        isSubmit: Boolean,
        activeUserId: String,
        localMedia: List<UploadingMediumPreview>,
        canPublishObservable: Observable<Boolean>):
        Observable<StoryPreviewSaveContext> {

    // Cancel:
    // - 1) nothing to report
    if (saveStatus == StorySaveStatus.Cancel) {
        // The empty stream completes without emitting, so any status mapped from it emits nothing
        // either.
        return Observable.empty()
    }

    // PendingMedia:
    // - 1) running media while in a new Save/Submit state
    if (saveStatus == StorySaveStatus.PendingMedia) {
        return Observable.just(StoryPreviewSaveContext.Media)
    }

    // Error, MissingMedia:
    // - A) missing media
    if (saveStatus == StorySaveStatus.ErrorMissingMedia) {
        return Observable.just(StoryPreviewSaveContext.MediaMissing)
    }

    // Error, Media
    // - 2) do we have media errors
    if (saveStatus == StorySaveStatus.Error && localMedia.isNotEmpty()) {
        // Collects one error stream per local medium. Each stream emits an `Optional` that is
        // present while that medium has an error.
        val mediaErrorStreams = localMedia.map(UploadingMediumPreview::errorObservable)
        // The combined flag is true when at least one medium currently reports an error. With
        // three media and one present error it is true, and it turns false once every stream emits
        // empty. `distinctUntilChanged` keeps `switchMap` from re-subscribing while the flag
        // repeats.
        return Observable.combineLatest(mediaErrorStreams) {
            possibleErrors -> (possibleErrors.toList() as List<Optional<DataError>>).any { it.isNotPresent.not() }
        }.distinctUntilChanged()
         .switchMap { hasMediaError ->
            if (hasMediaError) {
                // - 2.1) media errors remain
                Observable.just(StoryPreviewSaveContext.Media)
            } else {
                // - 2.2) switchMap() if no media, recheck
                // We have to continue checking any alternative error callbacks.
                deriveSaveContext(storyRow,
                        saveStatus,
                        savedStoryStatus,
                        isSubmit,
                        activeUserId,
                        emptyList() /* clear media to avoid recursion */,
                        canPublishObservable)
            }
         }
    }

    // Unsaved local edits or an explicit save are reported as Save
    if (storyRow.is_dirty || saveStatus == StorySaveStatus.Save) {
        // `Save` is returned here before any status-specific handling, so a dirty row hides
        // `Submit`, `Error` and `Complete`.
        return Observable.just(StoryPreviewSaveContext.Save)
    }

    // `Cancel`, `PendingMedia`, `ErrorMissingMedia` and `Save` have all returned above. `Error`
    // arrives here only with an empty media list or through the recursion above.
    return when (saveStatus) {
                    StorySaveStatus.Submit, StorySaveStatus.Error -> {
                        // - 3.9) Attempt publish
                        when {
                            // A story owned by someone other than the active user is reported as
                            // needing approval, whatever the publish permission is.
                            storyRow.user_id != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
                            else -> {
                                // Publish when the user may publish, otherwise submit
                                canPublishObservable.take(1).map { isPublisher ->
                                    when (isPublisher) {
                                        true -> StoryPreviewSaveContext.Publish
                                        else -> StoryPreviewSaveContext.Submit
                                    }
                                }
                            }
                        }
                    }
                    // For a completed save, the result follows the status the story was saved
                    // with.
                    StorySaveStatus.Complete -> {
                        when (savedStoryStatus) {
                            null -> {
                                // - 3.0) Story not saved?
                                Observable.just(StoryPreviewSaveContext.Unknown)
                            }
                            StoryStatus.Draft -> {
                                // - 3.1) Draft saved
                                Observable.just(StoryPreviewSaveContext.Save)
                            }
                            StoryStatus.PendingApproval -> {
                                // - 3.2) Story pending
                                if (isSubmit) {
                                    // - 3.3) Submit again
                                    Observable.just(StoryPreviewSaveContext.Submit)
                                } else {
                                    // - 3.4) Save again
                                    Observable.just(StoryPreviewSaveContext.Save)
                                }
                            }
                            StoryStatus.Published -> {
                                when {
                                    isSubmit -> {
                                        // - 3.5) Submit published?
                                        when {
                                            // A published story submitted by another user's
                                            // session is reported as `Approve`. The author's own
                                            // submission is reported as `Publish`.
                                            storyRow.user_id != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
                                            else -> Observable.just(StoryPreviewSaveContext.Publish)
                                        }
                                    }
                                    else -> {
                                        Observable.just(StoryPreviewSaveContext.Save)
                                    }
                                }
                            }
                            StoryStatus.Unknown -> {
                                // - 3.6) Story status unknown
                                Observable.just(StoryPreviewSaveContext.Unknown)
                            }
                        }
                    }
                    else -> throw IllegalArgumentException("SaveStatus: $saveStatus")
                }
}
