/*
 * Exposes a ChannelPostsEditorService's contentService as an RxJava Function object, so it can be
 * passed straight to operators such as map or switchMap.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import io.reactivex.rxjava3.functions.Function

internal object ContentServiceFromEditorService : Function<ChannelPostsEditorService, ChannelPostsEditorContentService> {
  override fun apply(it: ChannelPostsEditorService) = it.contentService
}
