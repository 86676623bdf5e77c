/*
 * Wraps each editor type emitted in a stream into the project's Optional through toOptional, so
 * downstream operators receive an Optional-typed value instead of the bare type.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.functions.Function

internal object OptionalDetailTypeMapper : Function<ChannelPostsEditorType, Optional<ChannelPostsEditorType>> {
    override fun apply(it: ChannelPostsEditorType) = it.toOptional()
}
