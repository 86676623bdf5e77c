/*
 * Declares one GET endpoint that returns the draft story contributees, and it takes no ids or
 * paging parameters.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import renlabex.data.api.entity.DraftStoryContributeesResponse

interface DraftStoryContributees {

    @GET("education_draft_story_contributees")
    fun contributees(): Observable<DraftStoryContributeesResponse>
}
