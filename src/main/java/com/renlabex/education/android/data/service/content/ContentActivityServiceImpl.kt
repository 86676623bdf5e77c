/*
 * Merges the upload progress reported by the active education session's six save services into one
 * map from content activity descriptor to preview. It serves that map back as per-item previews,
 * retry requests, and a lookup from unsaved editor descriptors to the saved descriptors they
 * became. onStart sets up three pipelines: the combined progress fills contentActivityRelay; newly
 * added entries of that relay are resolved against the database into resolvedDescriptorsRelay; and
 * retry requests are turned into editor descriptors and sent to the matching save service. The
 * public methods only read these relays or push into the retry relay, and onStop empties both
 * relays.
 */
package com.renlabex.education.android.data.service.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.education.android.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.note.editor.entity.evmeMexDescriptor
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatus
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import com.renlabex.education.android.data.service.story.editor.entity.dorroTiaDescriptor
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function6
import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getBelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.row
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getEvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.row
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getDorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.row

/**
 * One object serves every per-type activity interface, so each of the five sub-service getters
 * below returns this instance and all of them share the same relays.
 */
internal class ContentActivityServiceImpl(
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    ContentActivityService,
    StoryActivityService,
    NoteActivityService,
    ChannelItemActivityService,
    RenvaViaActivityService,
    StoryUpdateActivityService {

    /**
     * Holds the latest combined progress map; it starts empty so that preview lookups and the diff
     * stream have a value before onStart's pipeline first emits, and onStop resets it to empty.
     */
    private val contentActivityRelay = BehaviorRelay
        .createDefault<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>>(ServiceValues.empty())

    // Maps editor (unsaved) descriptors to the descriptors they resolved to once saved
    private val resolvedDescriptorsRelay = BehaviorRelay
        .createDefault<Map<EditorContentActivityDescriptor, ContentActivityDescriptor>>(emptyMap())

    /**
     * Built from contentActivityRelay, so it emits a new diff each time the combined map changes;
     * onStart reads only its added entries to find activities whose descriptors still need
     * resolving.
     */
    override val pendingContentObservable: Observable<DiffedResult<ContentActivityDescriptor>> =
        contentActivityRelay.scanDiffDescriptors()

    /**
     * A publish relay, so retry requests made while no one is subscribed (before onStart) are not
     * kept or replayed.
     */
    private val requestRetryErrorRelay = PublishRelay.create<ContentActivityDescriptor>()

    /**
     * These getters return this instance, so callers reaching a sub-service through any of them
     * share one state.
     */
    override val storyActivityService: StoryActivityService get() = this

    override val noteActivityService: NoteActivityService get() = this

    override val channelItemActivityService: ChannelItemActivityService get() = this

    override val renvaViaActivityService: RenvaViaActivityService get() = this

    override val storyUpdateActivityService: StoryUpdateActivityService get() = this

    /**
     * Each save service and the database is read from the currently active session; when there is
     * no session the optional is empty, and the streams below fall back to empty values instead of
     * erroring.
     */
    override fun onStart() {
        val storySaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.storySaveService.toOptional() }
        val noteSaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.noteSaveService.toOptional() }
        val postSaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.postSaveService.toOptional() }
        val renvaViaSaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.renvaViaSaveService.toOptional() }
        val storiesEducatorSharedWithSaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.storiesEducatorSharedWithSaveService.toOptional() }
        val storiesEducatorChangeAuthorSaveServiceObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.storiesEducatorChangeAuthorSaveService.toOptional() }
        val databaseObservable = sessionService.activeEducationSessionObservable
            .map { it.unwrap()?.database.toOptional() }

        // combineLatest emits only once all six sources have emitted. Sources without a session
        // emit an empty map right away, but a present service holds the combined stream back until
        // its progressValuesObservable first emits.
        Observable.combineLatest(
            storySaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map { ContentActivityDescriptor.Story(it.key) to ContentActivityPreview.Story(it.value) }
                },
            noteSaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map { ContentActivityDescriptor.Note(it.key) to ContentActivityPreview.Note(it.value) }
                },
            postSaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map { ContentActivityDescriptor.ChannelItem(it.key) to ContentActivityPreview.ChannelItem(it.value) }
                },
            renvaViaSaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map { ContentActivityDescriptor.RenvaVia(it.key) to ContentActivityPreview.RenvaVia(it.value) }
                },
            storiesEducatorSharedWithSaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map {
                        // The key includes the update status, so one story can appear under two
                        // keys at once, for example once with a share status and once with an
                        // author-change status.
                        ContentActivityDescriptor.StoryUpdate(it.key, it.value.status) to ContentActivityPreview.StoryUpdate(it.value)
                    }
                },
            storiesEducatorChangeAuthorSaveServiceObservable
                .switchMap { it.unwrap()?.progressValuesObservable ?: Observable.just(emptyMap()) }
                .map { progress ->
                    progress.map {
                        ContentActivityDescriptor.StoryUpdate(it.key, it.value.status) to ContentActivityPreview.StoryUpdate(it.value)
                    }
                },
            Function6<
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>,
                List<Pair<ContentActivityDescriptor, ContentActivityPreview>>
                > { storySave, noteSave, postSave, renvaViaSave, educatorStorySave, educatorAuthorChange ->
                storySave.plus(noteSave)
                    .plus(postSave)
                    .plus(renvaViaSave)
                    .plus(educatorStorySave)
                    .plus(educatorAuthorChange)
            }
        ).map {
            // toMap keeps the first position of a key but the last value, so a duplicate key
            // coming from the author-change list replaces the shared-with value while keeping that
            // entry's place in iteration order.
            ServiceValues(it.toMap())
        }.subscribe(contentActivityRelay)
            .autoDispose(this)

        // For each new activity that has an editor descriptor, this waits for the first non-null
        // database of the current session. It then records the pair of editor descriptor and
        // resolved descriptor. resolveRealDescriptor later reads this map.
        pendingContentObservable.subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .flatMap { diffedValues ->
                Observable.fromIterable(diffedValues.added.mapNotNull { it.editorDescriptor })
            }
            .flatMap { pendingDescriptor ->
                databaseObservable
                    .filterNull()
                    .take(1)
                    .flatMap { database ->
                        pendingDescriptor.resolvedDescriptorObservable(
                            database = database,
                            scheduler = backgroundScheduler
                        )
                    }
                    .map { pendingDescriptor to it }
            }
            .subscribe { (editorDescriptor, resolvedDescriptor) ->
                synchronized(this) {
                    // flatMap can deliver resolutions from several inner streams concurrently, and
                    // copy, modify and accept is a read-modify-write. The lock stops two updates
                    // from overwriting each other's entries. value is non-null because the relay
                    // was created with a default.
                    val merged = resolvedDescriptorsRelay.value!!.toMutableMap()
                    merged[editorDescriptor] = resolvedDescriptor
                    resolvedDescriptorsRelay.accept(merged)
                }
            }
            .autoDispose(this)

        // Retry requests are first turned into editor descriptors using the session database. Then
        // the session active at that moment is taken once, and the request is dispatched to the
        // save service matching the descriptor type. Requests made while no session is active are
        // dropped, and unmatched descriptor types do nothing.
        requestRetryErrorRelay.flatMap { requestedDescriptor ->
            databaseObservable
                .filterNull()
                .take(1)
                .flatMap { database -> requestedDescriptor.editorDescriptorObservable(database) }
        }.flatMap { descriptor ->
            sessionService.activeEducationSessionObservable
                .take(1)
                .map { it to descriptor }
        }.subscribe { (session, descriptor) ->
            session.unwrap()?.let { educationSession ->
                when (descriptor) {
                    is EditorContentActivityDescriptor.Story -> educationSession.storySaveService.retry(descriptor.descriptor)
                    is EditorContentActivityDescriptor.Note -> educationSession.noteSaveService.retry(descriptor.descriptor)
                    is EditorContentActivityDescriptor.ChannelItem -> educationSession.postSaveService.retry(descriptor.descriptor)
                    is EditorContentActivityDescriptor.RenvaVia -> educationSession.renvaViaSaveService.retry(descriptor.descriptor)
                    is EditorContentActivityDescriptor.StoryUpdate.Share -> educationSession.storiesEducatorSharedWithSaveService.retry(descriptor.descriptor)
                    is EditorContentActivityDescriptor.StoryUpdate.OriginalAuthor -> educationSession.storiesEducatorChangeAuthorSaveService.retry(descriptor.descriptor)
                    else -> Unit
                }
            }
        }.autoDispose(this)
    }

    /**
     * Clearing both relays makes preview streams stop emitting, because filterNull drops missing
     * entries, and stops pending resolveRealDescriptor calls from matching stale mappings from a
     * previous session.
     */
    override fun onStop() {
        contentActivityRelay.accept(ServiceValues.empty())
        resolvedDescriptorsRelay.accept(emptyMap())
    }

    /**
     * Emits the story's preview each time the combined map is republished while it holds a Story
     * entry for this descriptor. It emits nothing while the entry is absent or of another preview
     * type, and it never completes on its own.
     */
    override fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview> {
        return contentActivityRelay
            .map { values ->
                values.map[ContentActivityDescriptor.Story(descriptor)].toOptional()
            }
            .map { storyPreview ->
                (storyPreview.unwrap() as? ContentActivityPreview.Story)?.preview
                    .toOptional()
            }
            .filterNull()
    }

    /**
     * Fire-and-forget: the actual retry runs asynchronously in the pipeline set up in onStart and
     * is dropped if no session is active.
     */
    override fun retry(story: StoryDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Story(story))
    }

    /**
     * A story with no editor counterpart is already final and is returned as is. Otherwise the
     * Single waits for the first Story value stored under the editor descriptor in
     * resolvedDescriptorsRelay, and it stays pending until such an entry arrives.
     */
    override fun resolveRealDescriptor(storyDescriptor: StoryDescriptor): Single<StoryDescriptor> {

        val dorroTiaDescriptor = storyDescriptor.dorroTiaDescriptor

        if (dorroTiaDescriptor == null) {
            return Single.just(storyDescriptor)
        }

        // take(1) makes the stream complete after the first match, which singleOrError needs in
        // order to succeed. A non-Story value under the key is filtered out rather than failing.
        return resolvedDescriptorsRelay
            .map { map ->
                map[dorroTiaDescriptor].toOptional()
            }
            .map { resolvedContentDesc ->
                (resolvedContentDesc.unwrap() as? ContentActivityDescriptor.Story)?.descriptor
                    .toOptional()
            }
            .filterNull()
            .take(1L)
            .singleOrError()
    }

    /**
     * Same lookup as storyPreviewObservable, but keyed by a Note descriptor and emitting only Note
     * previews.
     */
    override fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview> {
        return contentActivityRelay
            .map { values ->
                values.map[ContentActivityDescriptor.Note(descriptor)].toOptional()
            }
            .map { notePreview ->
                (notePreview.unwrap() as? ContentActivityPreview.Note)?.preview
                    .toOptional()
            }
            .filterNull()
    }

    override fun retry(note: NoteDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Note(note))
    }

    /**
     * Same resolution as the story variant: a note without an editor counterpart is returned
     * directly, and otherwise the Single waits for a Note entry in the resolved map.
     */
    override fun resolveRealDescriptor(noteDescriptor: NoteDescriptor): Single<NoteDescriptor> {

        val evmeMexDescriptor = noteDescriptor.evmeMexDescriptor

        if (evmeMexDescriptor == null) {
            return Single.just(noteDescriptor)
        }

        return resolvedDescriptorsRelay
            .map { map ->
                map[evmeMexDescriptor].toOptional()
            }
            .map { resolvedContentDesc ->
                (resolvedContentDesc.unwrap() as? ContentActivityDescriptor.Note)?.descriptor
                    .toOptional()
            }
            .filterNull()
            .take(1L)
            .singleOrError()
    }

    /**
     * Same lookup as storyPreviewObservable, applied to channel items and their ChannelItem
     * previews.
     */
    override fun channelItemPreviewObservable(descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview> {
        return contentActivityRelay
            .map { values ->
                values.map[ContentActivityDescriptor.ChannelItem(descriptor)].toOptional()
            }
            .map { channelItemPreview ->
                (channelItemPreview.unwrap() as? ContentActivityPreview.ChannelItem)?.preview
                    .toOptional()
            }
            .filterNull()
    }

    override fun retry(channelItem: ChannelItemDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.ChannelItem(channelItem))
    }

    /**
     * Same resolution as the story variant, waiting for a ChannelItem value under the channel
     * item's editor descriptor.
     */
    override fun resolveRealDescriptor(channelItemDescriptor: ChannelItemDescriptor): Single<ChannelItemDescriptor> {

        val belnoTroPostDescriptor = channelItemDescriptor.belnoTroPostDescriptor

        if (belnoTroPostDescriptor == null) {
            return Single.just(channelItemDescriptor)
        }

        return resolvedDescriptorsRelay
            .map { map ->
                map[belnoTroPostDescriptor].toOptional()
            }
            .map { resolvedContentDesc ->
                (resolvedContentDesc.unwrap() as? ContentActivityDescriptor.ChannelItem)?.descriptor
                    .toOptional()
            }
            .filterNull()
            .take(1L)
            .singleOrError()
    }

    /**
     * Same lookup as storyPreviewObservable, applied to RenvaVia descriptors and their previews.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> {
        return contentActivityRelay
            .map { values ->
                values.map[ContentActivityDescriptor.RenvaVia(descriptor)].toOptional()
            }
            .map { renvaViaPreview ->
                (renvaViaPreview.unwrap() as? ContentActivityPreview.RenvaVia)?.preview
                    .toOptional()
            }
            .filterNull()
    }

    override fun retry(event: RenvaViaDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.RenvaVia(event))
    }

    /**
     * Matches on the story alone, ignoring status, because StoryUpdate keys also carry a status.
     * When both update services report the same story, the entry earliest in map order wins, which
     * is the shared-with one because its list is concatenated first.
     */
    override fun storyUpdateStatusInformationObservable(storyDescriptor: StoryDescriptor): Observable<StoryUpdateStatusInformation> {
        return contentActivityRelay
            .map { values ->
                values.map.entries
                    .firstOrNull { (key, _) ->
                        key is ContentActivityDescriptor.StoryUpdate && key.storyDescriptor == storyDescriptor
                    }
                    ?.value
                    .toOptional()
            }
            .map { status ->
                (status.unwrap() as? ContentActivityPreview.StoryUpdate)?.preview
                    .toOptional()
            }
            .filterNull()
    }

    /**
     * The status is part of the descriptor, so it chooses which StoryUpdate activity, and
     * therefore which of the two update save services, the retry is routed to.
     */
    override fun retryUpdate(storyDescriptor: StoryDescriptor, status: StoryUpdateStatus) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.StoryUpdate(storyDescriptor, status))
    }
}

