/*
 * Applies a pair of settings service and recipients by setting the channel to a conversation seed
 * built from those recipients.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

/**
 * Update the channel with the recipients.
 */
internal object ChannelEditorViewModelImpl32 :
    Consumer<Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>> {
    /**
     * Runs only for its side effect. The pair must hold the settings service first and the
     * recipients second, the order ChannelEditorViewModelImpl311 uses to build it.
     */
    override fun accept(pair: Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>) = pair
        .let {
            val settingsService = it.first
            val recipients = it.second

            settingsService.setChannel(ChannelPostsBelnoTroSeed.Conversation(recipients))
        }
}
