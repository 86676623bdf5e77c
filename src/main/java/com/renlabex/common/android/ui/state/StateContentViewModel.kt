/*
 * Describes a state view's content: an optional image, text inherited from SubtitleViewModel, an
 * optional action label, and the action() callback run when the action is tapped.
 */
package com.renlabex.common.android.ui.state

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface StateContentViewModel : SubtitleViewModel {
    interface Receiver {
        var viewModel: StateContentViewModel?
    }

    val imageObservable: Observable<Optional<ImageSource>>

    val actionObservable: Observable<Optional<out CharSequence>>

    fun action()
}
