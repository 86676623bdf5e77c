/*
 * Merges pending content from six per-session save-service streams into one descriptor-to-preview
 * value, then serves per-type previews, retries and real-descriptor lookups from it. onStart wires
 * three pipelines: the merged previews feed contentActivityRelay; diffs of that relay are resolved
 * through the session database into resolvedDescriptorsRelay, which the resolveRealDescriptor
 * methods wait on; and retry requests go through requestRetryErrorRelay to the owning save
 * service. Preview observables and resolveRealDescriptor only read the two behavior relays, whose
 * empty seed values onStop restores.
 */
package renlabex.data.service.content

import renlabex.Database
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.row
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.editor.entity.row
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.editor.entity.row
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Derives the editor form from the descriptor alone, with no database. ChannelItem, Note and Story
 * have one only when their nested editor descriptor is non-null, RenvaVia always wraps as is, and
 * StoryUpdate never has one here.
 */
internal val ContentActivityDescriptor.editorDescriptor: EditorContentActivityDescriptor?
  get() = when (this) {
    is ContentActivityDescriptor.ChannelItem -> channelItemDescriptor.belnoTroPostDescriptor?.let { descriptor ->
      EditorContentActivityDescriptor.ChannelItem(
        descriptor
      )
    }
    is ContentActivityDescriptor.Note -> noteDescriptor.evmeMexDescriptor?.let { descriptor ->
      EditorContentActivityDescriptor.Note(descriptor)
    }
    is ContentActivityDescriptor.RenvaVia -> EditorContentActivityDescriptor.RenvaVia(
      renvaViaDescriptor
    )
    is ContentActivityDescriptor.Story -> storyDescriptor.dorroTiaDescriptor
      ?.let { descriptor -> EditorContentActivityDescriptor.Story(descriptor) }
    is ContentActivityDescriptor.StoryUpdate -> null
  }

/**
 * Yields a story only for StoryUpdate; a plain Story also gives null, so StoryUpdateStatusLookup,
 * which matches on this property, finds only StoryUpdate entries. In that branch the name refers
 * to the variant's own member, since members win over extensions, so it does not recurse.
 */
internal val ContentActivityDescriptor.storyDescriptor: StoryDescriptor?
  get() = when (this) {
    is ContentActivityDescriptor.ChannelItem -> null
    is ContentActivityDescriptor.Note -> null
    is ContentActivityDescriptor.RenvaVia -> null
    is ContentActivityDescriptor.Story -> null
    is ContentActivityDescriptor.StoryUpdate -> storyDescriptor
  }

/**
 * Database-backed counterpart of editorDescriptor; null when no editor row exists. RenvaVia
 * throws, so callers must never pass one.
 */
internal fun ContentActivityDescriptor.resolveEditorDescriptor(database: Database): EditorContentActivityDescriptor? =
  when (this) {
    is ContentActivityDescriptor.Story ->
      DorroTiaDescriptor.row(database, storyDescriptor)?.let {
        EditorContentActivityDescriptor.Story(
          it
        )
      }
    is ContentActivityDescriptor.Note ->
      EvmeMexDescriptor.row(database, noteDescriptor)?.let {
        EditorContentActivityDescriptor.Note(
          it
        )
      }
    is ContentActivityDescriptor.ChannelItem ->
      BelnoTroPostDescriptor.row(database, channelItemDescriptor)?.let {
        EditorContentActivityDescriptor.ChannelItem(
          it
        )
      }
    is ContentActivityDescriptor.StoryUpdate ->
      EditorContentActivityDescriptor.StoryUpdate(storyDescriptor, status)
    is ContentActivityDescriptor.RenvaVia ->
      throw IllegalArgumentException("Unexpected resolve descriptor case")
  }

/**
 * Implements the aggregate service and all five per-type services itself; each per-type accessor
 * returns this, so every view shares one set of relays.
 */
