/*
 * Declares a per-post editor state service that exposes each part of a draft as its own Rx stream.
 * These streams cover the text, media and upload state, posting flags, dirty state, user id,
 * optional channel seed, channel preview and permissions. Instances come only from the nested
 * Factory, which takes the post descriptor. The service also extends Service and
 * BelnoTroPostDescriptorConvertible.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.data.api.entity.ChannelPermissions
import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview

import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorInformationService : Service, BelnoTroPostDescriptorConvertible {
    val messageObservable: Observable<String>
    val uploadingMediaSavedObservable: Observable<Boolean>
    val mediaObservable: Observable<List<Media>>
    val hasAnyMediaObservable: Observable<Boolean>
    val isAnnouncementObservable: Observable<Boolean>
    val isTeacherOnlyObservable: Observable<Boolean>
    val resendNotificationsObservable: Observable<Boolean>
    val isDirtyObservable: Observable<Boolean>
    val userIdObservable: Observable<String>
    /**
     * This is wrapped in Optional because RxJava 3 streams cannot emit null. An empty value means
     * no seed is set for the post.
     */
    val channelSeedObservable: Observable<Optional<ChannelPostsBelnoTroSeed>>
    val channelPreviewObservable: Observable<ChannelPreview>
    val channelPermissionsObservable: Observable<ChannelPermissions>
    val channelPostPermissionsObservable: Observable<ChannelPostPermissions>

    /**
     * Each create call binds the returned service to the one post descriptor it is given.
     */
    interface Factory {
        fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorInformationService
    }
}
