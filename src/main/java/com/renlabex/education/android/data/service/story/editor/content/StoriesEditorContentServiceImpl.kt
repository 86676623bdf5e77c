/*
 * Keeps the editable content of one story as reactive state: a root element and a keyed list of
 * editor elements, both seeded once from the information service's content each time onStart runs.
 * The public calls createElement, move and remove only push onto publish relays, and the
 * subscriptions built in onStart turn those events into list changes through onMoveOrCreate and
 * onRemoveRequested. Focus requests coming from the elements drive a focus relay, and moving focus
 * away from an element can queue its removal. Every later change to the root or the elements is
 * serialized back into a story block and written, throttled, into the active session's database;
 * onStop empties the elements and the focus.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.content.Context
import android.text.Spanned
import android.util.Log

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.MediaBlockStyles
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.HtmlSerializer
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.titleAndExcerpt
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.UUID
import java.util.concurrent.TimeUnit

internal class StoriesEditorContentServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    internal val mediaService: StoriesEditorMediaServiceInternal,
    private val htmlParser: HtmlParser,
    private val htmlSerializer: HtmlSerializer,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorContentService {

    /**
     * Current elements keyed by descriptor; empty until onStart seeds it and again after onStop,
     * so most readers below drop the empty case with filterNull.
     */
    internal val elementsRelay = BehaviorRelay.createDefault<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>>(Optional.empty())

    /**
     * Empty means no element has focus; focus requests from the elements, blurFocusedElement and
     * onStop all write here.
     */
    internal val focusedElementRelay = BehaviorRelay.createDefault<Optional<StoriesEditorElementDescriptor>>(Optional.empty())
    private val rootElementRelay = BehaviorRelay.createDefault<Optional<ConcreteStoriesEditorRootElement>>(Optional.empty())
    /**
     * These publish relays keep no value, so an event accepted before onStart has subscribed to
     * them is dropped.
     */
    private val createElementPositionRelay = PublishRelay.create<StoriesEditorInsertPosition>()
    private val moveElementsPositionRelay = PublishRelay.create<Pair<List<StoriesEditorElementDescriptor>, StoriesEditorInsertPosition>>()
    private val removeElementRelay = PublishRelay.create<StoriesEditorElementDescriptor>()

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * Absent sessions are filtered out, so the database write below waits until an active
     * education session exists.
     */
    private val sessionObservable = sessionService.activeEducationSessionObservable
        .filterNull()

    override val editorRootElementObservable: Observable<StoriesEditorRootElement> = rootElementRelay
        .filterNull()
        .map(ConcreteStoriesEditorRootElement::rootToEditorRoot)

    override val elementsObservable: Observable<DiffedResult<StoriesEditorElement>> = elementsRelay
        .map(::elementsToValues)
        .scanDiff()

    override val focusedElementObservable: Observable<Optional<StoriesEditorElementDescriptor>> = focusedElementRelay.distinctUntilChanged()

    /**
     * The descriptor is computed on the background scheduler, and repeats are suppressed, so
     * subscribers see only real changes of the last element.
     */
    override val lastElementObservable: Observable<Optional<StoriesEditorElementDescriptor>> = elementsRelay
        .observeOn(backgroundScheduler)
        .map(::elementsToLastDescriptor)
        .distinctUntilChanged()

    override fun onStart() {
        // take(1) reads the content once per start, so later content emissions never overwrite
        // what the user is editing.
        informationService.contentObservable
            .take(1)
            .map(::contentToRootOptional)
            .subscribe(rootElementRelay::accept)
            .autoDispose(this)

        // The same first content is converted separately into editor elements using the parser and
        // the media service.
        informationService.contentObservable
            .take(1)
            .map { block ->
                block.toEditorElements(context, mediaService, htmlParser)
            }.map(::elementsToServiceValues)
            .subscribe {
                // Locks on this service, so the write is serialized with any other code that
                // synchronizes on the same instance.
                synchronized(this) {
                    elementsRelay.accept(it.toOptional())
                }
                // Example: content that yields exactly two entries whose last is a Text with empty
                // spanned text gets that text focused; with three entries, or a non-empty last
                // text, focus stays empty.
                if (it.count() == 2) {
                    val last = it.previews().last()
                    if (last is ConcreteStoriesEditorElement.Text && last.element.spannedText.isEmpty()) {
                        focusedElementRelay.accept(last.editorElementDescriptor.toOptional())
                    }
                }
            }.autoDispose(this)

        // switchMap drops the inner change stream of an older root or element list as soon as a
        // newer one arrives.
        val rootElementChange = rootElementRelay.filterNull().switchMap(::rootChangedElements)
        val elementsChange = elementsRelay.observeOn(backgroundScheduler).filterNull().switchMap(::elementsChangedRoot)

        // Persist the edited content to the session database
        Observable.combineLatest(
            rootElementRelay.filterNull(),
            elementsRelay.filterNull()
        ) { root, elements ->
            Pair(root, elements)
        }
            .observeOn(backgroundScheduler)
            .switchMap {
                // Each latest root and elements pair is emitted first, followed by later changes
                // from either side; the skip(1) below drops only the very first emission, so the
                // freshly seeded content is not written back unchanged.
                Observable.merge(rootElementChange, elementsChange).startWithItem(it)
            }.skip(1)
            .observeOn(backgroundScheduler)
            .map { (root, elements) ->
                val list = elements.previews()
                // The element previews are serialized back into one story block together with the
                // root.
                list.toStoryBlock(root!!, htmlSerializer)
            }
            .switchMap { block ->
                sessionObservable.take(1).map {
                    // The session is read once per block, so each block is paired with the
                    // database that is current at that moment.
                    block to it.database
                }
            }
            .throttleLatest(100L, TimeUnit.MILLISECONDS, backgroundScheduler, true)
            .subscribe { (block, database) ->
                val (title: String?, excerpt: String?) = block.titleAndExcerpt

                // Writes arrive at most once per 100 ms, and because the last flag is true the
                // final block of a burst is still written.
                try {
                    // Catching here keeps the subscription alive; an exception escaping the
                    // consumer would end it and stop all later writes.
                    database.transaction {
                        updateStoryBlock(database, block, title, excerpt, this@StoriesEditorContentServiceImpl)
                    }
                } catch (e: Exception) {
                    // A failed write is logged
                    Log.e("StoriesEditorContent", "Failed to store the edited story block", e)
                }
            }.autoDispose(this)

        // Observe focus requests
        elementsRelay
            .filterNull()
            .observeOn(backgroundScheduler)
            .switchMap {
                // Every element's focus request stream is collected; switchMap resubscribes on
                // each new list, so removed elements are no longer observed.
                val observables = it.previews().map { element ->
                    element.requestFocusObservable
                }
                return@switchMap Observable
                    .merge(observables)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
            }
            .subscribe { (descriptor, request) ->
                when (request) {
                    // Focus is only pushed when it names a different element, so refocusing the
                    // same one emits nothing.
                    ConcreteStoriesEditorElement.FocusRequest.Focus -> {
                        if (focusedElementRelay.value!!.unwrap() != descriptor) {
                            focusedElementRelay.accept(descriptor.toOptional())
                        }
                    }
                    // Blur clears focus only if the blurring element still holds it. Example: A
                    // focused, then B focused, then A's late blur arrives; the focused value is B,
                    // so nothing changes.
                    ConcreteStoriesEditorElement.FocusRequest.Blur -> {
                        if (focusedElementRelay.value!!.unwrap() == descriptor) {
                            focusedElementRelay.accept(Optional.empty())
                        }
                    }
                    else -> Unit
                }
            }.autoDispose(this)

        // When focus moves away from an element, remove it if it qualifies for removal
        focusedElementRelay.observeOn(backgroundScheduler)
            .distinctUntilChanged()
            .scan(Pair<StoriesEditorElementDescriptor?, StoriesEditorElementDescriptor?>(null, null)) { pair, element ->
                Pair(pair.second, element.unwrap())
            }
            .map { (old, new) -> (old ?: new).toOptional() }
            .filterNull()
            .switchMap { oldFocused ->
                elementsRelay
                    .subscribeOn(backgroundScheduler)
                    .take(1)
                    .map {
                        // The scan pairs the previous and current focus, and the map picks the old
                        // one, else the new one. Example: empty to A gives (null, A) and A; A to B
                        // gives (A, B) and A; B to empty gives (B, null) and B; the initial (null,
                        // null) is filtered out. focusedElementAfter then looks that descriptor up
                        // in the current list, and isRemovable decides whether it goes to
                        // removeElementRelay.
                        it.focusedElementAfter(oldFocused)
                    }
            }
            .filterNull()
            .filter(::isRemovable)
            .map(::removableDescriptor)
            .subscribe(removeElementRelay::accept)
            .autoDispose(this)

        // All three sources end as a triple of elements, position and flag handed to
        // onMoveOrCreate; a created element is always a single empty text with default styles.
        Observable.merge(
            createElementPositionRelay
                .map { position ->
                    Triple(
                        listOf(
                            ConcreteStoriesEditorElement.Text(
                                ConcreteStoriesEditorTextElement(
                                    editorElementDescriptor = StoriesEditorElementDescriptor.new,
                                    context = context,
                                    spannedText = "",
                                    styles = TextBlockStyles(),
                                    htmlParser = htmlParser
                                )
                            )
                        ),
                        position,
                        false
                    )
                },
            mediaService.attachedMediaObservable.map { (after, uploads) ->
                val position = if (after != null) {
                    // Attached media go after the given element, or to the end when none is given.
                    StoriesEditorInsertPosition.After(after)
                } else {
                    StoriesEditorInsertPosition.End
                }

                // Uploads are folded in reverse, so each one is compared with the element that
                // follows it in the original order, and the result is reversed back. Example:
                // images i1, i2, i3 yield i1 alone and i2 with i3 in one group; four images yield
                // the pairs i1 with i2 and i3 with i4.
                val elements = uploads.reversed().fold(mutableListOf<Pair<ConcreteStoriesEditorElement.Media, MediaUploadType>>()) { list, (upload, type) ->
                    val lastElement = list.lastOrNull()
                    val lastSize = if (lastElement != null) {
                        val (previousElement, previousType) = lastElement
                        if (previousElement is ConcreteStoriesEditorElement.Media) {
                            when {
                                // A new element joins the following one only when both are images
                                // and the following one is still Normal, so a group never grows
                                // past two.
                                previousElement.element.size !is StoriesEditorMediaElementSize.Normal || previousType != MediaUploadType.Image || type != MediaUploadType.Image -> StoriesEditorMediaElementSize.Normal
                                else -> {
                                    // A random id names the new group, and both members get the
                                    // same Horizontal size.
                                    val groupDescriptor = StoriesEditorGroupElementDescriptor(UUID.randomUUID().toString())
                                    val size = StoriesEditorMediaElementSize.Horizontal(groupDescriptor)
                                    // The already built following element is mutated in place to
                                    // join the group.
                                    previousElement.element.size = size
                                    size
                                }
                            }
                        } else {
                            StoriesEditorMediaElementSize.Normal
                        }
                    } else {
                        StoriesEditorMediaElementSize.Normal
                    }

                    // Each new element starts with an uploading medium that refers to its upload.
                    val element = ConcreteStoriesEditorElement.Media(
                        ConcreteStoriesEditorMediaElement(
                            editorElementDescriptor = StoriesEditorElementDescriptor.new,
                            mediaService = mediaService,
                            medium = StoriesEditorMediumDescriptor.Uploading(upload),
                            size = lastSize,
                            styles = MediaBlockStyles()
                        )
                    )
                    list.add(
                        Pair(element, type)
                    )
                    return@fold list
                }.reversed()

                // The upload types were needed only for grouping and are dropped here.
                Triple(
                    elements.map(Pair<ConcreteStoriesEditorElement, MediaUploadType>::first),
                    position,
                    false
                )
            },
            moveElementsPositionRelay.switchMap { (elements, position) ->
                val elementsAndGroups = elementsRelay.value!!
                // Works on the elements snapshot taken when the move arrives; a null result from
                // movedElements produces no emission, so that move is ignored.
                return@switchMap Observable.just(elementsAndGroups)
                    .map { it.movedElements(elements) }
                    .filter { it != null }
                    .map {
                        return@map it.movedTriple(position)
                    }
            }
        ).subscribe(::onMoveOrCreate)
            .autoDispose(this)

        // Removals are handled on the background scheduler by onRemoveRequested.
        removeElementRelay
            .observeOn(backgroundScheduler)
            .subscribe(::onRemoveRequested)
            .autoDispose(this)
    }

    /**
     * The root relay keeps its value; the next onStart replaces it through its own take(1) read.
     */
    override fun onStop() {
        // Clear the elements and the focus
        elementsRelay.accept(Optional.empty())
        focusedElementRelay.accept(Optional.empty())
    }

    /**
     * Stays silent while the descriptor is missing from the current list, and emits again once it
     * is present.
     */
    override fun elementObservable(descriptor: StoriesEditorElementDescriptor): Observable<StoriesEditorElement> {
        return elementsRelay.map { it.findElement(descriptor) }.filterNull()
    }

    override fun createElement(position: StoriesEditorInsertPosition) {
        createElementPositionRelay.accept(position)
    }

    override fun move(elements: List<StoriesEditorElementDescriptor>, position: StoriesEditorInsertPosition) {
        moveElementsPositionRelay.accept(Pair(elements, position))
    }

    override fun shouldShowAddAfterElementObservable(elementDescriptor: StoriesEditorElementDescriptor): Observable<Boolean> {
        // Each list change replaces the inner stream from showAddAfterFor, and repeated values are
        // suppressed.
        return elementsRelay.observeOn(backgroundScheduler).switchMap { it.showAddAfterFor(elementDescriptor) }.distinctUntilChanged()
    }

    override fun remove(element: StoriesEditorElementDescriptor) {
        removeElementRelay.accept(element)
    }

    /**
     * Emits only when something is focused, avoiding a redundant empty value.
     */
    override fun blurFocusedElement() {
        if (focusedElementRelay.value!!.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }

    /**
     * Pasted text is serialized to story HTML with the target element's styles and parsed back, so
     * the result carries only what survives that round trip; a null HTML is parsed as an empty
     * string.
     */
    override fun modifyPastedText(spannedText: Spanned, element: StoriesEditorTextElement): Spanned {
        if (element !is ConcreteStoriesEditorTextElement) return spannedText
        val html = htmlSerializer.storySpannedTextToTextBlock(spannedText, element.styles)
        return htmlParser.storyHtmlToSpanned(context, html.html.orEmpty(), html.styles)
    }

    /**
     * Recomputed for every non-empty element list on the background scheduler, emitting only when
     * the relative position changes.
     */
    override fun relativePosition(position: StoriesEditorInsertPosition, elementDescriptor: StoriesEditorElementDescriptor): Observable<StoriesEditorRelativePosition> {
        return elementsRelay.observeOn(backgroundScheduler).filterNull().map {
            it.relativePositionFor(position, elementDescriptor)
        }.distinctUntilChanged()
    }
}
