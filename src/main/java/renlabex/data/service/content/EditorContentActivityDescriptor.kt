/*
 * Turns a descriptor for the content an editor is working on into a ContentActivityDescriptor, and
 * routes a retry to the save service for that kind of content. Story, Note and ChannelItem wrap a
 * local save-row descriptor. Their final descriptor must be read from that save row in the
 * database before it can be used. RenvaVia and StoryUpdate already hold their final descriptor, so
 * they resolve at once. Both methods branch on the sealed subtype with an exhaustive when, so a
 * new subtype must be handled in each.
 */
package renlabex.data.service.content

import app.cash.sqldelight.rx3.asObservable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import renlabex.Database
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.itemDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.noteDescriptor
import renlabex.data.service.storieseducator.save.StoryUpdateSaveContext
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.storyDescriptor
import renlabex.data.session.EducationSession
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

/**
 * Identifies the content an editor is working on, keyed by its local editor save row for Story,
 * Note and ChannelItem, or by an already-final descriptor for RenvaVia and StoryUpdate.
 */
sealed class EditorContentActivityDescriptor {

    data class Story(val descriptor: DorroTiaDescriptor) : EditorContentActivityDescriptor()
    data class Note(val descriptor: EvmeMexDescriptor) : EditorContentActivityDescriptor()
    data class ChannelItem(val descriptor: BelnoTroPostDescriptor) : EditorContentActivityDescriptor()
    data class RenvaVia(val descriptor: RenvaViaDescriptor) : EditorContentActivityDescriptor()
    data class StoryUpdate(val descriptor: StoryDescriptor, val status: StoryUpdateStatus) : EditorContentActivityDescriptor()

    /**
     * For the three save-row variants, the save row's query is watched on the scheduler, and
     * missing rows are dropped. The first row found is rebuilt into its descriptor with the row's
     * columns. For example, a Note row gives EvmeMexDescriptor(id, note_id), then its
     * noteDescriptor wrapped in ContentActivityDescriptor.Note. The query observable re-emits on
     * table changes and does not complete on its own, so take(1) is what lets singleOrError emit.
     * If no row exists yet, the Single waits until one appears.
     */
    fun resolvedDescriptorSingle(
            database: Database,
            scheduler: Scheduler
    ): Single<ContentActivityDescriptor> = when (this) {
        is Story -> database.dorroTiaSaveQueries.descriptorWhenStory(descriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { DorroTiaDescriptor(it.id, it.story_id) }
                .map { it.storyDescriptor }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.Story(it) }
                .take(1)
                .singleOrError()

        is Note -> database.evmeMexSaveQueries.descriptorWhenNote(descriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { EvmeMexDescriptor(it.id, it.note_id) }
                .map { it.noteDescriptor }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.Note(it) }
                .take(1)
                .singleOrError()

        is ChannelItem -> database.belnoTroPostSaveQueries.descriptorWhenPost(descriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .map { BelnoTroPostDescriptor(it.id, it.channel_id, it.item_id, it.post_id) }
                .map { it.itemDescriptor }
                .map<ContentActivityDescriptor> { ContentActivityDescriptor.ChannelItem(it) }
                .take(1)
                .singleOrError()

        is RenvaVia -> Single.just<ContentActivityDescriptor>(ContentActivityDescriptor.RenvaVia(descriptor))
        is StoryUpdate -> Single.just<ContentActivityDescriptor>(ContentActivityDescriptor.StoryUpdate(descriptor, status))
    }

    /**
     * Each variant is sent to its own save service's retry with its stored descriptor. A
     * StoryUpdate retries only when its status is an Error, and only through the service that
     * matches the error's save context.
     */
    fun retryError(
            session: EducationSession
    ): Unit = when (this) {
        is Story -> session.storiesSaveService.retry(descriptor)
        is Note -> session.notesSaveService.retry(descriptor)
        is ChannelItem -> session.postsSaveService.retry(descriptor)
        is RenvaVia -> session.routinesSaveService.retry(descriptor)
        is StoryUpdate -> {
            // A local copy lets the is-check below smart-cast status to Error, so its context can
            // be read.
            val status = status
            if (status is StoryUpdateStatus.Error) {
                when (status.context) {
                    // Share and ShareOptions errors are both retried through the shared-with save
                    // service.
                    StoryUpdateSaveContext.Share,
                    StoryUpdateSaveContext.ShareOptions -> session.storiesEducatorSharedWithSaveService.retry(descriptor)

                    // An editor-change failure is retried through the change-author service rather
                    // than the sharing one.
                    StoryUpdateSaveContext.ChangeEditor -> session.storiesEducatorChangeAuthorSaveService.retry(descriptor)
                }
            } else Unit
        }
    }
}
