/*
 * Builds and maintains the notes editor's ordered element list: one editable text element made
 * from the note's stored content, with media elements placed before it and document elements after
 * it, drawn from both media already attached to the note and pending uploads in the session
 * database. onStart wires every stream: the text element relay feeds a single, which is combined
 * with the existing and pending media into a ServiceValues that is pushed to elementsRelay. Text
 * edits are throttled into database writes, focus and blur requests from elements update
 * focusedElementRelay, and removal requests either cancel an upload or rewrite the note's media
 * list. All public observables derive from the three BehaviorRelays, which onStop resets to empty,
 * and read-then-replace steps on elementsRelay run under synchronized(this).
 */
package com.renlabex.education.android.data.service.note.editor.content

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.data.util.htmlEncode
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.diff.diffable
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediumDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorTextElement
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Subscriptions created in onStart are tied to this service through autoDispose(this). The relays
 * are created once and outlive a stop: onStop clears them rather than recreating them.
 */
class NotesEditorContentServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val mediaService: NotesEditorMediaServiceInternal,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorContentService {

    companion object {
        /**
         * Throttle window for content writes. Example: edits at 0, 30 and 60 ms write the 0 ms
         * content at once, then the 60 ms content when the window ends at 100 ms.
         */
        private const val REFRESH_MILLISECONDS = 100L
    }

    /**
     * Read once at construction and never refreshed.
     */
    override val evmeMexDescriptor: EvmeMexDescriptor = informationService.evmeMexDescriptor

    /**
     * filterNull drops the no-session values, so every take(1L) on this observable waits until a
     * session is active.
     */
    private val sessionObservable: Observable<EducationSession> = sessionService.activeEducationSessionObservable.filterNull()
    /**
     * An empty Optional means "not loaded", either before the first combine in onStart or after
     * onStop, which differs from a loaded list. ServiceValues gives both the ordered previews()
     * and a map keyed by descriptor.
     */
    private val elementsRelay = BehaviorRelay.createDefault(Optional.empty<ServiceValues<NotesEditorElementDescriptor, ConcreteNotesEditorElement>>())
    private val focusedElementRelay = BehaviorRelay.createDefault(Optional.empty<NotesEditorElementDescriptor>())
    /**
     * Empty until onStart builds the text element from the note content; onStop empties it again.
     */
    private val textElementRelay = BehaviorRelay.createDefault(Optional.empty<NotesEditorTextElement>())
    /**
     * A PublishRelay, so removal requests accepted while no onStart subscription exists are
     * dropped.
     */
    private val removeElementRelay = PublishRelay.create<NotesEditorElementDescriptor>()

    /**
     * "Not loaded" maps to an empty list, so subscribers see every element removed after onStop.
     * scanDiff diffs each list against the one before it.
     */
    override val elementsObservable: Observable<DiffedResult<NotesEditorElement>> =
        elementsRelay.map { it.unwrap()?.previews()?.map { preview -> preview.notesEditorElement } ?: emptyList() }.scanDiff()

    /**
     * Repeated accepts of the same descriptor are suppressed here, not in the relay.
     */
    override val focusedElementObservable: Observable<Optional<NotesEditorElementDescriptor>> = focusedElementRelay.distinctUntilChanged()

    /**
     * Once loaded, the list always contains the text element, so the last element is the last
     * document if there is one, otherwise the text element. The result is empty only when not
     * loaded.
     */
    override val lastElementObservable: Observable<Optional<NotesEditorElementDescriptor>> =
        elementsRelay.observeOn(backgroundScheduler).map { it.unwrap()?.descriptors()?.lastOrNull().toOptional() }.distinctUntilChanged()

    /**
     * Emits only a present element, so subscribers get nothing until onStart has loaded the
     * content.
     */
    override val textElementObservable: Observable<NotesEditorTextElement> = textElementRelay.filterNull()

