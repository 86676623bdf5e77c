/*
 * An identity function that returns the given Boolean observable as an ObservableSource, so a
 * stream of observables can be flattened with it.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

@Suppress("RemoveExplicitTypeArguments")
internal object ReturnObservableSource : Function<Observable<Boolean>, ObservableSource<out Boolean>> {
  override fun apply(observable: Observable<Boolean>): ObservableSource<out Boolean> = observable
}
