/*
 * Decides whether the channel post editor may submit. It turns one pair of an optional editor
 * service and a view state into a stream of at most one Boolean.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.ui.ViewState
import renlabex.utility.extension.unwrap

object CanSubmitFlatMapper : Function<Pair<Optional<ChannelPostsEditorService>, ViewState>, ObservableSource<out Boolean>> {
    override fun apply(pair: Pair<Optional<ChannelPostsEditorService>, ViewState>): ObservableSource<out Boolean> {
        // Submitting is only possible with a ready service in the normal view state
        pair.first.unwrap()?.let { service ->
            return when (pair.second) {
                ViewState.Normal -> {
                    // take(1L) reports only the current canSubmit value and then completes, so
                    // later changes are not followed.
                    service.detailService.canSubmitObservable.take(1L)
                }
                else -> Observable.just(false)
            }
        }
        // Reached when unwrap gives null for the Optional, so a missing service also yields false.
        return Observable.just(false)
    }
}
