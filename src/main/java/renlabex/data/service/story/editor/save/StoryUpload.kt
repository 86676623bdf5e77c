/*
 * Turns a locally edited story into server create, update, publish and submit calls, driven by the
 * save status stored in the database for one draft. The top-level functions walk a story block
 * tree: getMediumIds and getMediaUploads collect media keys and pending uploads, and the
 * convertToRequestFormatting pair rebuilds the tree for StoryCreateRequestBody.from.
 * StoryUpload.start subscribes several pipelines to one shared status stream, and each pipeline
 * reacts to one status and moves the work on by writing the next status. The usual route is
 * PendingMedia, then Save, then Submit or Complete, then Complete. Any failure is written back as
 * Error or ErrorMissingMedia, and Cancel removes the draft.
 */
package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTia
import java.text.SimpleDateFormat
import java.util.TimeZone
import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.StoryCreateRequestBody
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.service.story.editor.entity.editorRootBlock
import renlabex.data.service.user.ChildDescriptor
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import dorroTia.data.DorroTiaSave
import dorroTia.data.StoryUploadRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import renlabex.Database
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.entity.showDatabaseStructures
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.GeneralError
import renlabex.data.service.Service
import renlabex.data.service.RenlabexUseCase
import renlabex.data.service.RenlabexUseCaseError
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import timber.log.Timber

/**
 * Collects the media item keys of a story block and all of its nested blocks.
 */
