/*
 * Serves one fixed image with a caller-chosen count, each stream emitting a single value.
 */
package renlabex.ui.media.list

import io.reactivex.rxjava3.core.Observable

/**
 * A single-image [ListMediaViewModel], with a custom image count.
 */
class SimpleListMediaViewModel(
    medium: ListMediaViewModel.Image,
    count: Int
) : ListMediaViewModel {
    /**
     * The count may differ from the one image.
     */
    override val mediaCountObservable: Observable<Int> = Observable.just(count)
    override val imagesObservable: Observable<List<ListMediaViewModel.Image>> = Observable.just(listOf(medium))
}
