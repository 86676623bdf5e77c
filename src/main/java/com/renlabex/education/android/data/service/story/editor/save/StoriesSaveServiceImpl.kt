/*
 * Keeps editor stories saved and uploaded, driven by database queries and relays. start() mirrors
 * the save index into a list of StoryUpload objects, moves save, retry and cancel requests onto
 * the background scheduler where each runs in its own database transaction, and re-requests saves
 * for errored and leftover stories. Pending stories come from one shared stream that combines
 * parsed request info, media upload states and editor rows. stop() disposes every subscription
 * made in start() and stops the live uploads. delete() removes local rows first, then media, then
 * the stories on the server.
 */
package com.renlabex.education.android.data.service.story.editor.save

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.sqldelight.mapToListAdapted
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.dorroTiaDescriptor
import com.renlabex.education.android.data.service.story.entity.StoryDetail

import dagger.hilt.android.qualifiers.ApplicationContext

import dorroTia.data.Index
import dorroTia.data.IndexErrord
import dorroTia.data.PendingStoryRequestInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import timber.log.Timber

class StoriesSaveServiceImpl(
    @ApplicationContext context: Context,
    private val userId: String,
    internal val database: Database,
    private val api: Api,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val gson: Gson,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
) : StoriesSaveService {

    /**
     * Holds every subscription made in start(); stop() disposes them all at once.
     */
    private val disposable = CompositeDisposable()
    /**
     * The uploads currently alive; it starts as an empty list so stop() can read value!! even when
     * start() never ran.
     */
    private val storyUploadsRelay: BehaviorRelay<List<StoryUpload>> =
        BehaviorRelay.createDefault<List<StoryUpload>>(emptyList())

    /**
     * The Boolean is the submit flag passed to save(); retries travel through their own relay and
     * are merged in later with no flag.
     */
    private val requestSaveRelay = PublishRelay.create<Pair<DorroTiaDescriptor, Boolean>>()
    private val requestRetryRelay = PublishRelay.create<DorroTiaDescriptor>()
    private val requestCancelRelay = PublishRelay.create<DorroTiaDescriptor>()

    /**
     * replayingShare lets the three public streams below share one database subscription and
     * replays the last list to late subscribers.
     */
    private val rawPendingStoriesObservable: Observable<List<RawPendingStoryInformation>> =
        Companion.pendingStoriesObservable(context, userId, database, mediaUploadService, gson, htmlParser, backgroundScheduler)
            .replayingShare()

    override val pendingStoriesObservable: Observable<List<StoryPreview>> =
        rawPendingStoriesObservable
            .map { pendingStories -> pendingStories.map { it.preview } }

    /**
     * Emits an empty Optional whenever no pending story has an equal descriptor, so subscribers
     * also see a story drop out of the pending list.
     */
    override fun pendingStoryDetailObservable(descriptor: StoryDescriptor): Observable<Optional<StoryDetail>> =
        rawPendingStoriesObservable
            .map { pendingStories ->
                Optional(pendingStories.firstOrNull { it.descriptor == descriptor }?.detail)
            }

    /**
     * Filtering is delegated, but it reuses the shared raw stream rather than opening a new query.
     */
    override fun pendingStoriesObservable(context: StoriesPreviewContext): Observable<List<StoryPreview>> =
        filterPendingStoriesObservable(context, rawPendingStoriesObservable, userId, database, backgroundScheduler)

    override fun start() {
        // Restore story uploads.
        val indexObservable = database
            .dorroTiaSaveQueries
            .index()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<Index, DorroTiaDescriptor>()

        // Each time the index list changes it is diffed against the previous one: a newly listed
        // descriptor gets a StoryUpload that is started at once, a removed one has its upload
        // stopped, and the current list is pushed into storyUploadsRelay.
        indexObservable
            .scanDiff()
            .applyDiffToList(
                { value ->
                    StoryUpload(
                        dorroTiaDescriptor = value,
                        userId = userId,
                        database = database,
                        api = api,
                        gson = gson,
                        mediaUploadService = mediaUploadService,
                        backgroundScheduler = backgroundScheduler,
                    ).apply { start() }
                },
                { upload -> upload.stop() },
            )
            .subscribe(storyUploadsRelay)
            .disposedBy(disposable)

        // Retry errored save requests once on start.
        val indexErrorOnStart = database
            .dorroTiaSaveQueries
            .indexErrord()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<IndexErrord, DorroTiaDescriptor>()

        // take(1) means only the errored rows present at start-up are retried automatically; rows
        // that fail later wait for an explicit retry().
        val retryOnServiceStart = indexErrorOnStart
            .take(1)
            .flatMap { Observable.fromIterable(it) }

        // Save requests keep their submit value, while retries carry null so saveStoryTransaction
        // can tell a retry from a fresh save.
        Observable
            .merge(
                requestSaveRelay.map { (descriptor, submit) -> Pair<DorroTiaDescriptor, Boolean?>(descriptor, submit) },
                requestRetryRelay.map { Pair<DorroTiaDescriptor, Boolean?>(it, null) },
                retryOnServiceStart.map { Pair<DorroTiaDescriptor, Boolean?>(it, null) },
            )
            .observeOn(backgroundScheduler)
            .subscribe { (descriptor, submit) ->
                try {
                    // The catch sits inside the subscriber, so one failed transaction is logged
                    // and the stream keeps handling later requests.
                    database.transaction { saveStoryTransaction(descriptor, submit) }
                } catch (ex: Throwable) {
                    Timber.e(ex, "Failed to request save on (${descriptor.id}, ${descriptor.storyId})")
                }
            }
            .disposedBy(disposable)

        requestCancelRelay
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // A failed cancel is only logged, and the relay stays subscribed for the next
                    // cancel.
                    database.transaction { cancelStoryTransaction(descriptor) }
                } catch (ex: Throwable) {
                    Timber.e(ex, "Failed to cancel story upload (id: ${descriptor.id}), story_id: ${descriptor.storyId})")
                }
            }
            .disposedBy(disposable)

        // Request a save for every editor story that still needed one when the app was last stopped.
        try {
            // This runs after the relay subscriptions exist because requestSaveRelay is a
            // PublishRelay, which drops values that arrive with no subscriber. All saves here use
            // submit = false.
            database.transaction {
                database.dorroTiaQueries.needsSaveInformationOnAppRestart()
                    .executeAsList()
                    .map { DorroTiaDescriptor(it.id, it.story_id) }
                    .forEach { save(it, submit = false) }
            }
        } catch (ex: Throwable) {
            Timber.e(ex, "Failed to set save information for dangling editor stories")
        }
    }

    /**
     * Subscriptions are disposed before the uploads are stopped, so an index update can no longer
     * create new uploads while the list is being torn down.
     */
    override fun stop() {
        disposable.dispose()
        storyUploadsRelay.value!!.forEach { it.stop() }
        storyUploadsRelay.accept(emptyList())
    }

    /**
     * save, cancel and retry only queue a request; the work happens later on the background
     * scheduler, and nothing is handled before start() subscribes.
     */
    override fun save(story: DorroTiaDescriptor, submit: Boolean) {
        requestSaveRelay.accept(story to submit)
    }

    override fun cancel(story: DorroTiaDescriptor) {
        requestCancelRelay.accept(story)
    }

    override fun retry(story: DorroTiaDescriptor) {
        requestRetryRelay.accept(story)
    }

    /**
     * Stories that carry an editor descriptor are deleted by that descriptor's id, and all others
     * by their story id.
     */
    override fun delete(stories: List<StoryDescriptor>) = stories.run {
        val storyIds = mutableListOf<String>()
        val dorroTiaDescriptorIds = mutableListOf<String>()
        forEach { storyDescriptor ->
            storyDescriptor.dorroTiaDescriptor?.let { dorroTiaDescriptor ->
                dorroTiaDescriptorIds.add(dorroTiaDescriptor.id)
            } ?: run { storyIds.add(storyDescriptor.id) }
        }

        // defer runs the transaction when the Single is subscribed, on the background scheduler,
        // not when delete() is called. With no server deletions the chain returns Unit directly,
        // because zipping an empty list of Singles would not emit a value.
        Single
            .defer {
                Single
                    .just(
                        database.transactionWithResult {
                            // The result pairs ids whose media is deleted next with the rows that
                            // still need a server call; media deletion runs only after the
                            // transaction commits.
                            deleteStoriesTransaction(dorroTiaDescriptorIds, storyIds)
                        },
                    )
            }
            .subscribeOn(backgroundScheduler)
            .doOnSuccess { (ids, _) ->
                ids.forEach { mediaUploadService.delete(it) }
            }
            .flatMap { (_, needsDeleteStories) ->
                needsDeleteStories.map { dorroTia ->
                    api
                        .centres
                        .deleteStory(dorroTia.centre_id, dorroTia.id)
                        .andThen(Single.just(Unit))
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                }.let { singles -> if (singles.isEmpty()) Single.just(Unit) else Single.zip(singles) { Unit } }
            }
            .catchErrorAsDataError()
    }

    companion object {
        /**
         * A static builder, so the stream can be created from plain dependencies without an
         * instance.
         */
        fun pendingStoriesObservable(
            context: Context,
            activeUserId: String,
            database: Database,
            mediaUploadService: MediaUploadServiceInternal,
            gson: Gson,
            htmlParser: HtmlParser,
            scheduler: Scheduler,
        ): Observable<List<RawPendingStoryInformation>> {
            // switchMap drops the previous inner combination whenever the request-info query emits
            // again, so upload states are only watched for the current rows.
            return database
                .dorroTiaSaveQueries
                .pendingStoryRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingStoryRequestInfo, PendingStoryRequestInfoParsed>(gson)
                .switchMap { parsedInfo ->
                    val toObserve = parsedInfo
                        .flatMap { it.stories.mapNotNull { part -> part.mediaUploadDescriptor } }

                    // Maps each story id to all its attachments; for example rows (s1, [a, b]) and
                    // (s2, [c]) give {s1: [a, b], s2: [c]}, and two rows with the same story id
                    // merge their lists.
                    val dorroTiaIds = parsedInfo
                        .flatMap { row -> row.attachments.map { row.storyId to it } }
                        .groupBy({ it.first }, { it.second })

                    // Each media upload descriptor gets its own state stream; combineLatest waits
                    // until every one has emitted once before passing a combined state on.
                    val storiesMediaUploadsStates = toObserve
                        .map(mediaUploadService::stateObservable)
                        .let { observables ->
                            if (observables.isEmpty()) {
                                // With no uploads to watch, an empty state map is emitted so the
                                // outer combineLatest still emits for this batch; startWith below
                                // supplies the initial empty list.
                                Observable.just(stateMap(emptyArray<Any>()))
                            } else {
                                Observable.combineLatest(observables, ::stateMap)
                            }
                        }

                    // Emits only after all three sources have produced a value, then again
                    // whenever any of them changes.
                    Observable
                        .combineLatest(
                            storiesMediaUploadsStates,
                            database
                                .dorroTiaQueries
                                .index()
                                .asObservable(scheduler)
                                .mapToList(),
                            rawStoryMapper(
                                context,
                                activeUserId,
                                database,
                                scheduler,
                                htmlParser,
                                dorroTiaIds,
                            ),
                        )
                }
                .startWith(Observable.just(emptyList()))
        }
    }
}
