/*
 * Identity function that returns the given Boolean observable unchanged, so it fits operators that
 * expect a function returning an ObservableSource.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private val FirstPageWorkingObservableSource =
        Function<Observable<Boolean>, ObservableSource<out Boolean>> { it }
