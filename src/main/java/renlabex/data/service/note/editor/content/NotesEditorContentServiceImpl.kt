/*
 * Keeps the ordered list of elements for a note editor: one text element built from the note's
 * stored content, plus media elements for media already on the note and for uploads queued in the
 * session database. onStart wires the Rx pipelines. It creates the text element and merges it with
 * existing and pending media into elementsRelay. It also writes text edits to the database, tracks
 * focus requests coming from elements, and carries out removals queued through remove(). State is
 * shared through relays, and the steps that read and then write elementsRelay hold a lock on the
 * service instance. onStop resets the state relays to empty Optionals so that the next start
 * behaves like a first load.
 */
package renlabex.data.service.note.editor.content

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import evmeMex.data.MediaUploadInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional
import java.util.concurrent.TimeUnit

import renlabex.data.html.HtmlParser
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.NotesEditorElement
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorMediumDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorTextElement
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.diff.diffable
import renlabex.utility.extension.htmlEncode
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

import timber.log.Timber

class NotesEditorContentServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val mediaService: NotesEditorMediaServiceInternal,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    NotesEditorContentService {

    /**
     * Holds the current element set keyed by descriptor. It stays empty until the first combined
     * emission and again after onStop, and the combine subscriber uses that emptiness to detect a
     * first load.
     */
    private val elementsRelay =
        BehaviorRelay.createDefault(Optional.empty<ServiceValues<NotesEditorElementDescriptor, ConcreteNotesEditorElement>>())

    /**
     * Descriptor of the focused element, or empty when nothing is focused. The combine, focus and
     * removal pipelines write it, and they may run on different threads.
     */
    private val focusedElementRelay = BehaviorRelay.createDefault(Optional.empty<NotesEditorElementDescriptor>())

    /**
     * Set once per start from the note content and cleared in onStop.
     */
    private val textElementRelay = BehaviorRelay.createDefault(Optional.empty<NotesEditorTextElement>())

    /**
     * Descriptors enqueued on this relay will be removed from the editor.
     */
    private val removeElementRelay = PublishRelay.create<NotesEditorElementDescriptor>()

    override val evmeMexDescriptor = informationService.evmeMexDescriptor

    /**
     * Emissions with no active session are dropped, so every database step waits until a session
     * exists.
     */
    private val sessionObservable = sessionService.activeEducationSessionObservable.filterNull()

    /**
     * An empty relay maps to an empty list, so clearing the state in onStop shows up as an empty
     * element list after scanDiff.
     */
    override val elementsObservable: Observable<DiffedResult<NotesEditorElement>> =
        elementsRelay.map {
            it.unwrap()?.previews()?.map { it.notesEditorElement } ?: emptyList()
        }.scanDiff()

    override val focusedElementObservable = focusedElementRelay.distinctUntilChanged()

    /**
     * Gives an empty Optional both before loading and when the set has no elements.
     * distinctUntilChanged hides emissions where the last descriptor stays the same.
     */
    override val lastElementObservable: Observable<Optional<NotesEditorElementDescriptor>> =
        elementsRelay.observeOn(backgroundScheduler)
            .map { it.unwrap()?.descriptors()?.lastOrNull().toOptional() }
            .distinctUntilChanged()

    /**
     * filterNull skips the empty values, so subscribers only see a text element once onStart has
     * created one.
     */
    override val textElementObservable: Observable<NotesEditorTextElement> = textElementRelay.filterNull()

