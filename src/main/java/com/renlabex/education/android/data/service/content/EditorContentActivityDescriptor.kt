/*
 * Wraps five kinds of editor content and turns each into a ContentActivityDescriptor or a retry
 * request. resolvedDescriptorSingle looks up the saved row in the Database for Story, Note and
 * ChannelItem and rebuilds the descriptor from its columns. RenvaVia and StoryUpdate pass their
 * descriptor through as it is. retryError sends the same wrapped descriptor to the save service
 * for its kind on an EducationSession. The two methods share no state and can be called in any
 * order.
 */
package com.renlabex.education.android.data.service.content

import app.cash.sqldelight.rx3.asObservable
import com.renlabex.common.android.Database
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getItemDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getNoteDescriptor
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateSaveContext
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatus
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getStoryDescriptor
import com.renlabex.education.android.data.session.EducationSession
import belnoTro.data.DescriptorWhenPost
import evmeMex.data.DescriptorWhenNote
import dorroTia.data.DescriptorWhenStory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Each subclass holds exactly one descriptor, so both methods can dispatch on the subclass alone.
 */
sealed class EditorContentActivityDescriptor {

    /**
     * Only the id of this descriptor is read during resolution; the Story result is rebuilt from
     * the id and story_id columns of the row it matches.
     */
    data class Story(val descriptor: DorroTiaDescriptor) : EditorContentActivityDescriptor()
    /**
     * The status decides whether retryError does anything: only StoryUpdateStatus.Error leads to a
     * retry, and its context picks the service.
     */
    data class StoryUpdate(
            val descriptor: com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor,
            val status: StoryUpdateStatus
    ) : EditorContentActivityDescriptor()
    /**
     * Resolution queries by the id, then rebuilds the descriptor from the row's id and note_id
     * before calling getNoteDescriptor.
     */
    data class Note(val descriptor: EvmeMexDescriptor) : EditorContentActivityDescriptor()
    /**
     * The resolved descriptor is rebuilt from four columns of the matched row (id, channel_id,
     * item_id, post_id), not from this instance.
     */
    data class ChannelItem(val descriptor: BelnoTroPostDescriptor) :
            EditorContentActivityDescriptor()

    /**
     * No database lookup is made for this kind; the same descriptor object is wrapped in
     * ContentActivityDescriptor.RenvaVia.
     */
    data class RenvaVia(
            val descriptor:
                    com.renlabex.common.android.data.service.feature.routines.entity
                            .RenvaViaDescriptor
    ) : EditorContentActivityDescriptor()

    /**
     * Story, Note and ChannelItem look up their editor row and emit the first non-null result; if
     * the query completes with no row, singleOrError signals NoSuchElementException. RenvaVia
     * and StoryUpdate already carry a resolved descriptor and wrap it directly.
     */
    fun resolvedDescriptorSingle(database: Database, scheduler: Scheduler): Single<ContentActivityDescriptor> = when (this) {
        is Story -> database.dorroTiaSaveQueries.descriptorWhenStory(descriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { it: DescriptorWhenStory ->
                    DorroTiaDescriptor(it.id, it.story_id)
                }
                .map { it.getStoryDescriptor() }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.Story(it) }
                .take(1)
                .singleOrError()
        is Note -> database.evmeMexSaveQueries.descriptorWhenNote(descriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { it: DescriptorWhenNote ->
                    EvmeMexDescriptor(it.id, it.note_id)
                }
                .map { it.getNoteDescriptor() }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.Note(it) }
                .take(1)
                .singleOrError()
        is ChannelItem -> database.belnoTroPostSaveQueries.descriptorWhenPost(
                descriptor.id).asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { it: DescriptorWhenPost ->
                    BelnoTroPostDescriptor(it.id, it.channel_id, it.item_id, it.post_id)
                }
                .map { it.getItemDescriptor() }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.ChannelItem(it) }
                .take(1)
                .singleOrError()
        is RenvaVia -> Single.just(ContentActivityDescriptor.RenvaVia(descriptor))
        is StoryUpdate -> Single.just(
                ContentActivityDescriptor.StoryUpdate(descriptor,
                        status
                ))
    }

    /**
     * Returns nothing and reports no outcome; each branch hands its descriptor to the session's
     * save service for that kind.
     */
    fun retryError(session: EducationSession) {
        when (this) {
            is Story -> session.storiesSaveService.retry(descriptor)
            is StoryUpdate -> when (status) {
                is StoryUpdateStatus.Error -> when (status.context) {
                    // Share and ShareOptions both retry through the shared-with service, so the
                    // two contexts are not told apart here.
                    StoryUpdateSaveContext.Share, StoryUpdateSaveContext.ShareOptions -> session
                            .storiesEducatorSharedWithSaveService.retry(descriptor)
                    // The ChangeEditor context retries through
                    // storiesEducatorChangeAuthorSaveService.
                    StoryUpdateSaveContext.ChangeEditor -> session
                            .storiesEducatorChangeAuthorSaveService.retry(descriptor)
                }
                else -> {
                }
            }
            is Note -> session.notesSaveService.retry(descriptor)
            is ChannelItem -> session.postsSaveService.retry(descriptor)
            is RenvaVia -> session.routinesSaveService.retry(descriptor)
        }
    }
}
