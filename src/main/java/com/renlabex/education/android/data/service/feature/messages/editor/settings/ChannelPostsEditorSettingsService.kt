/*
 * Contract for the editor's post settings, built per editor by a Factory around its information
 * service. Readers subscribe to the observables for abilities, channel-change progress and errors,
 * and the current resend, announcement and teacher-only flags. Writers change the channel and the
 * two settable flags through the setters.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.settings

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorSettingsService :
    Service, BelnoTroPostDescriptorConvertible {

    /**
     * Each settings service is tied to the information service passed to create.
     */
    interface Factory {
        fun create(informationService: ChannelPostsEditorInformationService): ChannelPostsEditorSettingsService
    }

    val abilitiesObservable: Observable<ChannelPostEditorAbilities>
    val changingChannelErrorObservable: Observable<DataError>
    val changingChannelObservable: Observable<Boolean>
    val resendNotificationsObservable: Observable<Boolean>
    val isAnnouncementObservable: Observable<Boolean>
    /**
     * Unlike resend and announcement, the teacher-only flag can only be observed; this interface
     * has no setter for it.
     */
    val isTeacherOnlyObservable: Observable<Boolean>

    fun setChannel(channel: ChannelPostsBelnoTroSeed)
    fun setResendNotifications(resendNotifications: Boolean)
    fun setIsAnnouncement(isAnnouncement: Boolean)
}
