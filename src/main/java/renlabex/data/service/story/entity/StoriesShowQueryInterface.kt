/*
 * Turns stored story rows and their save state into preview and detail streams. deriveSaveContext
 * picks the save action a story is in from its save status, dirty flag, authorship, local media
 * errors and publish permission, and its stream of contexts is the input type deriveStoryStatus
 * wraps into Error, Completed or Saving statuses. previews picks one SQLDelight query per preview
 * context and maps every row list to ConcreteStoryPreview objects, while show merges the stored
 * detail with a locally pending save into one shared stream.
 */
package renlabex.data.service.story.entity

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.core.Observable
import story.data.Story
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.user.ConcreteChildPreview
import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.concurrent.TimeUnit
import story.data.AllChildrenPreviewIndex
import story.data.CentrePreviewIndex
import story.data.ChildrenPreviewIndex
import story.data.ChildPreviewIndex
import story.data.ClassroomPreviewIndex
import story.data.DraftPreviewIndex
import story.data.PendingPreviewIndex
import story.data.SharedDraftPreviewIndex
import renlabex.Database
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.FamilyMemberStoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptionalAdapted

/**
 * Each read builds a fresh wrapper around this row; nothing is cached.
 */
val UserPreviewRow.concreteUserPreview: UserPreviewRow.ConcreteUserPreview
    get() = UserPreviewRow.ConcreteUserPreview(this)

val UserPreviewRow.concreteChildPreview: ConcreteChildPreview
    get() = ConcreteChildPreview(this)

/**
 * The when has no else branch, so every StoryStatus value must be listed; Unknown is shown as
 * Published, and Pending carries the negated authorship, so a non-author viewer gets
 * Pending(true).
 */
internal fun previewStatus(storyStatus: StoryStatus, isAuthor: Boolean) = when (storyStatus) {
    StoryStatus.PendingApproval -> StoryPreviewStatus.Pending(!isAuthor)
    StoryStatus.Published, StoryStatus.Unknown -> StoryPreviewStatus.Published
    StoryStatus.Draft -> StoryPreviewStatus.Draft
}

/**
 * The wrapper is chosen once from saveStatus and applied to every context the stream emits, e.g.
 * Complete with a Publish context gives Completed(Publish); any status other than Error,
 * ErrorMissingMedia or Complete gives Saving, and an empty context stream stays empty.
 */
internal fun deriveStoryStatus(
    saveStatus: StorySaveStatus,
    saveContextObservable: Observable<StoryPreviewSaveContext>
): Observable<StoryPreviewStatus> {
    return when (saveStatus) {
        StorySaveStatus.Error, StorySaveStatus.ErrorMissingMedia -> {
            saveContextObservable.map(ToErrorStatus)
        }
        StorySaveStatus.Complete -> {
            saveContextObservable.map(ToCompletedStatus)
        }
        else -> {
            saveContextObservable.map(ToSavingStatus)
        }
    }
}

/**
 * Branches are tested top to bottom and the first match wins, so media checks come before the
 * dirty flag and the dirty flag before Submit, Error and Complete; a dirty row with status Submit
 * therefore yields Save. A status matching no branch throws IllegalArgumentException at call time,
 * before any stream exists.
 */