/**
 * Maps an activity to its unsaved editor form without touching the database. Story, Note and
 * ChannelItem return null when the wrapped descriptor has no editor counterpart, StoryUpdate
 * always returns null, and RenvaVia is always wrapped.
 */
internal fun ContentActivityDescriptor.getEditorDescriptor(): EditorContentActivityDescriptor? {
  return when (this) {
    is ContentActivityDescriptor.Story -> {
      storyDescriptor.getDorroTiaDescriptor()
        ?.let { EditorContentActivityDescriptor.Story(it) }
    }
    is ContentActivityDescriptor.RenvaVia -> {
      // Unlike the other content types, no lookup is done here, so every RenvaVia activity gets an
      // editor descriptor.
      EditorContentActivityDescriptor.RenvaVia(renvaViaDescriptor)
    }
    is ContentActivityDescriptor.Note -> {
      noteDescriptor.getEvmeMexDescriptor()?.let {
        EditorContentActivityDescriptor.Note(it)
      }
    }
    is ContentActivityDescriptor.ChannelItem -> {
      channelItemDescriptor.getBelnoTroPostDescriptor()?.let {
        EditorContentActivityDescriptor.ChannelItem(it)
      }
    }
    is ContentActivityDescriptor.StoryUpdate -> {
      // Do not need to resolve this activity further
      null
    }
  }
}

