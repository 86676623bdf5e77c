/*
 * Drives the channel screen title. The text comes from the channel service's interactive detail,
 * with a string resource used when that detail is absent. The enabled flag follows the screen's
 * view state, and taps go to the callback supplied by the owner.
 */
package com.renlabex.education.android.ui.messages.show

import android.content.Context
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService
import io.reactivex.rxjava3.core.Observable

class ChannelShowTitleViewModelImpl(
    channelShowService: MessagesShowChannelService,
    stateViewModel: StateViewModel,
    private val context: Context,
    private val _tapped: () -> Unit
) : ChannelShowTitleViewModel {

    /**
     * distinctUntilChanged after the map means two detail updates with the same displayTitle emit
     * only once, and the result is delivered on the main thread.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        channelShowService.interactiveDetailObservable
            .map {
                (it.unwrap()?.displayTitle ?: context.getString(R.string.messages_show_channel_default_title)).toOptional()
            }
            .distinctUntilChanged()
            .observeOnMain()

    /**
     * Only Normal and Empty enable the title; every other state disables it. This stream has no
     * observeOnMain, so it emits on whatever thread viewStateObservable uses.
     */
    override val enabledObservable: Observable<Boolean> =
        stateViewModel.viewStateObservable
            .map {
                when (it) {
                    ViewState.Normal -> true
                    ViewState.Empty -> true
                    else -> false
                }
            }
            .distinctUntilChanged()

    override fun tapped() {
        _tapped.invoke()
    }
}
