/*
 * Declares the reactive contract for the detail side of a channel posts editor. It exposes streams
 * for the channel preview and for whether submitting is allowed, one-shot results for the editor
 * type and the selected seed, and the post descriptor required by
 * BelnoTroPostDescriptorConvertible.
 */
package renlabex.data.service.feature.messages.editor.detail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.data.service.feature.messages.entity.ChannelPreview

interface ChannelPostsEditorDetailService : Service, BelnoTroPostDescriptorConvertible {

    val channelPreviewObservable: Observable<ChannelPreview>

    val canSubmitObservable: Observable<Boolean>

    val typeSingle: Single<ChannelPostsEditorType>

    val channelSelectedSeedInfoSingle: Single<ChannelPostsEditorSelectedSeedInfo>


    /**
     * Builds a detail service from an information service and a settings service. The
     * implementation reads message, media, dirty, seed and preview streams from the first, and the
     * channel-changing flag from the second.
     */
    interface Factory {
        fun create(
                informationService: ChannelPostsEditorInformationService,
                settingsService: ChannelPostsEditorSettingsService
        ): ChannelPostsEditorDetailService
    }
}
