/*
 * Keeps the editor's element list for one post: a single text element built from the stored
 * message, media already attached to the post, and media still uploading from the session
 * database. onStart wires the streams that rebuild the list into elementsRelay, choose initial
 * focus, write text edits back to the post row, route focus requests from elements, and process
 * removals. Other members read the relays. onStop clears all three state relays, so a later
 * onStart begins again from empty state. Updates to elementsRelay and removal reads happen inside
 * synchronized(this).
 */
package renlabex.data.service.feature.messages.editor.content

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import belnoTro.data.MediaUploadInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.html.HtmlParser
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.diff.diffable
import renlabex.utility.extension.htmlEncode
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import timber.log.Timber

class ChannelPostsEditorContentServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: ChannelPostsEditorInformationService,
    private val mediaService: ChannelPostsEditorMediaServiceInternal,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsEditorContentService {

    // region Relays

    private val elementsRelay = BehaviorRelay.createDefault<Optional<ServiceValues<ChannelPostsEditorElementDescriptor, ConcreteChannelPostsEditorElement>>>(Optional.empty())
    /**
     * Holds the focused descriptor. It is written from the elements subscriber, the focus-request
     * subscriber, removal and blurFocusedElement.
     */
    private val focusedElementRelay = BehaviorRelay.createDefault<Optional<ChannelPostsEditorElementDescriptor>>(Optional.empty())
    /**
     * Empty until onStart builds the text element from the first message, and emptied again in
     * onStop.
     */
    private val textElementRelay = BehaviorRelay.createDefault<Optional<ChannelPostsEditorTextElement>>(Optional.empty())

    /**
     * Removals are queued here and processed on the background scheduler by the subscription set
     * up in onStart.
     */
    private val removeElementRelay = PublishRelay.create<ChannelPostsEditorElementDescriptor>()

    // endregion

    override val belnoTroPostDescriptor: BelnoTroPostDescriptor = informationService.belnoTroPostDescriptor

    /**
     * Null sessions are skipped, so database work waits for an active session.
     */
    private val sessionObservable: Observable<EducationSession> = sessionService.activeEducationSessionObservable
        .filterNull()

    /**
     * When the relay is empty, for example after onStop, the list becomes empty and the diff
     * removes every element.
     */
    override val elementsObservable: Observable<DiffedResult<ChannelPostsEditorElement>> = this.elementsRelay
        .map { it.unwrap()?.previews()?.map { it.postsEditorElement } ?: emptyList() }
        .scanDiff()

    /**
     * distinctUntilChanged stops the repeated empty values sent by onStop and blur from reaching
     * observers twice.
     */
    override val focusedElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>> = focusedElementRelay.distinctUntilChanged()

    /**
     * Emits the descriptor of the last value in the current list. An empty relay becomes an empty
     * Optional.
     */
    override val lastElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>> = elementsRelay.observeOn(backgroundScheduler)
        .map { it.unwrap()?.descriptors()?.lastOrNull().toOptional() }
        .distinctUntilChanged()

    /**
     * Observers see only a built text element, never the empty state.
     */
    override val textElementObservable: Observable<ChannelPostsEditorTextElement> = textElementRelay.filterNull()

    /**
     * The pipelines below are tied to this service with autoDispose.
     */
    override fun onStart() {
        // This is cold: each subscriber waits for the first text element placed in the relay and
        // casts it back to the concrete type this service created.
        val textElement = textElementRelay
            .filterNull()
            .take(1)
            .map { it as ConcreteChannelPostsEditorTextElement }
            .singleOrError()

        // Create the text element from the initial message.
        informationService.messageObservable
            .take(1)
            .map { message ->
                ConcreteChannelPostsEditorTextElement(
                    editorElementDescriptor = ChannelPostsEditorElementDescriptor.new,
                    context = context,
                    text = message.htmlEncode,
                    htmlParser = htmlParser
                )
            }
            .map<Optional<ChannelPostsEditorTextElement>> { it.toOptional() }
            .subscribe(textElementRelay)
            .autoDispose(this)

        // Existing media are diffed by id. Each new item becomes a Document element when its type
        // string is "document", and a Media element otherwise. replayingShare lets late
        // subscribers get the last list.
        val mediaObservable = informationService.mediaObservable
            .scanDiff { it.id().diffable }
            .applyDiffToList { media ->
                val descriptor = ChannelPostsEditorMediumDescriptor.Existing(media.id())
                // Existing media reuse the media id as the element descriptor, so the same medium
                // keeps the same descriptor across emissions.
                val element = ConcreteChannelPostsEditorMediaElement(
                    editorElementDescriptor = ChannelPostsEditorElementDescriptor(media.id()),
                    mediaService = mediaService,
                    mediumDescriptor = descriptor
                )

                // Only the exact string "document" selects the Document case.
                when (media.type()) {
                    "document" -> ConcreteChannelPostsEditorElement.Document(element = element)
                    else -> ConcreteChannelPostsEditorElement.Media(element = element)
                }
            }.replayingShare()

        // switchMap moves to the new session's query whenever the active session changes, dropping
        // the old query.
        val mediaQueryObservable: Observable<List<MediaUploadInfo>> = sessionObservable.switchMap { session ->
            session.database.belnoTroPostMediaUploadQueries
                .mediaUploadInfo(belnoTroPostDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
        }

        // Pending uploads are diffed by their media_upload value. Each new one gets a fresh
        // descriptor from ChannelPostsEditorElementDescriptor.new and an Uploading medium
        // descriptor.
        val pendingMediaObservable: Observable<List<ConcreteChannelPostsEditorElement>> = mediaQueryObservable.scanDiff {
            it.media_upload.diffable
        }.applyDiffToList { media ->
            val descriptor = ChannelPostsEditorMediumDescriptor.Uploading(
                descriptor = MediaUploadDescriptor(media.media_upload)
            )
            val element = ConcreteChannelPostsEditorMediaElement(
                editorElementDescriptor = ChannelPostsEditorElementDescriptor.new,
                mediaService = mediaService,
                mediumDescriptor = descriptor
            )

            // Here the upload type enum selects Document, not the media type string used for
            // existing media.
            when (media.media_upload_type) {
                MediaUploadType.Document -> ConcreteChannelPostsEditorElement.Document(element = element)
                else -> ConcreteChannelPostsEditorElement.Media(element = element)
            }
        }.replayingShare()

        // combineLatest emits nothing until the text element, the existing media list and the
        // pending upload list have each produced a value. After that, any change rebuilds the
        // whole list.
        Observable.combineLatest(
            textElement.toObservable(),
            mediaObservable,
            pendingMediaObservable,
            Function3 { text: ConcreteChannelPostsEditorTextElement,
                        existing: List<ConcreteChannelPostsEditorElement>,
                        pending: List<ConcreteChannelPostsEditorElement> ->
                val nonDocument = mutableListOf<ConcreteChannelPostsEditorElement>()
                val document = mutableListOf<ConcreteChannelPostsEditorElement>()

                // Splits elements into documents and everything else, keeping the order in which
                // they arrive.
                val sort: (ConcreteChannelPostsEditorElement) -> Unit = { element ->
                    when (element) {
                        is ConcreteChannelPostsEditorElement.Document -> document.add(element)
                        else -> nonDocument.add(element)
                    }
                }

                // Existing media are sorted before pending ones within each group.
                existing.forEach(sort)
                pending.forEach(sort)

                // Media first, then the text element, then documents
                val elements = mutableListOf<ConcreteChannelPostsEditorElement>().also {
                    // For example, existing [image A, document B] and pending [video C] give [A,
                    // C, Text, B].
                    it.addAll(nonDocument)
                    it.add(ConcreteChannelPostsEditorElement.Text(text))
                    it.addAll(document)
                }

                // The list is then wrapped in ServiceValues keyed by each element's descriptor,
                // which the removal and lookup code reads through map.
                elements
            }
        ).map { ServiceValues(it) { element -> element.editorElementDescriptor } }
        .subscribe { elements ->
            var focusElementRequest: ChannelPostsEditorElementDescriptor? = null

            // The lock covers reading the previous list and replacing it, and removal takes the
            // same lock.
            synchronized(this) {
                // A null result means no list has been published since start or since onStop.
                val nonNullElements = elementsRelay.value!!.unwrap()

                // If we have no previous elements, before updating, and we have 1 element
                // Mark it to be focused as well.
                if (nonNullElements != null || elements.count() != 1) {

                } else {
                    // Only on the first list, and only when that list is just the text element,
                    // does the empty text element request focus. For example, a new post with no
                    // media and an empty message gets its text focused, while a post with one
                    // photo does not.
                    focusElementRequest = (elements.previews().first() as?
                        ConcreteChannelPostsEditorElement.Text)
                        ?.let { text ->
                            // Only return if our spanned text is empty
                            if (text.element.spannedText.isEmpty()) {
                                text.editorElementDescriptor
                            } else {
                                null
                            }
                        }
                }

                // Removal and elementObservable read the list as published here.
                elementsRelay.accept(elements.toOptional())
            }

            // The focus update happens after the lock is released.
            if (focusElementRequest != null) {
                focusedElementRelay.accept(focusElementRequest!!.toOptional())
            }
        }.autoDispose(this)

        // Persist changes to database
        textElement.flatMapObservable { element ->
                element.contentChangedObservable
                    .map {
                        // Every content change maps to the whole current text, not to a delta.
                        element.spannedText.toString()
                    }
            }
            .observeOn(backgroundScheduler)
            .switchMap { text ->
                sessionObservable.take(1).map { text to it.database }
            }
            .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
            .subscribe { (text, database) ->
                try {
                    // Write failures are logged, and any later text change writes the latest text
                    // again.
                    database.belnoTroPostQueries.updateMessage(text, belnoTroPostDescriptor.id)
                } catch (t: Throwable) {
                    // Errors are logged inside subscribe, so one failed write does not end the
                    // stream.
                    Timber.e(t, "Failed to persist editor post message")
                }
            }
            .autoDispose(this)

        // When a child tries to take focus, try and do it for them..
        elementsRelay.filterNull()
            .observeOn(backgroundScheduler)
            .switchMap { elements ->
                elements.previews()
                    .map { element ->
                        element.requestFocusObservable
                            .map { request ->
                                element to request.second
                            }
                    }
                    .let { observables ->
                        Observable.merge(observables)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
            }
            .subscribe { pair ->
                val element = pair.first
                // The request comes from the element's requestFocusObservable. switchMap drops the
                // listeners of elements that are no longer in the list.
                val request = pair.second
                val desc = element.editorElementDescriptor

                // Documents may blur but never gain focus. A focus request for the element that
                // already has focus emits nothing.
                when (request) {
                    ConcreteChannelPostsEditorElement.FocusRequest.Focus -> {
                        // Documents don't take focus
                        if (element !is ConcreteChannelPostsEditorElement.Document) {
                            // The relay holds a non-null value from creation, so value!! reads the
                            // current Optional.
                            if (focusedElementRelay.value!!.unwrap() != desc) {
                                focusedElementRelay.accept(desc.toOptional())
                            }
                        }
                    }
                    // A blur clears focus only when the blurring element is the one that holds it,
                    // so a late blur from another element cannot clear the new focus.
                    ConcreteChannelPostsEditorElement.FocusRequest.Blur -> {
                        if (focusedElementRelay.value!!.unwrap() == desc) {
                            focusedElementRelay.accept(Optional.empty())
                        }
                    }
                }
            }.autoDispose(this)

        // Remove the passed in element. This call will only succeed if we are able to fetch existing elements
        removeElementRelay
            .flatMap { desc ->
                sessionObservable.map { desc to it.database }.take(1)
            }
            .observeOn(backgroundScheduler)
            .subscribe { (desc, database) ->
                synchronized(this) {
                    // The lookup waits for one session value through flatMap, so nothing is
                    // removed while there is no active session.
                    val elements = elementsRelay.value!!.unwrap()
                    if (elements == null) {
                        Timber.e("Attempted to remove element, but no existing elements")
                        return@synchronized
                    }

                    // An unknown descriptor, such as one already removed, is logged and ignored.
                    val element = elements.map[desc]
                    if (element == null) {
                        Timber.e("Failed to find element to remove")
                        return@synchronized
                    }

                    // Asking to remove the text element throws UnsupportedOperationException
                    // inside this subscriber.
                    when (element) {
                        is ConcreteChannelPostsEditorElement.Text -> {
                            throw UnsupportedOperationException("You are unable to delete text elements in the channelPosts editor")
                        }

                        is ConcreteChannelPostsEditorElement.Media,
                        is ConcreteChannelPostsEditorElement.Document -> {
                            // Media and Document elements always wrap a media element, so this is
                            // non-null in these branches.
                            val mediumDescriptor = element.mediaElement?.mediumDescriptor

                            when (mediumDescriptor) {
                                is ChannelPostsEditorMediumDescriptor.Uploading -> {
                                    mediaService.cancel(mediumDescriptor.descriptor)
                                }

                                is ChannelPostsEditorMediumDescriptor.Existing -> {
                                    // We need to modify the backing post to remove this element
                                    try {
                                        // Reading the row and writing the filtered media list in
                                        // one transaction keeps the post's media consistent
                                        // between the two steps.
                                        database.transaction {
                                            val post = database.belnoTroPostQueries
                                                .row(belnoTroPostDescriptor.id)
                                                .executeAsOneOrNull()

                                            // Returning from the transaction lambda ends it
                                            // without writing anything.
                                            if (post == null) {
                                                Timber.e("Cannot remove media from editor post row that does not exist")
                                                return@transaction
                                            }

                                            // Keeps every medium except the one whose id equals
                                            // the descriptor key. A post whose media is null is
                                            // written back as an empty list.
                                            val withoutMedia = post.media?.filter {
                                                it.id() != mediumDescriptor.key
                                            } ?: emptyList()

                                            database.belnoTroPostQueries.updateMedia(
                                                withoutMedia,
                                                belnoTroPostDescriptor.id
                                            )
                                        }
                                    } catch (t: Throwable) {
                                        Timber.e(t, "Failed to remove media from post")
                                    }
                                }

                                // A null descriptor cannot occur here, because Media and Document
                                // always carry a media element.
                                null -> {
                                    throw UnsupportedOperationException("Unreachable")
                                }
                            }
                        }
                    }

                    // Focus is cleared if the removed element held it. An uploading element that
                    // is cancelled still appears in the list until the upload query changes.
                    if (focusedElementRelay.value!!.unwrap() == desc) {
                        focusedElementRelay.accept(Optional.empty())
                    }
                }
            }
            .autoDispose(this)
    }

    /**
     * Clearing the relays makes the element and focus observers emit empty values. The next
     * onStart then treats its first list as having no previous elements.
     */
    override fun onStop() {
        elementsRelay.accept(Optional.empty())
        focusedElementRelay.accept(Optional.empty())
        textElementRelay.accept(Optional.empty())
    }

    /**
     * Emits the public element each time the list contains the descriptor, and stays silent while
     * it does not.
     */
    override fun elementObservable(descriptor: ChannelPostsEditorElementDescriptor): Observable<ChannelPostsEditorElement> = elementsRelay.map {
        it.unwrap()?.map?.get(descriptor)?.postsEditorElement.toOptional()
    }.filterNull()

    /**
     * Only queues the request; the work runs asynchronously in the subscriber built in onStart.
     */
    override fun remove(element: ChannelPostsEditorElementDescriptor) {
        removeElementRelay.accept(element)
    }

    /**
     * Emits only when something is focused, so repeated blurs send no extra values.
     */
    override fun blurFocusedElement() {
        if (focusedElementRelay.value!!.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }
}
