/*
 * Pairs an optional editor service with a view state. CanSubmitObservableFactory uses it as the
 * combineLatest combiner, and CanSubmitFlatMapper reads the resulting pair.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.ui.ViewState

object ServiceStateZipper : BiFunction<Optional<ChannelPostsEditorService>, ViewState, Pair<Optional<ChannelPostsEditorService>, ViewState>> {
    override fun apply(service: Optional<ChannelPostsEditorService>, state: ViewState)
            : Pair<Optional<ChannelPostsEditorService>, ViewState>
            = Pair(service, state)
}
