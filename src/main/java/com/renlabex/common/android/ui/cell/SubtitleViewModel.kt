package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * A view model that contains a subtitle.
 */
interface SubtitleViewModel : TitleViewModel {

    /** A subtitle could be used to show, for example, friendly names in a picker. */
    val subtitleObservable: Observable<Optional<out CharSequence>>
}
