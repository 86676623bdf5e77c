package renlabex.data.service.feature.messages.editor.settings

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.DataError
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible

/**
 * A service for setting and providing data in the [ChannelPostEditorSettingsActivity].
 */
interface ChannelPostsEditorSettingsService :
        Service,
        BelnoTroPostDescriptorConvertible {

    /**
     * A factory for creating a [ChannelPostsEditorSettingsService] with its requirements.
     */
    interface Factory {
        /**
         * Each settings service is built around one information service, so a new editor session
         * needs a new instance from this factory rather than a shared one.
         */
        fun create(informationService: ChannelPostsEditorInformationService): ChannelPostsEditorSettingsService
    }

    /**
     * Set which channel the post belongs to. This can only be set for creating posts, once a post
     * has been set by the server the channel association can't change.
     */
    fun setChannel(channel: ChannelPostsBelnoTroSeed)

    /**
     * Set if a post should be resent to users. This is what happens when the `Resend notifications`
     * option is selected when a user initially saves their post.
     */
    fun setResendNotifications(resendNotifications: Boolean)

    /**
     * Mark a post as an announcement. Depending on the channel there may visually obvious
     * differences on things like importance and UI highlights.
     */
    fun setIsAnnouncement(isAnnouncement: Boolean)

    /**
     * Is this post considered an announcement.
     */
    val isAnnouncementObservable: Observable<Boolean>

    /**
     * If this post should be resent to all users. No errors are reported through this observable,
     * because it's not possible for an invalid value toe be set.
     */
    val resendNotificationsObservable: Observable<Boolean>

    /**
     * If true, then this post will only be visible to people who are teachers. Otherwise, all users
     * will be able to view the post contents.
     */
    val isTeacherOnlyObservable: Observable<Boolean>

    /**
     * Any abilities that describe what functionality that is available to a user. This is exposed
     * as direct values, instead of what the user has permissions for. This allows for other
     * business logic to play a role in whether some functionality is available.
     */
    val abilitiesObservable: Observable<ChannelPostEditorAbilities>

    /**
     * An observable set to true when a post is being validated as set by the server.
     */
    val changingChannelObservable: Observable<Boolean>

    /**
     * If setting the channel fails, this provides any relevant information about the failure. Since
     * setting a channel can require a server request, this is needed to allow for failures.
     */
    val changingChannelErrorObservable: Observable<DataError>
}
