package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UploadingMediumPreview

/**
 * Emits the latest preview of every upload stream as one list.
 */
internal object MediumPreviewsSource : Function<List<Observable<UploadingMediumPreview>>, ObservableSource<out List<MediumPreview>>> {

    override fun apply(mediumObservables: List<Observable<UploadingMediumPreview>>): ObservableSource<out List<MediumPreview>> {
        // With an empty list, RxJava's combineLatest completes without emitting, so an empty
        // list is emitted directly instead.
        if (mediumObservables.isEmpty()) {
            return Observable.just(emptyList<MediumPreview>())
        }
        return Observable.combineLatest(mediumObservables, MediumPreviewArrayMapper)
    }
}
