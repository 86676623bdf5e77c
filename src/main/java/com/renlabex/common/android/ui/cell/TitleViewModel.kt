package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * A view model that contains a title.
 */
interface TitleViewModel {

    /** A title could be used to show, for example, a friendly name in a picker. */
    val titleObservable: Observable<Optional<out CharSequence>>
}