    override fun onStart() {
        // The observable is cold, so each subscriber waits on its own for the first non-empty text
        // element. The cast only holds because onStart puts a ConcreteNotesEditorTextElement into
        // the relay.
        val textContentElementSingle = textElementRelay.filterNull().take(1)
            .map { it as ConcreteNotesEditorTextElement }
            .singleOrError()

        /**
         * Receive data from note to be edited
         */
        informationService.contentObservable.take(1).map { text ->
            ConcreteNotesEditorTextElement(
                NotesEditorElementDescriptor.new,
                context,
                text.htmlEncode,
                htmlParser
            )
        }.map { it.toOptional<NotesEditorTextElement>() }
            .subscribe(textElementRelay)
            .autoDispose(this)

        // Media is keyed by id, so applyDiffToList builds an element for each new id.
        // replayingShare lets the combine step share one upstream and get the latest list again.
        val mediaObservable = informationService.mediaObservable.scanDiff { it.id().diffable }.applyDiffToList { mediaToLoad ->
            val descriptor = NotesEditorMediumDescriptor.Existing(mediaToLoad.id())
            val element = ConcreteNotesEditorMediaElement(
                NotesEditorElementDescriptor(mediaToLoad.id()),
                mediaService,
                descriptor
            )

            // Only the exact type string "document" gives a Document element; every other value,
            // unknown ones included, gives Media.
            return@applyDiffToList when (mediaToLoad.type()) {
                "document" -> ConcreteNotesEditorElement.Document(element)
                else -> ConcreteNotesEditorElement.Media(element)
            }
        }.replayingShare()

        // switchMap drops the upload query of a previous session when the active session changes.
        // Upload rows are keyed by their media_upload value.
        val mediaUploadObservable = sessionObservable.switchMap { session ->
            session.database.evmeMexMediaUploadQueries.mediaUploadInfo(evmeMexDescriptor.id).asObservable(backgroundScheduler).mapToList()
        }.scanDiff { it.media_upload.diffable }.applyDiffToList<MediaUploadInfo, ConcreteNotesEditorElement> { uploadToLoad ->
            val descriptor = NotesEditorMediumDescriptor.Uploading(MediaUploadDescriptor(uploadToLoad.media_upload))
            // Each upload element gets a freshly created editor descriptor, while existing media
            // use a descriptor built from the medium id.
            val element = ConcreteNotesEditorMediaElement(NotesEditorElementDescriptor.new, mediaService, descriptor)

            when (uploadToLoad.media_upload_type) {
                MediaUploadType.Document -> ConcreteNotesEditorElement.Document(element)
                else -> ConcreteNotesEditorElement.Media(element)
            }
        }.replayingShare()

        // combineLatest emits only once all three sources have emitted. The text source emits a
        // single element, so later emissions come from media changes.
        Observable.combineLatest(
            textContentElementSingle.toObservable(),
            mediaObservable,
            mediaUploadObservable
        ) { text, existingMedia, pendingMedia ->
            val content = buildList<ConcreteNotesEditorElement> {
                // The order is: non-document media (existing first, then pending), then the text,
                // then documents. For example, existing [image A, doc B] and pending [image C]
                // give [A, C, text, B].
                val documents = arrayListOf<ConcreteNotesEditorElement>()
                (existingMedia + pendingMedia).forEach { editorElement ->
                    if (editorElement is ConcreteNotesEditorElement.Document) {
                        documents.add(editorElement)
                    } else {
                        add(editorElement)
                    }
                }

                add(ConcreteNotesEditorElement.Text(text))
                addAll(documents)
            }

            content
        }.map {
            // Keys the combined list by each element's editor descriptor so that lookups by
            // descriptor are possible.
            ServiceValues(it, ConcreteNotesEditorElement::editorElementDescriptor)
        }.subscribe { values ->
            var elementToFocus: NotesEditorElementDescriptor? = null
            // The removal pipeline takes the same lock, so it never reads a set that is halfway
            // through being replaced.
            synchronized(this@NotesEditorContentServiceImpl) {
                // The relay was created with a default value, so value is non-null. An empty
                // Optional here means this is the first load since start.
                val existing = elementsRelay.value!!.unwrap()
                // On the first load, focus the text element when it is the only, empty element
                val onlyElement = values.takeIf { existing == null && it.count() == 1 }
                    ?.previews()
                    ?.get(0)

                // Example: a note with empty content and no media gives a single text element with
                // empty spannedText, and that element gets focus.
                if (onlyElement is ConcreteNotesEditorElement.Text && onlyElement.element.spannedText.isEmpty()) {
                    elementToFocus = onlyElement.editorElementDescriptor
                }

                elementsRelay.accept(values.toOptional())
            }
            // Focus is published after the lock is released and after the new elements, so
            // observers can already resolve the focused descriptor.
            elementToFocus?.also { descriptor -> focusedElementRelay.accept(descriptor.toOptional()) }
        }.autoDispose(this)

        /**
         * Persist any changes in note's content to DB
         */
        textContentElementSingle.flatMapObservable { element ->
            element.contentChangedObservable.map { element.spannedText.toString() }
        }.observeOn(backgroundScheduler).switchMap { text ->
            sessionObservable.take(1).map { text to it.database }
        }.throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true).subscribe { (text, database) ->
            try {
                // Because of throttleLatest, at most one write goes out per 100 ms window,
                // carrying the latest text. A failed write is only logged, and later edits are
                // still persisted.
                database.evmeMexQueries.updateContent(text, evmeMexDescriptor.id)
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Failed to update note content")
            }
        }.autoDispose(this)

