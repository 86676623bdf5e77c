/*
 * Drives a message-response input bar through reactive relays. The attached-media list becomes one
 * child view model per attachment. Enablement, text and attachment loading combine into
 * send-enabled and send-visible streams. A send press emits the trimmed text with the current
 * attachments and then clears the input. `State` holds the relays that this class and its child
 * view models read and write, and every subscription made in `init` is added to one
 * `CompositeDisposable` that `onCleared` disposes. Attached URIs are prepared on the background
 * scheduler, failed items are dropped, and the survivors are appended on the main thread.
 */
package renlabex.ui.show.input

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import java.util.Optional
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.media.mediumDescriptor
import renlabex.data.service.media.prepare
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.input.ResponseInputAccessoryRoute
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.input.ResponseInputAttachmentViewModel
import renlabex.ui.input.ResponseInputAttachmentViewModelImpl
import renlabex.ui.input.ResponseInputAttachmentsViewModel
import renlabex.ui.input.ResponseInputAttachmentsViewModelImpl
import renlabex.ui.input.ResponseInputContainerViewModel
import renlabex.ui.input.ResponseInputTextContainerViewModel
import renlabex.ui.input.ResponseInputTextContainerViewModelImpl
import renlabex.ui.input.ResponseInputTextViewModel
import renlabex.ui.input.ResponseInputTextViewModelImpl
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

/**
 * The constructor is protected, so instances come from subclasses. All stream wiring happens in
 * `init`, from the constructor arguments and the shared `state`.
 */
