package renlabex.data.service.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ContentActivityServiceImpl(
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    ContentActivityService,
    StoryActivityService,
    NoteActivityService,
    ChannelItemActivityService,
    RenvaViaActivityService,
    StoryUpdateActivityService {

    // region Instance Properties

    private val contentActivityRelay: BehaviorRelay<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>> = BehaviorRelay.createDefault(
        ServiceValues.empty()
    )

    /**
     * Map of [EditorContentActivityDescriptor] to the resolved [ContentActivityDescriptor]
     */
    private val resolvedDescriptorsRelay: BehaviorRelay<Map<EditorContentActivityDescriptor, ContentActivityDescriptor>> = BehaviorRelay.createDefault(
        emptyMap()
    )

    /**
     * Retry requests carry no state, so a PublishRelay is used: a request made before onStart
     * subscribes is lost.
     */
    private val requestRetryErrorRelay: PublishRelay<ContentActivityDescriptor> = PublishRelay.create()

    /**
     * Diffs each emitted pending content set against the one before, so subscribers see which
     * descriptors were added or removed.
     */
    private val pendingContentObservable: Observable<DiffedResult<ContentActivityDescriptor>> = contentActivityRelay.scanDiffDescriptors()

    // endregion

    // region Api

    override fun getPendingContentObservable(): Observable<DiffedResult<ContentActivityDescriptor>> = pendingContentObservable

    /**
     * This one object serves every content type, so each getter returns itself.
     */
    override fun getStoryActivityService(): StoryActivityService = this

    override fun getNoteActivityService(): NoteActivityService = this

    override fun getChannelItemActivityService(): ChannelItemActivityService = this

    override fun getRenvaViaActivityService(): RenvaViaActivityService = this

    override fun getStoryUpdateActivityService(): StoryUpdateActivityService = this

    override fun onStart() {
        // Each save service is read again whenever the active education session changes, and
        // switchMap below drops the previous session's pending content.
        val storySaveServiceObservable = sessionService.activeEducationSessionObservable.map { session -> session.createStoryForm().saveService }
        val noteSaveServiceObservable = sessionService.activeEducationSessionObservable.map { session -> session.createNoteForm().saveService }
        val postSaveServiceObservable = sessionService.activeEducationSessionObservable.map { session -> session.createPostForm().saveService }
        val renvaViaSaveServiceObservable = sessionService.activeEducationSessionObservable.map { session -> session.createRenvaViaForm().saveService }
        val storiesEducatorSharedWithSaveServiceObservable = sessionService.activeEducationSessionObservable.map { it.storiesEducatorSharedWithForm.saveService }
        val storiesEducatorChangeAuthorSaveServiceObservable = sessionService.activeEducationSessionObservable.map { it.storiesEducatorChangeAuthorForm.saveService }
        val databaseObservable = sessionService.activeEducationSessionObservable.map { it.database }

        // combineLatest emits nothing until all six sources have emitted once, so the pending
        // content relay keeps its empty value until every save service has reported.
        Observable.combineLatest(
            storySaveServiceObservable.switchMap { it.pendingContent() }.map { (key, value): Pair<DorroTiaDescriptor, DorroTiaPreview> ->
                ServiceValues(
                    map = mapOf(ContentActivityDescriptor.Story(key) to ContentActivityPreview.Story(value)),
                    errors = mapOf()
                )
            },
            noteSaveServiceObservable.switchMap { it.pendingContent() }.map { (key, value): Pair<EvmeMexDescriptor, EvmeMexPreview> ->
                ServiceValues(
                    map = mapOf(ContentActivityDescriptor.Note(key) to ContentActivityPreview.Note(value)),
                    errors = mapOf()
                )
            },
            postSaveServiceObservable.switchMap { it.pendingContent() }.map { (key, value): Pair<BelnoTroPostDescriptor, BelnoTroPostPreview> ->
                ServiceValues(
                    map = mapOf(ContentActivityDescriptor.ChannelItem(key) to ContentActivityPreview.ChannelItem(value)),
                    errors = mapOf()
                )
            },
            renvaViaSaveServiceObservable.switchMap { it.pendingContent() }.map { (key, value): Pair<SavingServiceKey.Edit?, Pair<RenvaViaSaveServiceElement.Create?, RenvaViaSaveServiceElement.Edit?>> ->
                ServiceValues(
                    map = mapOf(
                        ContentActivityDescriptor.RenvaVia(
                            value.first?.let {
                                // A routine event pending a create is keyed by its create id; only
                                // when there is no create element is the edit element used, so the
                                // pending value must carry at least one of the two or the !!
                                // throws.
                                EditorContentActivityDescriptor.Create(
                                    value.first!!.id
                                )
                            }
                                ?: EditorContentActivityDescriptor.Edit(value.second!!.id)
                        ) to
                            ContentActivityPreview.RenvaVia()
                    ),
                    errors = mapOf()
                )
            },
            storiesEducatorSharedWithSaveServiceObservable.switchMap { it.pendingContent(StoriesEducatorSharedWithSaveServiceKey.StoriesEducatorSharedWith) }.map {
                // Shared-with and change-author saves add only errors, never previews, so they
                // show up in errors but not in map.
                ServiceValues(
                    map = mapOf(),
                    errors = mapOf(
                        ErrorMapKey(
                            key = ContentActivityDescriptor.StoriesEducatorSharedWith
                        ) to ContentActivityError.StoriesEducatorSharedWith(
                            errorPreview = it
                        )
                    )
                )
            },
            storiesEducatorChangeAuthorSaveServiceObservable.switchMap { it.pendingContent(StoriesEducatorChangeAuthorSaveServiceKey.StoriesEducatorChangeAuthor) }.map {
                // Same as the shared-with source: only an error entry under the single
                // change-author key.
                ServiceValues(
                    map = mapOf(),
                    errors = mapOf(
                        ErrorMapKey(
                            key = ContentActivityDescriptor.StoriesEducatorChangeAuthor
                        ) to ContentActivityError.StoriesEducatorChangeAuthor(
                            errorPreview = it
                        )
                    )
                )
            },
        ) { storyContent, noteContent, postContent, renvaViaContent, storiesEducatorSharedWithContent, storiesEducatorChangeAuthorContent ->
            listOf(storyContent, noteContent, postContent, renvaViaContent, storiesEducatorSharedWithContent, storiesEducatorChangeAuthorContent)
        }.map { contents ->
            ServiceValues(
                map = contents.map { it.map }.reduce { merged, values -> merged + values },
                errors = contents.map { it.errors }.reduce { merged, values -> merged + values },
            )
        }.subscribe(contentActivityRelay).autoDispose(this)

        // When a story, note or channel post leaves the pending set, its editor descriptor is
        // mapped to the real descriptor from the database, so callers of resolveRealDescriptor
        // waiting on the editor form get the real one.
        pendingContentObservable.subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
            .flatMap { (removed) ->
                // Pair each removed pending item with the editor descriptor it was created from
                Observable.fromIterable(
                    removed.filterKeys { it is ContentActivityDescriptor.Story || it is ContentActivityDescriptor.Note || it is ContentActivityDescriptor.ChannelItem }.keys.mapNotNull { descriptor ->
                        when (descriptor) {
                            is ContentActivityDescriptor.Story -> descriptor.descriptor.dorroTiaDescriptor?.let { descriptor to it }
                            is ContentActivityDescriptor.Note -> descriptor.descriptor.evmeMexDescriptor?.let { descriptor to it }
                            is ContentActivityDescriptor.ChannelItem -> descriptor.descriptor.belnoTroPostDescriptor?.let { descriptor to it }
                            else -> null
                        }
                    }
                )
            }
            .flatMap { (descriptor, editorDescriptor) ->
                databaseObservable.flatMap { database ->
                    when {
                        // Only a created story is looked up under its server id; the left side of
                        // actualId must already be set once the pending entry is gone, or the !!
                        // throws and the whole lookup for this item is dropped by
                        // onErrorResumeNext below.
                        descriptor is ContentActivityDescriptor.Story && editorDescriptor is CreateStory -> database.observeAsClient(descriptor.descriptor.copy(id = editorDescriptor.actualId.left!!), DatabaseInstancesThreads.MAIN)
                            .map<Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> { editorDescriptor to ContentActivityDescriptor.Story(it) }
                        descriptor is ContentActivityDescriptor.Note && editorDescriptor is CreateNote -> database.observeAsClient(descriptor.descriptor.copy(noteId = editorDescriptor.actualId.left!!), DatabaseInstancesThreads.MAIN)
                            .map<Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> { editorDescriptor to ContentActivityDescriptor.Note(it) }
                        descriptor is ContentActivityDescriptor.ChannelItem && editorDescriptor is CreateChannelItem -> database.observeAsClient(descriptor.descriptor.copy(id = editorDescriptor.actualId.left!!), DatabaseInstancesThreads.MAIN)
                            .map<Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> { editorDescriptor to ContentActivityDescriptor.ChannelItem(it) }
                        else -> throw IllegalStateException()
                    }
                }.onErrorResumeNext { Observable.empty() }
            }.subscribe { (editorDescriptor, descriptor): Pair<EditorContentActivityDescriptor, ContentActivityDescriptor> ->
                synchronized(this) {
                    // The map is copied and replaced rather than changed in place, so earlier
                    // emissions seen by subscribers never change; the synchronized block keeps two
                    // resolutions arriving together from losing one another's entry.
                    resolvedDescriptorsRelay.accept(resolvedDescriptorsRelay.value!!.toMutableMap().apply {
                        put(editorDescriptor, descriptor)
                    })
                }
            }.autoDispose(this)

        // Each retry request runs against the current database; after the retry emits, the current
        // user and the story updates feature are refreshed.
        requestRetryErrorRelay.flatMap { requestRetryError ->
            databaseObservable.flatMap {
                // Story and channel item descriptors are cast to the type the retry calls expect,
                // while a note passes its note id for an edit or its create id otherwise.
                when (requestRetryError) {
                    is ContentActivityDescriptor.Story -> it.retryCreateStory(requestRetryError.descriptor.id.cast())
                    is ContentActivityDescriptor.Note -> it.retryCreateNote(requestRetryError.descriptor.let {
                        when (it) {
                            is EditNote -> Either.Right(it.noteId)
                            is CreateNote -> Either.Left(it.actualId)
                        }
                    })
                    is ContentActivityDescriptor.ChannelItem -> it.retryCreateChannelItem(requestRetryError.descriptor.cast())
                    is ContentActivityDescriptor.RenvaVia -> it.retryCreateRenvaVia(requestRetryError.descriptor)
                    is ContentActivityDescriptor.StoriesEducatorSharedWith -> it.retryStoriesEducatorSharedWith()
                    is ContentActivityDescriptor.StoriesEducatorChangeAuthor -> it.retryStoriesEducatorChangeAuthor()
                    is ContentActivityDescriptor.StoryUpdate -> it.retryUpdateExistingStory(requestRetryError.first)
                }
            }
        }.flatMap { descriptor: EditorContentActivityDescriptor ->
            sessionService.activeEducationSessionObservable.take(1).map { session ->
                session.toOptional() to descriptor
            }
        }.subscribe { (session, _): Pair<Optional<EducationSession>, EditorContentActivityDescriptor> ->
            session.unwrap()?.currentUserService?.refresh(user = true, features = listOf(IFeature.Key.StoryUpdatesFeature))?.subscribe()
        }.autoDispose(this)
    }

    /**
     * Both relays are reset so a later onStart does not show content or resolved descriptors from
     * the previous session.
     */
    override fun onStop() {
        contentActivityRelay.accept(ServiceValues.empty())
        resolvedDescriptorsRelay.accept(emptyMap())
    }

    /**
     * Emits only while a story preview is pending for this descriptor; when it is not pending,
     * nothing is emitted rather than an empty value.
     */
    override fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview> = contentActivityRelay
        .map { it.map[ContentActivityDescriptor.Story(descriptor)].toOptional() }.map {
            it.unwrap()?.let { item ->
                when (item) {
                    is ContentActivityPreview.Story -> item.preview
                    is ContentActivityPreview.Note -> null
                    is ContentActivityPreview.ChannelItem -> null
                    is ContentActivityPreview.RenvaVia -> null
                    is ContentActivityPreview.StoryUpdate -> null
                }
            }.toOptional()
        }.filterNull()

    /**
     * Queues a retry that onStart's subscription sends to the database.
     */
    override fun retry(story: StoryDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Story(story))
    }

    override fun resolveRealDescriptor(storyDescriptor: StoryDescriptor): Single<StoryDescriptor> {
        // A descriptor that is not an editor descriptor is already real and is returned unchanged.
        val dorroTiaDescriptor = storyDescriptor.dorroTiaDescriptor ?: return Single.just(storyDescriptor)

        // The Single waits until the resolved map holds an entry for this editor descriptor, then
        // takes the first one; if the service stops before that, it never completes.
        return resolvedDescriptorsRelay.map { it[dorroTiaDescriptor].toOptional() }.map {
            it.unwrap()?.let { item ->
                when (item) {
                    is ContentActivityDescriptor.Story -> item.descriptor
                    is ContentActivityDescriptor.Note -> null
                    is ContentActivityDescriptor.ChannelItem -> null
                    is ContentActivityDescriptor.RenvaVia -> null
                    is ContentActivityDescriptor.StoryUpdate -> null
                    is ContentActivityDescriptor.StoriesEducatorSharedWith -> null
                    is ContentActivityDescriptor.StoriesEducatorChangeAuthor -> null
                }
            }.toOptional()
        }.filterNull().take(1).singleOrError()
    }

    /**
     * Emits only while a note preview is pending for this descriptor.
     */
    override fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview> = contentActivityRelay.map { values ->
        (values.map[ContentActivityDescriptor.Note(descriptor)]).toOptional()
    }.map { preview ->
        when (val previewWrapper = preview.unwrap()) {
            is ContentActivityPreview.Story -> null
            is ContentActivityPreview.Note -> previewWrapper.preview
            is ContentActivityPreview.ChannelItem -> null
            is ContentActivityPreview.RenvaVia -> null
            is ContentActivityPreview.StoryUpdate -> null
            null -> null
        }.toOptional()
    }.filterNull()

    override fun retry(note: NoteDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Note(note))
    }

    override fun resolveRealDescriptor(noteDescriptor: NoteDescriptor): Single<NoteDescriptor> {
        // A descriptor that is not an editor note descriptor is already real and is returned
        // unchanged; otherwise this waits for the first resolved note.
        val evmeMexDescriptor = noteDescriptor.evmeMexDescriptor ?: return Single.just(noteDescriptor)

        return resolvedDescriptorsRelay.map { (it[evmeMexDescriptor]).toOptional() }.map {
            it.unwrap()?.let { item ->
                when (item) {
                    is ContentActivityDescriptor.Story -> null
                    is ContentActivityDescriptor.Note -> item.descriptor
                    is ContentActivityDescriptor.ChannelItem -> null
                    is ContentActivityDescriptor.RenvaVia -> null
                    is ContentActivityDescriptor.StoryUpdate -> null
                    is ContentActivityDescriptor.StoriesEducatorSharedWith -> null
                    is ContentActivityDescriptor.StoriesEducatorChangeAuthor -> null
                }
            }.toOptional()
        }.filterNull().take(1).singleOrError()
    }

    /**
     * Emits only while a channel item preview is pending for this descriptor.
     */
    override fun channelItemPreviewObservable(descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview> = contentActivityRelay.map { values ->
        (values.map[ContentActivityDescriptor.ChannelItem(descriptor)]).toOptional()
    }.map { preview ->
        when (val previewWrapper = preview.unwrap()) {
            is ContentActivityPreview.Story -> null
            is ContentActivityPreview.Note -> null
            is ContentActivityPreview.ChannelItem -> previewWrapper.preview
            is ContentActivityPreview.RenvaVia -> null
            is ContentActivityPreview.StoryUpdate -> null
            null -> null
        }.toOptional()
    }.filterNull()

    override fun retry(channelItem: ChannelItemDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.ChannelItem(channelItem))
    }

    override fun resolveRealDescriptor(channelItemDescriptor: ChannelItemDescriptor): Single<ChannelItemDescriptor> {
        // A descriptor that is not an editor channel post descriptor is already real and is
        // returned unchanged; otherwise this waits for the first resolved post.
        val belnoTroItemDescriptor = channelItemDescriptor.belnoTroPostDescriptor ?: return Single.just(channelItemDescriptor)

        return resolvedDescriptorsRelay.map { (it[belnoTroItemDescriptor]).toOptional() }.map {
            it.unwrap()?.let { item ->
                when (item) {
                    is ContentActivityDescriptor.Story -> null
                    is ContentActivityDescriptor.Note -> null
                    is ContentActivityDescriptor.ChannelItem -> item.descriptor
                    is ContentActivityDescriptor.RenvaVia -> null
                    is ContentActivityDescriptor.StoryUpdate -> null
                    is ContentActivityDescriptor.StoriesEducatorSharedWith -> null
                    is ContentActivityDescriptor.StoriesEducatorChangeAuthor -> null
                }
            }.toOptional()
        }.filterNull().take(1).singleOrError()
    }

    /**
     * A pending routine event yields a new empty RenvaViaPreview, since the pending entry
     * carries no preview data.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> = contentActivityRelay.map { it.map[ContentActivityDescriptor.RenvaVia(descriptor)].toOptional() }.map {
        it.unwrap()?.let { item ->
            when (item) {
                is ContentActivityPreview.Story -> null
                is ContentActivityPreview.Note -> null
                is ContentActivityPreview.ChannelItem -> null
                is ContentActivityPreview.RenvaVia -> RenvaViaPreview()
                is ContentActivityPreview.StoryUpdate -> null
            }
        }.toOptional()
    }.filterNull()

    override fun retry(event: RenvaViaDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.RenvaVia(event))
    }

    /**
     * Keeps only the unfinished story update for this story; if none or more than one match,
     * nothing is emitted.
     */
    override fun storyUpdateStatusInformationObservable(storyDescriptor: StoryDescriptor): Observable<StoryUpdateStatusInformation> = contentActivityRelay.map {
        it.map.filterKeys { key ->
            when (key) {
                ContentActivityDescriptor.StoriesEducatorChangeAuthor -> false
                is ContentActivityDescriptor.Story -> false
                is ContentActivityDescriptor.StoryUpdate -> key.first == storyDescriptor && key.second.isFinished.not()
                ContentActivityDescriptor.StoriesEducatorSharedWith -> false
                is ContentActivityDescriptor.Note -> false
                is ContentActivityDescriptor.ChannelItem -> false
                is ContentActivityDescriptor.RenvaVia -> false
            }
        }.values.singleOrNull().toOptional()
    }.map {
        it.unwrap()?.let { item ->
            when (item) {
                is ContentActivityPreview.Story -> null
                is ContentActivityPreview.Note -> null
                is ContentActivityPreview.ChannelItem -> null
                is ContentActivityPreview.RenvaVia -> null
                is ContentActivityPreview.StoryUpdate -> item.information
            }
        }.toOptional()
    }.filterNull()

    /**
     * The status is sent with the story so the retry is keyed the same way as the pending update
     * entry.
     */
    override fun retryUpdate(storyDescriptor: StoryDescriptor, status: StoryUpdateStatus) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.StoryUpdate(storyDescriptor, status))
    }

    // endregion
}