internal fun deriveSaveContext(
    storyRow: DorroTia,
    saveStatus: StorySaveStatus,
    savedStoryStatus: StoryStatus?,
    isSubmit: Boolean,
    activeUserId: String,
    localMedia: List<UploadingMediumPreview>,
    canPublishObservable: Observable<Boolean>
): Observable<StoryPreviewSaveContext> {
    // Compared with the active user to tell an approval by someone else from the author's own
    // publish or submit.
    val author = storyRow.user_id

    return when {
        // Cancel yields a stream that completes without emitting, so a status derived from it
        // emits nothing.
        saveStatus == StorySaveStatus.Cancel -> Observable.empty()
        saveStatus == StorySaveStatus.PendingMedia -> Observable.just(StoryPreviewSaveContext.Media)
        saveStatus == StorySaveStatus.ErrorMissingMedia -> Observable.just(StoryPreviewSaveContext.MediaMissing)
        // combineLatest emits only after every medium's errorObservable has emitted, and
        // AnyErrorPresent casts each value to Optional, so those streams must emit Optionals;
        // distinctUntilChanged keeps equal flags from restarting the inner stream, and switchMap
        // drops the old inner stream when the flag flips.
        saveStatus == StorySaveStatus.Error && localMedia.isNotEmpty() -> {
            // re-derive once no local medium reports an error anymore
            Observable.combineLatest(
                localMedia.map {
                    it.errorObservable
                },
                AnyErrorPresent
            ).distinctUntilChanged().switchMap { mediaError: Boolean ->
                when {
                    mediaError -> {
                        Observable.just(StoryPreviewSaveContext.Media)
                    }
                    else -> {
                        // Passing an empty media list ends the recursion, since this branch needs
                        // non-empty media; the call falls through to the dirty check and then the
                        // Submit or Error rule.
                        deriveSaveContext(
                            storyRow = storyRow,
                            saveStatus = saveStatus,
                            savedStoryStatus = savedStoryStatus,
                            isSubmit = isSubmit,
                            activeUserId = activeUserId,
                            localMedia = listOf(),
                            canPublishObservable = canPublishObservable
                        )
                    }
                }
            }
        }

        // Local unsaved edits take precedence over the Submit, Error and Complete outcomes below.
        storyRow.is_dirty || saveStatus == StorySaveStatus.Save -> Observable.just(StoryPreviewSaveContext.Save)

        saveStatus == StorySaveStatus.Submit || saveStatus == StorySaveStatus.Error -> when {
            author != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
            else -> {
                // Only the first permission value is used, so later changes don't re-emit; an
                // upstream that completes empty emits nothing.
                canPublishObservable.take(1).map(PublishOrSubmitMapper)
            }
        }

        // Example: Published with isSubmit true gives Publish for the author and Approve for
        // anyone else, PendingApproval with isSubmit false gives Save, and a null or Unknown
        // stored status gives Unknown.
        saveStatus == StorySaveStatus.Complete -> when (savedStoryStatus) {
            StoryStatus.PendingApproval -> when (isSubmit) {
                true -> Observable.just(StoryPreviewSaveContext.Submit)
                else -> Observable.just(StoryPreviewSaveContext.Save)
            }
            StoryStatus.Published -> when (isSubmit) {
                true -> when {
                    author != activeUserId -> Observable.just(StoryPreviewSaveContext.Approve)
                    else -> Observable.just(StoryPreviewSaveContext.Publish)
                }
                else -> Observable.just(StoryPreviewSaveContext.Save)
            }
            StoryStatus.Draft -> Observable.just(StoryPreviewSaveContext.Save)
            else -> Observable.just(StoryPreviewSaveContext.Unknown)
        }

        else -> throw IllegalArgumentException("SaveStatus: $saveStatus")
    }
}

/**
 * Copies the story's columns by position, so their order must match StoryPreviewRow's constructor;
 * StoryDetailInfoMapper uses this to build a preview from a stored detail row.
 */
val Story.previewRow: StoryPreviewRow
    get() = StoryPreviewRow(
        id,
        title,
        display_subtitle,
        excerpt,
        preview_media,
        media,
        status,
        likes_count,
        comments_count,
        date,
        updated_at,
        permissions,
        shared_education_contributors,
        has_collaboration
    )

/**
 * Holds no state; both companion functions take every dependency as an argument.
 */
class StoriesShowQueryInterface {

