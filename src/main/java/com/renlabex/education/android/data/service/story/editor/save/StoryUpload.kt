/*
 * Moves a locally drafted story through its save pipeline by watching the status column of its
 * save record and acting on each state. StoryUpload.start subscribes five handlers to one shared
 * status stream. PendingMedia uploads media and moves to Save; Save creates or updates the story
 * on the server, then writes Submit or Complete; Submit publishes, submits or does nothing, then
 * writes Complete. Complete refreshes local lookup tables and deletes the draft, and Cancel
 * deletes the draft. Failures end in Error or ErrorMissingMedia, and the top-level helpers walk
 * the block tree to collect medium ids and rebuild blocks in request form.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.api.entity.HorizontalLayoutBlock
import com.renlabex.common.android.data.api.entity.MediaBlock
import com.renlabex.common.android.data.api.entity.MediaGroupBlock
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.StoryCreateRequestBody
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getEditorRootBlock
import dorroTia.data.DorroTia
import java.text.SimpleDateFormat
import java.util.TimeZone
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Story
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.api.entity.showDatabaseStructures
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.RenlabexUseCase
import com.renlabex.common.android.data.service.RenlabexUseCaseError
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import dorroTia.data.DorroTiaSave
import dorroTia.data.StoryUploadRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Collects mediaItemKey values depth first through vertical layout, horizontal layout and media
 * group children. Text, Title and Unknown blocks add nothing, and a container with null children
 * yields an empty list. Example: a vertical layout holding Media "a" and a horizontal layout of
 * Media "b" and Text returns ["a", "b"].
 */
private fun getMediumIds(block: StoryBlock): List<String> {
    return when (block.type) {
        StoryBlockType.VerticalLayout -> block.verticalLayout?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.HorizontalLayout -> block.horizontalLayout?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.MediaGroup -> block.mediaGroup?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.Media -> block.media?.mediaItemKey?.let { mediumId -> listOf(mediumId) } ?: emptyList()
        StoryBlockType.Text -> emptyList()
        StoryBlockType.Title -> emptyList()
        is StoryBlockType.Unknown -> emptyList()
    }
}

/**
 * Keeps only medium ids that parse as Uploading descriptors, so media already on the server are
 * dropped. The PendingMedia step compares this list against the queued upload rows to find media
 * that were never queued.
 */
internal val StoryBlock.mediaUploads: List<MediaUploadDescriptor> get() = getMediumIds(this).mapNotNull { mediumDescriptor: String ->
    when (val its = StoriesEditorMediumDescriptor.from(mediumDescriptor)) {
        is StoriesEditorMediumDescriptor.Uploading -> its.descriptor
        else -> null
    }
}

/**
 * Rebuilds a block so it carries only the payload of its own type. Returns null for Unknown blocks
 * and for Media blocks whose key is null, and the list overload then removes them.
 */
