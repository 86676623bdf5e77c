/*
 * Creates a story from a template id for one centre, passing the centre as a query parameter on a
 * POST with no body.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.StoryResponse

interface StoryTemplates {
    @POST("story_templates/{id}/create_story")
    fun createStory(
        @Path("id") id: String,
        @Query("centre_id") centreId: String
    ): Observable<StoryResponse>
}
