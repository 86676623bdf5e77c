/*
 * Supplies fixed content for the no-channel-selected empty state. Each observable is created with
 * Observable.just, so it emits one value and completes. The title and subtitle are localized
 * strings, while the image and action are empty Optionals.
 */
package com.renlabex.education.android.ui.messages.empty

import android.app.Application
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ChannelNotSelectedViewModelImpl @Inject constructor(application: Application) :
    FeatureViewModel<Nothing>(application), ChannelNotSelectedViewModel {

    /**
     * An empty Optional is still one emission, so subscribers do get a value.
     */
    override val imageObservable: Observable<Optional<ImageSource>> = Observable.just(Optional.empty<ImageSource>())

    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(context.getString(R.string.messages_index_no_channel_selected).toOptional())

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(context.getString(R.string.messages_index_no_channel_selected_message).toOptional())

    /**
     * No action label is provided, and action() throws IllegalStateException through error() if it
     * is ever called.
     */
    override val actionObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty<CharSequence>())

    override fun action() = error("Action should be unreachable")
}
