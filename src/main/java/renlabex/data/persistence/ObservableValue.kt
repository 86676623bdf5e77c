/*
 * Exposes a value as an Observable of Optional, because RxJava 3 streams cannot emit null.
 */
package renlabex.data.persistence

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface ObservableValue<T> {

    val valueObservable: Observable<Optional<T>>
}
