/*
 * Maps an editor service to its settings sub-service. It is an RxJava Function, so it can be
 * passed straight to map.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

object ChannelPostsEditorSettingsServiceMapper : Function<ChannelPostsEditorService, ChannelPostsEditorSettingsService> {
    override fun apply(service: ChannelPostsEditorService): ChannelPostsEditorSettingsService
            = service.settingsService
}
