/*
 * Backs a document button cell whose tap resolves the medium's show URL and passes it to the
 * tapped callback. The init block builds one shared URL stream from the detail service and keeps
 * it subscribed for the view model's lifetime. It also maps each tap from tappedRelay onto the
 * latest cached URL. onCleared disposes both subscriptions.
 */
package com.renlabex.education.android.ui.show

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.DocumentViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.media.show.MediaShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

internal class ShowDocumentButtonCellViewModel(
        val mediumDescriptor: MediumDescriptor,
        val mediumPreviewObservable: Observable<MediumPreview>,
        val mediumDetailService: MediaShowService,
        tapped: (String) -> Unit
) : DocumentButtonCellViewModel, StatefulChildViewModel {

    override val uniqueId: Any = mediumDescriptor

    /**
     * The inner document view model pushes taps into tappedRelay, which is declared below; this is
     * fine because the lambda reads the relay only when a tap happens, after construction has
     * finished.
     */
    override val documentViewModelObservable: Observable<DocumentViewModel> =
            Observable.just(ShowDocumentViewModel(mediumPreviewObservable) {
                tappedRelay.accept(Unit)
            })

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
            Observable.just(Optional.empty())

    override var onClearedObserver: (() -> Unit)? = null

    private val tappedRelay = PublishRelay.create<Unit>()

    private val disposable: Disposable

    init {
        // switchMap drops the previous bridge's info stream whenever the detail observable emits a
        // new bridge, and replayingShare caches the last distinct URL for later subscribers.
        val originalUrlObservable = mediumDetailService
                .detailObservable(mediumDescriptor)
                .switchMap { mediaDetailServiceBridge ->
                    mediaDetailServiceBridge.showInfoObservable(true)
                }
                .map { it.showUrl }
                .distinctUntilChanged()
                .replayingShare()
                .observeOnMain()

        // This subscription starts loading the URL at construction and keeps it cached for taps.
        val noopDisposable = originalUrlObservable.subscribe()

        val urlObservable = tappedRelay
                .switchMap {
                    // take(1) yields the cached URL, or waits for the first one if none has
                    // arrived yet; a newer tap cancels a wait that is still pending.
                    originalUrlObservable.take(1)
                }
                .observeOnMain()

        val tapUrlDisposable = urlObservable.subscribe {
            tapped.invoke(it)
        }

        disposable = CompositeDisposable(
                noopDisposable,
                tapUrlDisposable
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