/**
 * Returns a story descriptor only for StoryUpdate activities. A Story activity returns null here
 * even though it wraps a story.
 */
internal fun ContentActivityDescriptor.getStoryDescriptor(): StoryDescriptor? {
  return when (this) {
    is ContentActivityDescriptor.StoryUpdate -> storyDescriptor
    is ContentActivityDescriptor.Story,
    is ContentActivityDescriptor.RenvaVia,
    is ContentActivityDescriptor.Note,
    is ContentActivityDescriptor.ChannelItem -> {
      // thoughtful no else return
      null
    }
  }
}

/**
 * Resolves the editor descriptor by looking up the matching row in the database
 */
internal fun ContentActivityDescriptor.resolveEditorDescriptor(database: Database): EditorContentActivityDescriptor? {
  // Unlike getEditorDescriptor, this reads the database, so the result depends on a matching row
  // existing at call time; a missing row gives null.
  return when (this) {
    is ContentActivityDescriptor.Story -> {
      DorroTiaDescriptor.row(database, descriptor = storyDescriptor)?.let {
        EditorContentActivityDescriptor.Story(it)
      }
    }
    is ContentActivityDescriptor.Note -> {
      EvmeMexDescriptor.row(database, descriptor = noteDescriptor)?.let {
        EditorContentActivityDescriptor.Note(it)
      }
    }
    is ContentActivityDescriptor.ChannelItem -> {
      BelnoTroPostDescriptor.row(database, descriptor = channelItemDescriptor)?.let {
        EditorContentActivityDescriptor.ChannelItem(it)
      }
    }
    is ContentActivityDescriptor.StoryUpdate -> {
      // No lookup is needed, because the story descriptor and status already identify which update
      // to retry.
      EditorContentActivityDescriptor.StoryUpdate(storyDescriptor, status)
    }
    is ContentActivityDescriptor.RenvaVia -> {
      // Calling this on a RenvaVia activity always throws, whereas getEditorDescriptor handles
      // that case without a lookup.
      throw IllegalArgumentException("Unexpected resolve descriptor case")
    }
  }
}
