/*
 * Builds the view state of one document cell in the channel post editor: a document view whose
 * taps go into a relay, and a remove accessory that deletes this element through the content
 * service. In parallel it resolves the element's medium to a show URL by switching over the
 * current show service, the medium descriptor and the detail response, then replays the latest URL
 * to later subscribers. Each tap pairs that URL with the current preview and passes the pair to
 * the tapped callback. Both subscriptions start in init and stay alive until onCleared disposes
 * them.
 */
package com.renlabex.education.android.ui.editor.channel

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.DocumentViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.StandardRemoveAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorDocumentElement
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.ui.editor.common.DocumentViewModelImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ChannelEditorDocumentButtonViewModel(
    documentElement: ChannelPostsEditorDocumentElement,
    contentService: ChannelPostsEditorContentService,
    mediumDetailServiceObservable: Observable<MediaShowService>,
    context: Context,
    tapped: (Pair<String, MediumPreview>) -> Unit,
) : DocumentButtonCellViewModel, StatefulChildViewModel {

    override val documentViewModelObservable: Observable<DocumentViewModel>
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Carries taps from the document view into the URL lookup below, so the view model itself
     * needs no direct access to the URL.
     */
    private val tappedRelay = PublishRelay.create<Unit>()
    private val disposable: Disposable

    init {
        val mediumPreviewObservable = documentElement.mediumPreviewObservable.observeOnMain()
        documentViewModelObservable = DocumentViewModelImpl(
            context = context,
            mediumPreviewObservable = mediumPreviewObservable,
            tappedAction = { tappedRelay.accept(Unit) },
        ).let { Observable.just(it) }

        endAccessoryViewModelObservable = StandardRemoveAccessoryViewModel(
            removeAction = { contentService.remove(documentElement.editorElementDescriptor) },
        ).let { Observable.just(it.toOptional()) }

        // Each switchMap drops the earlier lookup when the service, the descriptor or the detail
        // response changes. The first distinctUntilChanged skips refetching when a preview
        // re-emits the same medium, and the second suppresses repeated identical URLs.
        val documentLocationObservable = mediumDetailServiceObservable
            .switchMap { showService ->
                documentElement.mediumPreviewObservable
                    .map { preview -> preview.mediumDescriptor }
                    .distinctUntilChanged()
                    .switchMap(showService::detailObservable)
            }
            .switchMap { response -> response.showInfoObservable(renderAsDocument = true) }
            .map { info -> info.showUrl }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // Keeps the shared URL stream active so the latest value is replayed on tap.
        val actionDisposable = documentLocationObservable.subscribe()

        // The replayed URL lets combineLatest emit at once once a URL has been resolved. take(1)
        // delivers one pair per tap, and switchMap cancels a pending pair if another tap arrives
        // before it resolves.
        val tappedDisposable = tappedRelay.switchMap {
            Observable.combineLatest(
                documentLocationObservable,
                documentElement.mediumPreviewObservable,
            ) { location, preview -> location to preview }
                .take(1)
        }.observeOnMain().subscribe(tapped)
        disposable = CompositeDisposable(actionDisposable, tappedDisposable)
    }

    /**
     * Stops both the URL resolution and the tap handling before the interface's own clearing logic
     * runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    /**
     * The element descriptor identifies the cell, which is the same value the remove action passes
     * to the content service.
     */
    override val uniqueId: Any = documentElement.editorElementDescriptor
}
