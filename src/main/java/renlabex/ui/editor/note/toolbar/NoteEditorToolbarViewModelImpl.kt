/*
 * Drives the note editor's bottom toolbar: it turns focus changes from the editor content service,
 * text edits and tool taps into the toolbar's item lists, keyboard show/dismiss signals and
 * navigation routes. Every tool tap is funnelled as a resource id through one relay and handled by
 * a single subscriber, which either toggles the text tool, routes elsewhere or raises a done
 * signal. `toggledToolRelay` is the shared state: focus changes, text edits and done all write to
 * it, while the item list and the text tool's selected state read from it. All internal
 * subscriptions start in `init` and live until `onCleared` disposes them.
 */
package renlabex.ui.editor.note.toolbar

import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorPreloadService
import renlabex.data.service.note.editor.entity.NotesEditorElement
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.ViewStateViewModel
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import renlabex.ui.editor.note.NoteEditorRoute
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import timber.log.Timber

/**
 * Internal subscriptions are created in the constructor, so `route` may be invoked at any point
 * until `onCleared`.
 */
class NoteEditorToolbarViewModelImpl(
    preloadService: NotesEditorPreloadService,
    textDidChangeObservable: Observable<Unit>,
    selectedLinkedPostsObservable: Observable<List<ContentLinkerItemType>>,
    stateViewModel: ViewStateViewModel,
    route: (NoteEditorRoute) -> Unit
) : NoteEditorToolbarViewModel, StatefulChildViewModel {

    /**
     * Set from outside; this class never reads or invokes it.
     */
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts in Default so that `combineLatest` in `handlesBackPressedObservable` can emit as soon
     * as a focused-element value arrives.
     */
    private val toolbarModeRelay = BehaviorRelay.createDefault<EditorToolbarMode>(EditorToolbarMode.Default)
    /**
     * Carries the resource id of whichever tool was tapped; synthetic taps (back press, keyboard
     * dismissal) also go through here so they share the done handling.
     */
    private val userSelectedItemRelay = PublishRelay.create<Int>()
    private val doneRelay = PublishRelay.create<Unit>()
    private val handleBackPressedRelay = PublishRelay.create<Unit>()
    private val imeDismissedRelay = PublishRelay.create<Unit>()
    private val divider = EditorToolbarActionItem.Divider

    override val showToolbar: LiveData<Boolean>

    /**
     * Holds an empty Optional when no tool is toggled, and starts with the text tool toggled.
     */
    internal val toggledToolRelay = BehaviorRelay.createDefault<Optional<EditorToolbarToggleTool>>(EditorToolbarToggleTool.Text.toOptional())

    override val dismissIMEObservable: Observable<Unit>
    override val showIMEObservable: Observable<Unit>
    override val toolbarModeObservable: Observable<EditorToolbarMode>

    private val textTool: EditorToolbarActionItem
    private val mediaTool: EditorToolbarActionItem
    private val cameraTool: EditorToolbarActionItem
    private val attachmentTool: EditorToolbarActionItem
    private val linkedPostTool: EditorToolbarActionItem
    private val doneTool: EditorToolbarActionItem
    private val defaultItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>
    private val textItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>

    override val handlesBackPressedObservable: Observable<Boolean>
    override val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>
    private val disposable: Disposable

    init {
        val editorServiceObservable = preloadService.editorServiceObservable
        val notesEditorContentServiceObservable = editorServiceObservable
            .map { it.contentService }

        showToolbar = stateViewModel.viewStateObservable
            .map { it == ViewState.Normal }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Emits Unit whenever focus is cleared or moves onto a media element, which is the signal
        // to hide the keyboard; the 0 ms debounce on the main thread keeps only the last of
        // several focus changes arriving in the same tick.
        val focusedElementObservable = notesEditorContentServiceObservable.switchMap { service ->
            service.focusedElementObservable
                .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap { descriptor ->
                    val idDescriptor = descriptor.unwrap()
                    // A null descriptor means nothing is focused, which also counts as a reason to
                    // dismiss the keyboard.
                    if (idDescriptor == null) {
                        Observable.just(Unit)
                    } else {
                        // Only the element's current value matters, so `take(1)` stops listening
                        // after one emission; text and document elements are dropped.
                        service.elementObservable(idDescriptor).take(1).filter { element ->
                            when (element) {
                                is NotesEditorElement.Text -> false
                                is NotesEditorElement.Media -> true
                                is NotesEditorElement.Document -> false
                            }
                        }.map { }
                    }
                }
        }

        // Emits when a text element gains focus while the text tool is toggled
        val contentServiceFocussingTextFieldAndTextToolToggledObservable = notesEditorContentServiceObservable.switchMap { service ->
            service.focusedElementObservable
                .debounce(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap { descriptor ->
                    val idDescriptor = descriptor.unwrap()
                    // Unlike the dismiss stream, losing focus produces nothing here, because there
                    // is no text field to show a keyboard for.
                    if (idDescriptor == null) {
                        Observable.empty()
                    } else {
                        // Uses the same snapshot approach, but only a text element passes.
                        service.elementObservable(idDescriptor).take(1).filter { element ->
                            when (element) {
                                is NotesEditorElement.Media -> false
                                is NotesEditorElement.Text -> true
                                is NotesEditorElement.Document -> false
                            }
                        }.map { }
                            .switchMap {
                                // `take(1)` on the BehaviorRelay reads its current value
                                // immediately; the keyboard is requested only if the text tool is
                                // toggled at that moment.
                                toggledToolRelay
                                    .take(1)
                                    .filter { it.unwrap() == EditorToolbarToggleTool.Text }
                                    .map { }
                            }
                    }
                }
        }
            .observeOn(AndroidSchedulers.mainThread())

        // Shared and replayed so the internal untoggle subscriber and any external subscriber use
        // one upstream chain, and a late subscriber gets the last signal.
        dismissIMEObservable = focusedElementObservable.replayingShare()

        // The keyboard is requested either by focusing a text field while the text tool is on or
        // by tapping the text tool directly.
        showIMEObservable = Observable.merge(
            contentServiceFocussingTextFieldAndTextToolToggledObservable,
            userSelectedItemRelay
                .filter { it == R.id.editor_toolbar_item_text_tool }
                .map { }
        )

        // Repeated identical modes are suppressed, and the last mode is replayed to new
        // subscribers.
        toolbarModeObservable = toolbarModeRelay.distinctUntilChanged()
            .replayingShare()
        // Only the text tool is a toggle item; its selected state mirrors `toggledToolRelay` and
        // re-emits only when that state flips.
        textTool =
            EditorToolbarActionItem.Tool(
                EditorToolbarToggleItemViewModelImpl(
                    enabled = true,
                    icon = Optional.of(R.drawable.ic_editor_text_tool),
                    tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_text_tool) },
                    selectedObservable = toggledToolRelay
                        .map { it.unwrap() == EditorToolbarToggleTool.Text }
                        .distinctUntilChanged()
                )
            )

        // Like the other plain tools, the media tool only reports its id; the action happens in
        // the `userSelectedItemRelay` subscriber.
        mediaTool =
            EditorToolbarActionItem.Tool(
                EditorToolbarItemViewModelImpl(
                    enabled = true,
                    icon = Optional.of(R.drawable.ic_editor_media_tool),
                    tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_media_tool) }
                )
            )

        cameraTool =
            EditorToolbarActionItem.Tool(
                EditorToolbarItemViewModelImpl(
                    enabled = true,
                    icon = Optional.of(R.drawable.ic_editor_camera_tool),
                    tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_camera_tool) }
                )
            )

        attachmentTool =
            EditorToolbarActionItem.Tool(
                EditorToolbarItemViewModelImpl(
                    enabled = true,
                    icon = Optional.of(R.drawable.ic_editor_attachment_tool),
                    tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_attachment_tool) }
                )
            )

        linkedPostTool = EditorToolbarActionItem.Tool(
            EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_linked_post_tool),
                tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_linked_post_tool) }
            )
        )

        // Tapping this goes through the same id path as a back press or keyboard dismissal, which
        // ends in `doneRelay`.
        doneTool = EditorToolbarActionItem.Tool(
            EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_keyboard_down),
                tintColorNormal = R.color.grey_02,
                tappedClosure = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool) }
            )
        )

        // Default mode shows the five tools in the first list and nothing in the second.
        defaultItems = Pair(
            first = listOf(textTool, mediaTool, cameraTool, attachmentTool, linkedPostTool),
            second = emptyList()
        )

        // Text mode reuses the same first list and adds only the done tool as the second list.
        textItems = Pair(first = defaultItems.first, second = listOf(doneTool))

        // Unlike the two debounced focus streams, this one emits on every distinct descriptor and
        // maps it to an Optional element, which is empty when nothing is focused; it is shared so
        // that the back-press handler can `take(1)` the latest value.
        val focusedElementOptionalObservable = notesEditorContentServiceObservable.switchMap { service ->
            service.focusedElementObservable
                .distinctUntilChanged()
                .switchMap { descriptor ->
                    val idDescriptor = descriptor.unwrap()
                    if (idDescriptor == null) {
                        Observable.just(Optional.empty<NotesEditorElement>())
                    } else {
                        service.elementObservable(idDescriptor)
                            .take(1)
                            .map { it.toOptional() }
                    }
                }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .replayingShare()

        // True only when the focused element is text; no focus, media or a document give false.
        val shouldDefaultFocusObservable = focusedElementOptionalObservable
            .map { it.unwrap() is NotesEditorElement.Text }
            .replayingShare()

        // The mode value is ignored and only causes re-evaluation; the result is true exactly when
        // some element is focused, so the screen intercepts back presses only while editing.
        handlesBackPressedObservable = Observable.combineLatest(
            toolbarModeRelay, focusedElementOptionalObservable
        ) { _: EditorToolbarMode, focusedElement: Optional<NotesEditorElement> -> focusedElement.isPresent }
            .distinctUntilChanged()
            .observeOnMain()

        // Maps the toggled tool to an item set: text gives `textItems`, and an empty Optional
        // gives `defaultItems`.
        itemsObservable = toggledToolRelay
            .distinctUntilChanged()
            .switchMap { toggledTool ->
                when (toggledTool.unwrap()) {
                    EditorToolbarToggleTool.Text -> Observable.just(textItems)

                    null -> Observable.just(defaultItems)
                }

            }

        // Decouples the linked-post tap from routing so that the centre, child and current
        // selection can be gathered asynchronously first.
        val routeSelectPostRelay = PublishRelay.create<Unit>()
        // Owns every internal subscription; `onCleared` disposes them together.
        disposable = CompositeDisposable(
            userSelectedItemRelay.subscribe {
                when (it) {

                    R.id.editor_toolbar_item_text_tool -> {
                        // Toggling text updates the item list and the selected state; the keyboard
                        // request comes separately from `showIMEObservable`'s filter on this same
                        // id.
                        toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
                    }

                    R.id.editor_toolbar_item_media_tool -> {
                        track(Action.NoteEditorToolbarTappedAddMediaLibrary)
                        route(NoteEditorRoute.SelectMediaFromLibrary)
                    }

                    R.id.editor_toolbar_item_camera_tool -> {
                        track(Action.NoteEditorToolbarTappedAddMediaCamera)
                        route(NoteEditorRoute.OpenCamera)
                    }

                    R.id.editor_toolbar_item_attachment_tool -> {
                        track(Action.NoteEditorTappedAddFile)
                        route(NoteEditorRoute.SelectAttachment)
                    }

                    R.id.editor_toolbar_item_linked_post_tool -> {
                        track(Action.NoteEditorTappedLinkedPost)
                        // Unlike the other tools, this one does not route directly, because it
                        // needs editor data first.
                        routeSelectPostRelay.accept(Unit)
                    }

                    R.id.editor_toolbar_item_done_tool -> {
                        // This is reached from a done tap, from `handleBackPressed` with focus and
                        // from `imeDismissed` with the text tool on.
                        doneRelay.accept(Unit)
                    }

                    else -> Timber.e("Unexpected tool id $it")
                }
            },
            textDidChangeObservable.subscribe {
                // Any text edit re-toggles the text tool, even if done had cleared it.
                toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
            },
            // Untoggle the text tool when focus moves away from a text element
            dismissIMEObservable.subscribe {
                // `value!!` holds because the relay was created with a default and only receives
                // non-null Optionals.
                if (toggledToolRelay.value!!.unwrap() == EditorToolbarToggleTool.Text) {
                    toggledToolRelay.accept(Optional.empty())
                }
            },
            // Activate the text tool when a text element gains focus and no tool is toggled
            shouldDefaultFocusObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe {
                    // Only fills an empty toggle; an already toggled tool is left alone.
                    if (toggledToolRelay.value!!.isNotPresent()) {
                        toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
                    }
                },
            doneRelay
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap { notesEditorContentServiceObservable.take(1) }
                .subscribe { service ->
                    service.blurFocusedElement()
                    // Blurring first and then resetting the mode and toggle returns the toolbar to
                    // `defaultItems`.
                    toolbarModeRelay.accept(EditorToolbarMode.Default)
                    toggledToolRelay.accept(Optional.empty())
                },
            handleBackPressedRelay
                .switchMap { focusedElementOptionalObservable.take(1) }
                .observeOnMain()
                .subscribe { focusedElement ->
                    if (focusedElement.isPresent) {
                        // With focus present, back is treated as a done tap; without focus nothing
                        // happens here, matching `handlesBackPressedObservable` being false.
                        userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                    }
                },
            imeDismissedRelay
                .switchMap { toggledToolRelay.map { it.unwrap() == EditorToolbarToggleTool.Text }.take(1) }
                .filter { it }
                .subscribe {
                    // When the keyboard closes while the text tool is on, this is treated as done,
                    // so focus is blurred and the toolbar reverts.
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                },
            routeSelectPostRelay
                .switchMap {
                    // `combineLatest` waits until all three sources have emitted, then `take(1)`
                    // freezes one snapshot per tap; if no child is selected,
                    // `ChildDescriptor.allDefault` is used instead.
                    Observable.combineLatest(
                        editorServiceObservable.switchMap { it.detailService.centreObservable },
                        editorServiceObservable.switchMap { it.childService.selectedChildObservable.map { it.unwrap()?.childDescriptor ?: ChildDescriptor.allDefault } },
                        selectedLinkedPostsObservable
                    ) { centre: CentreDescriptor, childDescriptor: ChildDescriptor, selectedLinkedPosts: List<ContentLinkerItemType> -> Triple(centre, childDescriptor, selectedLinkedPosts) }
                        .take(1)
                }
                .observeOnMain()
                .subscribe {

                    // Fields are taken by Triple position: first is the centre, second is the
                    // child and third is the existing selection.
                    route(
                        NoteEditorRoute.SelectLinkedPost(
                            childDescriptor = it.second,
                            centreDescriptor = it.first,
                            existingSelection = it.third
                        )
                    )

                }
        )
    }

    /**
     * Goes through the debounced done path rather than blurring directly.
     */
    override fun done() = doneRelay.accept(Unit)

    /**
     * The reaction depends on the latest focused element, read asynchronously.
     */
    override fun handleBackPressed() = handleBackPressedRelay.accept(Unit)

    /**
     * Acts only if the text tool is toggled when the signal arrives.
     */
    override fun imeDismissed() = imeDismissedRelay.accept(Unit)

    /**
     * Disposing stops every internal subscription, so relays accepted afterwards no longer route
     * or change toolbar state.
     */
    override fun onCleared() {
        disposable.dispose()

        super.onCleared()
    }
}