private fun convertToRequestFormatting(
    block: StoryBlock,
    localMedia: Map<MediaUploadDescriptor, String>
): StoryBlock? = when(block.type) {
    // Vertical layouts keep their styles, or get default styles when none are set.
    StoryBlockType.VerticalLayout -> StoryBlock(
        verticalLayout = VerticalLayoutBlock(
            blocks = block.verticalLayout?.blocks?.let { blocks: List<StoryBlock> ->
                convertToRequestFormatting(
                    blocks,
                    localMedia
                )
            } ?: emptyList(),
            styles = block.verticalLayout?.styles ?: VerticalLayoutBlockStyles()
        )
    )
    // Horizontal layouts and media groups are rebuilt with their converted children only; no
    // styles are copied for them.
    StoryBlockType.HorizontalLayout -> StoryBlock(
        horizontalLayout = HorizontalLayoutBlock(
            blocks = block.horizontalLayout?.blocks?.let { blocks -> convertToRequestFormatting(blocks, localMedia) } ?: emptyList()
        )
    )
    StoryBlockType.MediaGroup -> StoryBlock(
        mediaGroup = MediaGroupBlock(
            blocks = block.mediaGroup?.blocks?.let { blocks -> convertToRequestFormatting(blocks, localMedia) } ?: emptyList()
        )
    )
    // Existing media keep their key. Uploading media take the server id stored in localMedia under
    // their descriptor, so the request refers to uploaded ids instead of local references.
    StoryBlockType.Media -> (block.media?.mediaItemKey?.let { StoriesEditorMediumDescriptor.from(it) })
        ?.let { mediumDescriptor ->
            when(mediumDescriptor) {
                is StoriesEditorMediumDescriptor.Existing -> StoryBlock(
                    media = MediaBlock(
                        mediaItemKey = mediumDescriptor.key,
                        styles = block.media?.styles
                    )
                )
                is StoriesEditorMediumDescriptor.Uploading -> StoryBlock(
                    media = MediaBlock(
                        mediaItemKey = localMedia[mediumDescriptor.descriptor],
                        styles = block.media?.styles
                    )
                )
            }
        }
    // Text and Title blocks copy their content and fall back to default styles when none are set.
    StoryBlockType.Text -> StoryBlock(
        text = TextBlock(
            html = block.text?.html,
            styles = block.text?.styles ?: TextBlockStyles()
        )
    )
    StoryBlockType.Title -> StoryBlock(
        title = TitleBlock(
            text = block.title?.text,
            styles = block.title?.styles ?: TitleBlockStyles()
        )
    )
    is StoryBlockType.Unknown -> null
}

/**
 * Converts each child and drops any that convert to null, so unsupported blocks are left out of
 * the request instead of failing it.
 */
private fun convertToRequestFormatting(
    blocks: List<StoryBlock>,
    media: Map<MediaUploadDescriptor, String>
): List<StoryBlock> = blocks.mapNotNull { block -> convertToRequestFormatting(block, media) }

/**
 * Builds the create or update body from the draft row: the converted content, the ids of the
 * linked children and learning tags, the medium ids and a display date. If the root block itself
 * converts to null, an empty editor root block is sent instead.
 */
internal fun StoryCreateRequestBody.Companion.from(
    storyRow: DorroTia,
    children: List<ChildDescriptor>,
    learningTags: List<ValvoLiaDescriptor>,
    uploadedMedia: Map<MediaUploadDescriptor, String>
): StoryCreateRequestBody {
    // Medium ids are taken from the converted content, so uploaded media carry their server keys
    val content = convertToRequestFormatting(storyRow.content, uploadedMedia) ?: StoryBlock.getEditorRootBlock()
    return StoryCreateRequestBody(
        data = StoryCreateRequestBody.Inner(
            content = content,
            childIds = children.map { it.id },
            valvoLiaIds = learningTags.map { it.id },
            mediumIds = getMediumIds(content),
            displayDate = SimpleDateFormat("yyyy-MM-dd").apply {
                // The date is formatted as year-month-day in the device's current time zone, so
                // the day sent depends on the zone the device is set to.
                timeZone = TimeZone.getDefault()
            }.format(storyRow.date)
        )
    )
}

/**
 * One instance handles one draft, identified by dorroTiaDescriptor, and runs its queries and
 * requests on the given scheduler. Progress lives in the database status rather than in fields, so
 * a newly started instance picks up from the stored status.
 */
