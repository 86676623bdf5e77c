/*
 * Derives editor state for creating or editing a channel post from the streams of an information
 * service and a settings service. The editor type comes from the first typed channel preview,
 * together with whether the post descriptor carries a post id. canSubmitObservable feeds that type
 * into a combination of message text, media, dirty state, channel switching and media saving. The
 * selected seed info is read once from the first channel seed. All streams are assembled in
 * property initializers at construction, and the lifecycle hooks do no work.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.detail

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.ChannelType
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo.CommunityPost
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo.Conversation
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType.EditCommunityPost
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType.EditConversation
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType.NewCommunityPost
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType.NewConversation
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import java.util.concurrent.TimeUnit

/**
 * backgroundScheduler is used only as the timer for throttling message text.
 */
class ChannelPostsEditorDetailServiceImpl(
    private val informationService: ChannelPostsEditorInformationService,
    private val settingsService: ChannelPostsEditorSettingsService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsEditorDetailService {

    /**
     * Read once at construction. typeSingle checks its postId to tell editing apart from creating.
     */
    override val belnoTroPostDescriptor: BelnoTroPostDescriptor = informationService.belnoTroPostDescriptor

    override val channelPreviewObservable: Observable<ChannelPreview> =
        informationService.channelPreviewObservable

    /**
     * Previews without a type are dropped by filterNull. The first typed preview is mapped to one
     * of four types. For example, Community with a non-null postId gives EditCommunityPost. Any
     * other channel type fails the Single with IllegalArgumentException. replayingShare lets
     * subscribers such as canSubmitObservable share one upstream subscription. If the preview
     * stream completes with no typed value, singleOrError fails with NoSuchElementException.
     */
    override val typeSingle: Single<ChannelPostsEditorType> = channelPreviewObservable
        .map { it.type.toOptional() }
        .filterNull()
        // Report only when the type changes.
        .distinctUntilChanged()
        .map { type ->
            val isEditing = belnoTroPostDescriptor.postId != null

            if (isEditing) {
                when (type) {
                    ChannelType.Conversation -> EditConversation
                    ChannelType.Community -> EditCommunityPost
                    else -> throw IllegalArgumentException("Unexpected editing type in channel posts editor, found $type")
                }
            } else {
                when (type) {
                    ChannelType.Conversation -> NewConversation
                    ChannelType.Community -> NewCommunityPost
                    else -> throw IllegalArgumentException("Unexpected editing type in channel posts editor, found $type")
                }
            }
        }
        // Only the first resolved type is used.
        .take(1)
        .replayingShare()
        .singleOrError()

    /**
     * Starts as false. It is true only when all four conditions hold: the trimmed text is
     * non-blank or there is media, the post is new or the edit is dirty, the channel is not being
     * changed, and uploaded media is saved. combineLatest emits nothing until every source has
     * emitted, so startWith covers that wait. Message text is sampled at most every 100 ms, and
     * the final value is still emitted on completion. For example, text "  hi " with no media
     * counts as content.
     */
    override val canSubmitObservable: Observable<Boolean> = Observable
        .combineLatest(
            Observable.combineLatest(
                informationService.messageObservable
                    .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                    .map { message -> message.trim().isNotBlank() }
                    .distinctUntilChanged(),
                informationService.hasAnyMediaObservable,
                BiFunction<Boolean, Boolean, Boolean> { hasMessage, hasMedia -> hasMessage || hasMedia }
            ),
            typeSingle.toObservable().flatMap { type ->
                if (type == NewConversation || type == NewCommunityPost) Observable.just(true)
                else informationService.isDirtyObservable
            },
            settingsService.changingChannelObservable,
            informationService.uploadingMediaSavedObservable,
            Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { hasContent, isDirtyOrNew, isChangingChannel, isMediaSaved ->
                hasContent && isDirtyOrNew && !isChangingChannel && isMediaSaved
            }
        )
        .startWith(Observable.just(false))
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Takes only the first seed. An absent seed fails with GeneralError, and a source that
     * completes empty fails with NoSuchElementException. A community seed without a classroom
     * falls back to allDefault for its centre descriptor.
     */
    override val channelSelectedSeedInfoSingle: Single<ChannelPostsEditorSelectedSeedInfo> =
        informationService.channelSeedObservable
            .take(1)
            .singleOrError()
            .flatMap { seed ->
                if (seed.isNotPresent()) Single.error<ChannelPostsBelnoTroSeed>(GeneralError())
                else Single.just(seed.unwrap()!!)
            }
            .map { seed ->
                when (seed) {
                    is ChannelPostsBelnoTroSeed.CommunityPost ->
                        seed.classroomDescriptor
                            ?.let(::CommunityPost)
                            ?: CommunityPost(ClassroomDescriptor.allDefault(seed.centreDescriptor))
                    is ChannelPostsBelnoTroSeed.Conversation ->
                        Conversation(seed.recipients)
                }
            }

    /**
     * There is no start or stop work, because the streams above only do work once they are
     * subscribed.
     */
    override fun onStart() = Unit

    override fun onStop() = Unit
}