        // Each new element set triggers a fresh subscription to every element's focus requests,
        // and switchMap drops the subscriptions to the old set. The second value of each request
        // pair is the FocusRequest.
        elementsRelay.filterNull().observeOn(backgroundScheduler).switchMap { values ->
            Observable.merge(values.previews().map { element -> element.requestFocusObservable.map { element to it.second } })
                .subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
        }.subscribe { (element, focusRequest) ->
            val editorElementDescriptor = element.editorElementDescriptor

            when (focusRequest) {
                ConcreteNotesEditorElement.FocusRequest.Focus -> {
                    // Documents never take focus.
                    if (element is ConcreteNotesEditorElement.Document) return@subscribe

                    val currentFocus = focusedElementRelay.value!!.unwrap()
                    // Writes only on a change, so a repeated focus request from the focused
                    // element emits nothing.
                    if (currentFocus != editorElementDescriptor) {
                        focusedElementRelay.accept(editorElementDescriptor.toOptional())
                    }
                }
                ConcreteNotesEditorElement.FocusRequest.Blur -> {
                    val currentFocus = focusedElementRelay.value!!.unwrap()
                    // A blur from an element that is no longer focused is ignored, so it cannot
                    // clear focus another element has since taken.
                    if (currentFocus == editorElementDescriptor) {
                        focusedElementRelay.accept(Optional.empty())
                    }
                }
            }
        }.autoDispose(this)

        // Each queued descriptor is paired with the database of the current session, taken once.
        // Removal therefore waits until a session exists.
        removeElementRelay.flatMap { descriptor -> sessionObservable.map { descriptor to it.database }.take(1) }
            .observeOn(backgroundScheduler)
            .subscribe { (descriptor, database) ->
                synchronized(this@NotesEditorContentServiceImpl) {
                    // The lock matches the one in the combine subscriber, so the lookup sees a
                    // complete element set.
                    val existing = elementsRelay.value!!.unwrap()
                    if (existing == null) {
                        Timber.e("Attempted to remove element, but no existing elements")
                        return@subscribe
                    }

                    // Removal works on a descriptor not present in the current set, for example an
                    // element already removed, and this case is only logged.
                    val element = existing.map[descriptor]
                    if (element == null) {
                        Timber.e("Failed to find element to remove")
                        return@subscribe
                    }

                    // Text elements are rejected by throwing; only media and documents can be
                    // removed.
                    when (element) {
                        is ConcreteNotesEditorElement.Text ->
                            throw UnsupportedOperationException("You are unable to delete text elements in the notes editor")
                        is ConcreteNotesEditorElement.Media, is ConcreteNotesEditorElement.Document -> {
                            // This binding shadows the editor descriptor only inside this when.
                            // Uploads are cancelled through the media service, while existing
                            // media are removed from the note row.
                            when (val descriptor = element.mediaElement?.mediumDescriptor) {
                                is NotesEditorMediumDescriptor.Uploading -> mediaService.cancel(descriptor.descriptor)
                                is NotesEditorMediumDescriptor.Existing -> {
                                    // Reading the row and writing it back happen in one
                                    // transaction, so the filtered media list comes from the row
                                    // as it is at that moment.
                                    try {
                                        database.transaction {
                                            val evmeMex = database.evmeMexQueries.row(
                                                evmeMexDescriptor.id
                                            ).executeAsOneOrNull()

                                            if (evmeMex == null) {
                                                Timber.e("Cannot remove media from editor note row that does not exist")
                                                // Leaves the transaction without writing anything
                                                // when the note row is missing.
                                                return@transaction
                                            }

                                            // Example: media [x, y] with key y gives [x]. A null
                                            // media list is written back as an empty list.
                                            val newMedia = evmeMex.media?.filterNot { it.id() == descriptor.key } ?: emptyList()

                                            database.evmeMexQueries.updateMedia(
                                                newMedia,
                                                evmeMexDescriptor.id
                                            )
                                        }
                                    } catch (throwable: Throwable) {
                                        Timber.e(throwable, "Failed to remove media from note")
                                    }
                                }
                                null -> throw UnsupportedOperationException("Unreachable")
                            }

                            // Outside the inner when, descriptor again refers to the removed
                            // element's editor descriptor.
                            val focusedElement = focusedElementRelay.value!!.unwrap()
                            // Check that this element was focused, if it was, remove focus from editor
                            if (focusedElement == descriptor) {
                                focusedElementRelay.accept(Optional.empty())
                            }
                        }
                    }
                }
            }.autoDispose(this)
    }

    /**
     * Clearing elementsRelay makes the next onStart treat its first combined emission as a first
     * load. removeElementRelay holds no state and is left as it is.
     */
    override fun onStop() {
        elementsRelay.accept(Optional.empty())
        focusedElementRelay.accept(Optional.empty())
        textElementRelay.accept(Optional.empty())
    }

    /**
     * Emits each time the relay emits while the descriptor is present, repeats included. Nothing
     * is emitted while it is absent.
     */
    override fun elementObservable(descriptor: NotesEditorElementDescriptor) = elementsRelay
        .map { it.unwrap()?.map?.get(descriptor)?.notesEditorElement.toOptional() }
        .filterNull()

    /**
     * Only queues the request; the removal runs later on the background scheduler once a session
     * is available.
     */
    override fun remove(element: NotesEditorElementDescriptor) {
        removeElementRelay.accept(element)
    }

    override fun blurFocusedElement() {
        // The check avoids emitting a second empty value when nothing is focused.
        if (focusedElementRelay.value!!.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }
}
