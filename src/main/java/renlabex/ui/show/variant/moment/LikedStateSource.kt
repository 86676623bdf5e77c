/*
 * Emits the liked state of the moment detail as it stands when triggered.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.moment.MomentsShowService
import renlabex.utility.extension.rx.filterNull

/**
 * Current liked state of the loaded moment detail.
 */
internal class LikedStateSource(private val service: MomentsShowService) :
    Function<Unit, ObservableSource<out Boolean>> {
    /**
     * The Unit input only starts the lookup.
     */
    override fun apply(t: Unit): ObservableSource<out Boolean> = service.run {
        // take(1L) reads the current detail once, so later like changes do not emit again for the
        // same trigger.
        momentDetailObservable
            .take(1L)
            .filterNull()
            .map(LikedFlag)
    }
}
