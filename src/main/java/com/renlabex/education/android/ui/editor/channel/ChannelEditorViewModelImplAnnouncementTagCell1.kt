/*
 * Reads the settings service out of an editor service synchronously, so it suits a plain map
 * rather than a flattening operator, giving one settings service per editor service emitted.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.functions.Function

internal object ChannelEditorViewModelImplAnnouncementTagCell1 :
    Function<ChannelPostsEditorService, ChannelPostsEditorSettingsService> {
    override fun apply(it: ChannelPostsEditorService): ChannelPostsEditorSettingsService = it.settingsService
}