class StoryUpload(
    override val dorroTiaDescriptor: DorroTiaDescriptor,
    private val userId: String,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val scheduler: Scheduler
) : Service, DorroTiaDescriptorConvertible {

    /**
     * Starts as true so the first start call does the setup. Volatile so that readers outside the
     * lock see the latest value.
     */
    @Volatile
    override var isStopped = true

    /**
     * Disposing the composite cancels every handler subscription and any request still in flight.
     * Calling stop a second time does nothing.
     */
    override fun stop() {
        synchronized(this) {
            if (!isStopped) {
                isStopped = true

                disposable.dispose()
            }
        }
    }

    /**
     * Replaced on every start, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private var disposable = CompositeDisposable()

    /**
     * Sets up all status handlers once for each stopped-to-started change; calls made while the
     * service is already running do nothing.
     */
    override fun start() {
        synchronized(this) {
            if (isStopped) {
                isStopped = false

                disposable.dispose()
                disposable = CompositeDisposable()

                // Emits the current status of the save record, and emits again whenever the table
                // changes; a missing row emits nothing. replayingShare keeps a single database
                // subscription for all five handlers and gives each new subscriber the latest
                // status.
                val statusObservable = database.dorroTiaSaveQueries.status(dorroTiaDescriptor.id)
                    .asObservable(scheduler)
                    .mapToOptional()
                    .filterNull()
                    .replayingShare()

                // A cold Single: each handler that subscribes runs the query again and takes the
                // first non-empty result. It therefore waits while no row exists and always sees
                // the latest saved record.
                val requestInfo = database.dorroTiaSaveQueries.storyUploadRequestInfo(dorroTiaDescriptor.id)
                    .asObservable(scheduler)
                    .mapToListAdapted<StoryUploadRequestInfo, StoryInformation>(gson)
                    .map { requestInfoList -> requestInfoList.firstOrNull().toOptional() }
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()


                // Writing a status makes statusObservable emit again, which is how each handler
                // hands the draft on to the next one.
                fun updateStatus(status: StorySaveStatus) {
                    database.transaction {
                        database.dorroTiaSaveQueries.updateStatus(status, dorroTiaDescriptor.id)
                    }
                }

                // Turns a failure into a final status: a MissingMedia use-case error becomes
                // ErrorMissingMedia and anything else becomes Error. If writing that status fails,
                // the failure is only logged, so this never throws back into the stream.
                fun errorHandler(t: Throwable) {
                    try {
                        if (t is RenlabexUseCaseError && t.useCase == RenlabexUseCase.MissingMedia) {
                            updateStatus(StorySaveStatus.ErrorMissingMedia)
                        } else {
                            updateStatus(StorySaveStatus.Error)
                        }
                    } catch (t: Throwable) {
                        Timber.e(t, "Something went very wrong writing an error to the db")
                    }
                }

                // PendingMedia handler. switchMap drops work still in flight when the status
                // changes, so a Cancel that arrives during an upload discards the upload result.
                statusObservable
                    .switchMap { it ->
                        when (it) {
                            // Reads this draft's upload rows once, uploads all of them, then
                            // checks the stored content against them.
                            StorySaveStatus.PendingMedia -> {
                                return@switchMap database.dorroTiaMediaUploadQueries
                                    .mediaUploadsFor(dorroTiaDescriptor.id)
                                    .asObservable(scheduler)
                                    .mapToList()
                                    .map { it.map { MediaUploadDescriptor(it) } }
                                    .take(1)
                                    .singleOrError()
                                    .flatMap { mediaUploads ->
                                        val uploadResultsSingle = mediaUploads.map { mediaUploadDescriptor ->
                                            Single.defer {
                                                mediaUploadService.upload(mediaUploadDescriptor)
                                                mediaUploadService.uploadedMediumId(mediaUploadDescriptor)
                                            }
                                        }
                                        // Each upload Single is deferred, so no upload starts
                                        // until zip subscribes; all run together and the result is
                                        // the descriptor list, not the ids. With no media uploads,
                                        // zip of an empty list would signal an error, so the
                                        // empty descriptor list is returned directly.
                                        if (uploadResultsSingle.isEmpty()) {
                                            return@flatMap Single.just(mediaUploads)
                                        }
                                        return@flatMap Single.zip(uploadResultsSingle) { mediaUploads }
                                    }
                                    .flatMap { mediaUploads ->
                                        return@flatMap database.dorroTiaQueries.findContentById(dorroTiaDescriptor.id)
                                            .asObservable(scheduler)
                                            .mapToOptional()
                                            .take(1)
                                            .filterNull()
                                            .singleOrError()
                                            .map { block ->
                                                val anyMissing = block.mediaUploads.firstOrNull { !mediaUploads.contains(it) } != null
                                                // Every Uploading medium referenced in the content
                                                // must be among the queued uploads. For example,
                                                // content that refers to descriptors A and B while
                                                // only A is queued raises MissingMedia, which
                                                // errorHandler records as ErrorMissingMedia. On
                                                // success the map yields Unit, which the subscriber
                                                // turns into the Save status.
                                                if (anyMissing) {
                                                    throw RenlabexUseCaseError(RenlabexUseCase.MissingMedia)
                                                }
                                            }
                                    }
                                    .toObservable()
                                    .catchErrorAsDataError()
                                    .doOnError { t -> Timber.e(t, "Failed to wait on media") }
                                    .onErrorResumeNext { t ->
                                        errorHandler(t)
                                        // Ending with an empty stream keeps the outer subscription
                                        // alive after a failure, so later status changes are still
                                        // handled.
                                        return@onErrorResumeNext Observable.empty<Unit>()
                                    }
                            }
                            else -> Observable.empty<Unit>()
                        }
                    }
                    .subscribe {
                        // Success moves the draft to Save for the next handler. A failed write
                        // goes through errorHandler.
                        try {
                            updateStatus(StorySaveStatus.Save)
                        } catch (t: Throwable) {
                            Timber.e(t, "Failed to update status from pending media")
                            errorHandler(t)
                        }
                    }
                    .disposedBy(disposable)

                // Save handler: sends the draft content to the server as either a create or an
                // update.
                statusObservable
                    .switchMap { it ->
                        when (it) {
                            StorySaveStatus.Save -> return@switchMap requestInfo
                                .flatMap { info ->
                                    val centreId = info.story.centre_id
                                    // Without a centre id the API calls cannot be addressed, so
                                    // the save fails with GeneralError and the status becomes
                                    // Error.
                                    if (centreId == null) {
                                        Timber.e("No centre id on story (${info.story.id}, ${info.story.story_id})")
                                        return@flatMap Single.error<Pair<StoryInformation, Story>>(GeneralError())
                                    }

                                    // Fetches the server id of each medium uploaded for this draft
                                    // and pairs it with its descriptor.
                                    val uploadedMediaSingles = info.mediaUploads.map { mediaUploadDescriptor ->
                                        mediaUploadService.uploadedMediumId(mediaUploadDescriptor)
                                            .map { Pair(mediaUploadDescriptor, it) }
                                    }

                                    val uploadedMediaSingle = if (uploadedMediaSingles.isEmpty()) {
                                        Single.just(Pair(info, emptyMap<MediaUploadDescriptor, String>()))
                                    } else {
                                        // zip passes the results as an untyped array. They are
                                        // cast back to pairs and turned into a descriptor-to-id
                                        // map, so [(d1, "m1"), (d2, "m2")] becomes {d1: "m1", d2:
                                        // "m2"}.
                                        Single.zip(uploadedMediaSingles) {
                                            Pair(info, (it.toList() as List<Pair<MediaUploadDescriptor, String>>).toMap())
                                        }
                                    }

                                    return@flatMap uploadedMediaSingle.flatMap { (information, uploadedMedia) ->
                                        val body = StoryCreateRequestBody.from(information.story, information.children, information.learningTags, uploadedMedia)
                                        val savedStoryId = information.story.story_id

                                        // A story_id on the draft row means the story already
                                        // exists on the server and is updated; otherwise a new
                                        // story is created.
                                        return@flatMap (if (savedStoryId != null) {
                                            api.centres.updateStory(centreId, savedStoryId, body)
                                        } else {
                                            api.centres.createStory(centreId, body)
                                        })
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { Pair(information, it.story) }
                                    }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .doOnError { t -> Timber.e(t, "Failed to save story") }
                                .onErrorResumeNext { t ->
                                    errorHandler(t)
                                    return@onErrorResumeNext Observable.empty<Pair<StoryInformation, Story>>()
                                }
                            else -> Observable.empty<Pair<StoryInformation, Story>>()
                        }
                    }
                    .subscribe {
                        // Clears the draft's dirty flag and rewrites the save record in one
                        // transaction. It keeps the known story_id, or else takes the id returned
                        // by the server.
                        try {
                            database.transaction {
                                database.dorroTiaQueries.setNotDirty(it.first.story.id)

                                // The status written here hands the draft to the next handler:
                                // submit == true leads to Submit, while false or null goes
                                // straight to Complete.
                                database.dorroTiaSaveQueries.insert(
                                    DorroTiaSave(
                                        id = it.first.information.id,
                                        story_id = it.first.information.story_id ?: it.second.id,
                                        submit = it.first.information.submit,
                                        status = if (it.first.information.submit == true) StorySaveStatus.Submit else StorySaveStatus.Complete,
                                        saved_story = it.second,
                                        saved_story_status = it.second.status
                                    )
                                )
                            }
                        } catch (t: Throwable) {
                            Timber.e(t, "Failed to update status from save story")
                            errorHandler(t)
                        }
                    }
                    .disposedBy(disposable)

                // Submit handler: decides whether to publish, submit for approval or make no call,
                // then calls the matching endpoint.
                statusObservable
                    .switchMap { it ->
                        when (it) {
                            StorySaveStatus.Submit -> {
                                return@switchMap requestInfo
                                    .flatMap { info ->
                                        val centreId = info.story.centre_id
                                        if (centreId == null) {
                                            Timber.e("No centre id on story (${info.story.id}, ${info.story.story_id})")
                                            return@flatMap Single.error<Pair<StoryInformation, Story?>>(GeneralError())
                                        }
                                        // Read from the save record, which the Save step fills
                                        // with the server id; a record that never reached the
                                        // server fails here with GeneralError.
                                        val savedStoryId = info.information.story_id
                                        if (savedStoryId == null) {
                                            Timber.e("No story id on story (${info.story.id}, ${info.story.story_id})")
                                            return@flatMap Single.error<Pair<StoryInformation, Story?>>(GeneralError())
                                        }

                                        // Reads the centre's publish permission and waits until a
                                        // permission row exists. A missing publish flag counts as
                                        // no permission.
                                        val canPublishSingle = database.centreQueries
                                            .permissions(centreId)
                                            .asObservable(scheduler)
                                            .mapToOptional()
                                            .filterNull()
                                            .map { it.permissions?.story?.publish ?: false }
                                            .take(1)
                                            .singleOrError()

                                        // Deferred, so the choice uses the story status at
                                        // subscription time and the permission query runs only in
                                        // the last case. For a story pending approval, the
                                        // author's own story is only saved and anyone else's is
                                        // published. A published story is only saved. For any
                                        // other status the story is published when permitted and
                                        // submitted otherwise.
                                        val publishTypeSingle = Single.defer {
                                            when (info.story.status) {
                                                StoryStatus.PendingApproval ->
                                                    if (info.story.user_id == userId) {
                                                        Single.just(PublishType.Save)
                                                    } else {
                                                        Single.just(PublishType.Publish)
                                                    }
                                                StoryStatus.Published -> Single.just(PublishType.Save)
                                                else -> canPublishSingle.map { canPublish ->
                                                    if (canPublish) PublishType.Publish else PublishType.Submit
                                                }
                                            }
                                        }

                                        publishTypeSingle.flatMap { publishType ->
                                            return@flatMap when (publishType) {
                                                PublishType.Publish -> {
                                                    api.centres.publishStory(centreId, savedStoryId)
                                                        .subscribeOn(scheduler)
                                                        .observeOn(scheduler)
                                                        .map { response -> Pair<StoryInformation, Story?>(info, response.story) }
                                                }

                                                PublishType.Submit -> {
                                                    api.centres.submitStory(centreId, savedStoryId)
                                                        .subscribeOn(scheduler)
                                                        .observeOn(scheduler)
                                                        .map { response -> Pair<StoryInformation, Story?>(info, response.story) }
                                                }

                                                // Save makes no server call; the null story tells
                                                // the subscriber to set Complete without rewriting
                                                // the record.
                                                PublishType.Save -> Single.just(Pair<StoryInformation, Story?>(info, null))
                                            }
                                        }
                                    }
                                    .toObservable()
                                    .catchErrorAsDataError()
                                    .doOnError { t -> Timber.e(t, "Failed to submit story") }
                                    .onErrorResumeNext { t ->
                                        errorHandler(t)
                                        return@onErrorResumeNext Observable.empty<Pair<StoryInformation, Story?>>()
                                    }
                            }
                            else -> Observable.empty<Pair<StoryInformation, Story?>>()
                        }
                    }
                    .subscribe {
                        // Stores the server's copy when one was returned, so the Complete handler
                        // can rebuild local tables from it.
                        try {
                            val information = it.first.information
                            val story = it.second
                            // A returned story is stored with status Complete, and story_id
                            // follows the same rule as in the Save step.
                            if (story != null) {
                                database.transaction {
                                    database.dorroTiaSaveQueries.insert(
                                        DorroTiaSave(
                                            id = information.id,
                                            story_id = information.story_id ?: story.id,
                                            submit = information.submit,
                                            status = StorySaveStatus.Complete,
                                            saved_story = story,
                                            saved_story_status = story.status
                                        )
                                    )
                                }
                            } else {
                                // With no server story, only the status moves to Complete, which
                                // starts the Complete handler.
                                updateStatus(StorySaveStatus.Complete)
                            }
                        } catch (t: Throwable) {
                            Timber.e(t, "Failed to update status from submit story")
                            errorHandler(t)
                        }
                    }
                    .disposedBy(disposable)

                // Completion must only run once, even if the Complete status is emitted again
                val lock = Any()
                // Local to this start call, so each start allows one completion; the lock
                // serialises the debounced emissions.
                var completing = false
                // Complete handler: reloads the request info and waits for 100 ms of quiet on the
                // scheduler, so a burst of Complete emissions yields only the last one.
                statusObservable
                    .switchMap { it ->
                        when (it) {
                            StorySaveStatus.Complete -> return@switchMap requestInfo.toObservable()
                            else -> Observable.empty<StoryInformation>()
                        }
                    }
                    .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe { it ->
                        synchronized(lock) {
                            if (!completing) {
                                completing = true

                                // The server copy stored by the Save or Submit step. When it is
                                // null, only the draft row is deleted.
                                val savedStory = it.information.saved_story
                                val databaseStructures = savedStory?.showDatabaseStructures(savedStory.status == StoryStatus.Published)
                                // Local media uploads are deleted before the transaction and
                                // outside the try, so they are removed even if the database work
                                // later fails.
                                it.mediaUploads.forEach { uploadedMedia ->
                                    mediaUploadService.delete(uploadedMedia)
                                }

                                // A failure here is only logged, and the status stays Complete.
                                try {
                                    // Replaces the story's lookups, trims its ValvoLia rows and
                                    // stores the structures derived from the saved story. It then
                                    // writes lookups generated for this user and deletes the
                                    // draft. Doing all of this in one transaction means a failure
                                    // applies none of it.
                                    database.transaction {
                                        if (savedStory != null && databaseStructures != null) {
                                            database.storyQueries.deleteLookups(savedStory.id)
                                            database.storyValvoLiaQueries.trim(savedStory.id)
                                            databaseStructures.save(database)
                                            generateLookups(savedStory, database, userId).save(database)
                                        }

                                        database.dorroTiaQueries.delete(dorroTiaDescriptor.id)
                                    }
                                } catch (t: Throwable) {
                                    Timber.e(t, "Failed to complete story save (${it.information.id}, ${it.information.story_id})")
                                }
                            }
                        }
                    }
                    .disposedBy(disposable)

                // Cancel handler: the first Cancel deletes the draft, and take(1) ignores any
                // later Cancel until the next start.
                statusObservable
                    .filter { it -> it == StorySaveStatus.Cancel }
                    .take(1)
                    .subscribe {
                        // A failed delete is only logged as a warning; no status is written.
                        try {
                            database.transaction {
                                database.dorroTiaQueries.delete(dorroTiaDescriptor.id)
                            }
                        } catch (t: Throwable) {
                            Timber.w(t, "Failed to cancel story save")
                        }
                    }
                    .disposedBy(disposable)
            }
        }
    }
}
