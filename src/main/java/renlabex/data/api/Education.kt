/*
 * Declares a GET for the activity feed, filtered by child ids and paged by before_id and count,
 * plus a GET for one story by its id.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.StoryResponse
import renlabex.data.api.model.entity.EducationActivityResponse

interface Education {

    /**
     * A null childIds omits child_ids[] entirely, and a null beforeId omits before_id.
     */
    @GET("activity")
    fun activity(
        @Query("child_ids[]") childIds: List<String>?,
        @Query("before_id") beforeId: String?,
        @Query("count") count: Int,
        @Query("media_count") mediaCount: Int
    ): Observable<EducationActivityResponse>

    @GET("stories/{id}")
    fun story(@Path("id") storyId: String): Observable<StoryResponse>
}
