/*
 * Parcelable key that pairs an editor type with an instance token, which defaults to a newly
 * constructed one.
 */
package renlabex.data.service.feature.messages.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.story.editor.EditorInstanceToken

@Parcelize
data class ChannelPostsEditorInstanceToken(
    val type: ChannelPostEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken()
) : Parcelable
