/*
 * Hands a Boolean Observable back unchanged, typed as an ObservableSource, as operators like
 * flatMap expect.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

private object ObservableAsSource : io.reactivex.rxjava3.functions.Function<Observable<Boolean>, ObservableSource<Boolean>> {

  override fun apply(observable: Observable<Boolean>): ObservableSource<Boolean> =
    observable

}
