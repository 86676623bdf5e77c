/*
 * Merges a list of uploading-medium streams into one stream of the latest preview list.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UploadingMediumPreview

internal object DocumentMediumsCombiner : Function<
    List<Observable<UploadingMediumPreview>>,
    ObservableSource<out List<MediumPreview>>
    > {

    /**
     * An empty input yields one empty list, because combineLatest over no sources completes
     * without emitting. Otherwise each emission holds the latest value of every source in input
     * order, and the first emission waits until every source has emitted.
     */
    override fun apply(
        mediumObservables: List<Observable<UploadingMediumPreview>>
    ): ObservableSource<out List<MediumPreview>> =
        if (mediumObservables.isEmpty()) Observable.just(emptyList<MediumPreview>()) else Observable.combineLatest(
            mediumObservables,
            Function<Array<Any>, List<MediumPreview>> { mediums ->
                mediums.toList() as List<MediumPreview>
            }
        )
}
