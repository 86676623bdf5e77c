/*
 * Formats a channel post subtitle from its message text or media count, using the Context's string
 * resources.
 */
@file:JvmName("ConcreteChannelPreviewKt")

package com.renlabex.education.android.data.service.feature.messages.entity

import android.content.Context

import com.renlabex.education.android.R

fun Context.channelPostDisplaySubtitle(message: String?, mediaCount: Int): String = when {
    // A non-blank message takes precedence and has each run of whitespace collapsed to one space,
    // so "hi\n\n there" becomes "hi there" even when media is attached.
    !message.isNullOrBlank() -> getString(
        R.string.data_channel_post_display_subtitle_message,
        message.replace("\\s+".toRegex(), " ")
    )

    mediaCount > 0 -> getString(R.string.data_channel_post_display_subtitle_media)
    else -> getString(R.string.data_channel_post_display_subtitle_empty)
}
