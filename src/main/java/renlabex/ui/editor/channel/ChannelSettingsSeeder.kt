/*
 * Takes a settings service paired with recipients and sets that service's channel to a
 * conversation seed built from those recipients.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

internal object ChannelSettingsSeeder :
    Consumer<Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>> {

    override fun accept(
        serviceRecipientsPair: Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>
    ) {
        // The pair has the same shape that RecipientSettingsPairer emits.
        val (settingsService, recipients) = serviceRecipientsPair

        settingsService.setChannel(ChannelPostsBelnoTroSeed.Conversation(recipients))
    }
}
