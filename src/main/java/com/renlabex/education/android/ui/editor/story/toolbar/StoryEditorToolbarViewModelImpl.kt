/*
 * Drives the story editor's toolbar. It turns toolbar taps, text-field focus changes, keyboard
 * visibility and media selections into a toolbar mode, a toggled tool, the visible item lists and
 * calls on the editor services. Taps enter as resource ids through userSelectedItemRelay, and one
 * subscription in the composite disposable dispatches them. toggledToolRelay and toolbarModeRelay
 * hold the shared state from which the item lists, selection flags and back handling are derived.
 * Editor services arrive through preloadService, so most actions wait for the next service
 * emission with take(1) before acting.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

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
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.SimpleEditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import com.renlabex.education.android.ui.editor.story.StoryEditorRoute
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel.StoryEditorToolbarColorPickerViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.SimpleEditorToolbarMediaSelectionViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModelImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every subscription is created while the instance is constructed, and all of them stay active
 * until onCleared disposes them.
 */
@Suppress("LongParameterList")
class StoryEditorToolbarViewModelImpl(
  contextProvidingViewModel: ContextProvidingViewModel,
  instanceToken: StoriesEditorInstanceToken,
  preloadService: StoriesEditorPreloadService,
  softIMEShownHintObservable: Observable<Boolean>,
  textDidChangeObservable: Observable<Unit>,
  stateViewModel: ViewStateViewModel,
  backgroundScheduler: Scheduler,
  route: (StoryEditorRoute) -> Unit
) : StoryEditorToolbarViewModel, StatefulChildViewModel {
  override var onClearedObserver: (() -> Unit)? = null

  /**
   * Only Default and ColorPicker are ever pushed here. MediaSelection is never stored;
   * toolbarModeObservable derives it from the media selection.
   */
  internal val toolbarModeRelay = BehaviorRelay.createDefault<EditorToolbarMode>(EditorToolbarMode.Default)
  /**
   * Fed by the colour picker. Each colour is applied to the next editor service that
   * preloadService emits.
   */
  private val setBackgroundColorRelay = PublishRelay.create<StoriesBackgroundColor>()
  private val templateSelectorTappedRelay = PublishRelay.create<Unit>()
  /**
   * Carries the resource id of each tapped item. The dispatch subscription reads it, and so do the
   * keyboard streams and the blur-on-colour-picker subscription, so one tap can cause several
   * effects.
   */
  private val userSelectedItemRelay = PublishRelay.create<Int>()
  /**
   * Debounced by 100 ms downstream, so a burst of done requests, such as a media attach followed
   * by a done tap, collapses into one reset.
   */
  private val doneRelay = PublishRelay.create<Unit>()
  private val handleBackPressedRelay = PublishRelay.create<Unit>()
  private val divider = EditorToolbarActionItem.Divider

  /**
   * Re-emits whenever preloadService delivers an editor service. The switchMap calls downstream
   * drop the streams of the previous service.
   */
  private val contentServiceObservable = preloadService.editorServiceObservable
    .map { it.contentService }

  /**
   * Picked colours go into setBackgroundColorRelay. Closing the picker returns the mode to
   * Default.
   */
  override val colorPickerViewModel: EditorToolbarColorPickerViewModel = StoryEditorToolbarColorPickerViewModel(
    preloadService,
    setBackgroundColorRelay::accept,
    { toolbarModeRelay.accept(EditorToolbarMode.Default) }
  )
  /**
   * The toolbar is shown only while the view state is content, and repeated equal states do not
   * re-post to the LiveData.
   */
  override val showToolbar: LiveData<Boolean> = stateViewModel.viewStateObservable
    .map { viewState -> viewState.isContent }
    .distinctUntilChanged()
    .observeOnMain()
    .toLiveData()
  /**
   * An empty Optional means no tool is toggled, and the relay starts with Text. It always holds a
   * value because it is created with a default, and the !! reads further down depend on that.
   */
  internal val toggledToolRelay = BehaviorRelay.createDefault<Optional<EditorToolbarToggleTool>>(
    EditorToolbarToggleTool.Text.toOptional()
  )
  /**
   * Holds a tool that waits for the soft keyboard to hide before it is toggled. Only the media tap
   * queues a tool here, and clearing the slot cancels any wait in progress.
   */
  private val pendingToggledToolRelay = BehaviorRelay.createDefault<Optional<EditorToolbarToggleTool>>(
    Optional.empty()
  )

  // Emits whenever the focused element is something other than a text field.
  private val contentServiceNotFocusingTextObservable = contentServiceObservable
    .switchMap { service ->
      service.focusedElementObservable
        .filter { it.unwrap() !is StoriesEditorElement.Text }
        .map { }
    }
    .replayingShare()

  // Emits when a text field gains focus while the text tool is toggled.
  private val contentServiceFocussingTextFieldAndTextToolToggledObservable = contentServiceObservable
    .switchMap { service ->
      service.focusedElementObservable
        .debounce(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .switchMap { focusedElement ->
          if (focusedElement.unwrap() is StoriesEditorElement.Text) {
            // Focus changes within 40 ms collapse to the last one. A focused text field emits only
            // once the text tool is toggled, and a later focus change cancels that wait through
            // switchMap.
            toggledToolRelay
              .filter { it.unwrap() == EditorToolbarToggleTool.Text }
              .take(1)
              .map { }
          } else {
            // Focus on anything other than text never asks for the keyboard.
            Observable.empty()
          }
        }
    }
    .observeOn(AndroidSchedulers.mainThread())

  /**
   * The keyboard is dismissed when focus moves off text, or when the media or colour picker tool
   * is tapped.
   */
  private val dismissIMEObservable = Observable.merge(
    contentServiceNotFocusingTextObservable,
    userSelectedItemRelay
      .filter { it == R.id.editor_toolbar_item_media_tool || it == R.id.editor_toolbar_item_color_picker_tool }
      .map { }
  )

  /**
   * The keyboard is shown when a text field gains focus with the text tool toggled, or when the
   * text tool is tapped.
   */
  private val showIMEObservable = Observable.merge(
    contentServiceFocussingTextFieldAndTextToolToggledObservable,
    userSelectedItemRelay
      .filter { it == R.id.editor_toolbar_item_text_tool }
      .map { }
  )

  // Triggered by the media selection toolbar to attach the selected media.
  private val attachSelectedMediaRelay = PublishRelay.create<Unit>()

  /**
   * The media input is active only while Media is the toggled tool. It receives both keyboard
   * streams, and its library action uses the same route as the album tool.
   */
  override val mediaInputViewModel: EditorMediaInputViewModel = SimpleEditorMediaInputViewModel(
    contextProvidingViewModel.context,
    toggledToolRelay
      .map { it.unwrap() == EditorToolbarToggleTool.Media }
      .distinctUntilChanged(),
    dismissIMEObservable,
    showIMEObservable,
    { route(StoryEditorRoute.SelectMediaFromLibrary) },
    backgroundScheduler
  )

  /**
   * Receives only the count of selected items, changing when the count changes. Its attach action
   * goes through attachSelectedMediaRelay rather than attaching directly.
   */
  override val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel = SimpleEditorToolbarMediaSelectionViewModel(
    contextProvidingViewModel.context,
    mediaInputViewModel.selectionObservable
      .map { selection -> selection.size }
      .distinctUntilChanged(),
    mediaInputViewModel::clearSelection,
    { attachSelectedMediaRelay.accept(Unit) }
  )

  /**
   * A tooltip tap is tracked and then takes the same path as a template selector tap.
   */
  override val templateTooltipViewModel: StoryEditorTemplateToolTipViewModel = StoryEditorTemplateToolTipViewModelImpl {
    track(Action.StoryEditorTooltipTappedTemplate)
    templateSelectorTappedRelay.accept(Unit)
  }

  /**
   * Follows the tooltip flag of the latest editor service.
   */
  override val showTemplateTooltip: LiveData<Boolean> = preloadService.editorServiceObservable
    .switchMap { it.showTemplateTooltipObservable }
    .distinctUntilChanged()
    .observeOnMain()
    .toLiveData()

  /**
   * Example: with 2 items selected and Media toggled, the mode is MediaSelection whatever
   * toolbarModeRelay holds. If the user then toggles Text while the items stay selected, the mode
   * falls back to the relay, for example Default. With no selection, the mode is always the
   * relay's. replayingShare lets the back handlers reuse one subscription and read the last mode.
   */
  override val toolbarModeObservable: Observable<EditorToolbarMode> = mediaInputViewModel.selectionObservable
    .map { selection -> selection.isNotEmpty() }
    .distinctUntilChanged()
    .switchMap { hasMediaSelected ->
      if (hasMediaSelected) {
        toggledToolRelay
          .map { it.unwrap() == EditorToolbarToggleTool.Media }
          .distinctUntilChanged()
          .switchMap { isMediaToolToggled ->
            if (isMediaToolToggled) {
              Observable.just(EditorToolbarMode.MediaSelection)
            } else {
              toolbarModeRelay.distinctUntilChanged()
            }
          }
      } else {
        toolbarModeRelay
          .distinctUntilChanged()
      }
    }
    .replayingShare()

  /**
   * Empty when nothing is focused or the focused element is not text. The format-tool stream and
   * the bold and italic actions depend on this.
   */
  private val focusedElementAsTextElementObservable = contentServiceObservable
    .switchMap { service ->
      service.focusedElementObservable
        .map { (it.unwrap() as? StoriesEditorElement.Text).toOptional() }
    }
    .replayingShare()

  /**
   * Yields the ids of the format tools active in the focused text element, or an empty set when no
   * text is focused. The bold and italic selection flags are read from this set.
   */
  private val selectedFormatToolsObservable = focusedElementAsTextElementObservable
    .switchMap { textElement ->
      textElement.unwrap()?.selectedFormatToolsObservable ?: Observable.just(emptySet())
    }
    .distinctUntilChanged()
    .observeOn(AndroidSchedulers.mainThread())
    .replayingShare()

  /**
   * Bold and italic taps carry their item id. That id is passed as is to toggleFormatTool on the
   * text element focused at the moment of the tap.
   */
  private val suggestToggleTextStyleRelay = PublishRelay.create<Int>()

  /**
   * Its selected state follows toggledToolRelay. The tap does not toggle directly; it goes through
   * the dispatch subscription, which also triggers showIMEObservable.
   */
  private val textTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarToggleItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_editor_text_tool),
      isSelectedObservable = toggledToolRelay
        .map { it.unwrap() == EditorToolbarToggleTool.Text }
        .distinctUntilChanged(),
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_text_tool) }
    )
  )

  /**
   * A tap only queues Media in pendingToggledToolRelay, so the item shows as selected only after
   * the keyboard has hidden.
   */
  private val mediaTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarToggleItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_editor_media_tool),
      isSelectedObservable = toggledToolRelay
        .map { it.unwrap() == EditorToolbarToggleTool.Media }
        .distinctUntilChanged(),
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_media_tool) }
    )
  )

  /**
   * Tracked, then routed to ValvoLiaSelector with this editor's instance token.
   */
  private val tagTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_editor_tag_tool),
      clickAction = {
        track(Action.StoryEditorToolbarTappedValvoLia)
        userSelectedItemRelay.accept(R.id.editor_toolbar_item_tag_tool)
      }
    )
  )

  /**
   * Besides switching to ColorPicker mode, the tap blurs the focused element and dismisses the
   * keyboard through the other subscriptions on userSelectedItemRelay.
   */
  private val backgroundColorTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_editor_background_color_tool),
      clickAction = {
        track(Action.StoryEditorToolbarTappedBackgroundColor)
        userSelectedItemRelay.accept(R.id.editor_toolbar_item_color_picker_tool)
      }
    )
  )

  private val albumTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_editor_media_library_tool),
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_album_tool) }
    )
  )

  /**
   * Takes the same debounced done path as done(), but without the tracking call.
   */
  private val doneTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_keyboard_down),
      iconTintColor = R.color.grey_02,
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool) }
    )
  )

  /**
   * The item ids double as format tool keys. Bold is selected when its own id is in the focused
   * text's active set.
   */
  private val boldTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_format_bold),
      isSelectedObservable = selectedFormatToolsObservable
        .map { R.id.editor_toolbar_item_bold_tool in it }
        .distinctUntilChanged(),
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_bold_tool) }
    )
  )

  private val italicTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
    EditorToolbarItemViewModelImpl(
      isEnabled = true,
      icon = Optional.of(R.drawable.ic_format_italic),
      isSelectedObservable = selectedFormatToolsObservable
        .map { R.id.editor_toolbar_item_italic_tool in it }
        .distinctUntilChanged(),
      clickAction = { userSelectedItemRelay.accept(R.id.editor_toolbar_item_italic_tool) }
    )
  )

  /**
   * Each item set is a pair of two lists. The default set has the four main tools and an empty
   * second list.
   */
  internal val defaultItems = listOf(textTool, mediaTool, tagTool, backgroundColorTool) to emptyList<EditorToolbarActionItem>()
  /**
   * Adds a divider and the album tool to the four main tools, and puts the done tool in the second
   * list.
   */
  internal val mediaItems = (defaultItems.first + divider + albumTool) to listOf(doneTool)
  /**
   * Used for rich text only: the formatting tools follow the divider, and done goes in the second
   * list.
   */
  internal val rteTextItems = (defaultItems.first + divider + boldTool + italicTool) to listOf(doneTool)
  /**
   * Plain text keeps the default tools and gains only the done tool.
   */
  internal val textItems = defaultItems.first to listOf(doneTool)

  /**
   * One shared main-thread stream of the focused element. Back handling, item lists and text-tool
   * toggling all read from it.
   */
  private val focusedElementObservable: Observable<Optional<StoriesEditorElement>> = contentServiceObservable
    .switchMap { it.focusedElementObservable }
    .observeOn(AndroidSchedulers.mainThread())
    .replayingShare()

  private val hasFocusedTextElementObservable = focusedElementObservable
    .map { it.unwrap() is StoriesEditorElement.Text }
    .replayingShare()

  // Back is consumed while a non-default mode is shown or an element is focused.
  override val handlesBackPressedObservable: Observable<Boolean> = Observable
    .combineLatest(
      toolbarModeObservable,
      focusedElementObservable
    ) { toolbarMode, focusedElement -> toolbarMode != EditorToolbarMode.Default || focusedElement.isPresent }
    .distinctUntilChanged()
    .observeOnMain()

  /**
   * Example: Text toggled with rich text focused gives rteTextItems; Text with plain text or
   * nothing focused gives textItems; Media gives mediaItems; no tool gives defaultItems.
   * distinctUntilChanged keeps repeated Text values from typing from restarting the inner stream.
   */
  override val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>> = toggledToolRelay
    .distinctUntilChanged()
    .switchMap { toggledTool ->
      when (toggledTool.unwrap()) {
        // This branch keeps following focus, so moving between rich and plain text fields swaps
        // the items without re-toggling.
        EditorToolbarToggleTool.Text -> focusedElementObservable.map { focusedElement ->
          // Rich text elements get the formatting tools.
          if ((focusedElement.unwrap() as? StoriesEditorElement.Text)?.isRichText == true) rteTextItems else textItems
        }
        EditorToolbarToggleTool.Media -> Observable.just(mediaItems)
        else -> Observable.just(defaultItems)
      }
    }

  /**
   * Every subscription lives in this one container, which onCleared disposes.
   */
  @Suppress("LongMethod")
  private val disposable: Disposable = CompositeDisposable(
    userSelectedItemRelay.subscribe { itemId ->
      when (itemId) {
        // The tool is toggled at once. Showing the keyboard is handled separately through
        // showIMEObservable.
        R.id.editor_toolbar_item_text_tool -> {
          toggledToolRelay.accept(Optional.of(EditorToolbarToggleTool.Text))
        }
        // Queued rather than toggled, so the media input appears only after the keyboard is gone.
        R.id.editor_toolbar_item_media_tool -> {
          pendingToggledToolRelay.accept(Optional.of(EditorToolbarToggleTool.Media))
        }
        R.id.editor_toolbar_item_tag_tool -> {
          route(StoryEditorRoute.ValvoLiaSelector(instanceToken))
        }
        // Only the mode changes here. Blurring and keyboard dismissal react to the same tap
        // elsewhere.
        R.id.editor_toolbar_item_color_picker_tool -> {
          toolbarModeRelay.accept(EditorToolbarMode.ColorPicker)
        }
        // Goes through the debounced done pipeline instead of resetting here.
        R.id.editor_toolbar_item_done_tool -> {
          doneRelay.accept(Unit)
        }
        // Both ids go to the same relay, and the id selects the format tool.
        R.id.editor_toolbar_item_bold_tool,
        R.id.editor_toolbar_item_italic_tool -> {
          suggestToggleTextStyleRelay.accept(itemId)
        }
        R.id.editor_toolbar_item_album_tool -> {
          route(StoryEditorRoute.SelectMediaFromLibrary)
        }
        else -> Timber.e("Unexpected tool id $itemId")
      }
    },
    setBackgroundColorRelay
      .switchMap { color ->
        preloadService.editorServiceObservable
          .take(1)
          .map { service -> service to color }
      }
      .subscribe { (service, color) -> service.setBackgroundColor(color) },
    preloadService.editorServiceObservable
      .flatMapSingle { it.contentService.isEmptySingle }
      .take(1)
      .filter { isEmpty -> isEmpty }
      .map { EditorToolbarToggleTool.Text }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { toggledToolRelay.accept(it.toOptional()) },
    textDidChangeObservable.subscribe {
      // Typing keeps the text tool toggled.
      toggledToolRelay.accept(Optional.of(EditorToolbarToggleTool.Text))
    },
    contentServiceNotFocusingTextObservable
      .subscribe {
        // When focus on a text field lost, reset the text tool selection.
        val toolToggled = toggledToolRelay.value!!.unwrap()
        // Only the Text tool is cleared when focus leaves text; a toggled Media tool stays.
        if (toolToggled == EditorToolbarToggleTool.Text) {
          toggledToolRelay.accept(Optional.empty())
        }
      },
    hasFocusedTextElementObservable
      .observeOn(AndroidSchedulers.mainThread())
      .filter { it }
      .subscribe {
        // Focusing text toggles Text only when nothing is toggled, so an active Media tool is not
        // replaced.
        if (toggledToolRelay.value!!.isNotPresent()) {
          toggledToolRelay.accept(Optional.of(EditorToolbarToggleTool.Text))
        }
      },
    pendingToggledToolRelay
      .switchMap { pendingTool ->
        if (pendingTool.isNotPresent()) {
          // An empty slot emits nothing, and through switchMap it also cancels any wait for the
          // keyboard.
          Observable.empty()
        } else {
          // Wait for the soft keyboard to go away before switching tools.
          softIMEShownHintObservable
            .filter { shown -> !shown }
            .take(1)
            .map { pendingTool }
        }
      }
      .subscribe {
        // The pending slot is emptied before the tool is toggled, so nothing is left queued once
        // toggledToolRelay subscribers react.
        pendingToggledToolRelay.accept(Optional.empty())
        toggledToolRelay.accept(it)
      },
    userSelectedItemRelay
      .filter { it == R.id.editor_toolbar_item_color_picker_tool }
      .switchMap { contentServiceObservable.take(1) }
      .subscribe { it.blurFocusedElement() },
    attachSelectedMediaRelay
      .switchMap {
        // Reads the current selection once; an empty selection drops the request. The selected
        // paths are then turned into URIs and paired with the next service's media service and
        // insertion descriptor.
        mediaInputViewModel.selectionObservable
          .take(1)
          .filter { selection -> selection.isNotEmpty() }
      }
      .map { paths -> UriPreparation.fromPaths(contextProvidingViewModel.context, paths) }
      .flatMap { mediaUris ->
        preloadService.editorServiceObservable
          .take(1)
          .map { service -> Triple(service.mediaService, mediaUris, service.contentService.insertionDescriptor) }
      }
      .subscribe { (mediaService, mediaUris, elementDescriptor) ->
        doneRelay.accept(Unit) // Finish editing before we attach the media
        // The insertion descriptor was read before the done request is handled. Because done is
        // debounced by 100 ms, the blur and the reset run after this attach call.
        mediaService.attach(mediaUris, elementDescriptor)
      },
    doneRelay
      .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .switchMap { contentServiceObservable.take(1) }
      .subscribe { contentService ->
        contentService.blurFocusedElement()
        // Together with clearSelection, this returns the toolbar to Default: clearing the
        // selection also takes toolbarModeObservable out of MediaSelection.
        toolbarModeRelay.accept(EditorToolbarMode.Default)
        toggledToolRelay.accept(Optional.empty())
        mediaInputViewModel.clearSelection()
      },
    templateSelectorTappedRelay
      .switchMap { preloadService.editorServiceObservable.take(1) }
      .observeOnMain()
      .subscribe { route(StoryEditorRoute.TemplateSelector(instanceToken)) },
    suggestToggleTextStyleRelay
      .switchMap { toolId ->
        focusedElementAsTextElementObservable
          .take(1)
          .map { textElement -> textElement to toolId }
      }
      .subscribe { (textElement, toolId) -> textElement.unwrap()?.toggleFormatTool(toolId) },
    handleBackPressedRelay
      .switchMap {
        // Takes one snapshot of the mode and focus at the moment of the press.
        Observable
          .combineLatest(toolbarModeObservable, focusedElementObservable) { toolbarMode, focusedElement ->
            toolbarMode to focusedElement
          }
          .take(1)
      }
      .observeOnMain()
      .subscribe { (toolbarMode, focusedElement) ->
        when (toolbarMode) {
          // Back closes the colour picker.
          EditorToolbarMode.ColorPicker -> toolbarModeRelay.accept(EditorToolbarMode.Default)
          // Clearing the selection leaves MediaSelection, because that mode is derived from the
          // selection.
          EditorToolbarMode.MediaSelection -> mediaInputViewModel.clearSelection()
          else -> {
            // In Default mode with an element focused, back acts like a tap on the done tool; with
            // nothing focused it does nothing.
            if (focusedElement.isPresent) userSelectedItemRelay.accept(R.id.editor_toolbar_item_done_tool)
          }
        }
      }
  )

  /**
   * Only queues the press. Whether back is consumed is reported separately by
   * handlesBackPressedObservable.
   */
  override fun handleBackPressed() {
    handleBackPressedRelay.accept(Unit)
  }

  /**
   * Tracked, then handled by the same debounced done pipeline as the done tool.
   */
  override fun done() {
    track(Action.StoryEditorToolbarTappedDone)
    doneRelay.accept(Unit)
  }

  /**
   * Disposes this instance's subscriptions before the parent's clearing logic runs.
   */
  override fun onCleared() {
    disposable.dispose()
    super<StatefulChildViewModel>.onCleared()
  }
}
