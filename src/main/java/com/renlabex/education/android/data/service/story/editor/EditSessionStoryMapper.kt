/*
 * Produces the editable draft for a story from a session. It first looks for an existing draft row
 * in the local database, then tries copyStoryClosure. Only when both give nothing does it fetch
 * the story from the API, replace the local story data with the response and run the copy again.
 * That second copy must succeed.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.databaseStructures
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.row
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditSessionStoryMapper(
    private val story: StoryDescriptor,
    private val impl: StoriesEditorPreloadServiceImpl,
    private val copyStoryClosure: (Database) -> DorroTiaDescriptor?,
) : Function<EducationSession, ObservableSource<out DorroTiaDescriptor>> {
    override fun apply(session: EducationSession): ObservableSource<out DorroTiaDescriptor> {
        // The lookup and the copy run in one transaction. The copy is attempted only when no draft
        // row exists.
        val draft = session.database.transactionWithResult {
            DorroTiaDescriptor.row(session.database, story) ?: copyStoryClosure.invoke(session.database)
        }

        return when(draft) {
            null -> session.api.stories.storyNew(
                story.id,
                0,
            )
                .subscribeOn(impl.backgroundScheduler)
                .observeOn(impl.backgroundScheduler)
                .map { storyResponse ->
                    val structures = storyResponse.databaseStructures(false)
                    // Trimming, saving and copying share one transaction, so the copy reads the
                    // structures just saved. A null result here becomes a storage
                    // PersistenceError.
                    session.database.transactionWithResult {
                        session.database.storyQueries.trim()
                        session.database.valvoLiaQueries.trim()
                        structures.save(session.database)
                        copyStoryClosure.invoke(session.database) ?: throw PersistenceError(LocalPersistenceError.Storage)
                    }
                }

            else -> {
                // The draft that was found is handed to the save service's cancel, then emitted as
                // a single item.
                session.storiesSaveService.cancel(draft)
                Observable.just(draft)
            }
        }
    }
}
