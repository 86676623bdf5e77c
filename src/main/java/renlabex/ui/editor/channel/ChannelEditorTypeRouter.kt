/*
 * Routes the view model to a selector screen when a post-hidden flag arrives, choosing the screen
 * by the editor instance's type.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInstanceToken

internal class ChannelEditorTypeRouter(
    private val instanceToken: ChannelPostsEditorInstanceToken,
    private val viewModel: ChannelEditorViewModelImpl
) : Consumer<Boolean> {

    /**
     * The flag's value is not read, so any emission triggers the routing.
     */
    override fun accept(isPostHidden: Boolean) {
        // Only the two queued types route: a queued community post opens the classroom selector,
        // and a queued conversation opens the recipient selector, each with true and no prior
        // selection. Every other type does nothing.
        when (instanceToken.type) {
            ChannelPostEditorType.QueuedCommunityPost -> {
                viewModel.route(ChannelEditorRoute.ClassroomSelector(true, null))
            }
            ChannelPostEditorType.QueuedConversation -> {
                viewModel.route(ChannelEditorRoute.RecipientSelector(true, emptyList()))
            }
            else -> Unit
        }
    }
}