    companion object {

        /**
         * Each query is observed through SQLDelight's asObservable on the given scheduler, so the
         * preview list is re-emitted whenever the queried tables change.
         */
        fun previews(
            context: StoriesPreviewContext,
            database: Database,
            scheduler: Scheduler,
            activeUserId: String,
        ): Observable<List<StoryPreview>> {
            // Drafts and shared drafts are not published stories yet
            var isActual = true
            // Family members get all children's stories or those of the selected child ids;
            // classroom members get the centre query when both child and classroom report
            // isAllDefault, the classroom query when only the child does, and otherwise the child
            // query scoped to the classroom's centre.
            val result: Observable<List<StoryPreviewRequestInfo>> = when (context) {
                is StoriesPreviewContext.FamilyMember -> {
                    when (context.children) {
                        is FamilyMemberStoriesPreviewContext.All ->
                            database.storyQueries.allChildrenPreviewIndex()
                                .asObservable(scheduler)
                                .mapToListAdapted<AllChildrenPreviewIndex, StoryPreviewRequestInfo>()
                        is FamilyMemberStoriesPreviewContext.Some ->
                            database.storyQueries.childrenPreviewIndex(child_id = (context.children as FamilyMemberStoriesPreviewContext.Some)
                                .children.map { it.id })
                                .asObservable(scheduler)
                                .mapToListAdapted<ChildrenPreviewIndex, StoryPreviewRequestInfo>()
                    }
                }
                is StoriesPreviewContext.ClassroomMember -> {
                    when {
                        context.child.isAllDefault ->
                            if (context.classroom.isAllDefault) {
                                database.storyQueries
                                    .centrePreviewIndex(centre_id = context.classroom.centreId)
                                    .asObservable(scheduler)
                                    .mapToListAdapted<CentrePreviewIndex, StoryPreviewRequestInfo>()
                            } else {
                                database.storyQueries
                                    .classroomPreviewIndex(classroom_id = context.classroom.id)
                                    .asObservable(scheduler)
                                    .mapToListAdapted<ClassroomPreviewIndex, StoryPreviewRequestInfo>()
                            }
                        else ->
                            database.storyQueries
                                .childPreviewIndex(
                                    child_id = context.child.id,
                                    centre_id = context.classroom.centreId
                                )
                                .asObservable(scheduler)
                                .mapToListAdapted<ChildPreviewIndex, StoryPreviewRequestInfo>()
                    }
                }
                is StoriesPreviewContext.Drafts -> {
                    // Set before the returned stream is subscribed, so the map below always reads
                    // the final value.
                    isActual = false
                    database.storyQueries
                        .draftPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<DraftPreviewIndex, StoryPreviewRequestInfo>()
                }
                is StoriesPreviewContext.SharedDrafts -> {
                    isActual = false
                    database.storyQueries
                        .sharedDraftPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<SharedDraftPreviewIndex, StoryPreviewRequestInfo>()
                }
                is StoriesPreviewContext.Pending ->
                    database.storyQueries
                        .pendingPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<PendingPreviewIndex, StoryPreviewRequestInfo>()
            }

            // Every emission rebuilds the whole list with the same activeUserId and isActual flag
            // for each row.
            return result
                .map { requestInfos ->
                    requestInfos.map { ConcreteStoryPreview(it.story, it.user, activeUserId, isActual) }
                }
        }

        /**
         * Pending updates pass at most once per second on the scheduler, the last of a burst still
         * delivered; combineLatest waits until both streams have emitted once, and replayingShare
         * shares one upstream subscription and hands the latest merged value to each new
         * subscriber.
         */
        fun show(
            storyDescriptor: StoryDescriptor,
            database: Database,
            scheduler: Scheduler,
            saveService: StoriesSaveService,
            activeUserId: String,
            htmlParser: HtmlParser,
            context: Context,
            gson: Gson,
        ): Observable<Optional<StoryDetail>> {
            val actualObservable =
                database.storyQueries
                    .storyDetail(id = storyDescriptor.id)
                    .asObservable(scheduler)
                    .mapToOptionalAdapted<story.data.StoryDetail, StoryDetailRequestInfo>(gson)

            return Observable
                .combineLatest(
                    actualObservable.map(StoryDetailInfoMapper(activeUserId, context, htmlParser)),
                    saveService
                        .pendingStoryDetailObservable(descriptor = storyDescriptor)
                        .throttleLatest(1, TimeUnit.SECONDS, scheduler, true),
                    // A locally pending save takes precedence over the stored story
                    BiFunction { actual: Optional<StoryDetail>, pending: Optional<StoryDetail> ->
                        if (pending.isPresent) pending else actual
                    }
                )
                .replayingShare()
        }
    }
}
