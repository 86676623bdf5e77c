/*
 * Holds one recipients list and pairs it with any editor service it is applied to, putting that
 * service's settings service first.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

/**
 * Grab the settings service and pair with the recipients.
 */
internal class ChannelEditorViewModelImpl311(private val recipients: List<UserDescriptor>) :
    Function<ChannelPostsEditorService, Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>> {
    /**
     * The settings service is read when apply runs, so each service yields its own pair, while the
     * recipients stay the ones given at construction.
     */
    override fun apply(it: ChannelPostsEditorService): Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>> = Pair(
        it.settingsService,
        recipients
    )
}
