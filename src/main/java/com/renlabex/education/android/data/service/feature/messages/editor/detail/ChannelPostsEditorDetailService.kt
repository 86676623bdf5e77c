/*
 * Declares what a channel posts editor detail reads: a one-shot editor type, a live flag for
 * whether submitting is allowed, the channel preview stream and the initially selected seed info.
 * The Factory builds each instance from an information service and a settings service, which
 * supply the underlying streams.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.detail

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ChannelPostsEditorDetailService : Service, BelnoTroPostDescriptorConvertible {

    /**
     * A Single, so consumers get one resolved editor type rather than a stream of updates.
     */
    val typeSingle: Single<ChannelPostsEditorType>

    /** Determines whether there is sufficient content to submit. */
    val canSubmitObservable: Observable<Boolean>

    val channelPreviewObservable: Observable<ChannelPreview>

    /**
     * Resolved once from the channel seed into conversation recipients or a community classroom.
     */
    val channelSelectedSeedInfoSingle: Single<ChannelPostsEditorSelectedSeedInfo>

    interface Factory {

        fun create(informationService: ChannelPostsEditorInformationService, settingsService: ChannelPostsEditorSettingsService): ChannelPostsEditorDetailService
    }
}
