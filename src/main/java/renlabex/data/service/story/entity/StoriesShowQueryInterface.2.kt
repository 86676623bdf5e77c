package renlabex.data.service.story.entity

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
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

class StoriesShowQueryInterface {

    companion object {

        /**
         * Each context picks one index query; every emission is the full current list of previews,
         * and it re-emits whenever the underlying tables change.
         */
        fun previews(
            context: StoriesPreviewContext,
            database: Database,
            scheduler: Scheduler,
            activeUserId: String,
        ): Observable<List<StoryPreview>> {
            // Drafts and shared drafts are not published stories yet
            var isActual = true
            val result: Observable<List<StoryPreviewRequestInfo>> = when (context) {
                is StoriesPreviewContext.FamilyMember -> {
                    // The Some branch casts again because context.children is a property read from
                    // another module, so the compiler does not smart-cast it.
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
                        // With no specific child chosen, the classroom decides the scope: a
                        // default classroom means every story in the centre.
                        context.child.isAllDefault ->
                            if (context.classroom.isAllDefault) {
                                database.storyQueries
                                    .centrePreviewIndex(centre_id = context.classroom.centreId)
                                    .asObservable(scheduler)
                                    .mapToListAdapted<CentrePreviewIndex, StoryPreviewRequestInfo>()
                            } else {
                                // A specific classroom narrows the stories to that classroom
                                // alone.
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
                    // Any story built from this query is marked as not actual.
                    isActual = false
                    database.storyQueries
                        .draftPreviewIndex()
                        .asObservable(scheduler)
                        .mapToListAdapted<DraftPreviewIndex, StoryPreviewRequestInfo>()
                }
                is StoriesPreviewContext.SharedDrafts -> {
                    // Shared drafts are marked as not actual, like drafts.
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

            // isActual is fixed before any mapping runs, so every preview in one stream carries
            // the same flag.
            return result
                .map { requestInfos ->
                    requestInfos.map { ConcreteStoryPreview(it.story, it.user, activeUserId, isActual) }
                }
        }

        /**
         * Emits the story detail for the descriptor, preferring a pending local save over the
         * stored row; empty when neither exists.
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
            // The stored row is read as an Optional so a missing or deleted story emits empty
            // instead of ending the stream.
            val actualObservable =
                database.storyQueries
                    .storyDetail(id = storyDescriptor.id)
                    .asObservable(scheduler)
                    .mapToOptionalAdapted<story.data.StoryDetail, StoryDetailRequestInfo>(gson)

            // combineLatest emits only after both sources have emitted once, then re-emits
            // whenever either changes.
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
