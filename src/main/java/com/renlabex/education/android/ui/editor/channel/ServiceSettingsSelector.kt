/*
 * Function that picks the settings service out of a ChannelPostsEditorService, for use in map
 * operators over editor service streams.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.functions.Function

private object ServiceSettingsSelector :
    Function<ChannelPostsEditorService, ChannelPostsEditorSettingsService> {
    override fun apply(it: ChannelPostsEditorService) = it.settingsService
}
