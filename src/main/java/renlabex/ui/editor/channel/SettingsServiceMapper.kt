/*
 * Extracts the settings service from an editor service, for use as a plain map step in an Rx
 * chain.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

internal object SettingsServiceMapper : Function<ChannelPostsEditorService, ChannelPostsEditorSettingsService> {

    override fun apply(it: ChannelPostsEditorService): ChannelPostsEditorSettingsService =
        it.settingsService
}
