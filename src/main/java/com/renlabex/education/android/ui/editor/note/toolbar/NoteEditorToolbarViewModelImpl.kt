/*
 * Runs the note editor's toolbar: it decides which tool (text or media) is toggled, which item
 * lists are shown, the toolbar mode, when the soft keyboard should be shown or dismissed, and
 * whether a back press is consumed. Item clicks arrive as resource ids on userSelectedItemRelay,
 * and a single subscriber turns each id into a toggled-tool change, a route, or a done request.
 * toggledToolRelay is the shared state that drives item lists, toggle highlighting and the media
 * input's visibility. Media toggling waits on pendingToggledToolRelay until the keyboard hint
 * reports hidden, and every done path goes through one debounced reset. All subscriptions are
 * created in init and disposed in onCleared.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import android.net.Uri
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.SimpleEditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode.MediaSelection
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool.Media
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool.Text
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem.Tool
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import com.renlabex.education.android.ui.editor.note.NoteEditorRoute
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.SimpleEditorToolbarMediaSelectionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * route receives every navigation request made here, and softIMEShownHintObservable is used only
 * to decide when a pending tool may take effect.
 */
class NoteEditorToolbarViewModelImpl(
    contextProvidingViewModel: ContextProvidingViewModel,
    preloadService: NotesEditorPreloadService,
    softIMEShownHintObservable: Observable<Boolean>,
    textDidChangeObservable: Observable<Unit>,
    selectedLinkedPostsObservable: Observable<List<ContentLinkerItemType>>,
    stateViewModel: ViewStateViewModel,
    backgroundScheduler: Scheduler,
    route: (NoteEditorRoute) -> Unit,
) : NoteEditorToolbarViewModel, StatefulChildViewModel {
    /**
     * Base mode used whenever media selection does not force MediaSelection; the only write in
     * this class resets it to Default during done.
     */
    private val toolbarModeRelay: BehaviorRelay<EditorToolbarMode> = BehaviorRelay.createDefault(
        EditorToolbarMode.Default
    )
    /**
     * Carries the R.id of the tapped toolbar item; the back-press handler also pushes the done
     * tool's id here so both paths share one branch.
     */
    private val userSelectedItemRelay = PublishRelay.create<Int>()
    private val doneRelay = PublishRelay.create<Unit>()
    private val handleBackPressedRelay = PublishRelay.create<Unit>()

    private val divider = EditorToolbarActionItem.Divider
    private val textTool: EditorToolbarActionItem
    private val mediaTool: EditorToolbarActionItem
    private val attachmentTool: EditorToolbarActionItem
    private val linkedPostTool: EditorToolbarActionItem
    private val albumTool: EditorToolbarActionItem
    private val doneTool: EditorToolbarActionItem

    /**
     * The first list holds the main tools and the second holds trailing items, which is empty here
     * and holds only the done tool in the text and media lists.
     */
    private val defaultItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>
    private val mediaItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>
    private val textItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>

    override val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>

    override val toolbarModeObservable: Observable<EditorToolbarMode>

    override val showToolbar: LiveData<Boolean>

    override val mediaInputViewModel: EditorMediaInputViewModel
    override val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel

    override val handlesBackPressedObservable: Observable<Boolean>

    /**
     * An empty value means no tool is toggled; it starts at Text and always holds a value, so the
     * value!! reads below cannot fail on null.
     */
    private val toggledToolRelay: BehaviorRelay<Optional<EditorToolbarToggleTool>> = BehaviorRelay.createDefault(Text.toOptional())
    /**
     * Holds a tool that has been requested but waits for the soft keyboard to hide before it is
     * copied into toggledToolRelay.
     */
    private val pendingToggledToolRelay: BehaviorRelay<Optional<EditorToolbarToggleTool>> = BehaviorRelay.createDefault(Optional.empty())

    override var onClearedObserver: (() -> Unit)? = null

    private val disposable: Disposable

    init {
        val editorServiceObservable = preloadService.editorServiceObservable
        val contentServiceObservable = editorServiceObservable.map { it.contentService }
        val showToolbarObservable = stateViewModel.viewStateObservable
            .map { it.isToolbarVisible }
            .distinctUntilChanged()
        showToolbar = showToolbarObservable
            .observeOnMain()
            .toLiveData()
        // Despite its name, this emits whenever the focused element does not unwrap to a Text
        // element; replayingShare lets the dismiss merge and the un-toggle subscriber share one
        // upstream and replays the last emission to late subscribers.
        val focusedTextElementObservable =
            contentServiceObservable.switchMap { contentService ->
                contentService.focusedElementObservable
                    .filter { it.unwrap() !is NotesEditorElement.Text }
                    .map { Unit }
            }
                .replayingShare()
        // After focus has settled for 40 ms on a Text element, this emits each time Text is (or
        // becomes) the toggled tool; a new focus value cancels the inner wait through switchMap.
        val softIMEShownHintRequestedObservable =
            contentServiceObservable.switchMap { contentService ->
                contentService.focusedElementObservable
                    .debounce(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .switchMap { focusedElement ->
                        if (focusedElement.unwrap() is NotesEditorElement.Text) {
                            // Filtering the relay rather than reading its value means the keyboard
                            // is requested again if Text is toggled later while the same element
                            // stays focused.
                            toggledToolRelay.filter { it.unwrap() == Text }.map { Unit }
                        } else {
                            Observable.empty()
                        }
                    }
            }
                .observeOn(AndroidSchedulers.mainThread())
        // Dismiss requests come from focus leaving text or from tapping any item except the text
        // tool, e.g. tapping the media tool both dismisses and marks Media as pending.
        val dismissIMERequestedObservable = Observable.merge(
            focusedTextElementObservable,
            userSelectedItemRelay
                .filter { it != R.id.editor_toolbar_item_text_tool }
                .map { Unit }
        )
        // Show requests mirror the dismiss ones: text focus while Text is toggled, or a direct tap
        // on the text tool.
        val showIMERequestedObservable = Observable.merge(
            softIMEShownHintRequestedObservable,
            userSelectedItemRelay
                .filter { it == R.id.editor_toolbar_item_text_tool }
                .map { Unit }
        )
        // Bridges the selection panel's attach action into the attach chain set up in the
        // subscriptions below.
        val attachSelectionRelay = PublishRelay.create<Unit>()
        mediaInputViewModel = SimpleEditorMediaInputViewModel(
            context = contextProvidingViewModel.context,
            editorToolbarToggleItemObservable = toggledToolRelay.map { it.unwrap() == Media }.distinctUntilChanged(),
            editorMediaInputIMERequestedObservable = dismissIMERequestedObservable,
            editorMediaInputIMEVisibleObservable = showIMERequestedObservable,
            showMediaSelection = { route(NoteEditorRoute.SelectMedia) },
            backgroundScheduler = backgroundScheduler
        )
        // The selection panel only sees the count of selected items, and its clear and attach
        // actions call back into the media input view model and attachSelectionRelay.
        mediaSelectionViewModel = SimpleEditorToolbarMediaSelectionViewModel(
            context = contextProvidingViewModel.context,
            editorMediaSelectionItemsObservable = mediaInputViewModel.selectionObservable.map {
                it.size
            }.distinctUntilChanged(),
            clearSelection = {
                mediaInputViewModel.clearSelection()
            },
            attachSelection = {
                attachSelectionRelay.accept(Unit)
            }
        )
        // MediaSelection is emitted only while the selection is non-empty and Media is toggled;
        // otherwise the relay's mode passes through, e.g. two selected items with Text toggled
        // yields the relay's Default.
        toolbarModeObservable = mediaInputViewModel.selectionObservable.map { selection ->
            selection.isNotEmpty()
        }
            .distinctUntilChanged()
            .switchMap { isMediaSelected ->
                if (isMediaSelected) {
                    toggledToolRelay.map { toggledTool ->
                        toggledTool.unwrap() == Media
                    }
                        .distinctUntilChanged()
                        .switchMap { isMediaToggled ->
                            if (isMediaToggled) {
                                Observable.just(MediaSelection)
                            } else {
                                toolbarModeRelay.distinctUntilChanged()
                            }
                        }
                } else {
                    toolbarModeRelay.distinctUntilChanged()
                }
            }
            .replayingShare()
        // Toggle items derive their highlighted state from toggledToolRelay; their clicks only
        // push an id, and the actual state change happens in the userSelectedItemRelay subscriber.
        textTool = Tool(
            EditorToolbarToggleItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_editor_text_tool),
                isToggledObservable =
                toggledToolRelay.map { tool -> tool.unwrap() == Text }
                    .distinctUntilChanged(),
                click = {
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_text_tool)
                }
            )
        )
        mediaTool = Tool(
            EditorToolbarToggleItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_editor_media_tool),
                isToggledObservable =
                toggledToolRelay.map { tool -> tool.unwrap() == Media }
                    .distinctUntilChanged(),
                click = {
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_media_tool)
                }
            )
        )
        // Plain action items have no toggled state; each click is dispatched by id the same way as
        // the toggle items.
        attachmentTool = Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_editor_attachment_tool)
            ) {
                userSelectedItemRelay.accept(R.id.editor_toolbar_item_attachment_tool)
            }
        )
        linkedPostTool = Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_editor_linked_post_tool)
            ) {
                userSelectedItemRelay.accept(R.id.editor_toolbar_item_linked_post_tool)
            }
        )
        albumTool = Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_editor_media_library_tool)
            ) {
                userSelectedItemRelay.accept(R.id.editor_toolbar_item_album_tool)
            }
        )
        // The done item only pushes its id, which the dispatcher turns into a doneRelay emission.
        doneTool = Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                icon = Optional.of(R.drawable.ic_keyboard_down),
                backgroundColor = R.color.grey_02
            ) {
                userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
            }
        )
        // Shown when no tool is toggled: the four main tools and no trailing items.
        defaultItems = listOf(
            textTool,
            mediaTool,
            attachmentTool,
            linkedPostTool
        ) to listOf()
        // Media adds a divider and the album tool after the main tools, while both media and text
        // put the done tool in the trailing list.
        mediaItems = (defaultItems.first + divider + albumTool) to listOf(doneTool)
        textItems = defaultItems.first to listOf(doneTool)
        // Shared, main-thread copy of the current focus, used by back-press logic and the Text
        // focus check.
        val focusedElementObservable =
            contentServiceObservable.switchMap { it.focusedElementObservable }
                .observeOn(AndroidSchedulers.mainThread())
                .replayingShare()
        // True only when the focused element is a Text element, not for any focused element.
        val hasFocusedElement =
            focusedElementObservable.map { it.unwrap() is NotesEditorElement.Text }.replayingShare()
        // A back press is consumed while in MediaSelection or while any element is focused, so the
        // host can fall back to its own handling otherwise.
        handlesBackPressedObservable = Observable.combineLatest(
            toolbarModeObservable,
            focusedElementObservable,
            BiFunction { mode: EditorToolbarMode, focusedElement: Optional<NotesEditorElement> ->
                mode == MediaSelection || focusedElement.isPresent
            }
        )
            .distinctUntilChanged()
            .observeOnMain()
        val selectPostRelay = PublishRelay.create<Unit>()
        // The when covers the empty case and both tools, so every distinct toggled value maps to
        // exactly one of the three item pairs.
        this.itemsObservable = toggledToolRelay.distinctUntilChanged()
            .switchMap { activeTool ->
                when (activeTool.unwrap()) {
                    null -> Observable.just(defaultItems)
                    Text -> Observable.just(textItems)
                    Media -> Observable.just(mediaItems)
                }
            }
        // Every subscription goes into one composite so onCleared can stop them all with one call.
        disposable = CompositeDisposable(
            userSelectedItemRelay.subscribe {
                when (it) {
                    // Text is applied at once, while Media is only marked pending because its
                    // panel must wait for the keyboard to close.
                    R.id.editor_toolbar_item_text_tool -> toggledToolRelay.accept(
                        Text.toOptional()
                    )
                    R.id.editor_toolbar_item_media_tool -> pendingToggledToolRelay.accept(
                        Media.toOptional()
                    )
                    R.id.editor_toolbar_item_attachment_tool -> route(NoteEditorRoute.SelectAttachment)
                    R.id.editor_toolbar_item_linked_post_tool -> selectPostRelay.accept(Unit)
                    R.id.editor_toolbar_item_album_tool -> route(NoteEditorRoute.SelectMediaFromLibrary)
                    // The done item shares the debounced reset path with done(), attach, and back
                    // press.
                    R.id.editor_toolbar_item_done_tool -> doneRelay.accept(Unit)
                    else -> Timber.e("Unexpected tool id $it")
                }
            },
            textDidChangeObservable.subscribe {
                // Any text edit re-toggles Text, even if Media was toggled.
                toggledToolRelay.accept(Text.toOptional())
            },
            focusedTextElementObservable.subscribe {
                // When focus leaves text, Text is un-toggled but a toggled Media tool is left as
                // it is.
                if (toggledToolRelay.value!!.unwrap() == Text) {
                    toggledToolRelay.accept(Optional.empty())
                }
            },
            hasFocusedElement.observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe {
                    // Focusing a text element toggles Text only if nothing is toggled, so it never
                    // overrides Media.
                    if (toggledToolRelay.value!!.isNotPresent()) {
                        toggledToolRelay.accept(Text.toOptional())
                    }
                },
            // A pending tool only becomes the toggled tool once the soft keyboard is gone
            pendingToggledToolRelay.switchMap { pendingTool ->
                if (pendingTool.isPresent) {
                    // take(1) applies the first hidden-keyboard hint only; a new pending value
                    // replaces an older wait through switchMap.
                    softIMEShownHintObservable.filter { !it }.take(1).map { pendingTool }
                } else {
                    Observable.empty()
                }
            }
                .subscribe {
                    // Pending is cleared before toggling, which switches the chain above back to
                    // Observable.empty so the same tool is not applied twice.
                    pendingToggledToolRelay.accept(Optional.empty())
                    toggledToolRelay.accept(it)
                },
            attachSelectionRelay.switchMap {
                // take(1) reads the selection at the moment attach is tapped, and an empty
                // selection is dropped so nothing is attached.
                mediaInputViewModel.selectionObservable
                    .take(1)
                    .filter { it.isNotEmpty() }
            }
                .map { uris ->
                    uris.map { UriPreparation(contextProvidingViewModel.context, Uri.parse(it)) }
                }
                .flatMap { preparations ->
                    editorServiceObservable.take(1).map { editorService ->
                        Triple(
                            editorService.mediaService,
                            preparations,
                            editorService.contentService.insertionDescriptor
                        )
                    }
                }
                .subscribe { (mediaService, preparations, descriptor) ->
                    doneRelay.accept(Unit)
                    // Although done is requested first, doneRelay is debounced by 100 ms, so
                    // attach is called before the reset clears the selection.
                    mediaService.attach(preparations, descriptor)
                },
            doneRelay.debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap { contentServiceObservable.take(1) }
                .subscribe { contentService ->
                    contentService.blurFocusedElement()
                    // Several done triggers within 100 ms collapse into one reset; clearing the
                    // selection afterwards also returns toolbarModeObservable from MediaSelection
                    // to the relay's mode.
                    toolbarModeRelay.accept(EditorToolbarMode.Default)
                    toggledToolRelay.accept(Optional.empty())
                    mediaInputViewModel.clearSelection()
                },
            handleBackPressedRelay.switchMap {
                // take(1) snapshots the current mode and focus once per back press instead of
                // reacting to later changes.
                Observable.combineLatest(
                    toolbarModeObservable,
                    focusedElementObservable,
                    BiFunction { mode: EditorToolbarMode, focusedElement: Optional<NotesEditorElement> ->
                        mode to focusedElement
                    }
                ).take(1)
            }
                .observeOnMain()
                .subscribe { (mode, focusedElement) ->
                    when (mode) {
                        // In MediaSelection the first back press only clears the selection; a
                        // later press while an element is focused then triggers done.
                        MediaSelection -> mediaInputViewModel.clearSelection()
                        else -> if (focusedElement.isPresent) {
                            userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                        }
                    }
                },
            selectPostRelay.switchMap {
                // Waits until an editor service is available, then reads the current linked posts
                // once before routing.
                editorServiceObservable.take(1).flatMap { selectedLinkedPostsObservable.take(1) }
            }
                .observeOnMain()
                .subscribe { selectedLinkedPosts ->
                    route(NoteEditorRoute.SelectLinkedPost(selectedLinkedPosts))
                }
        )
    }

    /**
     * Subscriptions are disposed before the parent cleanup so no relay can route or mutate state
     * after clearing.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    /**
     * Same effect as tapping the done item, going through the debounced reset.
     */
    override fun done() {
        doneRelay.accept(Unit)
    }

    /**
     * Emits a back-press request that is resolved against the current mode and focus in the
     * subscription above.
     */
    override fun handleBackPressed() {
        handleBackPressedRelay.accept(Unit)
    }
}
