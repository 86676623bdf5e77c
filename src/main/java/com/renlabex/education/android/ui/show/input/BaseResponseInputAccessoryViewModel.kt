/*
 * Drives a response input: it gathers text and media attachments, decides when sending is allowed,
 * and on send emits the trimmed text with the attached upload descriptors through
 * sendResponseObservable, then clears the input. Picked URIs go through attachMediaRelay, are
 * prepared on the background scheduler by the latest MediaUploadService, and land in
 * State.attachedMediaRelay, from which the attachment view models are built. State carries the
 * relays shared with the caller: attached media, whether the left media panel is shown or locked,
 * collapse events and focus requests. Every subscription is made in init and held in one
 * CompositeDisposable that onCleared disposes.
 */
package com.renlabex.education.android.ui.show.input

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadLifetime
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.data.service.media.getMediumDescriptor
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.input.ResponseInputAccessoryRoute
import com.renlabex.common.android.ui.input.ResponseInputAccessoryViewModel
import com.renlabex.common.android.ui.input.ResponseInputAttachmentViewModelImpl
import com.renlabex.common.android.ui.input.ResponseInputAttachmentsViewModelImpl
import com.renlabex.common.android.ui.input.ResponseInputContainerViewModel
import com.renlabex.common.android.ui.input.ResponseInputTextContainerViewModel
import com.renlabex.common.android.ui.input.ResponseInputTextContainerViewModelImpl
import com.renlabex.common.android.ui.input.ResponseInputTextViewModelImpl
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import timber.log.Timber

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
    context: Context,
) : ResponseInputAccessoryViewModel, StatefulChildViewModel {

    /**
     * Route requests are pushed here by route() and reach observers only through routeRequested.
     */
    private val routeRequestedRelay: PublishRelay<ResponseInputAccessoryRoute> =
        PublishRelay.create()
    /**
     * Delivered on the main thread and wrapped as a single live event, so each route is handed out
     * once rather than replayed to a new observer.
     */
    final override val routeRequested: LiveData<ResponseInputAccessoryRoute> = routeRequestedRelay
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()
    /**
     * Carries the trimmed text and the attachment list that were current when send was pressed.
     */
    private val sendResponseRelay: PublishRelay<Pair<String, List<MediaUploadDescriptor>>> =
        PublishRelay.create()
    private val attachMediaRelay: PublishRelay<List<Uri>> = PublishRelay.create()
    /**
     * Owns every subscription made in init; onCleared disposes them all at once.
     */
    private val disposable = CompositeDisposable()

    /**
     * Assigned in init from the container built there, before any subscription that can call
     * clearInput runs.
     */
    final override val textContainerViewModel: ResponseInputTextContainerViewModel

    private val sendPressedObservable: Observable<Unit>

    /**
     * Exposes the relay as a plain Observable, so outside code can listen but cannot push
     * responses.
     */
    val sendResponseObservable: Observable<Pair<String, List<MediaUploadDescriptor>>>
        get() = sendResponseRelay

    /**
     * The left media panel is locked while the text is cleared, so a text emission caused by the
     * clear, if it arrives before unlocking, does not hide the panel; dropping focus comes before
     * the unlock for the same reason.
     */
    protected fun clearInput() {
        state.showLeftInputMediaLockedRelay.accept(true)
        state.attachedMediaRelay.accept(listOf())
        textContainerViewModel.clearInput()
        state.requestFocusRelay.accept(false)
        state.showLeftInputMediaLockedRelay.accept(false)
    }

    /**
     * The value is never null because the relay starts with an empty list. If any incoming
     * descriptor is already attached the method returns at once and stores nothing from this
     * batch: with [A] attached and [B, A] arriving, B goes into the local copy, A is found, and
     * the relay keeps [A].
     */
    private fun attachMedia(mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        val currentList = state.attachedMediaRelay.value!!.toMutableList()
        var added = false
        for (uploadDescriptor in mediaUploadDescriptors) {
            if (currentList.any { it == uploadDescriptor }) {
                return
            }
            currentList.add(uploadDescriptor)
            added = true
        }
        if (!added) return
        state.attachedMediaRelay.accept(currentList)
        // Focus is requested only when the list actually changed.
        beginEditing()
    }

    /**
     * Matching is by equality; when nothing matches, neither the upload service nor the relay is
     * touched.
     */
    private fun removeMedia(mediaUploadDescriptor: MediaUploadDescriptor) {
        val currentList = state.attachedMediaRelay.value!!.toMutableList()
        val removed = currentList.removeIf { it == mediaUploadDescriptor }

        if (removed) {
            // Takes only the current service, so the delete is sent once even if a new service is
            // emitted later.
            mediaUploadServiceObservable
                .take(1)
                .subscribe {
                    it.delete(mediaUploadDescriptor)
                }
            state.attachedMediaRelay.accept(currentList)
        }
    }

    fun route(route: ResponseInputAccessoryRoute) {
        routeRequestedRelay.accept(route)
    }

    fun beginEditing() {
        state.requestFocusRelay.accept(true)
    }

    /**
     * Each relay either holds shared state or carries shared events; the Behavior relays start as
     * unlocked, panel shown and no attachments, while the Publish relays hold nothing until an
     * event is pushed.
     */
    class State {

        val showLeftInputMediaLockedRelay: BehaviorRelay<Boolean> =
            BehaviorRelay.createDefault(false)
        val showLeftInputMediaRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

        val attachedMediaRelay: BehaviorRelay<List<MediaUploadDescriptor>> =
            BehaviorRelay.createDefault(listOf())

        val leftInputCollapsedRelay: PublishRelay<Unit> = PublishRelay.create()
        val requestFocusRelay: PublishRelay<Boolean> = PublishRelay.create()

    }

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * The parent's onCleared runs before this view model's subscriptions are disposed.
     */
    override fun onCleared() {
        super<StatefulChildViewModel>.onCleared()

        disposable.dispose()
    }

    /**
     * Only queues the URIs; preparing them happens on the pipeline at the end of init.
     */
    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    init {
        val removeAttachmentRelay = PublishRelay.create<MediaUploadDescriptor>()
        val previewAttachmentRelay = PublishRelay.create<MediaUploadDescriptor>()

        // Each descriptor in the list diff gets one attachment view model whose preview follows
        // whichever upload service is current, and whose remove and preview callbacks feed the two
        // local relays.
        val attachmentsObservable = state.attachedMediaRelay
            .scanDiff()
            .applyDiffToList { descriptor ->
                ResponseInputAttachmentViewModelImpl(
                    descriptor,
                    mediaUploadServiceObservable.switchMap {
                        it.mediumPreviewObservable(descriptor)
                    }.replayingShare(),
                    { removeAttachmentRelay.accept(descriptor) },
                    { previewAttachmentRelay.accept(descriptor) }
                )
            }.replayingShare()

        val showInputMediaObservable: Observable<Boolean> =
            state.showLeftInputMediaRelay.distinctUntilChanged()

        val inputTappedRelay = PublishRelay.create<Unit>()
        val endedEditingRelay = PublishRelay.create<Unit>()

        val attachmentsViewModel = ResponseInputAttachmentsViewModelImpl(attachmentsObservable, showInputMediaObservable)

        val inputViewModel = ResponseInputTextViewModelImpl(
            state.requestFocusRelay,
            showInputMediaObservable,
            enabledObservable,
            attachmentsViewModel,
            onInputTapped = { inputTappedRelay.accept(Unit) },
            onInputEndedEditing = { endedEditingRelay.accept(Unit) }
        )

        // Typing or tapping the input hides the left media panel unless it is locked
        Observable
            .merge(
                inputViewModel.textObservable.filter { it.isPresent }.skip(1),
                inputTappedRelay
            ).switchMap { state.showLeftInputMediaLockedRelay.take(1).filter { locked -> !locked } }
            .subscribe { state.showLeftInputMediaRelay.accept(false) }
            .disposedBy(disposable)

        // Any tap on the input also asks for focus.
        inputTappedRelay.subscribe {
            state.requestFocusRelay.accept(true)
        }.disposedBy(disposable)

        // Sending is available when input is enabled, there is non-blank text or at least one
        // attachment, and no attachment is still working. Example: enabled, blank text, one
        // attachment still working gives true && (false || true) && !true = false.
        val sendAvailableObservable = Observable
            .combineLatest(
                enabledObservable,
                inputViewModel.textObservable
                    .map { it.unwrap()?.isNotBlank() ?: false }
                    .distinctUntilChanged(),
                attachmentsViewModel.attachmentViewModelsObservable
                    .startWithItem(listOf())
                    .map { it.isNotEmpty() }
                    .distinctUntilChanged(),
                attachmentsViewModel.attachmentViewModelsObservable
                    .startWithItem(listOf())
                    .switchMap { list ->
                        val observables = list.map { it.workingObservable }

                        // For an empty attachment list combineLatest emits nothing and completes,
                        // so startWithItem(false) supplies the "nothing working" value.
                        Observable
                            .combineLatest(observables) { working -> working.contains(true) }
                            .startWithItem(false)
                    }.distinctUntilChanged(),
                Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { a, b, c, d -> a && (b || c) && !d }
            )
            .distinctUntilChanged()
            .replayingShare()

        // When showInputMediaObservable is true the button follows send availability; when it is
        // false the button is always enabled, because !collapsed is then true.
        val sendEnabledObservable = Observable
            .combineLatest(
                sendAvailableObservable,
                showInputMediaObservable,
                BiFunction<Boolean, Boolean, Boolean> { sendButtonAvailable, collapsed ->
                    !collapsed || sendButtonAvailable
                }
            )
            .distinctUntilChanged()

        val sendPressedRelay = PublishRelay.create<Unit>()

        // A send tap only pushes to sendPressedRelay; the text and attachments are read later, in
        // the send pipeline.
        val textContainerVM = ResponseInputTextContainerViewModelImpl(
            inputViewModel,
            attachmentsViewModel,
            sendAvailableObservable,
            sendEnabledObservable,
            placeholderStringArrayResObservable,
            showInputMediaObservable,
            context,
            onSendTapped = { sendPressedRelay.accept(Unit) }
        )

        textContainerViewModel = textContainerVM
        // Must be assigned before the send pipeline below subscribes to it.
        sendPressedObservable = sendPressedRelay

        // Either a collapse event or the end of editing shows the left media panel again.
        Observable
            .merge(state.leftInputCollapsedRelay, endedEditingRelay)
            .subscribe { state.showLeftInputMediaRelay.accept(true) }
            .disposedBy(disposable)

        removeAttachmentRelay.subscribe { descriptor ->
            removeMedia(descriptor)
        }.disposedBy(disposable)

        // Pairs the tapped descriptor with a single snapshot of the attached list. Example: with
        // [A, B, C] attached, tapping B opens the preview at index 1; a descriptor no longer in
        // the list falls back to index 0.
        previewAttachmentRelay
            .switchMap { descriptor ->
                state.attachedMediaRelay
                    .take(1)
                    .map { it to descriptor }
            }
            .observeOnMain()
            .subscribe { (attachments, selected) ->
                if (attachments.isEmpty()) return@subscribe

                val items = attachments.map { MediaShowItem.Descriptor(it.getMediumDescriptor()) }
                val selectedIndex = attachments.indexOf(selected).let { if (it == -1) 0 else it }
                previewMedia(items, selectedIndex)
            }.disposedBy(disposable)

        // Each press reads one text value and one attachment snapshot; take(1) ends both reads, so
        // later typing cannot trigger a second send. Text "  hi " is sent as "hi", and absent text
        // becomes an empty string.
        sendPressedObservable
            .switchMap {
                textContainerVM.textViewModel.textObservable
                    .take(1)
                    .map { it.unwrap()?.toString()?.trim() ?: "" }
            }
            .switchMap { text ->
                state.attachedMediaRelay
                    .take(1)
                    .map { text to it }
            }
            .subscribe {
                // The response is emitted before the input is cleared, so the emitted pair keeps
                // the attachments that clearInput then removes.
                sendResponseRelay.accept(it)
                clearInput()
            }.disposedBy(disposable)

        // Empty batches are filtered out before zipping, so Single.zip always receives at least
        // one source. flatMap lets batches overlap, so a later batch can be attached first if it
        // finishes sooner.
        attachMediaRelay
            .observeOn(backgroundScheduler)
            .map { uris -> uris.map { it.prepare(context) } }
            .filter { it.isNotEmpty() }
            .flatMap { preparations ->
                mediaUploadServiceObservable
                    .take(1)
                    .map { it to preparations }
            }
            .flatMapSingle { (service, descriptors) ->
                Single.zip(
                    descriptors.map {
                        service.prepare(
                            it,
                            true,
                            MediaUploadLifetime.Short,
                            false
                        ).subscribeOn(backgroundScheduler)
                            .map { it.toOptional() }
                            .onErrorResumeNext {
                                // One failed item becomes an empty Optional instead of failing the
                                // zip, so the other items in the batch are still attached.
                                Timber.e(it, "Failed to prepare input attachment")
                                Single.just(Optional.empty())
                            }
                    }
                ) { list -> list.map { it as Optional<MediaUploadDescriptor> } }
            }
            .map { list -> list.filter { it.isPresent }.map { it.unwrap()!! } }
            .filter { it.isNotEmpty() }
            .observeOnMain()
            .subscribe {
                // Runs on the main thread; a batch where every item failed was dropped by the
                // filter above and never reaches attachMedia.
                attachMedia(it)
            }.disposedBy(disposable)
    }
}
