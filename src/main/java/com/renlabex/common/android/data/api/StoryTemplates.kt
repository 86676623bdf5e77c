/*
 * Posts to a story template's create_story action with the centre id as a query parameter, and
 * returns the story from the reply as an RxJava 3 Observable.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.StoryResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StoryTemplates {
    @POST("story_templates/{id}/create_story")
    fun createStory(@Path("id") id: String, @Query("centre_id") centreId: String): Observable<StoryResponse>
}
