/*
 * Derives the channel screen's title text and its enabled flag from the service's detail stream
 * and the view state stream, and passes taps on to the callback given to the constructor.
 */
package renlabex.ui.messages.show

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService
import renlabex.ui.ViewState
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ChannelShowTitleViewModelImpl(
  channelShowService: MessagesShowChannelService,
  stateViewModel: StateViewModel,
  private val context: Context,
  private val _tapped: () -> Unit
) : ChannelShowTitleViewModel {

  /**
   * A missing detail, or one without a displayTitle, falls back to the default title string, so
   * every emitted Optional wraps a non-null value; repeated titles are dropped before delivery on
   * the main thread.
   */
  override val titleObservable: Observable<Optional<out CharSequence>> =
      channelShowService.interactiveDetailObservable
          .map { interactiveChannelDetail ->
            interactiveChannelDetail.unwrap()?.displayTitle
                ?: context.getString(R.string.messages_show_channel_default_title)
          }
          .map<Optional<out CharSequence>> { charSequence -> charSequence.toOptional() }
          .distinctUntilChanged()
          .observeOnMain()

  /**
   * True only for the Normal and Empty view states, false for every other state; unlike the title,
   * this stream is not moved to the main thread here.
   */
  override val enabledObservable: Observable<Boolean> = stateViewModel.viewStateObservable
      .map { viewState ->
        viewState == ViewState.Normal || viewState == ViewState.Empty
      }
      .distinctUntilChanged()

  override fun tapped() {
    _tapped()
  }
}
