/*
 * Saves a server story response locally for the given editor story. It converts the response into
 * database structures with isCentreStory set to false. It then runs SaveStoryTransaction inside
 * one database transaction and returns that transaction's descriptor.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.data.api.entity.databaseStructures
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

class SaveStoryFromResponse(
  val session: EducationSession,
  val service: StoriesEditorPreloadServiceImpl,
  val story: DorroTiaDescriptor
)
    : Function<Pair<StoryResponse, String>, DorroTiaDescriptor>
{
    override fun apply(t: Pair<StoryResponse, String>): DorroTiaDescriptor
    {
        val (storyResponse, userId) = t
        val structures = storyResponse.databaseStructures(isCentreStory = false)
        val saveTransaction = SaveStoryTransaction(
            session = session,
            structures = structures,
            storyResponse = storyResponse,
            userId = userId,
            service = service,
            story = story
        )

        // An exception from SaveStoryTransaction, including its Storage PersistenceError, rolls
        // back the trims and saves it has made.
        return session.database.transactionWithResult { saveTransaction(this) }
    }
}
