/*
 * Exposes an error header's title and action label as streams, plus action() to run for that
 * action.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ResponsesHeaderErrorViewModel {
    val titleObservable: Observable<Optional<out CharSequence>>
    val actionObservable: Observable<Optional<out CharSequence>>

    fun action()
}
