/*
 * RxJava map function that wraps each editor type in an Optional through the project's toOptional
 * extension.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import renlabex.utility.extension.toOptional

internal object ErrorTypeToOptional : Function<ChannelPostsEditorType, Optional<ChannelPostsEditorType>> {
    override fun apply(type: ChannelPostsEditorType) = type.toOptional()
}