    override fun onStart() {
        // The single reads the relay rather than the content stream. Because the relay is a
        // BehaviorRelay, each subscription to the single resolves even if the text element was
        // stored before it subscribed. Every subscriber gets the instance held in the relay, and
        // the cast relies on the only non-empty writer below storing a
        // ConcreteNotesEditorTextElement.
        textElementRelay
            .filterNull()
            .take(1L)
            .map { it as ConcreteNotesEditorTextElement }
            .singleOrError()
            .also { single ->
                informationService
                    .contentObservable
                    .take(1L)
                    .map { content ->
                        ConcreteNotesEditorTextElement(
                            descriptor = NotesEditorElementDescriptor.new,
                            context = context,
                            content = content.htmlEncode,
                            htmlParser = htmlParser
                        )
                    }
                    .map<Optional<NotesEditorTextElement>> { it.toOptional() }
                    .subscribe(textElementRelay)
                    .autoDispose(this)

                // Diffs are keyed on each publisher's id, and the element descriptor reuses that
                // id, so an attached medium keeps the same descriptor across emissions.
                // replayingShare shares one upstream and replays the last list.
                val existingMediaObservable: Observable<List<ConcreteNotesEditorElement>> =
                    informationService
                        .mediaObservable
                        .scanDiff { it.id().diffable }
                        .applyDiffToList { publisher ->
                            val descriptor = NotesEditorElementDescriptor(publisher.id())
                            // The type string "document" becomes a Document element; any other
                            // type, including unrecognised ones, becomes Media.
                            ConcreteNotesEditorMediaElement(
                                descriptor = descriptor,
                                mediaService = mediaService,
                                mediumDescriptor = NotesEditorMediumDescriptor.Existing(publisher.id())
                            ).let { concreteMediaElement ->
                                when (publisher.type()) {
                                    "document" -> ConcreteNotesEditorElement.Document(concreteMediaElement)
                                    else -> ConcreteNotesEditorElement.Media(concreteMediaElement)
                                }
                            }
                        }
                        .replayingShare()

                // Lists pending uploads for this note from the active session's database.
                // switchMap drops the previous session's query when the session changes, and diffs
                // are keyed on the upload id.
                val pendingMediaObservable: Observable<List<ConcreteNotesEditorElement>> =
                    sessionObservable
                        .switchMap { session -> session.database.evmeMexMediaUploadQueries.mediaUploadInfo(evmeMexDescriptor.id).asObservable(backgroundScheduler).mapToList() }
                        .scanDiff { it.media_upload.diffable }
                        .applyDiffToList { publisher ->
                            NotesEditorElementDescriptor.new
                                .let {
                                    // Unlike attached media, the descriptor here does not come
                                    // from the upload id; it is taken from
                                    // NotesEditorElementDescriptor.new.
                                    ConcreteNotesEditorMediaElement(
                                        descriptor = it,
                                        mediaService = mediaService,
                                        mediumDescriptor = NotesEditorMediumDescriptor.Uploading(descriptor = MediaUploadDescriptor(id = publisher.media_upload))
                                    ).let { concreteMediaElement ->
                                        when (publisher.media_upload_type) {
                                            // Only the Document upload type goes after the text
                                            // element; every other upload type is placed with the
                                            // media before it.
                                            MediaUploadType.Document -> ConcreteNotesEditorElement.Document(concreteMediaElement)
                                            else -> ConcreteNotesEditorElement.Media(concreteMediaElement)
                                        }
                                    }
                                }
                        }
                        .replayingShare()

                // Media elements come before the text element, documents after it
                Observable.combineLatest(single.toObservable(), existingMediaObservable, pendingMediaObservable) { textContent, existingMedia, pendingMedia ->
                    val documentParts = mutableListOf<ConcreteNotesEditorElement>()
                    // Example: existing [image A, doc B] and pending [video C] give mediaParts [A,
                    // C] and documentParts [B], so the list is [A, C, text, B]. Within each group,
                    // attached media come before pending ones.
                    val mediaParts = mutableListOf<ConcreteNotesEditorElement>()
                    val splitter: (ConcreteNotesEditorElement) -> Unit = { element ->
                        if (element is ConcreteNotesEditorElement.Document) {
                            documentParts.add(element)
                        } else {
                            mediaParts.add(element)
                        }
                    }
                    existingMedia.forEach(splitter)
                    pendingMedia.forEach(splitter)
                    // Capacity is exact: every part plus the single text element.
                    buildList(mediaParts.size + 1 + documentParts.size) {
                        addAll(mediaParts)
                        add(ConcreteNotesEditorElement.Text(element = textContent))
                        addAll(documentParts)
                    }
                }.map { ServiceValues(values = it) { notesEditorElement -> notesEditorElement.editorElementDescriptor } }
                    .subscribe { elements ->

                        // Reading the current elements and replacing them happens under one lock
                        val focusedElementDescriptor = synchronized(this) {

                            // If we have no existing elements, and we have one - we are attempting to focus on the only element
                            val focusedElement = (if (elementsRelay.value!!.unwrap() == null && elements.count() == 1) elements.previews()[0] else null)
                                ?.takeIf {
                                    // Only focus if there is no initial content for the text element
                                    it is ConcreteNotesEditorElement.Text && it.element.spannedText.isEmpty()
                                }
                                ?.editorElementDescriptor

                            // Auto-focus applies only to the first load, when the relay was still
                            // empty, and only when the single element is a text element with no
                            // text. A new empty note with no media gets focus. A note with one
                            // image has two elements and does not.
                            elementsRelay.accept(elements.toOptional())

                            focusedElement
                        }
                        // The focus update is done outside the lock; only the read and replace of
                        // elementsRelay need to be atomic.
                        focusedElementDescriptor?.let { focusedElementRelay.accept(it.toOptional()) }
                    }
                    .autoDispose(this)

                // Update database when content changes
                single
                    .flatMapObservable { element -> element.contentChangedObservable.map { element.spannedText.toString() } }
                    .observeOn(backgroundScheduler)
                    .switchMap { content -> sessionObservable.take(1L).map { content to it.database } }
                    .throttleLatest(REFRESH_MILLISECONDS, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                    .subscribe { (content, database) ->
                        runCatching { database.evmeMexQueries.updateContent(content = content, id = evmeMexDescriptor.id) }
                            .onFailure { Timber.e(it, "Failed to update note content") }
                    }.autoDispose(this)

                // Subscribe to do focus/blur events
                elementsRelay
                    .filterNull()
                    .observeOn(backgroundScheduler)
                    .switchMap { values ->
                        Observable.merge(
                            values.previews().map { element ->
                                element.requestFocusObservable.map { (_, event) -> element to event }
                            }
                        ).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
                    }
                    .subscribe { (element, event) ->

                        val descriptor = element.editorElementDescriptor

                        // NOTE: Document elements never take focus

                        when (event) {
                            // Documents ignore focus requests. For other elements the relay is
                            // written only when the descriptor differs, which avoids redundant
                            // emissions.
                            ConcreteNotesEditorElement.FocusRequest.Focus -> {
                                when (element) {
                                    is ConcreteNotesEditorElement.Document -> {
                                        // Do nothing
                                    }
                                    else -> {
                                        if (focusedElementRelay.value!!.unwrap() != descriptor) {
                                            focusedElementRelay.accept(descriptor.toOptional())
                                        }
                                    }
                                }
                            }
                            // A blur clears focus only when the blurred element is the one
                            // focused. Example: A is focused, B requests focus, then A blurs; the
                            // focus stays on B.
                            ConcreteNotesEditorElement.FocusRequest.Blur -> {
                                val focused = focusedElementRelay.value!!.unwrap()
                                if (focused == descriptor) {
                                    focusedElementRelay.accept(Optional.empty())
                                }
                            }
                            else -> Unit
                        }
                    }
                    .autoDispose(this)

                // Remove elements
                removeElementRelay
                    .flatMap { descriptor ->
                        sessionObservable
                            .map { descriptor to it.database }
                            .take(1L)
                    }
                    .observeOn(backgroundScheduler)
                    .subscribe { (descriptor, database) ->
                        // Synchronized so the element lookup and the removal see the same state
                        synchronized(this) {
                            // Null means the elements are not loaded, before the first combine or
                            // after onStop; the request is logged and dropped.
                            val previews = elementsRelay.value!!.unwrap()
                            if (previews == null) {
                                Timber.e("Attempted to remove element, but no existing elements")
                                return@subscribe
                            }
                            // A descriptor not in the current list, for example one already
                            // removed, is logged and ignored.
                            val element = previews.map.getOrElse(descriptor) {
                                Timber.e("Failed to find element to remove")
                                return@subscribe
                            }
                            // Text elements are never removable: a request for one throws from
                            // inside this subscriber.
                            when (element) {
                                is ConcreteNotesEditorElement.Text -> throw UnsupportedOperationException("You are unable to delete text elements in the notes editor")
                                is ConcreteNotesEditorElement.Document,
                                is ConcreteNotesEditorElement.Media -> {
                                    when (val mediumDescriptor = element.mediaElement?.mediumDescriptor) {
                                        is NotesEditorMediumDescriptor.Uploading -> {
                                            // This only cancels the upload. elementsRelay is not
                                            // touched here, so the element stays until the
                                            // pending-uploads query emits without it.
                                            mediaService.cancel(mediaDescriptor = mediumDescriptor.descriptor)
                                        }
                                        is NotesEditorMediumDescriptor.Existing -> {
                                            // The read and the rewrite of the note's media list
                                            // run in one transaction. A missing row ends the
                                            // transaction without writing, and any thrown error is
                                            // logged rather than propagated.
                                            runCatching {
                                                database.transaction {
                                                    val note = database.evmeMexQueries.row(id = evmeMexDescriptor.id).executeAsOneOrNull()
                                                    if (note == null) {
                                                        Timber.e("Cannot remove media from editor note row that does not exist")
                                                        return@transaction
                                                    }
                                                    // Example: media [m1, m2, m3] with key m2 are
                                                    // written back as [m1, m3]. A null media column is
                                                    // written as an empty list.
                                                    val media = note.media?.filterNot { it.id() == mediumDescriptor.key } ?: emptyList()
                                                    database.evmeMexQueries.updateMedia(media = media, id = evmeMexDescriptor.id)
                                                }
                                            }.onFailure { Timber.e(it, "Failed to remove media from note") }
                                        }
                                        // A Document or Media element without a medium descriptor
                                        // throws.
                                        null -> throw UnsupportedOperationException("Unreachable")
                                    }
                                }
                            }.apply { /* This is to force exhaustive typing of when */ }

                            // Focus is cleared whenever the removed element held it, even though
                            // the element itself may still be listed.
                            if (focusedElementRelay.value!!.unwrap() == descriptor) {
                                focusedElementRelay.accept(Optional.empty())
                            }
                        }
                    }
                    .autoDispose(this)
            }
    }

    /**
     * Resetting the relays makes elementsObservable emit an empty list and lastElementObservable
     * emit empty. Because textElementRelay is empty again, the next onStart waits for fresh
     * content before building a new text element.
     */
    override fun onStop() {
        elementsRelay.accept(Optional.empty())
        focusedElementRelay.accept(Optional.empty())
        textElementRelay.accept(Optional.empty())
    }

    /**
     * Re-emits the element on every elementsRelay change, with no distinct filter. While the
     * descriptor is absent nothing is emitted, and removal does not complete the stream.
     */
    override fun elementObservable(descriptor: NotesEditorElementDescriptor): Observable<NotesEditorElement> =
        elementsRelay.map { it.unwrap()?.map?.get(descriptor)?.notesEditorElement.toOptional() }.filterNull()

    /**
     * Only enqueues the request. The work happens on the background scheduler once a session is
     * available, and only while onStart's subscription is active.
     */
    override fun remove(element: NotesEditorElementDescriptor) = removeElementRelay.accept(element)

    override fun blurFocusedElement() {
        // The relay is created with a default value, so value is never null here. Clearing happens
        // only when something is focused, so no redundant empty is emitted.
        val focused = focusedElementRelay.value!!
        if (focused.isPresent()) {
            focusedElementRelay.accept(Optional.empty())
        }
    }

}
