/*
 * Adapts one centre collection from CollectionProviderService into the observable fields of a
 * collection item: title, a count subtitle and a selected flag. One shared preview stream, with
 * nulls filtered out, feeds both the title and the count. Tapping passes this descriptor to the
 * service as the active collection. Selection is read back from the service's active descriptor
 * stream.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import com.davemorrissey.labs.subscaleview.ImageSource
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.ui.collection.CollectionItemViewModel
import io.reactivex.rxjava3.core.Observable

internal class RoutinesCollectionItemViewModel(
    context: Context,
    private val descriptor: CentreCollectionDescriptor,
    private val childIndexService: CollectionProviderService
) : CollectionItemViewModel {

    /**
     * replayingShare keeps one upstream subscription for the title and count chains and replays
     * the latest preview to late subscribers.
     */
    private val preview = childIndexService.collectionPreviewObservable(descriptor).filterNull().observeOnMain().replayingShare()
    /**
     * switchMap drops the previous collection's count stream whenever a new preview arrives.
     */
    private val count = preview.switchMap { collection -> collection.countObservable }.distinctUntilChanged().observeOnMain()

    /**
     * Empty completes without emitting, so no icon is supplied.
     */
    override val iconObservable: Observable<Optional<ImageSource>> =
        Observable.empty()

    override val isVisibleObservable: Observable<Boolean> =
        Observable.just(true)

    override val titleObservable: Observable<Optional<out CharSequence>> =
        preview.switchMap { collection -> collection.title.stringValueObservable(childIndexService).map { it.toOptional() } }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

    override val subtitleObservable: Observable<Optional<String>> = count
        .map { collection ->
            val stringValue = if (collection <= 0) {
                context.getString(R.string.routines_collection_title_empty)
            } else {
                collection.toString()
            }
            stringValue.toOptional()
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * The item is selected when the unwrapped active descriptor equals this item's descriptor.
     */
    override val isSelectedObservable: Observable<Boolean> = childIndexService.activeCollectionDescriptorObservable
        .map { activeDescriptor -> (activeDescriptor.unwrap() == descriptor) }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    /**
     * Only informs the service, and the selected state changes only if the service then emits this
     * descriptor as active.
     */
    override fun tapped() = childIndexService.setActive(descriptor)
}