class ContentActivityServiceImpl(
    private val sessionService: SessionService,
    internal val backgroundScheduler: Scheduler,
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
     * Carries retry requests from the retry methods into the pipeline set up in onStart. A
     * PublishRelay keeps no value, so a retry accepted while nothing is subscribed is dropped, not
     * replayed.
     */
    private val requestRetryErrorRelay: PublishRelay<ContentActivityDescriptor> = PublishRelay.create()

    override val pendingContentObservable: Observable<DiffedResult<ContentActivityDescriptor>> = contentActivityRelay.scanDiffDescriptors()

    // endregion

    // region Api

    override val storyActivityService: StoryActivityService get() = this

    override val noteActivityService: NoteActivityService get() = this

    override val channelItemActivityService: ChannelItemActivityService get() = this

    override val renvaViaActivityService: RenvaViaActivityService get() = this

    override val storyUpdateActivityService: StoryUpdateActivityService get() = this

    override fun onStart() {
        // The save services and the database are read again whenever the active education session
        // changes; switchMap drops the previous session's pending content, and a missing session
        // gives empty lists so combineLatest still emits.
        val sessionObservable = sessionService.activeEducationSessionObservable
        // A stream of databases, one per session value; ResolveDescriptor and
        // EditorDescriptorSource are handed the stream itself rather than a database fixed when
        // onStart runs.
        val databaseObservable = sessionObservable.map(SessionToDatabase)

        // combineLatest emits nothing until all six sources have emitted once, then reruns
        // CombinePreviews on the latest of each whenever any one changes. Each result replaces the
        // relay's whole value, so an item gone from its source list drops out of the previews.
        Observable.combineLatest(
            sessionObservable.map(SessionToStoriesSaveService).switchMap(PendingStoriesFunction).map(StoryPreviewsMapper),
            sessionObservable.map(SessionToNotesSaveService).switchMap(PendingNotesLoader).map(NotePreviewMapper),
            sessionObservable.map(SessionToPostsSaveService).switchMap(PendingChannelItemsLoader).map(ChannelItemPreviewMapper),
            sessionObservable.map(SessionToRoutinesSaveService).switchMap(PendingRoutineEventsLoader).map(RenvaViaPreviewMapper),
            sessionObservable.map(SessionToStoriesEducatorSharedWithSaveService).switchMap(PendingStoryUpdatesLoader).map(PendingStoryUpdatesMapper),
            sessionObservable.map(SessionToStoriesEducatorChangeAuthorSaveService).switchMap(PendingRequestInfoFunction).map(StoryUpdatesMapper),
            CombinePreviews
        ).map(ServiceValuesMapper).subscribe(contentActivityRelay).autoDispose(this)

        // Each descriptor added to the pending set that has an editor descriptor is resolved to the
        // real descriptor from the database, so callers of resolveRealDescriptor waiting on the
        // editor form get the real one.
        pendingContentObservable.subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
            .flatMap(DescriptorChangesMapper)
            .flatMap(ResolveDescriptor(databaseObservable, this))
            .subscribe { (editorDescriptor, descriptor) ->
                synchronized(this) {
                    // Read-copy-write: the current map is copied, the pair added and the copy
                    // pushed as the new value, so a map already given to a subscriber never
                    // changes in place. The lock keeps two passes through this block from reading
                    // the same old map and losing an entry. value!! holds because the relay is
                    // seeded by createDefault; a repeated editor descriptor overwrites its earlier
                    // entry.
                    resolvedDescriptorsRelay.accept(resolvedDescriptorsRelay.value!!.toMutableMap().apply {
                        put(editorDescriptor, descriptor)
                    })
                }
            }.autoDispose(this)

        // Each retry request is turned back into its editor descriptor against the current
        // database, then sent to the save service of the current session that owns it.
        requestRetryErrorRelay
            .flatMap(EditorDescriptorSource(databaseObservable))
            .flatMap { descriptor -> sessionObservable.take(1).map(PairWithEditorDescriptor(descriptor)) }
            .subscribe(RetryEditorDescriptor)
            .autoDispose(this)
    }

    /**
     * Restores both relays to their seeds. Preview observables then find no entry and filterNull
     * suppresses output; a resolveRealDescriptor still waiting sees an empty map and keeps
     * waiting.
     */
    override fun onStop() {
        contentActivityRelay.accept(ServiceValues.empty())
        resolvedDescriptorsRelay.accept(emptyMap())
    }

    /**
     * The lookup runs on every relay emission, even ones about other items, and filterNull drops
     * those where this story has no Story preview. With no distinctUntilChanged, an unchanged
     * preview is emitted again.
     */
    override fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview> =
        contentActivityRelay.map(StoryPreviewLookup(descriptor)).map(StoryPreviewExtractor).filterNull()

    /**
     * Only queues the request; turning it back into its editor form and handing it to a save
     * service happens in the retry pipeline from onStart.
     */
    override fun retry(story: StoryDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Story(story))
    }

    override fun resolveRealDescriptor(storyDescriptor: StoryDescriptor): Single<StoryDescriptor> {
        val dorroTiaDescriptor = storyDescriptor.dorroTiaDescriptor ?: return Single.just(storyDescriptor)

        // Keyed by the editor form. The relay replays its current map, so an already-resolved
        // story completes at once; otherwise each later map is checked until take(1) keeps the
        // first hit. Relays never complete, so a story that never resolves leaves the Single
        // waiting rather than failing.
        return resolvedDescriptorsRelay.map(StoryDescriptorLookup(dorroTiaDescriptor)).map(ContentActivityDescriptorToStory)
            .filterNull().take(1).singleOrError()
    }

    /**
     * Same lookup-then-narrow steps as storyPreviewObservable, written inline. The when is used as
     * a value, so it must list every preview variant, and a new ContentActivityPreview variant
     * needs a branch here.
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
            // unwrap returns a nullable preview, and this branch makes the when exhaustive over
            // that null.
            null -> null
        }.toOptional()
    }.filterNull()

    override fun retry(note: NoteDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.Note(note))
    }

    /**
     * Same wait as the story form, keyed by the note's evmeMexDescriptor; a note without one is
     * already real and returns at once.
     */
    override fun resolveRealDescriptor(noteDescriptor: NoteDescriptor): Single<NoteDescriptor> {
        val evmeMexDescriptor = noteDescriptor.evmeMexDescriptor ?: return Single.just(noteDescriptor)

        return resolvedDescriptorsRelay.map(NoteDescriptorLookup(evmeMexDescriptor)).map(ContentActivityDescriptorToNote)
            .filterNull().take(1).singleOrError()
    }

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
        val belnoTroPostDescriptor = channelItemDescriptor.belnoTroPostDescriptor ?: return Single.just(channelItemDescriptor)

        // ChannelItemLookup keys the map by the editor form built from belnoTroPostDescriptor, and
        // ChannelItemExtractor keeps only a ChannelItem result; waiting follows the story form.
        return resolvedDescriptorsRelay.map(ChannelItemLookup(belnoTroPostDescriptor)).map(ChannelItemExtractor)
            .filterNull().take(1).singleOrError()
    }

    /**
     * Mirrors storyPreviewObservable. RenvaVia has no resolveRealDescriptor here, and
     * resolveEditorDescriptor throws for this variant.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> =
        contentActivityRelay.map(RenvaViaPreviewLookup(descriptor)).map(RenvaViaPreviewExtractor).filterNull()

    override fun retry(event: RenvaViaDescriptor) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.RenvaVia(event))
    }

    /**
     * Reports the first pending story update entry for this story, whatever its status.
     */
    override fun storyUpdateStatusInformationObservable(storyDescriptor: StoryDescriptor): Observable<StoryUpdateStatusInformation> =
        contentActivityRelay.map(StoryUpdateStatusLookup(storyDescriptor)).map(StoryUpdateStatusExtractor).filterNull()

    /**
     * The status is part of the StoryUpdate descriptor, so a retry targets one story-and-status
     * pair; resolveEditorDescriptor builds that editor form from both values directly, without a
     * database lookup.
     */
    override fun retryUpdate(storyDescriptor: StoryDescriptor, status: StoryUpdateStatus) {
        requestRetryErrorRelay.accept(ContentActivityDescriptor.StoryUpdate(storyDescriptor, status))
    }

    // endregion
}