private fun getMediumIds(storyBlock: StoryBlock): List<String> {
  // Recurses depth first through media groups and layouts, keeping block order and duplicates; for
  // example a vertical layout holding media "a" and a group with "b" and "c" yields [a, b, c].
  return when (storyBlock.type) {
    // These block types carry no media key, so they add nothing.
    StoryBlockType.Title, StoryBlockType.Text, is StoryBlockType.Unknown -> listOf()
    StoryBlockType.Media -> {
      // A media block with no media or no key adds nothing rather than a null entry.
      listOfNotNull(
        storyBlock.media
          ?.mediaItemKey
      )
    }
    StoryBlockType.MediaGroup -> {
      // A missing container or block list ends up as an empty list through orEmpty.
      storyBlock.mediaGroup
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
    StoryBlockType.HorizontalLayout -> {
      storyBlock.horizontalLayout
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
    StoryBlockType.VerticalLayout -> {
      storyBlock.verticalLayout
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
  }
}

/**
 * Gets all pending media uploads in a story block and its nested blocks.
 */
internal fun getMediaUploads(storyBlock: StoryBlock): List<MediaUploadDescriptor> {
  // Only keys that StoriesEditorMediumDescriptor.from reports as Uploading give a descriptor;
  // existing keys and keys it does not recognise are dropped.
  return getMediumIds(storyBlock).mapNotNull { key ->
    (StoriesEditorMediumDescriptor.from(key) as? StoriesEditorMediumDescriptor.Uploading)?.descriptor
  }
}

/**
 * Rebuilds a block with only the field for its type, filling default styles where they are
 * missing. It returns null for unknown blocks and for media blocks whose key is absent or not
 * recognised. The list overload drops those nulls, so a removed block only shrinks its parent's
 * list.
 */
private fun convertToRequestFormatting(
  storyBlock: StoryBlock,
  localMedia: Map<MediaUploadDescriptor, String>,
): StoryBlock? {
  return when (storyBlock.type) {
    StoryBlockType.VerticalLayout -> {
      // A container is still emitted when every child drops, and it then holds an empty block
      // list.
      StoryBlock(
        verticalLayout =
          VerticalLayoutBlock(
            styles = storyBlock.verticalLayout?.styles ?: VerticalLayoutBlockStyles(),
            blocks = storyBlock.verticalLayout?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    StoryBlockType.HorizontalLayout -> {
      StoryBlock(
        horizontalLayout =
          HorizontalLayoutBlock(
            blocks = storyBlock.horizontalLayout?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    StoryBlockType.MediaGroup -> {
      StoryBlock(
        mediaGroup =
          MediaGroupBlock(
            blocks = storyBlock.mediaGroup?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    // The stored key is parsed again here, and an Existing medium keeps its server key as it is.
    StoryBlockType.Media -> {
      (storyBlock.media?.mediaItemKey?.let { StoriesEditorMediumDescriptor.from(it) }).let { key ->
        when (key) {
          is StoriesEditorMediumDescriptor.Existing -> {
            StoryBlock(
              media = MediaBlock(
                mediaItemKey = key.key,
                styles = storyBlock.media?.styles,
              ),
            )
          }

          // Pending uploads are replaced by the key the upload produced
          is StoriesEditorMediumDescriptor.Uploading -> {
            // If the map has no entry for this descriptor, the block is still emitted with a null
            // key, and getMediumIds later skips it.
            StoryBlock(
              media = MediaBlock(
                mediaItemKey = localMedia[key.descriptor],
                styles = storyBlock.media?.styles,
              ),
            )
          }

          // A media block with no parseable key is dropped from the request.
          null -> {
            null
          }
        }
      }
    }

    // Text and title blocks keep their content and get default styles when none are stored.
    StoryBlockType.Text -> {
      StoryBlock(
        text = TextBlock(
          html = storyBlock.text?.html,
          styles = storyBlock.text?.styles ?: TextBlockStyles(),
        ),
      )
    }

    StoryBlockType.Title -> {
      StoryBlock(
        title =
          TitleBlock(
            text = storyBlock.title?.text,
            styles = storyBlock.title?.styles ?: TitleBlockStyles(),
          ),
      )
    }

    is StoryBlockType.Unknown -> {
      // Unknown block types are left out of the request.
      null
    }
  }
}

private fun convertToRequestFormatting(
  storyBlocks: List<StoryBlock>,
  media: Map<MediaUploadDescriptor, String>,
): List<StoryBlock> {
  // Blocks that convert to null are removed, so the list may come back shorter than its input.
  return storyBlocks.mapNotNull { storyBlock ->
    convertToRequestFormatting(storyBlock = storyBlock, localMedia = media)
  }
}

/**
 * Builds the request from a draft row. The root falls back to StoryBlock.editorRootBlock when the
 * stored root itself converts to null. mediumIds is read from the converted tree, so it lists
 * server keys after replacement: an Uploading descriptor mapped to "k1" appears as "k1".
 */
internal fun StoryCreateRequestBody.Companion.from(
  storyRow: DorroTia,
  children: List<ChildDescriptor>,
  learningTags: List<ValvoLiaDescriptor>,
  uploadedMedia: Map<MediaUploadDescriptor, String>,
): StoryCreateRequestBody {
  val root = convertToRequestFormatting(storyBlock = storyRow.content, localMedia = uploadedMedia)
    ?: StoryBlock.editorRootBlock

  // The date is formatted in the device's default zone, so an instant at 23:30 UTC comes out as
  // the next calendar day in a zone two hours ahead; SimpleDateFormat is not thread safe, which is
  // one reason a new instance is made for each call.
  val date = SimpleDateFormat("yyyy-MM-dd")
    .apply {
      timeZone = TimeZone.getDefault()
    }
    .format(storyRow.date)

  return StoryCreateRequestBody(
    story = StoryCreateRequestBody.Inner(
      content = root,
      childIds = children.map(ChildDescriptor::id),
      valvoLiaIds = learningTags.map(ValvoLiaDescriptor::id),
      mediumIds = getMediumIds(root),
      date = date,
    ),
  )
}

/**
 * Runs the save state machine for the single draft named by dorroTiaDescriptor, between start and
 * stop.
 */
internal class StoryUpload constructor(
    override val dorroTiaDescriptor: DorroTiaDescriptor,
    private val userId: String,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val scheduler: Scheduler,
) : Service, DorroTiaDescriptorConvertible {

    /**
     * Volatile so that reads outside the lock see the latest value; it starts true so that the
     * first start call runs.
     */
    @Volatile
    override var isStopped = true

    /**
     * Holds every subscription of the current run, and start swaps in a new one because a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private var disposable = CompositeDisposable()

    /**
     * Calling start while it is already running does nothing, so each pipeline is subscribed once
     * per run.
     */
    override fun start() {
        synchronized(this) {
            if (!isStopped) {
                return
            }
            isStopped = false
            disposable.dispose()
            disposable = CompositeDisposable()

            // Emits the draft's save status every time the query changes, skipping emissions where
            // no row exists. replayingShare shares one query subscription among all pipelines and
            // replays the latest status to each new subscriber.
            val change = database.dorroTiaSaveQueries.status(id = dorroTiaDescriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .replayingShare()

            // Status writes are how one pipeline hands work to the next, because every pipeline
            // listens to change.
            fun updateStatus(status: StorySaveStatus) {
                database.transaction {
                    database.dorroTiaSaveQueries.updateStatus(status, dorroTiaDescriptor.id)
                }
            }

            // Maps a failure to a stored status, MissingMedia to ErrorMissingMedia and everything
            // else to Error. A failure while writing that status is only logged, so it cannot
            // escape into a subscriber.
            fun errorHandler(error: Throwable) {
                try {
                    when (error) {
                        is RenlabexUseCaseError ->
                            if (error.useCase == RenlabexUseCase.MissingMedia) {
                                updateStatus(status = StorySaveStatus.ErrorMissingMedia)
                            } else {
                                updateStatus(status = StorySaveStatus.Error)
                            }

                        else ->
                            updateStatus(status = StorySaveStatus.Error)

                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Something went very wrong writing an error to the db")
                }
            }

            // This pipeline has no distinctUntilChanged, so a repeated PendingMedia emission makes
            // switchMap cancel the current wait and start it again.
            change
                .switchMap { status ->
                    when (status) {
                        // The list of uploads for the draft is read once, through take(1).
                        StorySaveStatus.PendingMedia -> database.dorroTiaMediaUploadQueries.mediaUploadsFor(dorroTiaDescriptor.id)
                            .asObservable(scheduler)
                            .mapToList()
                            .map { ids -> ids.map { MediaUploadDescriptor(id = it) } }
                            .take(1)
                            .singleOrError()
                            .flatMap { mediaUploads ->
                                // Single.zip cannot run on an empty list, so a story without
                                // uploads goes straight through with the empty list.
                                if (mediaUploads.isEmpty()) {
                                    return@flatMap Single.just(mediaUploads)
                                }
                                // Each upload is started lazily through defer, and zip waits until
                                // every uploadedMediumId emits; the zipped ids are thrown away and
                                // the descriptor list is passed on.
                                Single.zip(mediaUploads.map { descriptor ->
                                    Single.defer {
                                        mediaUploadService.upload(
                                            descriptor,
                                        )

                                        mediaUploadService.uploadedMediumId(descriptor)
                                    }
                                }) { mediaUploads }
                            }
                            .flatMap { mediaUploads ->
                                database.dorroTiaQueries.findContentById(dorroTiaDescriptor.id)
                                    .asObservable(scheduler)
                                    .mapToOptional()
                                    .take(1)
                                    .filterNull()
                                    .singleOrError()
                                    .map { content ->
                                        if (getMediaUploads(content).filterNot { it in mediaUploads }.isNotEmpty()) {
                                            // Fails when the content still holds uploads missing
                                            // from the table; for example, content with A and B
                                            // against a table listing only A gives MissingMedia,
                                            // which is stored as ErrorMissingMedia.
                                            throw RenlabexUseCaseError(useCase = RenlabexUseCase.MissingMedia)
                                        }
                                    }
                            }
                            .toObservable()
                            .catchErrorAsDataError()
                            .onErrorResumeNext { error ->
                                Timber.e(
                                    error,
                                    "Failed to wait on media",
                                )
                                // After the status is recorded, the pipeline completes empty, so
                                // the outer stream keeps listening for later statuses.
                                errorHandler(error)
                                Observable.empty()
                            }
                        else -> Observable.empty()
                    }
                }
                .subscribe {
                    try {
                        // Once every upload has resolved, the draft moves on to Save.
                        updateStatus(status = StorySaveStatus.Save)
                    }
                    catch (error: Throwable) {
                        Timber.e(error, "Failed to update status from pending media")
                        errorHandler(error)
                    }
                }
                .disposedBy(compositeDisposable = disposable)

            // A cold Single that queries again on each subscription, so the Submit and Complete
            // stages see rows written by earlier stages. An empty result is filtered out, so it
            // waits until a row exists.
            val story = database.dorroTiaSaveQueries.storyUploadRequestInfo(dorroTiaDescriptor.id)
                .asObservable(scheduler)
                .mapToListAdapted<StoryUploadRequestInfo, StoryInformation>(gson)
                .map { it.firstOrNull().toOptional() }
                .filterNull()
                .take(1)
                .singleOrError()
                .catchErrorAsDataError()

            // distinctUntilChanged keeps repeated Save emissions from cancelling and restarting a
            // request that is still in flight.
            change
                .distinctUntilChanged()
                .switchMap { status ->
                    when (status) {
                        StorySaveStatus.Save -> story.flatMap { story ->
                            val centreId = story.story.centre_id

                            // Without a centre id no endpoint can be reached, so the GeneralError
                            // is stored as Error.
                            if (centreId == null) {
                                Timber.e("No centre id on story (${story.story.id}, ${story.story.story_id})")
                                Single.error(GeneralError())
                            } else {
                                when {
                                    // With no uploads an empty map is used, because zip is not run
                                    // on an empty list.
                                    story.mediaUploads.isEmpty() -> Single.just(Pair(story, mapOf()))
                                    else -> Single.zip(story.mediaUploads.map { descriptor ->
                                        mediaUploadService.uploadedMediumId(descriptor)
                                            .map { descriptor to it }
                                    }) { Pair(story, (it.toList() as List<Pair<MediaUploadDescriptor, String>>).toMap()) }
                                }
                                    .flatMap { (story, mediaUploadMedia) ->
                                        api.centres.run {
                                            // Each upload descriptor has already been paired with
                                            // its server medium id in mediaUploadMedia for the
                                            // body.
                                            val body = StoryCreateRequestBody.from(
                                                story.story,
                                                story.children,
                                                story.learningTags,
                                                mediaUploadMedia,
                                            )
                                            // A story with no server id yet is created, and one
                                            // that already has an id is updated.
                                            when (val id = story.story.story_id) {
                                                null -> createStory(
                                                    centreId = centreId,
                                                    body = body,
                                                )
                                                else -> updateStory(
                                                    centreId = centreId,
                                                    storyId = id,
                                                    body = body,
                                                )
                                            }
                                        }
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { story to it.story }
                                    }
                            }
                        }
                            .toObservable()
                            .catchErrorAsDataError()
                            .onErrorResumeNext { error ->
                                Timber.e(
                                    error,
                                    "Failed to save story",
                                )
                                errorHandler(error)
                                Observable.empty()
                            }
                        else -> Observable.empty()
                    }
                }
                .subscribe { (story, result) ->
                    try {
                        // The dirty flag and the save row are written in one transaction. story_id
                        // keeps any existing id and otherwise takes the id of the story the server
                        // just created.
                        database.transaction {
                            val information = story.information
                            database.dorroTiaQueries.setNotDirty(story.story.id)
                            database.dorroTiaSaveQueries.insert(
                                DorroTiaSave(
                                    id = information.id,
                                    story_id = information.story_id ?: result.id,
                                    submit = information.submit,
                                    status = if (information.submit == true) {
                                        // A draft flagged for submission goes on to the Submit
                                        // pipeline, and any other draft goes straight to Complete.
                                        StorySaveStatus.Submit
                                    } else {
                                        StorySaveStatus.Complete
                                    },
                                    saved_story = result,
                                    saved_story_status = result.status,
                                )
                            )
                        }
                    }
                    catch (error: Throwable) {
                        // A failed write is turned into an Error status rather than left in Save.
                        Timber.e(error, "Failed to update status from save story")
                        errorHandler(error)
                    }
                }
                .disposedBy(compositeDisposable = disposable)

            // Runs publish or submit for drafts that Save marked Submit.
            change
                .distinctUntilChanged()
                .switchMap { status ->
                    when (status) {
                        StorySaveStatus.Submit -> story.flatMap { story ->
                                val centreId = story.story.centre_id

                                // Without a centre id no endpoint can be reached, so the
                                // GeneralError is stored as Error.
                                if (centreId == null) {
                                    Timber.e("No centre id on story (${story.story.id}, ${story.story.story_id})")
                                    Single.error(GeneralError())
                                } else {
                                    // The server story id comes from the save row written by the
                                    // Save stage, which this re-queried story reads.
                                    story.information.story_id?.let { id ->
                                        val shouldPublish = database.centreQueries.permissions(centreId)
                                            .asObservable(scheduler)
                                            .mapToOptional()
                                            .filterNull()
                                            .map { it.permissions?.story?.publish == true }
                                            .take(1)
                                            .singleOrError()

                                        // Deferred so that the permission query only runs for
                                        // statuses that need it. Draft, Unknown or no status gives
                                        // Publish when the centre allows publishing and Submit
                                        // otherwise. Published gives Save. PendingApproval gives
                                        // Save when the current user wrote the story and Publish
                                        // when someone else did.
                                        Single.defer {
                                            when (story.story.status) {
                                                StoryStatus.Draft,
                                                StoryStatus.Unknown,
                                                null -> shouldPublish.map {
                                                    when (it) {
                                                        true -> PublishType.Publish
                                                        false -> PublishType.Submit
                                                    }
                                                }
                                                StoryStatus.Published -> Single.just(PublishType.Save)
                                                StoryStatus.PendingApproval ->
                                                    if (story.story.user_id == userId) {
                                                        Single.just(PublishType.Save)
                                                    } else {
                                                        Single.just(PublishType.Publish)
                                                    }
                                            }
                                        }
                                            .flatMap {
                                                when (it) {
                                                    // Save makes no network call and passes a null
                                                    // result on to the subscriber.
                                                    PublishType.Save -> Single.just(story to null)
                                                    PublishType.Publish ->  api.centres.publishStory(
                                                        centreId = centreId,
                                                        storyId = id,
                                                    )
                                                        .subscribeOn(scheduler)
                                                        .observeOn(scheduler)
                                                        .map { story to it.story }
                                                    PublishType.Submit -> api.centres.submitStory(
                                                        centreId = centreId,
                                                        storyId = id,
                                                    )
                                                        .subscribeOn(scheduler)
                                                        .observeOn(scheduler)
                                                        .map { story to it.story }
                                                }
                                            }
                                    } ?: run {
                                        // Without a server story id there is nothing to publish,
                                        // so the error is stored as Error.
                                        Timber.e("No story id on story (${story.story.id}, ${story.story.story_id})")
                                        Single.error(GeneralError())
                                    }
                                }
                            }
                            .toObservable()
                            .catchErrorAsDataError()
                            .onErrorResumeNext { error ->
                                Timber.e(
                                    error,
                                    "Failed to submit story",
                                )
                                errorHandler(error)
                                Observable.empty()
                            }
                        else -> Observable.empty()
                    }
                }
                .subscribe { (story, result) ->
                    try {
                        // A null result means no call was made, so only the status changes;
                        // otherwise the row stores the story the server returned.
                        if (result != null) {
                            database.transaction {
                                val information = story.information
                                database.dorroTiaSaveQueries.insert(
                                    DorroTiaSave(
                                        id = information.id,
                                        story_id = information.story_id ?: result.id,
                                        submit = information.submit,
                                        status = StorySaveStatus.Complete,
                                        saved_story = result,
                                        saved_story_status = result.status,
                                    )
                                )
                            }
                        } else {
                            updateStatus(status = StorySaveStatus.Complete)
                        }
                    }
                    catch (error: Throwable) {
                        Timber.e(error, "Failed to update status from submit story")
                        errorHandler(error)
                    }
                }
                .disposedBy(compositeDisposable = disposable)

            // This flag, guarded by completeMonitor, makes the cleanup below run at most once per
            // start, even if Complete is emitted again.
            val completeMonitor = Any()
            var complete = false
            // The debounce keeps only the last emission in any 100 ms burst of Complete statuses.
            change
                .switchMap { status ->
                    when (status) {
                        StorySaveStatus.Complete -> story.toObservable()
                        else -> Observable.empty()
                    }
                }
                .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                .subscribe { info ->
                    synchronized(completeMonitor) {
                        if (!complete) {
                            complete = true
                            // saved_story is the story stored by the Save or Submit stage, and it
                            // is null when neither stored one.
                            val story = info.information.saved_story
                            // Counts are saved only for stories the server reports as Published.
                            val structures = story?.run {
                                showDatabaseStructures(
                                    saveCounts = status == StoryStatus.Published,
                                )
                            }
                            // Local upload records are deleted before the transaction, so they are
                            // gone even if the transaction then fails.
                            for (descriptor in info.mediaUploads) {
                                mediaUploadService.delete(descriptor = descriptor)
                            }
                            try {
                                // Lookups are replaced inside one transaction: old lookups are
                                // deleted, tags trimmed, structures and fresh lookups saved, and
                                // only then is the draft removed. Without a saved story only the
                                // draft is removed.
                                database.transaction {
                                    if (story != null && structures != null) {
                                        database.storyQueries.deleteLookups(story.id)
                                        database.storyValvoLiaQueries.trim(story.id)
                                        structures.save(database = database)
                                        story.generateLookups(
                                            database = database,
                                            userId = userId,
                                        )
                                            .save(database = database)
                                    }
                                    database.dorroTiaQueries.delete(dorroTiaDescriptor.id)
                                }
                            } catch (error: Throwable) {
                                // A failure here is only logged, and because complete is already
                                // true the cleanup is not retried during this run.
                                Timber.e(
                                    error,
                                    "Failed to complete story save (${info.information.id}, ${info.information.story_id})",
                                )
                            }
                        }
                    }
                }
                .disposedBy(compositeDisposable = disposable)

            // Only the first Cancel is handled, and it deletes the local draft row.
            change
                .filter { it == StorySaveStatus.Cancel }
                .take(1)
                .subscribe {
                    try {
                        database.transaction {
                            database.dorroTiaQueries.delete(dorroTiaDescriptor.id)
                        }
                    }
                    catch (error: Throwable) {
                        Timber.w(error, "Failed to cancel story save")
                    }
                }
                .disposedBy(compositeDisposable = disposable)
        }
    }

    /**
     * Disposing the pipelines cancels any request still in flight, and a later start builds them
     * all again.
     */
    override fun stop() {
        synchronized(this) {
            if (isStopped) {
                return
            }
            isStopped = true
            disposable.dispose()
        }
    }
}
