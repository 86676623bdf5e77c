/*
 * Holds the live element list and root element of one edited story, loads them once from the
 * information service when started, and writes each later content change back to the database.
 * State lives in relays: elementsRelay holds the current elements (empty before onStart and after
 * onStop), rootElementRelay the root, and focusedElementRelay the focused descriptor. Public calls
 * such as createElement, move and remove only push into publish relays, which onStart routes into
 * ElementsInsertConsumer and RemoveElementConsumer. Focus requests raised by elements drive the
 * focus relay, and when focus leaves an empty text element that element is removed. onStart must
 * run before the mutating calls have any effect.
 */
package renlabex.data.service.story.editor.content

import android.content.Context
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit

import renlabex.data.api.entity.MediaBlockStyles
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.html.HtmlSerializer
import renlabex.data.html.simpleStripHtml
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.service.story.editor.entity.titleAndExcerpt
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

class StoriesEditorContentServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    internal val mediaService: StoriesEditorMediaServiceInternal,
    private val htmlParser: HtmlParser,
    private val htmlSerializer: HtmlSerializer,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorContentService {

    /**
     * Read once from the information service at construction; its id selects the row that the save
     * pipeline updates.
     */
    override val dorroTiaDescriptor: DorroTiaDescriptor =
        informationService.dorroTiaDescriptor

    /**
     * Only non-null active sessions pass; the save pipeline takes one session from here for each
     * story block to reach the database.
     */
    private val sessionObservable: Observable<EducationSession> =
        sessionService.activeEducationSessionObservable.filterNull()

    /**
     * Empty before onStart delivers the loaded content and again after onStop; the values are
     * keyed by each element's editorElementDescriptor, as set up in onStart.
     */
    internal val elementsRelay = BehaviorRelay
        .createDefault<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>>(
            Optional.empty()
        )

    /**
     * An empty Optional maps to an empty list, so after onStop subscribers get a diff that removes
     * every element; scanDiff compares each list with the one before it.
     */
    override val elementsObservable: Observable<DiffedResult<StoriesEditorElement>> =
        elementsRelay
            .map { elements -> elements.unwrap()?.previews().orEmpty().map { it.storiesEditorElement } }
            .scanDiff()

    internal val focusedElementRelay = BehaviorRelay
        .createDefault<Optional<StoriesEditorElementDescriptor>>(Optional.empty())

    /**
     * Repeated accepts of the same descriptor, e.g. a Focus request for the already focused
     * element, produce no new emission here.
     */
    override val focusedElementObservable: Observable<Optional<StoriesEditorElementDescriptor>> =
        focusedElementRelay.distinctUntilChanged()

    /**
     * Emits an empty Optional both when the element list is empty and when the service is stopped,
     * and only emits again when the last descriptor changes.
     */
    override val lastElementObservable: Observable<Optional<StoriesEditorElementDescriptor>> =
        elementsRelay
            .observeOn(backgroundScheduler)
            .map { elements ->
                elements.unwrap()?.descriptors()
                    ?.lastOrNull()
                    .toOptional()
            }
            .distinctUntilChanged()

    private val rootElementRelay =
        BehaviorRelay.createDefault<Optional<ConcreteStoriesEditorRootElement>>(Optional.empty())

    /**
     * Subscribers receive nothing until the first content load fills the relay; the map only
     * widens the type to the public interface.
     */
    override val editorRootElementObservable: Observable<StoriesEditorRootElement> = rootElementRelay
        .filterNull()
        .map<StoriesEditorRootElement> { rootElement -> rootElement }

    /**
     * Both initial loads take a single content value, so later content emissions from the
     * information service are ignored; everything after them is wiring that reacts to the relays,
     * and all subscriptions are tied to this service with autoDispose.
     */
    override fun onStart() {
        // Update the root element
        informationService
            .contentObservable
            .take(1)
            .map(StoryBlockToRootElement)
            .subscribe(rootElementRelay)
            .autoDispose(this)

        // Provide current elements
        informationService
            .contentObservable
            .take(1)
            .map { storyBlockContent ->
                storyBlockContent.toEditorElements(context, mediaService, htmlParser)
            }
            .map { elementList ->
                ServiceValues(elementList) { it.editorElementDescriptor }
            }
            .subscribe { elements ->
                synchronized(this) {
                    elementsRelay.accept(elements.toOptional())
                }

                // If there are only two elements and the last one is an empty text element,
                // set the focus to that text element
                if (elements.count() == 2) {
                    // With exactly two elements whose last one is a text element with empty
                    // spannedText, focus goes straight to that text; any other count, a non-text
                    // last element or a non-empty text leaves focus unset.
                    val lastElement = elements.previews().last()
                    if (lastElement is ConcreteStoriesEditorElement.Text) {
                        val isEmptyTextElement = lastElement.element.spannedText.isEmpty()
                        if (isEmptyTextElement) {
                            focusedElementRelay.accept(
                                lastElement.editorElementDescriptor.toOptional()
                            )
                        }
                    }
                }
            }
            .autoDispose(this)

        // Any change in the content of the root element or the elements
        val elementsContentChangedObservable =
            Observable
                .merge(
                    rootElementRelay
                        .filterNull()
                        .switchMap { it.contentChangedObservable },
                    elementsRelay
                        .observeOn(backgroundScheduler)
                        .filterNull()
                        .switchMap { elements ->
                            val elementsObservables =
                                elements.previews().map { it.contentChangedObservable }
                            // Merges the change streams of every current element; switchMap drops
                            // the streams of the previous list whenever a new element list is
                            // published.
                            Observable.merge(elementsObservables)
                        }
                )

        // Save pipeline: combineLatest waits until both the root and the elements are present, and
        // each new pair restarts the change stream with startWithItem. skip(1) acts once on the
        // whole stream, so only the initial load is not saved; later inserts or removals publish a
        // new list, whose startWithItem does trigger a save. throttleLatest over 100 ms with
        // emitLast true writes the first block of a burst and then the latest one, e.g. five
        // keystrokes within 100 ms give at most two writes.
        Observable
            .combineLatest(
                rootElementRelay.filterNull(),
                elementsRelay.filterNull(),
                BiFunction<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>, Pair<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>> { rootElement, elements ->
                    // Provide the root element and the elements
                    return@BiFunction rootElement to elements
                }
            )
            // Make everything with this runtime heavy work at the background.
            .observeOn(backgroundScheduler)
            .switchMap { content ->
                elementsContentChangedObservable
                    .map { content }
                    .startWithItem(content)
            }
            // Skip the very first emission, which comes from setting up the initial content
            .skip(1)
            .observeOn(backgroundScheduler)
            .map { (rootElement, elements) ->
                // Create the story block
                elements.previews().toStoryBlock(rootElement, htmlSerializer)
            }
            .switchMap { storyBlock ->
                sessionObservable
                    .take(1)
                    .map { session ->
                        Pair(storyBlock, session.database)
                    }
            }
            .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
            .subscribe { (storyBlock, database) ->
                // Extract title and excerpt
                val (title, excerpt) = storyBlock.titleAndExcerpt

                // Without this catch, an exception thrown inside the subscriber would end the save
                // subscription, and later edits would no longer be stored.
                try {
                    // Update the editor story
                    database.transaction {
                        // Stores the block with HTML-stripped title and excerpt in one
                        // transaction, keyed by the descriptor id of the story being edited.
                        database.dorroTiaQueries.updateContent(
                            storyBlock,
                            title.simpleStripHtml,
                            excerpt.simpleStripHtml,
                            dorroTiaDescriptor.id
                        )
                    }
                } catch (e: Exception) {
                    // Failures to store the content are logged
                    Timber.e(e, "Failed to store the edited story content")
                }
            }
            .autoDispose(this)


        // Track the focused element based on the focus requests of the elements
        elementsRelay
            .filterNull()
            .observeOn(backgroundScheduler)
            .switchMap { elements ->
                val requestFocusObservables = elements.previews().map { element ->
                    element.requestFocusObservable
                }
                // Collects focus requests from all current elements as (descriptor, request)
                // pairs; switchMap ignores requests from elements of an older list.
                Observable
                    .merge(requestFocusObservables)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
            }
            .subscribe { (id, focusRequest) ->
                when (focusRequest) {
                    ConcreteStoriesEditorElement.FocusRequest.Blur -> {
                        // A Blur clears focus only if it comes from the focused element, so a late
                        // blur from the element just left cannot undo the focus of the new one;
                        // the relay was created with a default, so value is present.
                        if (focusedElementRelay.value!!.unwrap() == id) {
                            focusedElementRelay.accept(Optional.empty())
                        }
                    }
                    ConcreteStoriesEditorElement.FocusRequest.Focus -> {
                        // A Focus request from the already focused element is ignored, otherwise
                        // focus moves to the requester.
                        if (focusedElementRelay.value!!.unwrap() != id) {
                            focusedElementRelay.accept(id.toOptional())
                        }
                    }
                }
            }
            .autoDispose(this)


        // When the focus leaves an element, remove it if it is an empty text element
        focusedElementRelay
            .observeOn(backgroundScheduler)
            .distinctUntilChanged()
            .scan(Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>(null, null))
            { (_, previousFocused), focused ->
                Pair(previousFocused, focused.unwrap())
            }
            .map { (oldFocusedElementId, _) ->
                oldFocusedElementId.toOptional()
            }
            .filterNull()
            .switchMap { oldFocusedElement ->
                elementsRelay
                    .subscribeOn(backgroundScheduler)
                    .take(1)
                    .map { elements ->
                        elements.unwrap()?.map?.get(oldFocusedElement).toOptional()
                    }
            }
            .filterNull()
            .filter { element ->
                element is ConcreteStoriesEditorElement.Text && element.element.spannedText.isEmpty()
            }
            .map {
                // Above, scan pairs each focus with the one before it: focusing A then B yields
                // (A, B), so A is looked up in the current elements and, if it is still a Text
                // with empty spannedText, its descriptor is sent to removeElementRelay. The (null,
                // null) seed and the first focus have no previous element, and filterNull drops
                // them; a previous element that has already been removed is dropped too.
                it.editorElementDescriptor
            }
            .subscribe(removeElementRelay)
            .autoDispose(this)


        // Each requested position becomes one new empty text element with default styles and a
        // fresh descriptor.
        val createElementChange = createElementPositionRelay
            .map { position ->
                val newElements =
                    listOf<ConcreteStoriesEditorElement>(
                        ConcreteStoriesEditorElement.Text(
                            ConcreteStoriesEditorTextElement(
                                editorElementDescriptor = StoriesEditorElementDescriptor.new,
                                context = context,
                                text = "",
                                styles = TextBlockStyles(),
                                htmlParser = htmlParser,
                            )
                        )
                    )
                // false marks an insertion of new elements, not a move.
                Triple(newElements, position, false)
            }

        // Uploads insert after the given descriptor, or at the end when no descriptor is attached.
        val uploadedMediaChange = mediaService
            .attachedMediaObservable
            .map { (after, media) ->
                val position =
                    after?.let { StoriesEditorInsertPosition.After(it) } ?: StoriesEditorInsertPosition.End

                // Media are folded from last to first, pairing neighbours into horizontal groups
                // from the end. For images [A, B, C, D], the reversed walk D, C, B, A gives D
                // Normal; C joins D in a new group; B stays Normal because C is no longer Normal;
                // A joins B in a second group. The result is A and B in one group and C and D in
                // another.
                val elements = media.reversed()
                    .fold(listOf<Pair<ConcreteStoriesEditorElement, MediaUploadType>>()) { acc, mediumData ->
                        val (attachedMedia, type) = mediumData
                        // The accumulator's last entry is the medium that follows this one in
                        // upload order.
                        val lastElement = acc.lastOrNull()
                        // Consecutive images are grouped horizontally
                        val size =
                            when (val newValue = lastElement?.first) {
                                is ConcreteStoriesEditorElement.Media -> {
                                    val oldValue = newValue.element.size

                                    // Grouping requires that the following medium is still Normal,
                                    // so a medium already grouped is never joined by a third; both
                                    // media must be images.
                                    if (oldValue is StoriesEditorMediaElementSize.Normal &&
                                        lastElement?.second == MediaUploadType.Image &&
                                        type == MediaUploadType.Image
                                    ) {
                                        val descriptor =
                                            StoriesEditorGroupElementDescriptor(UUID.randomUUID().toString())

                                        // Sets the following medium's size to the same Horizontal
                                        // value in place, so both share one group descriptor.
                                        StoriesEditorMediaElementSize.Horizontal(descriptor)
                                            .also { horizontalItem ->
                                                newValue.element.size = horizontalItem
                                            }
                                    } else {
                                        StoriesEditorMediaElementSize.Normal
                                    }
                                }
                                else -> StoriesEditorMediaElementSize.Normal
                            }


                        // Each medium starts in the Uploading state with its attached data and
                        // default media styles.
                        acc + (ConcreteStoriesEditorElement.Media(
                            ConcreteStoriesEditorMediaElement(
                                editorElementDescriptor = StoriesEditorElementDescriptor.new,
                                mediaService = mediaService,
                                mediumDescriptor = StoriesEditorMediumDescriptor.Uploading(attachedMedia),
                                size = size,
                                styles = MediaBlockStyles()
                            )
                        ) to type)
                    }

                // Reversed back to upload order before insertion.
                Triple(
                    first = elements.map { it.first }.reversed(),
                    second = position,
                    third = false
                )
            }

        // Takes a snapshot of the current elements when the move is requested and looks up the
        // moved descriptors in it.
        val movedElementsChanged = moveElementsPositionRelay
            .switchMap { (elements, position) ->
                Observable
                    .just(elementsRelay.value!!)
                    .map { currentElements ->
                        val values = currentElements.unwrap()
                        // Descriptors not found in the current list are dropped, e.g. moving [A,
                        // X] where X was removed moves only A; if none are found, filter stops the
                        // move.
                        elements.mapNotNull { values?.map?.get(it) }
                    }
                    .filter { it.isNotEmpty() }
                    // The moved media are regrouped, and the true flag marks a move, so the
                    // insert takes them out of their old places first.
                    .map(CompactedWithPosition(position))
            }

        // All inserts, moves and uploads pass through one consumer subscription, so they are
        // applied one at a time in arrival order.
        Observable
            .merge(createElementChange, uploadedMediaChange, movedElementsChanged)
            .subscribe(ElementsInsertConsumer(this))
            .autoDispose(this)

        // Removals come both from remove() and from the empty-text cleanup on focus loss, and are
        // applied on the background scheduler.
        removeElementRelay
            .observeOn(backgroundScheduler)
            .subscribe(RemoveElementConsumer(this))
            .autoDispose(this)

    }

    /**
     * The root relay is kept. The save pipeline filters out empty Optionals, so clearing the
     * elements here writes no empty story.
     */
    override fun onStop() {
        elementsRelay.accept(Optional.empty())
        focusedElementRelay.accept(Optional.empty())
    }

    /**
     * Emits only while the descriptor is in the current list; after removal, or after onStop, the
     * stream goes quiet and does not complete.
     */
    override fun elementObservable(descriptor: StoriesEditorElementDescriptor): Observable<StoriesEditorElement> =
        elementsRelay
            .map { elements -> elements.unwrap()?.map?.get(descriptor)?.storiesEditorElement.toOptional() }
            .filterNull()

    override fun createElement(position: StoriesEditorInsertPosition) {
        // PublishRelay keeps nothing for later subscribers, so positions sent before onStart has
        // subscribed are lost.
        createElementPositionRelay.accept(position)
    }

    override fun move(
        elements: List<StoriesEditorElementDescriptor>,
        position: StoriesEditorInsertPosition
    ) {
        // The move is carried out in the movedElementsChanged pipeline set up in onStart.
        moveElementsPositionRelay.accept(elements to position)
    }


    /**
     * Recomputed for each new element list; only changes of the resulting flag reach subscribers.
     */
    override fun shouldShowAddAfterElementObservable(elementDescriptor: StoriesEditorElementDescriptor): Observable<Boolean> =
        elementsRelay
            .observeOn(backgroundScheduler)
            .switchMap(ShowAddAfterElementFunction(elementDescriptor))
            .distinctUntilChanged()

    /**
     * These relays are declared after onStart but are set during construction, before onStart is
     * called on the object.
     */
    private val createElementPositionRelay = PublishRelay
        .create<StoriesEditorInsertPosition>()

    private val moveElementsPositionRelay = PublishRelay
        .create<Pair<List<StoriesEditorElementDescriptor>, StoriesEditorInsertPosition>>()

    private val removeElementRelay = PublishRelay
        .create<StoriesEditorElementDescriptor>()

    override fun remove(element: StoriesEditorElementDescriptor) {
        removeElementRelay.accept(element)
    }

    override fun blurFocusedElement() {
        // The relay was created with a default value, so value is present.
        val focusedElementDescriptor = focusedElementRelay.value!!

        // Emits an empty Optional only when something is focused, so blurring with nothing focused
        // publishes nothing.
        if (focusedElementDescriptor.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }

    /**
     * Sends the pasted text through the serializer and back through the parser with the target
     * element's styles, so only what a text block can hold survives the paste.
     */
    override fun modifyPastedText(
        spannedText: Spanned,
        element: StoriesEditorTextElement
    ): Spanned {
        // Is valid element type or return the default spanned
        (element as? ConcreteStoriesEditorTextElement) ?: return spannedText

        // New text block
        val newHtmlText =
            htmlSerializer.storySpannedTextToTextBlock(spannedText, element.styles)

        // A block without HTML is parsed as an empty string, giving empty spanned text.
        return htmlParser.storyHtmlToSpanned(
            context = context,
            htmlString = newHtmlText.html ?: "",
            textStyles = newHtmlText.styles
        )
    }

    /**
     * Recomputed on the background scheduler for each non-empty element list; equal consecutive
     * results are emitted once.
     */
    override fun relativePosition(
        position: StoriesEditorInsertPosition,
        elementDescriptor: StoriesEditorElementDescriptor,
    ): Observable<StoriesEditorRelativePosition> =
        elementsRelay
            .observeOn(backgroundScheduler)
            .filterNull()
            .map(StoriesEditorRelativePositionFunction(position, elementDescriptor))
            .distinctUntilChanged()
}
