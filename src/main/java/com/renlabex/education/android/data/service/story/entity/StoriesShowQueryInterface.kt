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

internal class StoriesShowQueryInterface {

    companion object {

        fun previews(
            context: StoriesPreviewContext,
            database: Database,
            scheduler: Scheduler,
            activeUserId: String
        ): Observable<List<StoryPreview>> {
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
                    results = when {
                        // An all-default child means no single child is selected; an all-default
                        // classroom as well widens the query to the whole centre.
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
                            // A selected child is queried within the classroom's centre, whatever
                            // classroom is set.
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
                    // Drafts and shared drafts are mapped with pending false; every other context
                    // uses true.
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

            // Each database emission is mapped again as a whole, so every subscriber sees complete
            // lists rather than changes.
            return results.map { requestInfos ->
                requestInfos.map { it.toStoryPreview(activeUserId, pending) }
            }
        }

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
            val remoteSource: Observable<Optional<StoryDetail>> = database.storyQueries
                .storyDetail(storyDescriptor.id)
                .asObservable(scheduler)
                .mapToOptionalAdapted<story.data.StoryDetail, StoryDetailRequestInfo>(gson)
                .map { requestInfo ->
                    requestInfo.map { it.toStoryDetail(activeUserId, context, htmlParser) }
                }

            val pendingSource: Observable<Optional<StoryDetail>> = saveService
                .pendingStoryDetailObservable(storyDescriptor)
                .throttleLatest(1L, TimeUnit.SECONDS, scheduler, true)

            // combineLatest emits nothing until both sources have emitted once, and then re-emits
            // on a change from either.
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
