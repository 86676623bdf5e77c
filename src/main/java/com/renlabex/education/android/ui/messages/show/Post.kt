/*
 * Channel cell wrapping one PostPreviewViewModel, one per channel item.
 */
package com.renlabex.education.android.ui.messages.show

data class Post constructor(val viewModel: PostPreviewViewModel) : ChannelShowCell()
