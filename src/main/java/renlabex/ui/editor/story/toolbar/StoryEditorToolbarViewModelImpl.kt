/*
 * Drives the story editor's toolbar: it builds the tool items, picks which item lists to show from
 * the toggled tool and the focused element, and turns taps into routes, analytics events, mode
 * changes and content edits. Item taps and the done, back-press and keyboard-dismiss calls all
 * feed relays. Subscriptions made in the init block combine those relays with the content service
 * supplied by the preload service. Shared state lives in two behavior relays, the toolbar mode and
 * the toggled tool, which many of these streams both read and write. The subscriptions start at
 * construction and stay live until onCleared disposes them.
 */
package renlabex.ui.editor.story.toolbar

import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.story.editor.StoriesEditorInstanceToken
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.ViewStateViewModel
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import renlabex.ui.editor.story.StoryEditorRoute
import renlabex.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import renlabex.ui.editor.story.toolbar.color.picker.viewmodel.StoryEditorToolbarColorPickerViewModel
import renlabex.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModel
import renlabex.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModelImpl
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import timber.log.Timber

/**
 * The route callback performs navigation for the camera, library, tag and template taps. Each
 * emission of textDidChangeObservable toggles the text tool back on.
 */
class StoryEditorToolbarViewModelImpl(
    instanceToken: StoriesEditorInstanceToken,
    preloadService: StoriesEditorPreloadService,
    textDidChangeObservable: Observable<Unit>,
    stateViewModel: ViewStateViewModel,
    route: (StoryEditorRoute) -> Unit
) : StoryEditorToolbarViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * The mode starts as Default. Only a colour tool tap sets ColorPicker; the picker's close
     * callback, the done path and the back path set it back to Default.
     */
    private val toolbarModeRelay = BehaviorRelay.createDefault(EditorToolbarMode.Default)
    /**
     * An empty Optional means no tool is toggled. The relay starts with Text. The done path and a
     * focus change away from text clear it. A text tool tap, a text change, or focus landing on a
     * text element while the relay is empty set it back to Text.
     */
    internal val toggledToolRelay: BehaviorRelay<Optional<EditorToolbarToggleTool>> =
        BehaviorRelay.createDefault(EditorToolbarToggleTool.Text.toOptional())

    /**
     * Carries colours chosen in the colour picker; the init block applies each one to the current
     * editor service.
     */
    private val setBackgroundColorRelay = PublishRelay.create<StoriesBackgroundColor>()
    private val templateSelectorTappedRelay = PublishRelay.create<Unit>()
    /**
     * Every toolbar tap arrives here as its R.id. The back-press and keyboard-dismiss paths also
     * push the done tool's id here, so they share the done handling.
     */
    private val userSelectedItemRelay = PublishRelay.create<Int>()
    /**
     * Debounced by 100 ms before it is handled, so bursts of done requests collapse into one.
     */
    private val doneRelay = PublishRelay.create<Unit>()
    private val handleBackPressedRelay = PublishRelay.create<Unit>()
    private val imeDismissedRelay = PublishRelay.create<Unit>()
    /**
     * Separates the base tools from the bold and italic tools in rteTextItems.
     */
    private val divider = EditorToolbarActionItem.Divider

    /**
     * Each new editor service emitted here restarts every switchMap chain built on it. Older
     * services are then dropped.
     */
    private val editorServiceObservable: Observable<StoriesEditorService> = preloadService.editorServiceObservable

    private val contentServiceObservable = editorServiceObservable
        .map { it.contentService }

    /**
     * The picker receives the colour relay's accept as its colour callback. The trailing lambda
     * returns the toolbar to Default mode when the picker is closed.
     */
    override val colorPickerViewModel: EditorToolbarColorPickerViewModel = StoryEditorToolbarColorPickerViewModel(
        preloadService,
        setBackgroundColorRelay::accept
    ) { toolbarModeRelay.accept(EditorToolbarMode.Default) }

    /**
     * Hides the toolbar until the view state is Normal.
     */
    override val showToolbar = stateViewModel.viewStateObservable.map(IsNormalViewState)
        .distinctUntilChanged().observeOnMain().toLiveData()

    // Emits whenever focus moves away from a text element
    override val dismissIMEObservable = contentServiceObservable.switchMap(NotFocusingTextObservableMapper)
        .replayingShare()

    /**
     * Per content service, focus changes are debounced for 40 ms on the main thread, so only the
     * element that focus settles on counts. A settled text element emits once, as soon as the
     * toggled tool is Text; any other element emits nothing. Direct taps on the text tool are
     * merged in and emit whatever has focus. For example, focusing text while no tool is toggled
     * shows nothing until something re-toggles Text.
     */
    override val showIMEObservable = contentServiceObservable
        .switchMap { contentService ->

            contentService
                .focusedElementObservable
                .debounce(40L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(FocusedElementOptionalMapper(contentService))
                .switchMap { focusedElement ->
                    if (focusedElement.unwrap() is StoriesEditorElement.Text) {
                        // Because the relay replays its value, an already-toggled Text emits at
                        // once. take(1) keeps it to one emission per focused element.
                        toggledToolRelay
                            .filter { it.unwrap() == EditorToolbarToggleTool.Text }
                            .take(1)
                            .map { }
                    } else {
                        // A non-text or absent focus completes this inner stream with nothing, so
                        // the keyboard is not requested.
                        Observable.empty<Unit>()
                    }
                }
        }.observeOn(AndroidSchedulers.mainThread()).let { textToolSelectedObservable ->

            Observable.merge(
                textToolSelectedObservable,
                userSelectedItemRelay.filter { it == R.id.editor_toolbar_item_text_tool }
                    .map { }
            )
        }

    /**
     * Tooltip taps are only forwarded to the relay; the init block resolves the template selector
     * route.
     */
    override val templateTooltipViewModel: StoryEditorTemplateToolTipViewModel = StoryEditorTemplateToolTipViewModelImpl {
        templateSelectorTappedRelay.accept(Unit)
    }

    override val showTemplateTooltip = preloadService.editorServiceObservable
        .switchMap(TemplatesCanBeAppliedObservable)
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * New subscribers get the latest mode immediately, and repeated identical modes are dropped.
     */
    override val toolbarModeObservable = toolbarModeRelay
        .distinctUntilChanged()
        .replayingShare()

    /**
     * The first list holds the tools; the second list is empty by default and holds only doneTool
     * in both text layouts. rteTextItems appends a divider plus bold and italic when a text
     * element has focus.
     */
    internal val defaultItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>
    internal val rteTextItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>
    internal val textItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>

    private val textTool: EditorToolbarActionItem
    private val mediaTool: EditorToolbarActionItem
    private val cameraTool: EditorToolbarActionItem
    private val tagTool: EditorToolbarActionItem
    private val backgroundColorTool: EditorToolbarActionItem
    private val doneTool: EditorToolbarActionItem
    private val boldTool: EditorToolbarActionItem
    private val italicTool: EditorToolbarActionItem
    override val handlesBackPressedObservable: Observable<Boolean>

    override val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>

    private val disposable: Disposable

    init {

        // Shared with replay so that the format-state stream and the style-toggle path use one
        // upstream. A take(1) on it also sees the latest value at once.
        val focusedElementAsTextElementObservable = contentServiceObservable.switchMap(FocusedTextElementObservableMapper)

        val focusedTextElementReplay = focusedElementAsTextElementObservable
            .replayingShare()

        // Ids of the format tools active on the focused text element
        val selectedFormatReplay = focusedTextElementReplay
            .switchMap(SelectedFormatToolsMapper)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .replayingShare()

        // Carries bold or italic ids from the tap dispatcher to suggestToggle on the focused text
        // element.
        val textStyleToggleRelay = PublishRelay.create<Int>()

        // A toggle item whose selected state mirrors whether toggledToolRelay holds Text. Tapping
        // only emits its id; the state change happens in the tap dispatcher.
        textTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarToggleItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_text_tool),
                selectedObservable = toggledToolRelay
                    .map { it.unwrap() == EditorToolbarToggleTool.Text }
                    .distinctUntilChanged()
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_text_tool) }
        )

        mediaTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_media_tool)
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_media_tool) }
        )

        cameraTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_camera_tool)
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_camera_tool) }
        )

        tagTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_tag_tool)
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_tag_tool) }
        )

        backgroundColorTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_editor_background_color_tool)
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_color_picker_tool) }
        )

        // Tapping this reaches doneRelay through the dispatcher. Unlike done(), this path records
        // no StoryEditorToolbarTappedDone event.
        doneTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_keyboard_down),
                tintColorNormal = R.color.grey_02
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool) }
        )

        // Shows as selected while the bold id is in the set of active format ids. Italic below
        // works the same way.
        boldTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_format_bold),
                selectedObservable = selectedFormatReplay
                    .map { R.id.editor_toolbar_item_bold_tool in it }
                    .distinctUntilChanged()
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_bold_tool) }
        )

        italicTool = EditorToolbarActionItem.Tool(
            viewModel = EditorToolbarItemViewModelImpl(
                enabled = true,
                icon = Optional.of(R.drawable.ic_format_italic),
                selectedObservable = selectedFormatReplay
                    .map { R.id.editor_toolbar_item_italic_tool in it }
                    .distinctUntilChanged()
            ) { userSelectedItemRelay.accept(R.id.editor_toolbar_item_italic_tool) }
        )

        defaultItems = listOf(
            textTool, mediaTool, cameraTool, tagTool, backgroundColorTool
        ) to emptyList()

        // For example, this gives the tools text, media, camera, tag, background, divider, bold,
        // italic, with done alone in the second list.
        rteTextItems = (defaultItems.first + divider + boldTool + italicTool) to listOf(doneTool)
        textItems = defaultItems.first to listOf(doneTool)

        // Delivered on the main thread and shared with replay. combineLatest and switchMap users
        // therefore get the current focus on subscribing.
        val focusedElementObservable = contentServiceObservable
            .switchMap(FocusedElementObservableMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .replayingShare()

        val hasFocusedTextReplay = focusedElementObservable
            .map { it.unwrap() is StoriesEditorElement.Text }
            .replayingShare()

        // The toolbar claims back presses while the colour picker is open or any element has
        // focus. No value appears until both sources have emitted once.
        handlesBackPressedObservable = Observable.combineLatest(
            toolbarModeRelay,
            focusedElementObservable,
            BiFunction { mode: EditorToolbarMode, element: Optional<StoriesEditorElement> ->
                mode == EditorToolbarMode.ColorPicker || element.isPresent
            }
        )
            .distinctUntilChanged().observeOnMain()

        // Each distinct toggled tool re-subscribes to focus, which replays the current element.
        // For example, a cleared tool gives defaultItems whatever has focus. Text toggled with a
        // text element focused gives rteTextItems. Text toggled with nothing focused gives
        // textItems.
        itemsObservable = toggledToolRelay
            .distinctUntilChanged()
            .switchMap { toggledTool ->
                focusedElementObservable.map { element ->
                    when {
                        toggledTool.unwrap() != EditorToolbarToggleTool.Text -> defaultItems
                        element.unwrap() is StoriesEditorElement.Text -> rteTextItems
                        else -> textItems
                    }
                }
            }

        // Holds every subscription made here so that onCleared can dispose them together.
        disposable = CompositeDisposable(

            userSelectedItemRelay.subscribe {

                // Ids not listed here are only logged, and no state changes.
                when (it) {

                    // The same tap also drives the showIME merge and the element creation chain
                    // below.
                    R.id.editor_toolbar_item_text_tool ->
                        toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())

                    R.id.editor_toolbar_item_camera_tool -> {

                        track(Action.StoryEditorToolbarTappedAddMediaCamera)
                        route(StoryEditorRoute.OpenCamera)
                    }

                    R.id.editor_toolbar_item_media_tool -> {

                        track(Action.StoryEditorToolbarTappedAddMediaLibrary)
                        route(StoryEditorRoute.SelectMediaFromLibrary)
                    }

                    R.id.editor_toolbar_item_tag_tool -> {

                        track(Action.StoryEditorToolbarTappedValvoLia)
                        route(StoryEditorRoute.ValvoLiaSelector(instanceToken))
                    }

                    // Switches the toolbar into colour picker mode instead of routing.
                    R.id.editor_toolbar_item_color_picker_tool -> {

                        track(Action.StoryEditorToolbarTappedBackgroundColor)
                        toolbarModeRelay.accept(EditorToolbarMode.ColorPicker)
                    }

                    // Routed through doneRelay so that it shares the 100 ms debounce with done().
                    R.id.editor_toolbar_item_done_tool ->
                        doneRelay.accept(Unit)

                    R.id.editor_toolbar_item_bold_tool ->
                        textStyleToggleRelay.accept(R.id.editor_toolbar_item_bold_tool)

                    R.id.editor_toolbar_item_italic_tool ->
                        textStyleToggleRelay.accept(R.id.editor_toolbar_item_italic_tool)

                    else -> Timber.e("Unexpected tool id $it")
                }
            },

            setBackgroundColorRelay.switchMap(EditorRootWithColor(editorServiceObservable)).subscribe(ApplyBackgroundColor),

            textDidChangeObservable.subscribe {
                // Any text change re-toggles Text, even after done or a dismiss has cleared it.
                toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
            },

            dismissIMEObservable.subscribe {
                // The relay was created with a default, so it always holds a value. Only a toggled
                // Text is cleared; any other value is left as it is.
                if (toggledToolRelay.value!!.unwrap() === EditorToolbarToggleTool.Text) {
                    toggledToolRelay.accept(Optional.empty())
                }
            },

            hasFocusedTextReplay.observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe {

                    // Restores Text only when no tool is toggled, so focusing a text element never
                    // overrides another toggled tool.
                    if (toggledToolRelay.value!!.isNotPresent()) {

                        toggledToolRelay.accept(EditorToolbarToggleTool.Text.toOptional())
                    }
                },

            userSelectedItemRelay.filter { it == R.id.editor_toolbar_item_text_tool }
                .switchMap(FocusedElementSwitch(contentServiceObservable))
                .subscribe(CreateElementAfterFocused),

            doneRelay.debounce(
                100L,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            ).switchMap {
                // take(1) reads the current content service once per debounced done request.
                contentServiceObservable.take(1)
            }.subscribe {

                // The focused element is blurred first, then the mode returns to Default and the
                // tool is cleared. As a result, itemsObservable falls back to defaultItems.
                it.blurFocusedElement()
                toolbarModeRelay.accept(EditorToolbarMode.Default)
                toggledToolRelay.accept(Optional.empty())
            },

            templateSelectorTappedRelay
                .switchMap(CentreDescriptorObservable(editorServiceObservable))
                .observeOnMain()
                .subscribe(ShowStoryTemplateSelector(route, instanceToken)),

            textStyleToggleRelay
                .switchMap { toolId ->
                    focusedTextElementReplay.take(1)
                        .filter { it.isPresent }
                        .map { it.get() to toolId }
                }
                .subscribe { (textElement, toolId) -> textElement.suggestToggle(toolId) },

            handleBackPressedRelay
                .switchMap {
                    // take(1) takes a snapshot of the mode and focus at the moment of the press,
                    // rather than following later changes.
                    Observable.combineLatest(
                        toolbarModeRelay,
                        focusedElementObservable,
                        BiFunction { mode: EditorToolbarMode, element: Optional<StoriesEditorElement> -> mode to element }
                    ).take(1)
                }
                .observeOnMain()
                .subscribe { (mode, element) ->

                    when (mode) {

                        // Back closes the colour picker first. Otherwise a focused element makes
                        // it act as done, and with neither nothing happens, matching a false from
                        // handlesBackPressedObservable.
                        EditorToolbarMode.ColorPicker -> toolbarModeRelay.accept(EditorToolbarMode.Default)
                        else -> if (element.isPresent) userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
                    }
                },

            imeDismissedRelay.switchMap {

                // Reads the current toggled tool once. The dismissal becomes a done request only
                // if some tool is toggled.
                toggledToolRelay.map { it.isPresent }.take(1)

            }.filter { it }.subscribe {

                userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
            }
        )
    }

    /**
     * Records the done analytics event, then joins the same debounced path as the done tool.
     */
    override fun done() {

        track(Action.StoryEditorToolbarTappedDone)
        doneRelay.accept(Unit)
    }

    /**
     * The press is handled asynchronously by the back-press subscription in the init block.
     */
    override fun handleBackPressed() {

        handleBackPressedRelay.accept(Unit)
    }

    /**
     * Handled by the keyboard-dismiss subscription, which may turn it into a done request.
     */
    override fun imeDismissed() {

        imeDismissedRelay.accept(Unit)
    }

    /**
     * Disposes every init-block subscription before the parent's clearing logic runs.
     */
    override fun onCleared() {

        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
