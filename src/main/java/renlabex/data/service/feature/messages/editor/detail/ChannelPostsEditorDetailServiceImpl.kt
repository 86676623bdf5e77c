/*
 * Derives editor state from an information service and a settings service, holding nothing beyond
 * shared or cached streams. typeSingle turns the first channel type into a new or edit mode.
 * canSubmitObservable feeds that mode into its dirty rule and combines it with message text,
 * media, channel changing and upload status. channelSelectedSeedInfoSingle turns the first channel
 * seed into a recipients or classroom result.
 */
package renlabex.data.service.feature.messages.editor.detail

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function4
import java.util.concurrent.TimeUnit
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.GeneralError
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ChannelPostsEditorDetailServiceImpl(
        private val informationService: ChannelPostsEditorInformationService,
        private val settingsService: ChannelPostsEditorSettingsService,
        private val backgroundScheduler: Scheduler
) :
        FeatureScopedService(),
        ChannelPostsEditorDetailService {

    override val belnoTroPostDescriptor: BelnoTroPostDescriptor =
            informationService.belnoTroPostDescriptor

    /**
     * Keep this above typeSingle, whose initializer reads it at construction. Kotlin initializes
     * properties in declaration order, so moving it lower would put null into that chain.
     */
    override val channelPreviewObservable: Observable<ChannelPreview> =
            informationService.channelPreviewObservable

    /**
     * Only the first non-null channel type counts, so later preview emissions never change the
     * mode. cache shares that single result with every subscriber, and singleOrError fails if the
     * preview stream completes before any type arrives. For example, a Community channel with a
     * non-null postId gives EditCommunityPost, and with a null postId gives NewCommunityPost.
     */
    override val typeSingle: Single<ChannelPostsEditorType> = channelPreviewObservable
            .map { channelPreview -> channelPreview.type.toOptional() }
            .filterNull()
            .distinctUntilChanged()
            .map { channelType ->
                if (belnoTroPostDescriptor.postId != null) {
                    // Any channel type other than Community or Conversation throws here, which
                    // reaches subscribers as an error on typeSingle.
                    when (channelType) {
                        ChannelType.Community -> ChannelPostsEditorType.EditCommunityPost
                        ChannelType.Conversation -> ChannelPostsEditorType.EditConversation
                        else -> throw IllegalArgumentException("Unexpected editing type in channel posts editor, found $channelType")
                    }
                } else {
                    when (channelType) {
                        ChannelType.Community -> ChannelPostsEditorType.NewCommunityPost
                        ChannelType.Conversation -> ChannelPostsEditorType.NewConversation
                        else -> throw IllegalArgumentException("Unexpected editing type in channel posts editor, found $channelType")
                    }
                }
            }
            .take(1)
            .cache()
            .singleOrError()

    /**
     * Emits false first, since combineLatest waits until every input has emitted once. After that
     * it is true only when the content is valid, the dirty rule holds, no channel change is in
     * progress and uploaded media is saved. Message text is throttled to one value per 100 ms on
     * the background scheduler, keeping the latest. replayingShare shares one upstream and replays
     * the last value. For example, the message "  " with no media gives false whatever the other
     * inputs are.
     */
    override val canSubmitObservable: Observable<Boolean> = Observable.combineLatest(
            Observable.combineLatest(
                    informationService.messageObservable
                            .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                            .map { message -> message.trim().isBlank().not() }
                            .distinctUntilChanged(),
                    informationService.hasAnyMediaObservable,
                    BiFunction { hasValidMessage: Boolean, hasAnyMedia: Boolean ->
                        hasValidMessage || hasAnyMedia
                    }
            ),
            typeSingle
                    .toObservable()
                    .flatMap { channelPostsEditorType ->
                        when (channelPostsEditorType) {
                            // New conversations and community posts are valid to submit regardless of dirty state
                            ChannelPostsEditorType.NewConversation,
                            ChannelPostsEditorType.NewCommunityPost -> Observable.just(true)
                            else -> informationService.isDirtyObservable
                        }
                    },
            settingsService.changingChannelObservable,
            informationService.uploadingMediaSavedObservable,
            Function4 { contentValid: Boolean,
                        isDirtyEnough: Boolean,
                        changingChannel: Boolean,
                        uploadingMediaSaved: Boolean
                ->
                (contentValid && isDirtyEnough) && !changingChannel && uploadingMediaSaved
            }
    )
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Reads only the first seed emission. An empty optional becomes a GeneralError, and a stream
     * that completes without emitting fails through singleOrError.
     */
    override val channelSelectedSeedInfoSingle: Single<ChannelPostsEditorSelectedSeedInfo> =
            informationService.channelSeedObservable
                    .take(1)
                    .singleOrError()
                    .flatMap { channelSeedOptional ->
                        if (channelSeedOptional.isNotPresent()) {
                            Single.error(GeneralError())
                        } else {
                            Single.just(channelSeedOptional.unwrap()!!)
                        }
                    }
                    .map { channelSeed ->
                        when (channelSeed) {
                            is ChannelPostsBelnoTroSeed.Conversation -> {
                                ChannelPostsEditorSelectedSeedInfo.Conversation(channelSeed.recipients)
                            }

                            is ChannelPostsBelnoTroSeed.CommunityPost -> {
                                // A community seed without a classroom falls back to the
                                // descriptor that ClassroomDescriptor.allDefault builds from the
                                // seed's centre descriptor.
                                ChannelPostsEditorSelectedSeedInfo.CommunityPost(
                                        channelSeed.classroomDescriptor
                                                ?: ClassroomDescriptor.allDefault(channelSeed.centreDescriptor)
                                )
                            }
                        }
                    }

    /**
     * Both lifecycle hooks do nothing, because every stream is built as a property when the object
     * is constructed.
     */
    override fun onStart() = Unit

    override fun onStop() = Unit
}
