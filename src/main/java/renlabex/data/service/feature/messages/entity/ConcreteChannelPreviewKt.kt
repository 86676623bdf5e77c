/*
 * Picks the subtitle text shown for a channel post.
 */
@file:JvmName("ConcreteChannelPreviewKt")

package renlabex.data.service.feature.messages.entity

import android.content.Context
import renlabex.R

fun channelPostDisplaySubtitle(context: Context, message: String?, mediaCount: Int): String = when {
	// Whitespace runs, newlines included, become one space, so "hi\n\n there" shows as "hi there";
	// blank text falls through to the media check.
	message != null && message.isNotBlank() -> context.getString(R.string.data_channel_post_display_subtitle_message, message.replace("\\s+".toRegex(), " "))
	mediaCount > 0 -> context.getString(R.string.data_channel_post_display_subtitle_media)
	else -> context.getString(R.string.data_channel_post_display_subtitle_empty)
}
