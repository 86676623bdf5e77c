/*
 * Drives the channel post editor's toolbar. It tracks which tool is toggled (text, media or none),
 * which items are shown, when the soft keyboard should open or close, and how done and back
 * presses behave. Taps on toolbar items send an item id into one relay, and a single subscriber
 * turns each id into a tool toggle, a route or a done signal. The toggled-tool relay feeds the
 * item lists, the media input child and the derived toolbar mode, while focus changes from the
 * content service switch the text tool on and off. A debounced done signal blurs focus and resets
 * the mode, the tool and the media selection. The subscriptions created here are held in one
 * disposable that is released in onCleared.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import android.net.Uri
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import com.renlabex.education.android.ui.editor.channel.ChannelEditorRoute
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.SimpleEditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.SimpleEditorToolbarMediaSelectionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Navigation leaves this class only through `route`. `softIMEShownHintObservable` gates when a
 * tapped media tool actually toggles, and every text change forces the text tool back on.
 */
class ChannelEditorToolbarViewModelImpl(
    contextProvidingViewModel: ContextProvidingViewModel,
    preloadService: ChannelPostsEditorPreloadService,
    softIMEShownHintObservable: Observable<Boolean>,
    textDidChangeObservable: Observable<Unit>,
    stateViewModel: ViewStateViewModel,
    backgroundScheduler: Scheduler,
    route: (ChannelEditorRoute) -> Unit,
) : ChannelEditorToolbarViewModel,
    StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Only ever set to Default inside this class. `toolbarModeObservable` falls back to this value
     * whenever media selection mode does not apply.
     */
    internal val toolbarModeRelay: BehaviorRelay<EditorToolbarMode> = BehaviorRelay.createDefault(EditorToolbarMode.Default)
    /**
     * Carries the R.id of the tapped item. The back-press handler also pushes the done id here, so
     * back behaves like tapping done.
     */
    private val userSelectedItemRelay = PublishRelay.create<Int>()
    /**
     * Fed by `done()`, by the done tool and by media attachment. The 100 ms debounce below
     * collapses a burst of these signals into one reset.
     */
    private val doneRelay: PublishRelay<Unit> = PublishRelay.create()
    private val handleBackPressedRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Every later use reads the latest editor service, either through switchMap or through
     * take(1).
     */
    private val editorServiceObservable = preloadService.editorServiceObservable
    private val editorContentServiceObservable = editorServiceObservable.map { it.contentService }

    /**
     * Because of distinctUntilChanged, the LiveData only updates when visibility actually flips.
     */
    override val showToolbar: LiveData<Boolean> = stateViewModel.viewStateObservable
        .map { it.toolbarVisibility }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    private val divider = EditorToolbarActionItem.Divider

    // By default open the text tool.
    private val toggledToolRelay: BehaviorRelay<Optional<EditorToolbarToggleTool>> = BehaviorRelay.createDefault(EditorToolbarToggleTool.Text.toOptional())

    // Tool waiting to be toggled once the soft IME is shown.
    private val pendingToggledToolRelay: BehaviorRelay<Optional<EditorToolbarToggleTool>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Emits each time focus becomes absent. Being shared, the dismiss-keyboard path and the
     * deselect subscriber reuse one upstream subscription.
     */
    private val contentServiceNotFocusingTextObservable: Observable<Unit> = editorContentServiceObservable
        .switchMap { contentService ->
            contentService.focusedElementObservable.filter { it.isNotPresent }.map { Unit }
        }
        .replayingShare()

    /**
     * Focus must settle for 40 ms first, so a rapid in-and-out focus change emits at most once.
     * The toggled tool is read at that moment rather than combined, so toggling Text later does
     * not re-emit. For example, if an element gains focus while Media is toggled, nothing is
     * emitted.
     */
    private val contentServiceFocussingTextFieldAndTextToolToggledObservable: Observable<Unit> = editorContentServiceObservable
        .switchMap { contentService ->
            contentService.focusedElementObservable
                .debounce(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap { focusedElement ->
                    if (focusedElement.isPresent && toggledToolRelay.value!!.unwrap() == EditorToolbarToggleTool.Text) {
                        Observable.just(Unit)
                    } else Observable.empty<Unit>()
                }
        }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only the done item id counts here. A bare `done()` call or a media attach does not dismiss
     * the keyboard through this path, although blurring focus afterwards does.
     */
    private val dismissIMEObservable: Observable<Unit> = Observable.merge(
        contentServiceNotFocusingTextObservable,
        userSelectedItemRelay.filter { it == R.id.editor_toolbar_item_done_tool }.map { Unit }
    )

    /**
     * Fires when text gets focus while the text tool is on, or when the text tool is tapped.
     */
    private val showIMEObservable: Observable<Unit> = Observable.merge(
        contentServiceFocussingTextFieldAndTextToolToggledObservable,
        userSelectedItemRelay.filter { it == R.id.editor_toolbar_item_text_tool }.map { Unit }
    )

    // Signals that the current media selection should be attached to the post.
    private val attachSelectedMediaRelay = PublishRelay.create<Unit>()

    /**
     * The child sees only whether Media is the toggled tool. Permission requests go out through
     * `route`.
     */
    override val mediaInputViewModel: EditorMediaInputViewModel = SimpleEditorMediaInputViewModel(
        contextProvidingViewModel.context,
        toggledToolRelay.map { it.unwrap() == EditorToolbarToggleTool.Media }.distinctUntilChanged(),
        dismissIMEObservable,
        showIMEObservable,
        { route(ChannelEditorRoute.RequestMediaPermission) },
        backgroundScheduler,
    )

    /**
     * Only the selection count reaches this child. Its attach callback drives the attach pipeline
     * in the disposable below.
     */
    override val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel = SimpleEditorToolbarMediaSelectionViewModel(
        contextProvidingViewModel.context,
        mediaInputViewModel.selectionObservable.map { it.size }.distinctUntilChanged(),
        { mediaInputViewModel.clearSelection() },
        { attachSelectedMediaRelay.accept(Unit) },
    )

    /**
     * MediaSelection is used only while the selection is non-empty and Media is toggled. For
     * example, with 2 items selected and Media toggled the mode is MediaSelection; if the user
     * then taps the text tool, the mode falls back to `toolbarModeRelay`.
     */
    override val toolbarModeObservable: Observable<EditorToolbarMode> = mediaInputViewModel.selectionObservable
        .map { it.isNotEmpty() }
        .distinctUntilChanged()
        .switchMap { selected ->
            if (selected) {
                toggledToolRelay.map { it.unwrap() == EditorToolbarToggleTool.Media }
                    .distinctUntilChanged()
                    .switchMap { mediaToggled ->
                        if (mediaToggled) {
                            Observable.just(EditorToolbarMode.MediaSelection)
                        } else toolbarModeRelay.distinctUntilChanged()
                    }
            } else {
                toolbarModeRelay.distinctUntilChanged()
            }
        }
        .replayingShare()

    /**
     * Its toggled state follows the toggled tool. Tapping it goes through `userSelectedItemRelay`,
     * which toggles Text and shows the keyboard.
     */
    private val textTool =
        toggledToolRelay.map { it.unwrap() == EditorToolbarToggleTool.Text }
            .distinctUntilChanged()
            .let { active ->
                EditorToolbarActionItem.Tool(
                    EditorToolbarToggleItemViewModelImpl(
                        isVisible = true,
                        iconDrawableResource = Optional.of(R.drawable.ic_editor_text_tool),
                        toggledObservable = active,
                        onSelected = {
                            userSelectedItemRelay.accept(R.id.editor_toolbar_item_text_tool)
                        }
                    )
                )
            }

    /**
     * Tapping does not toggle Media directly. It sets a pending tool that is applied once the
     * keyboard reports being shown.
     */
    private val mediaTool =
        toggledToolRelay.map { it.unwrap() == EditorToolbarToggleTool.Media }
            .distinctUntilChanged()
            .let { active ->
                EditorToolbarActionItem.Tool(
                    EditorToolbarToggleItemViewModelImpl(
                        isVisible = true,
                        iconDrawableResource = Optional.of(R.drawable.ic_editor_media_tool),
                        toggledObservable = active,
                        onSelected = {
                            userSelectedItemRelay.accept(R.id.editor_toolbar_item_media_tool)
                        }
                    )
                )
            }

    /**
     * Only tracks the tap and routes to attachment selection; it has no toggled state.
     */
    private val attachmentTool =
        EditorToolbarActionItem.Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                iconDrawableResource = Optional.of(R.drawable.ic_editor_attachment_tool),
                onSelected = {
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_attachment_tool)
                }
            )
        )

    /**
     * Appears only in the media item set and routes to the media library.
     */
    private val albumTool =
        EditorToolbarActionItem.Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                iconDrawableResource = Optional.of(R.drawable.ic_editor_media_library_tool),
                onSelected = {
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_album_tool)
                }
            )
        )

    /**
     * Its id both dismisses the keyboard, through `dismissIMEObservable`, and triggers the done
     * reset.
     */
    private val doneTool =
        EditorToolbarActionItem.Tool(
            EditorToolbarItemViewModelImpl(
                isVisible = true,
                iconDrawableResource = Optional.of(R.drawable.ic_keyboard_down),
                tintColorResource = R.color.grey_02,
                onSelected = {
                    userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                }
            )
        )

    /**
     * With nothing toggled, the second list is empty. Media adds a divider and the album tool to
     * the first list, plus done to the second, while Text adds only done.
     */
    private val defaultItems = Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>(listOf(textTool, mediaTool, attachmentTool), emptyList())
    private val mediaItems = Pair(defaultItems.first + divider + albumTool, listOf(doneTool))
    private val textItems = Pair(defaultItems.first, listOf(doneTool))

    /**
     * Shared on the main thread so that the back-press snapshot and `handlesBackPressedObservable`
     * read the same latest focus.
     */
    private val focusedElementObservable = editorContentServiceObservable
        .switchMap { it.focusedElementObservable }
        .observeOn(AndroidSchedulers.mainThread())
        .replayingShare()

    /**
     * True whenever any element is focused, whatever its kind.
     */
    private val hasFocusedTextElementObservable = focusedElementObservable
        .map { it.isPresent }
        .replayingShare()

    /**
     * Back is handled while a non-default mode is set or any element has focus; here the derived
     * mode is used, so media selection counts.
     */
    override val handlesBackPressedObservable: Observable<Boolean> =
        Observable.combineLatest(
            toolbarModeObservable,
            focusedElementObservable
        ) { mode, focusedElement -> mode != EditorToolbarMode.Default || focusedElement.isPresent }
            .distinctUntilChanged()
            .observeOnMain()

    /**
     * An empty Optional unwraps to null, which selects the default items; the `when` covers both
     * tools.
     */
    override val itemsObservable = toggledToolRelay.distinctUntilChanged()
        .switchMap { tool ->
            when (tool.unwrap()) {
                null -> Observable.just(defaultItems)
                EditorToolbarToggleTool.Text -> Observable.just(textItems)
                EditorToolbarToggleTool.Media -> Observable.just(mediaItems)
            }
        }

    /**
     * Every subscriber here starts at construction time and lives until `onCleared`.
     */
    private val disposable: Disposable = CompositeDisposable(
        userSelectedItemRelay.subscribe { tool ->
            when (tool) {
                R.id.editor_toolbar_item_text_tool -> {
                    toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
                }
                R.id.editor_toolbar_item_media_tool -> {
                    // The media tool is opened once the soft IME is shown.
                    track(Action.MessageEditorTappedAddMedia)
                    // Media waits in the pending relay; the pending subscriber below applies it.
                    pendingToggledToolRelay.accept(EditorToolbarToggleTool.Media.toOptional())
                }
                R.id.editor_toolbar_item_attachment_tool -> {
                    track(Action.MessageEditorTappedAddFile)
                    route.invoke(ChannelEditorRoute.SelectAttachment)
                }
                R.id.editor_toolbar_item_album_tool -> {
                    track(Action.MessageEditorTappedAddMediaLibrary)
                    route.invoke(ChannelEditorRoute.SelectMediaFromLibrary)
                }
                R.id.editor_toolbar_item_done_tool -> {
                    doneRelay.accept(Unit)
                }
                else -> Timber.e("Unexpected tool id $tool")
            }
        },
        // Handle state transitions due to text being changed
        textDidChangeObservable.subscribe {
            // Any text change switches to Text, even from Media, which also swaps the items back
            // to the text set.
            toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
        },
        // Deselect tool upon losing focus
        contentServiceNotFocusingTextObservable.subscribe {
            // Only Text is cleared on blur, so a toggled Media tool survives losing focus.
            if (toggledToolRelay.value!!.unwrap() == EditorToolbarToggleTool.Text) {
                toggledToolRelay.accept(Optional.empty())
            }
        },
        // Open the text tool when an element gains focus and no tool is toggled
        hasFocusedTextElementObservable.observeOn(AndroidSchedulers.mainThread()).filter { it }
            .subscribe {
                // Text is toggled on focus only if no tool is set, so Media is never overridden
                // here.
                if (toggledToolRelay.value!!.isNotPresent) {
                    toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
                }
            },
        pendingToggledToolRelay.switchMap { pendingTool ->
            if (pendingTool.isNotPresent) {
                // An empty pending value cancels any earlier wait through switchMap.
                Observable.empty()
            } else {
                // The first true hint after the tap applies the tool, once. If the keyboard never
                // reports being shown, Media is never toggled.
                softIMEShownHintObservable.filter { it }.take(1).map { pendingTool }
            }
        }
            .subscribe {
                // The pending relay is emptied before the tool is applied, so it never holds a
                // tool that has already taken effect.
                pendingToggledToolRelay.accept(Optional.empty())
                toggledToolRelay.accept(it)
            },
        attachSelectedMediaRelay.switchMap {
            // Takes a snapshot of the current selection. An empty selection stops here, with no
            // attach and no done signal.
            mediaInputViewModel.selectionObservable.take(1).filter { it.isNotEmpty() }
        }
            .map { selection ->
                selection.map { UriPreparation(contextProvidingViewModel.context, Uri.parse(it)) }
            }
            .flatMap { preparations ->
                editorServiceObservable.take(1).map { editorService ->
                    Triple(editorService.mediaService, preparations, editorService.contentService.insertionDescriptor)
                }
            }
            .subscribe { (mediaService, preparations, descriptor) ->
                doneRelay.accept(Unit)
                // Done is signalled first, but because it is debounced, the attach call runs
                // before the reset clears the selection. The preparations were already built, so
                // clearing the selection cannot affect them.
                mediaService.attach(preparations, descriptor)
            },
        doneRelay.debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .switchMap { editorContentServiceObservable.take(1) }
            .subscribe { contentService ->
                contentService.blurFocusedElement()
                // Blurring focus also triggers the not-focusing path. With the tool emptied, the
                // items fall back to `defaultItems` and the mode becomes Default unless a new
                // selection appears.
                toolbarModeRelay.accept(EditorToolbarMode.Default)
                toggledToolRelay.accept(Optional.empty())
                mediaInputViewModel.clearSelection()
            },
        handleBackPressedRelay.switchMap {
            // Both sources replay their last value, so the pair is available at once unless
            // neither has emitted yet.
            Observable.zip(
                toolbarModeObservable.take(1),
                focusedElementObservable.take(1)
            ) { mode, focusedElement -> Pair(mode, focusedElement) }
        }
            .observeOnMain()
            .subscribe { (mode, focusedElement) ->
                when (mode) {
                    // Clearing the selection drops the mode back to `toolbarModeRelay`.
                    EditorToolbarMode.MediaSelection -> mediaInputViewModel.clearSelection()
                    else -> if (focusedElement.isPresent) {
                        // This behaves like tapping done, which dismisses the keyboard and resets.
                        // With no focus and no media selection, back does nothing here.
                        userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                    }
                }
            }
    )

    override fun done() {
        // Also debounced, so it merges with a done tap that arrives within 100 ms.
        doneRelay.accept(Unit)
    }

    override fun handleBackPressed() {
        // The relay is handled asynchronously: the mode and focus snapshot is taken first, and the
        // result is applied on the main thread.
        handleBackPressedRelay.accept(Unit)
    }

    override fun onCleared() {
        // Stops every subscriber created in this class before the parent's cleanup runs.
        disposable.dispose()
        super.onCleared()
    }
}
