/*
 * Backs a document button cell for one medium. A fixed inner document view model forwards its taps
 * into a relay, while the init block keeps a shared, main-thread stream of the medium's resolved
 * show URL subscribed. Each tap waits for the latest URL and passes exactly one to the tapped
 * callback. Both subscriptions sit in one disposable that onCleared disposes, so the owner must
 * call onCleared when the cell goes away.
 */
package renlabex.ui.show

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.show.MediaShowService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.DocumentViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.rx.observeOnMain

class ShowDocumentButtonCellViewModel(
    val mediumDescriptor: MediumDescriptor,
    val mediumPreviewObservable: Observable<MediumPreview>,
    val mediumDetailService: MediaShowService,
    tapped: (String) -> Unit
) : DocumentButtonCellViewModel, StatefulChildViewModel {

    private val tappedRelay = PublishRelay.create<Unit>()

    override val uniqueId: Any = mediumDescriptor

    override val documentViewModelObservable =
        Observable.just(
            ShowDocumentViewModel(
                mediumPreviewObservable = mediumPreviewObservable,
                tapped = { tappedRelay.accept(Unit) }
            ) as DocumentViewModel
        )

    override val endAccessoryViewModelObservable =
        Observable.just(Optional.empty<StandardAccessoryViewModel>())

    private val disposable: Disposable

    override var onClearedObserver: (() -> Unit)? = null

    init {
        // replayingShare caches the last URL, so a tap after resolution gets it at once, and
        // distinctUntilChanged drops repeated URLs.
        val mediaUrlObservable = mediumDetailService
            .detailObservable(mediumDescriptor)
            .switchMap { it.showInfoObservable(requiresResolved = true) }
            .map { it.getShowUrl() }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        val tappedObservable = tappedRelay
            .switchMap { mediaUrlObservable.take(1) }
            .observeOnMain()

        // The bare subscribe keeps the URL stream live before any tap arrives.
        disposable = CompositeDisposable(
            mediaUrlObservable.subscribe(),
            tappedObservable.subscribe(tapped)
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
