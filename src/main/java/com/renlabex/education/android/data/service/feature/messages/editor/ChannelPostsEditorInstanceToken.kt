/*
 * Parcelable key for one editor: its mode plus an instance token. A new EditorInstanceToken is
 * constructed whenever none is passed.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import android.os.Parcelable

import com.renlabex.education.android.data.service.story.editor.EditorInstanceToken

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelPostsEditorInstanceToken(
    val type: ChannelPostEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken(),
) : Parcelable