open class BaseResponseInputAccessoryViewModel protected constructor(
  override val leftInputContainerViewModel: ResponseInputContainerViewModel,
  override val rightInputContainerViewModel: ResponseInputContainerViewModel,
  override val visibleObservable: Observable<Boolean>,
  private val mediaUploadServiceObservable: Observable<MediaUploadService>,
  enabledObservable: Observable<Boolean>,
  placeholderStringArrayResObservable: Observable<Int>,
  protected val state: State,
  private val backgroundScheduler: Scheduler,
  previewMedia: (List<MediaShowItem>, Int) -> Unit,
  context: Context
) : ResponseInputAccessoryViewModel, StatefulChildViewModel {
  override var onClearedObserver: (() -> Unit)? = null

  /**
   * Route requests are moved to the main thread before becoming LiveData, so observers receive
   * them on the UI thread.
   */
  private val routeRequestedRelay = PublishRelay.create<ResponseInputAccessoryRoute>()
  final override val routeRequested: LiveData<ResponseInputAccessoryRoute> = routeRequestedRelay
    .observeOnMain()
    .toLiveData()
    .toSingleLiveEvent()
  /**
   * Carries the trimmed text and the attachment list for one send. It is exposed unchanged as
   * `sendResponseObservable`.
   */
  private val sendResponseRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
  private val attachMediaRelay = PublishRelay.create<List<Uri>>()

  private val disposable = CompositeDisposable()
  final override val textContainerViewModel: ResponseInputTextContainerViewModel
  private val sendPressedObservable: Observable<Unit>

  init {
    val removeMediaRelay = PublishRelay.create<MediaUploadDescriptor>()
    val previewMediaRelay = PublishRelay.create<MediaUploadDescriptor>()
    // The factory lambda builds a child view model for each descriptor. Its preview stream follows
    // the latest upload service via `switchMap`. `replayingShare` lets several subscribers share
    // one upstream subscription, and a late subscriber gets the last value.
    val attachedMediaViewModelsObservable = state.attachedMediaRelay
      .scanDiff()
      .applyDiffToList<MediaUploadDescriptor, ResponseInputAttachmentViewModel> { mediaUploadDescriptor ->
        val mediumDescriptorObservable = mediaUploadServiceObservable
          .switchMap { mediaUploadService ->
            mediaUploadService.mediumPreviewObservable(mediaUploadDescriptor)
          }
          .replayingShare()
        return@applyDiffToList ResponseInputAttachmentViewModelImpl(
          mediaUploadDescriptor,
          mediumDescriptorObservable,
          onRemove = { removeMediaRelay.accept(mediaUploadDescriptor) },
          onPreview = { previewMediaRelay.accept(mediaUploadDescriptor) }
        )
      }
      .replayingShare()
    // `distinctUntilChanged` keeps repeated accepts of the same value from re-emitting to the
    // children that use this as their collapsed flag.
    val showLeftInputMediaObservable = state.showLeftInputMediaRelay.distinctUntilChanged()
    // Despite their names, these are relays. A tap on the text field feeds the first and the end
    // of editing feeds the second.
    val elementsLeftInputTextOnlyObservable = PublishRelay.create<Unit>()
    val leftInputRequestedObservable = PublishRelay.create<Unit>()
    val attachmentsViewModel: ResponseInputAttachmentsViewModel =
      ResponseInputAttachmentsViewModelImpl(
        attachmentViewModelsObservable = attachedMediaViewModelsObservable,
        collapsedObservable = showLeftInputMediaObservable
      )
    val textViewModel: ResponseInputTextViewModel =
      ResponseInputTextViewModelImpl(
        requestFocusObservable = state.requestFocusRelay,
        collapsedObservable = showLeftInputMediaObservable,
        enabledObservable = enabledObservable,
        attachmentsViewModel = attachmentsViewModel,
        tapped = { elementsLeftInputTextOnlyObservable.accept(Unit) },
        endedEditing = { leftInputRequestedObservable.accept(Unit) }
      )
    // Entering text hides the left input media unless it is currently locked
    Observable.merge(
      textViewModel.textObservable.filter { it.isPresent }.skip(1),
      elementsLeftInputTextOnlyObservable
    )
      .switchMap { _ ->
        state.showLeftInputMediaLockedRelay
          .take(1)
          .filter { !it }
      }
      .subscribe {
        // `skip(1)` ignores the first present text value, so only later text changes count. The
        // `switchMap` reads the current lock once and passes only when it is false. `clearInput`
        // sets the lock so that resetting the text cannot hide the media.
        state.showLeftInputMediaRelay.accept(false)
      }
      .disposedBy(disposable)
    // A tap on the text field also asks for input focus.
    elementsLeftInputTextOnlyObservable
      .subscribe { state.requestFocusRelay.accept(true) }
      .disposedBy(disposable)

    // `startWithItem(listOf())` lets `combineLatest` emit before any attachment list arrives.
    // `combineLatest` over an empty list of sources emits nothing, so the inner
    // `startWithItem(false)` supplies "not loading". For example, if enabled is true, the text is
    // blank and one attachment is still working, the result is false. Once that attachment stops
    // working, it becomes true.
    val sendEnabledObservable = Observable
      .combineLatest(
        enabledObservable,
        textViewModel.textObservable
          .map { text -> !text.unwrap().isNullOrBlank() }
          .distinctUntilChanged(),
        attachmentsViewModel.attachmentViewModelsObservable
          .startWithItem(listOf())
          .map { attachmentViewModels -> attachmentViewModels.isNotEmpty() }
          .distinctUntilChanged(),
        attachmentsViewModel.attachmentViewModelsObservable
          .startWithItem(listOf())
          .switchMap { attachmentViewModels ->
            Observable.combineLatest(
              attachmentViewModels.map { it.workingObservable }
            ) { workingStates ->
              workingStates.any { value -> value as Boolean }
            }.startWithItem(false)
          }
          .distinctUntilChanged(),
        Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { fieldsEnabled, hasText, hasMedia, isMediaLoading ->
          fieldsEnabled && (hasText || hasMedia) && !isMediaLoading
        }
      )
      .distinctUntilChanged()
      .replayingShare()
    // Send is visible when the left media is hidden, or when sending is enabled. For example, if
    // media is shown and there is no text or attachment, send is hidden.
    val sendVisibleObservable = Observable
      .combineLatest(
        sendEnabledObservable,
        showLeftInputMediaObservable,
        BiFunction<Boolean, Boolean, Boolean> { sendEnabled, mediaEnabled -> !mediaEnabled || sendEnabled }
      )
      .distinctUntilChanged()
    // The container's `onSend` callback only feeds this relay. The send pipeline below reacts to
    // it.
    val sendPressedRelay = PublishRelay.create<Unit>()
    val textContainerViewModelImpl =
      ResponseInputTextContainerViewModelImpl(
        textViewModel = textViewModel,
        attachmentViewModel = attachmentsViewModel,
        sendEnabledObservable = sendEnabledObservable,
        sendVisibleObservable = sendVisibleObservable,
        placeholderStringResObservable = placeholderStringArrayResObservable,
        collapsedObservable = showLeftInputMediaObservable,
        context = context,
        onSend = { sendPressedRelay.accept(Unit) }
      )
    // Both `val` fields are assigned exactly once here, because they are built from streams local
    // to `init`.
    textContainerViewModel = textContainerViewModelImpl
    sendPressedObservable = sendPressedRelay

    // Collapsing the left input, or ending text editing, shows the attached media again.
    Observable.merge(
      state.leftInputCollapsedRelay,
      leftInputRequestedObservable
    )
      .subscribe { state.showLeftInputMediaRelay.accept(true) }
      .disposedBy(disposable)
    removeMediaRelay
      .subscribe { descriptor -> removeMedia(descriptor) }
      .disposedBy(disposable)
    // The current attachment list is read once per tap. Tapping `b` in `[a, b, c]` opens the
    // preview at index 1. If the tapped descriptor is no longer in the list, the preview starts at
    // 0. An empty list opens nothing.
    previewMediaRelay
      .switchMap { descriptor ->
        state.attachedMediaRelay
          .take(1)
          .map { mediaUploadDescriptors -> mediaUploadDescriptors to descriptor }
      }
      .observeOnMain()
      .subscribe { (mediaUploadDescriptors, descriptor) ->
        if (mediaUploadDescriptors.isEmpty()) {
          return@subscribe
        }
        val mediumDescriptors =
          mediaUploadDescriptors.map { MediaShowItem.Descriptor(it.mediumDescriptor) }
        val currentIndex = mediaUploadDescriptors.indexOf(descriptor)
        previewMedia(mediumDescriptors, if (currentIndex == -1) 0 else currentIndex)
      }
      .disposedBy(disposable)
    // Each press reads the current text once. A null text becomes `""`, and surrounding whitespace
    // is trimmed. The press then pairs the text with the current attachment list. `switchMap`
    // means a newer press replaces a pending one.
    sendPressedObservable
      .switchMap {
        textContainerViewModelImpl.textViewModel.textObservable
          .take(1)
          .map { it.unwrap()?.toString()?.trim().orEmpty() }
      }
      .switchMap { text ->
        state.attachedMediaRelay
          .take(1)
          .map { mediaUploadDescriptors -> text to mediaUploadDescriptors }
      }
      .subscribe { (sendString, attachedMedia) ->
        sendResponseRelay.accept(sendString to attachedMedia)
        // The input is cleared only after the pair has been emitted, so subscribers see the values
        // from before the reset.
        clearInput()
      }
      .disposedBy(disposable)
    // URI preparation runs on the background scheduler. An empty batch stops here. Only the upload
    // service's current value is taken, so later service changes do not resend this batch.
    attachMediaRelay
      .observeOn(backgroundScheduler)
      .map { uris -> uris.map { uri -> uri.prepare(context) } }
      .filter { it.isEmpty().not() }
      .flatMap { uriPreparations ->
        mediaUploadServiceObservable
          .take(1)
          .map { mediaUploadService -> mediaUploadService to uriPreparations }
      }
      .flatMapSingle { (mediaUploadService, uriPreparations) ->
        val preparationObservables = uriPreparations
          .map { uriPreparation ->
            mediaUploadService
              .prepare(uriPreparation, true, MediaUploadLifetime.Short, false)
              .subscribeOn(backgroundScheduler)
              .map { it.toOptional() }
              .onErrorResumeNext { throwable ->
                Timber.e(throwable, "Failed to prepare input attachment")
                // A failed preparation is logged and becomes an empty `Optional`, so one bad item
                // cannot fail the whole zip.
                Single.just(Optional.empty())
              }
          }
        // `zip` waits for every preparation and keeps the input order. After that, empty results
        // are dropped, and a batch where every item failed attaches nothing.
        Single
          .zip(preparationObservables) { outputs -> outputs.map { it as Optional<MediaUploadDescriptor> } }
      }
      .map { mediaUploadDescriptorOptionals ->
        mediaUploadDescriptorOptionals.mapNotNull { it.unwrap() }
      }
      .filter { it.isEmpty().not() }
      .observeOnMain()
      .subscribe { mediaUploadDescriptors -> attachMedia(mediaUploadDescriptors) }
      .disposedBy(disposable)
  }

  /**
   * Public stream of send results, for subclasses or owners to perform the actual send.
   */
  val sendResponseObservable: Observable<Pair<String, List<MediaUploadDescriptor>>> = sendResponseRelay

  /**
   * Clears this input, e.g. after a message has been sent.
   */
  protected fun clearInput() {
    // The lock is set first, so the text-change emissions caused by clearing do not hide the
    // media. It is released last. Focus is released as well.
    state.showLeftInputMediaLockedRelay.accept(true)
    state.attachedMediaRelay.accept(listOf())
    textContainerViewModel.clearInput()
    state.requestFocusRelay.accept(false)
    state.showLeftInputMediaLockedRelay.accept(false)
  }

  /**
   * Attaches media descriptors to the message input. Note that the media must have been prepared
   * using [MediaUploadService] prior to this call.
   */
  private fun attachMedia(mediaUploadDescriptors: List<MediaUploadDescriptor>) {
    // The `!!` holds because the relay is created with a default empty list. Descriptors already
    // present, or repeated within the incoming list, are skipped by equality. For example, current
    // `[a]` plus incoming `[a, b]` gives `[a, b]`. The list is emitted and focus requested only if
    // something was added.
    val currentAttachedMedia = state.attachedMediaRelay.value!!.toMutableList()
    var changed = false
    mediaUploadDescriptors.forEach { mediaUploadDescriptor ->
      if (currentAttachedMedia.contains(mediaUploadDescriptor)) {
        return@forEach
      }
      currentAttachedMedia.add(mediaUploadDescriptor)
      changed = true
    }
    if (changed) {
      state.attachedMediaRelay.accept(currentAttachedMedia)
      beginEditing()
    }
  }

  /**
   * Removes a media descriptor that has been previously attached to the message input.
   */
  private fun removeMedia(mediaUploadDescriptor: MediaUploadDescriptor) {
    // `removeIf` drops every equal entry. Deletion through the upload service is requested only
    // when something was actually removed, and this happens before the list update is emitted.
    val currentAttachments = state.attachedMediaRelay.value!!.toMutableList()
    val didRemove = currentAttachments.removeIf { it == mediaUploadDescriptor }
    if (didRemove) {
      mediaUploadServiceObservable
        .take(1)
        .subscribe { mediaUploadService -> mediaUploadService.delete(mediaUploadDescriptor) }
      state.attachedMediaRelay.accept(currentAttachments)
    }
  }

  /**
   * Lets subclasses request navigation through `routeRequested`.
   */
  protected fun route(route: ResponseInputAccessoryRoute) {
    routeRequestedRelay.accept(route)
  }

  /**
   * Asks the text input to take focus. It is also called after new media is attached.
   */
  fun beginEditing() {
    state.requestFocusRelay.accept(true)
  }

  /**
   * Runs `StatefulChildViewModel`'s default `onCleared`, then disposes every subscription created
   * in `init`.
   */
  override fun onCleared() {
    super<StatefulChildViewModel>.onCleared()
    disposable.dispose()
  }

  /**
   * Entry point for picked URIs. They are handled asynchronously by the preparation pipeline in
   * `init`.
   */
  override fun attach(media: List<Uri>) {
    attachMediaRelay.accept(media)
  }

  /**
   * Relays shared between this view model and its child view models. The `BehaviorRelay` fields
   * start with defaults, so reading `value` always gives a current value. The `PublishRelay`
   * fields deliver only events that occur while subscribed.
   */
  class State {
    /**
     * While true, entering text does not hide the attached media shown within the
     * [leftInputContainerViewModel] UI.
     */
    val showLeftInputMediaLockedRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * The attached media indicator controls whether attached media is currently shown within the
     * [leftInputContainerViewModel] UI.
     */
    val showLeftInputMediaRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    /**
     * Current set of media attached to this message.
     */
    val attachedMediaRelay = BehaviorRelay.createDefault<List<MediaUploadDescriptor>>(listOf())

    /**
     * Emits when the [leftInputContainerViewModel] UI has been collapsed.
     */
    val leftInputCollapsedRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Requests (true) or releases (false) focus of the message input.
     */
    val requestFocusRelay = PublishRelay.create<Boolean>()
  }
}
