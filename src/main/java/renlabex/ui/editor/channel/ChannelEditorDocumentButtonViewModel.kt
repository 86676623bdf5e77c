/*
 * Backs one removable document cell in the channel post editor, turning taps on the document into
 * a (show URL, medium preview) pair for the tapped callback. Taps travel from the document view
 * model into tappedRelay and are joined with the latest show URL, resolved through the medium
 * detail service, and the element's current preview. The URL stream is subscribed from
 * construction, so its replayed value is ready when a tap arrives. Every subscription sits in one
 * composite that onCleared disposes.
 */
package renlabex.ui.editor.channel

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorDocumentElement
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.show.MediaShowService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.DocumentViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.StandardRemoveAccessoryViewModel
import renlabex.ui.editor.common.DocumentViewModelImpl
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

/**
 * Each new MediaShowService emitted by mediumDetailServiceObservable restarts the URL lookup
 * through switchMap, dropping the lookup for the previous service.
 */
class ChannelEditorDocumentButtonViewModel(
    documentElement: ChannelPostsEditorDocumentElement,
    contentService: ChannelPostsEditorContentService,
    mediumDetailServiceObservable: Observable<MediaShowService>,
    context: Context,
    tapped: (Pair<String, MediumPreview>) -> Unit
) : DocumentButtonCellViewModel, StatefulChildViewModel {

    /**
     * Identity comes from the element descriptor, the same value handed to contentService.remove,
     * so a cell and its removal target match.
     */
    override val uniqueId: Any = documentElement.editorElementDescriptor

    override val documentViewModelObservable: Observable<DocumentViewModel>

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * A PublishRelay drops values with no subscriber; the tap pipeline subscribes in init, before
     * any tap can reach the relay.
     */
    private val tappedRelay = PublishRelay.create<Unit>()

    private val disposable: Disposable

    init {
        val mediumPreviewObservable = documentElement.mediumPreviewObservable
        // Emits a single view model; preview changes reach the UI through the main-thread preview
        // stream inside it, not through new emissions here.
        documentViewModelObservable = Observable.just<DocumentViewModel>(
            DocumentViewModelImpl(context, mediumPreviewObservable.observeOnMain()) { tappedRelay.accept(Unit) }
        )

        endAccessoryViewModelObservable = Observable.just<Optional<StandardAccessoryViewModel>>(
            StandardRemoveAccessoryViewModel {
                contentService.remove(documentElement.editorElementDescriptor)
            }.toOptional()
        )

        // Observe the show URL of this document's medium.
        val showInfoUrlObservable = mediumDetailServiceObservable.switchMap { mediumDetailService ->
            documentElement.mediumPreviewObservable.map { it.mediumDescriptor }.distinctUntilChanged().switchMap { mediumDescriptor ->
                mediumDetailService.detailObservable(mediumDescriptor)
            }
        }.switchMap { mediumDetail ->
            mediumDetail.showInfoObservable(true)
        }.map { it.getShowUrl() }.distinctUntilChanged()
            .let { it.observeOnMain().replayingShare() }

        // Keep the latest document URL so we can use it when the document is tapped.
        val documentUrlSubscription = showInfoUrlObservable.subscribe()

        // Pass latest document URL and medium preview through when the document is tapped.
        val documentTappedObservable = tappedRelay.switchMap {
            // Waits until both a URL and a preview exist, then takes only the first pair, so each
            // tap yields at most one callback; a second tap before that pair arrives replaces the
            // pending one through switchMap.
            Observable.combineLatest(
                showInfoUrlObservable,
                documentElement.mediumPreviewObservable,
                BiFunction { url: String, preview: UploadingMediumPreview -> Pair(url, preview) }
            ).take(1)
        }

        disposable = CompositeDisposable(
            documentUrlSubscription,
            documentTappedObservable.observeOnMain().subscribe(tapped)
        )
    }

    override fun onCleared() {
        // Disposing first stops the URL lookup and tap handling, so no callback fires after the
        // base clearing runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
