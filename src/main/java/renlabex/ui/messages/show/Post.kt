/*
 * List cell that wraps one post preview view-model in the channel list.
 */
package renlabex.ui.messages.show

data class Post(
    val viewModel: PostPreviewViewModel
) : ChannelShowCell()
