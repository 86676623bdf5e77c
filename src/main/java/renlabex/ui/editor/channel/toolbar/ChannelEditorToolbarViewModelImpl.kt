/*
 * Coordinates the toolbar of a channel post editor by reacting to which editor element has focus,
 * which toggle tool is selected and what the user taps. It turns these into toolbar items,
 * keyboard show and dismiss signals, back-press handling and navigation routes. Focus changes come
 * from the content service of the preload service, are resolved to the focused element and feed
 * the shared `toggledTool` and `toolbarMode` relays. Every tool tap, and the synthetic taps made
 * by back presses and keyboard dismissal, goes through `didSelectItem`. All subscriptions are made
 * in `init` and disposed together in `onCleared`, while `done`, `handleBackPressed` and
 * `imeDismissed` only push into relays.
 */
package renlabex.ui.editor.channel.toolbar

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
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.ViewStateViewModel
import renlabex.ui.editor.channel.ChannelEditorRoute
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarActionItem
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModelImpl
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarToggleItemViewModelImpl
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

class ChannelEditorToolbarViewModelImpl(
  preloadService: ChannelPostsEditorPreloadService,
  textDidChangeObservable: Observable<Unit>,
  stateViewModel: ViewStateViewModel,
  route: (ChannelEditorRoute) -> Unit
) : ChannelEditorToolbarViewModel, StatefulChildViewModel {
  override var onClearedObserver: (() -> Unit)? = null

  /**
   * Starts at Default, and in this class it is only ever set back to Default on the done path, so
   * `distinctUntilChanged` drops those repeats.
   */
  private val toolbarMode = BehaviorRelay.createDefault<EditorToolbarMode>(EditorToolbarMode.Default)
  /**
   * Carries the resource id of the tapped tool; back presses and keyboard dismissal also inject
   * the done tool id here.
   */
  private val didSelectItem = PublishRelay.create<Int>()
  private val didTapDoneItem = PublishRelay.create<Unit>()
  private val handleBackPressedRelay = PublishRelay.create<Unit>()
  private val imeDismissedRelay = PublishRelay.create<Unit>()
  private val divider = EditorToolbarActionItem.Divider

  private val editorToolbarService = preloadService.editorServiceObservable.map { it.contentService }

  /**
   * True only while the view state is Normal; repeated equal values are dropped before reaching
   * the LiveData.
   */
  private val shouldShowToolbarObservable = stateViewModel.viewStateObservable
      .map { it == ViewState.Normal }
      .distinctUntilChanged()
      .observeOnMain()
      .toLiveData()
  override val showToolbar: LiveData<Boolean> = shouldShowToolbarObservable

  override val dismissIMEObservable: Observable<Unit>
  override val showIMEObservable: Observable<Unit>

  override val toolbarModeObservable: Observable<EditorToolbarMode>
  override val handlesBackPressedObservable: Observable<Boolean>
  override val itemsObservable: Observable<Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>>>

  /**
   * An empty Optional means no toggle tool is selected; it starts with Text, so `textItems` are
   * the first items shown.
   */
  internal val toggledTool =
      BehaviorRelay.createDefault<Optional<EditorToolbarToggleTool>>(EditorToolbarToggleTool.Text.toOptional())

  private val textTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
      EditorToolbarToggleItemViewModelImpl(
          enabled = true,
          icon = Optional.of(R.drawable.ic_editor_text_tool),
          selectedObservable = toggledTool.map { it.unwrap() == EditorToolbarToggleTool.Text }.distinctUntilChanged(),
          tappedClosure = { didSelectItem.accept(R.id.editor_toolbar_item_text_tool) }
      ))

  private val mediaTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
      EditorToolbarItemViewModelImpl(
          enabled = true,
          icon = Optional.of(R.drawable.ic_editor_media_tool),
          tappedClosure = { didSelectItem.accept(R.id.editor_toolbar_item_media_tool) }
      ))

  private val cameraTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
      EditorToolbarItemViewModelImpl(
          enabled = true,
          icon = Optional.of(R.drawable.ic_editor_camera_tool),
          tappedClosure = { didSelectItem.accept(R.id.editor_toolbar_item_camera_tool) }
      ))

  private val attachmentTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
      EditorToolbarItemViewModelImpl(
          enabled = true,
          icon = Optional.of(R.drawable.ic_editor_attachment_tool),
          tappedClosure = { didSelectItem.accept(R.id.editor_toolbar_item_attachment_tool) }
      ))

  private val doneTool: EditorToolbarActionItem = EditorToolbarActionItem.Tool(
      EditorToolbarItemViewModelImpl(
          enabled = true,
          icon = Optional.of(R.drawable.ic_keyboard_down),
          tintColorNormal = R.color.grey_02,
          tappedClosure = { didSelectItem.accept(R.id.editor_toolbar_item_done_tool) }
      ))

  /**
   * The first list holds the four add tools; the second list holds the done tool, but only in
   * `textItems`.
   */
  private val defaultItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>> =
      Pair(listOf(textTool, mediaTool, cameraTool, attachmentTool), emptyList())
  private val textItems: Pair<List<EditorToolbarActionItem>, List<EditorToolbarActionItem>> =
      Pair(defaultItems.first, listOf(doneTool))

  private val disposable: Disposable

  init {

    // Emits when nothing is focused or a media element takes focus
    val didDismissIME = editorToolbarService.switchMap {
      it.focusedElementObservable
          .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
          .switchMap { focusedElementID ->
            val maybeElementIdentifier = focusedElementID.unwrap()
            // Losing focus entirely counts as a dismissal and emits at once.
            if (maybeElementIdentifier == null) {
              return@switchMap Observable.just(Unit)
            }

            // Only the element's current value is read; Media emits, while Text and Document emit
            // nothing.
            it.elementObservable(maybeElementIdentifier)
                .take(1L)
                .filter { element ->
                  when (element) {
                    is ChannelPostsEditorElement.Text -> false
                    is ChannelPostsEditorElement.Media -> true
                    is ChannelPostsEditorElement.Document -> false
                  }
                }
                .map { Unit }
          }
    }.replayingShare()

    // Emits when a text element takes focus while the text tool is toggled
    val didFocusTextView = editorToolbarService.switchMap {
      it.focusedElementObservable
          .debounce(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
          .switchMap { focusedElementID ->
            val maybeElementIdentifier = focusedElementID.unwrap()

            if (maybeElementIdentifier == null) {
              // Unlike the dismiss path, having no focused element here produces nothing.
              return@switchMap Observable.empty<Unit>()
            }

            it.elementObservable(maybeElementIdentifier)
                .take(1L)
                .filter { element ->
                  when (element) {
                    is ChannelPostsEditorElement.Media -> false
                    is ChannelPostsEditorElement.Text -> true
                    is ChannelPostsEditorElement.Document -> false
                  }
                }
                .map { Unit }
                .switchMap {
                  // Reads the toggle once, so a focused text element shows the keyboard only if
                  // Text is still toggled, and not after done or dismissal cleared it.
                  toggledTool.take(1)
                      .filter { toggledTool -> toggledTool.unwrap() == EditorToolbarToggleTool.Text }
                      .map { Unit }
                }
          }
    }.let { observable -> observable.observeOnMain() }

    dismissIMEObservable = didDismissIME
    // Tapping the text tool also shows the keyboard, whether or not text has focus.
    showIMEObservable = Observable.merge(
        didFocusTextView,
        didSelectItem.filter { it == R.id.editor_toolbar_item_text_tool }.map { Unit }
    )

    toolbarModeObservable = toolbarMode.distinctUntilChanged().replayingShare()

    // For example, Text toggled gives `textItems`, with done in the second list, while an empty
    // toggle gives `defaultItems` with an empty second list.
    itemsObservable = toggledTool
        .distinctUntilChanged()
        .switchMap {
          val unwrappedValue = it.unwrap()
          if (unwrappedValue == EditorToolbarToggleTool.Text) {
            return@switchMap Observable.just(textItems)
          } else {
            return@switchMap Observable.just(defaultItems)
          }
        }

    // Emits the focused element's current value, or an empty Optional when nothing is focused;
    // repeated equal focus ids are ignored.
    val hasFocusedElementObservable = editorToolbarService.switchMap {
          it.focusedElementObservable
              .distinctUntilChanged()
              .switchMap { elementIdentifier ->
                val unwrapped = elementIdentifier.unwrap()

                if (unwrapped == null) {
                  Observable.just(Optional.empty<ChannelPostsEditorElement>())
                } else {
                  it.elementObservable(unwrapped)
                      .take(1)
                      .map { element -> element.toOptional() }
                }
              }
        }
        .observeOnMain()
        .replayingShare()

    val hasFocusedText = hasFocusedElementObservable
        .map { element -> element.unwrap() is ChannelPostsEditorElement.Text }
        .replayingShare()

    // True whenever an element has focus; the mode value is ignored, and `toolbarMode` emits its
    // default at once, so this emits as soon as focus is known.
    handlesBackPressedObservable = Observable.combineLatest(
        toolbarMode,
        hasFocusedElementObservable,
        BiFunction { _, hasFocus ->
          hasFocus.isPresent
        })
        .distinctUntilChanged()
        .observeOnMain()


    // Any text change re-selects the text tool.
    val textDidChangeToolbarState = textDidChangeObservable.subscribe {
      toggledTool.accept(EditorToolbarToggleTool.Text.toOptional())
    }

    val imeDismissedToolbarState = dismissIMEObservable.subscribe {
      // `value` is non-null because the relay was created with a default.
      val toggledElement = toggledTool.value!!.unwrap()
      // Only a Text toggle is cleared; any other toggle stays when the keyboard goes away.
      if (toggledElement == EditorToolbarToggleTool.Text) {
        toggledTool.accept(Optional.empty<EditorToolbarToggleTool>())
      }
    }

    val focusedTextToolbarState = hasFocusedText
        .observeOnMain()
        .filter { focusedText -> focusedText }
        .subscribe {
          val toggledElement = toggledTool.value!!
          // Re-selects Text when text gains focus with nothing toggled, without overriding an
          // existing toggle.
          if (toggledElement.isNotPresent()) {
            toggledTool.accept(EditorToolbarToggleTool.Text.toOptional())
          }
        }

    val itemSelectedSubscription = didSelectItem.subscribe {
      // For example, the camera id tracks an analytics action and then routes to OpenCamera.
      when (it) {
        R.id.editor_toolbar_item_camera_tool -> {
          track(Action.MessageEditorTappedAddMediaCamera)
          route(ChannelEditorRoute.OpenCamera)
        }
        R.id.editor_toolbar_item_media_tool -> {
          track(Action.MessageEditorTappedAddMediaLibrary)
          route(ChannelEditorRoute.SelectMediaFromLibrary)
        }
        R.id.editor_toolbar_item_attachment_tool -> {
          track(Action.MessageEditorTappedAddFile)
          route(ChannelEditorRoute.SelectAttachment)
        }
        R.id.editor_toolbar_item_text_tool -> {
          toggledTool.accept(EditorToolbarToggleTool.Text.toOptional())
        }
        R.id.editor_toolbar_item_done_tool -> {
          // Done does not act directly; it goes through the debounced `didTapDoneItem` path.
          didTapDoneItem.accept(Unit)
        }
        else -> Timber.e("Unexpected tool id $it")
      }
    }

    // The 100 ms debounce merges done taps, `done()` calls and synthetic done selections that
    // arrive close together into one blur, applied to the current content service.
    val didTapDone = didTapDoneItem
        .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .switchMap { editorToolbarService.take(1L) }.observeOnMain()
        .subscribe {
          // Blurring, resetting the mode and clearing the toggle make `itemsObservable` fall back
          // to `defaultItems`.
          it.blurFocusedElement()
          toolbarMode.accept(EditorToolbarMode.Default)
          toggledTool.accept(Optional.empty<EditorToolbarToggleTool>())
        }

    // Reads focus once per back press; with a focused element it acts like tapping done, and
    // otherwise it does nothing.
    val didHandleBackPress = handleBackPressedRelay
        .switchMap { hasFocusedElementObservable.take(1L) }
        .observeOnMain()
        .subscribe { hasFocus ->
          if (hasFocus.isPresent) {
            didSelectItem.accept(R.id.editor_toolbar_item_done_tool)
          }
        }

    // A keyboard dismissal reported by the view only counts as done while Text is toggled.
    val imeDismissedDebounce = imeDismissedRelay.switchMap {
      toggledTool.map { it.unwrap() == EditorToolbarToggleTool.Text }.take(1)
    }.filter { it }.subscribe {
      didSelectItem.accept(R.id.editor_toolbar_item_done_tool)
    }

    // Every subscription made in `init` is held here, so disposing this one object stops them all.
    disposable = CompositeDisposable(
        itemSelectedSubscription,
        textDidChangeToolbarState,
        imeDismissedToolbarState,
        focusedTextToolbarState,
        didTapDone,
        didHandleBackPress,
        imeDismissedDebounce
    )
  }

  override fun onCleared() {
    // Subscriptions are disposed before the parent's cleanup runs.
    disposable.dispose()
    super<StatefulChildViewModel>.onCleared()
  }

  override fun done() {
    // Enters the done path directly, skipping `didSelectItem`, so no tool id is handled for this
    // call.
    didTapDoneItem.accept(Unit)
  }

  override fun handleBackPressed() {
    handleBackPressedRelay.accept(Unit)
  }

  override fun imeDismissed() {
    imeDismissedRelay.accept(Unit)
  }
}
