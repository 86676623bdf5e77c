/*
 * Retrofit call that fetches the contributees of draft education stories, resolved against the
 * base URL and returned as an RxJava 3 Observable.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.DraftStoryContributeesResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface DraftStoryContributees {
    @GET("education_draft_story_contributees")
    fun contributees(): Observable<DraftStoryContributeesResponse>
}
