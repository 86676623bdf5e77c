/*
 * Retrofit calls for moments: fetching one or a page, creating, editing and deleting, liking and
 * listing likers, adding or removing reactions, and the education activity feed. Most URLs are
 * absolute and go to the families host whatever the base URL is. delete, deleteReactionNew and
 * showNew are relative to the base URL instead. Return types mix RxJava 1 Observables with RxJava
 * 3 Single and Completable. Two packages each define a MomentResponse, so callers must pick the
 * method whose type they expect.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.entity.EducationActivityResponse
import com.renlabex.common.android.model.entity.MomentsResponse
import com.renlabex.common.android.model.entity.UsersResponse
import com.renlabex.common.android.model.request.moment.LikeMomentBody
import com.renlabex.common.android.model.request.moment.MomentCreateBody
import com.renlabex.common.android.model.request.moment.MomentEditBody
import com.renlabex.common.android.model.request.reaction.ReactionCreateBody
import com.renlabex.common.android.model.response.LikesResponse
import com.renlabex.common.android.model.response.MomentResponse
import com.renlabex.common.android.model.response.ReactionResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

@Suppress("TooManyFunctions")
interface Moments {

    /**
     * Sends the same request as moment, but decodes the reply into the model.response
     * MomentResponse, which is the type update also returns.
     */
    @GET("https://families.app.example/api/v1/moments/{id}")
    fun _moment(@Path("id") id: String): Observable<MomentResponse>

    @POST("https://families.app.example/api/v1/moments")
    fun create(@Body body: MomentCreateBody): Observable<com.renlabex.common.android.model.entity.MomentResponse>

    /**
     * The path is relative, so unlike the absolute-URL methods here this call resolves against the
     * Retrofit base URL.
     */
    @DELETE("moments/{id}")
    fun delete(@Path("id") id: String): Observable<Void>

    /** Deletes the reaction [reactionId] on the moment  with [momentId]. */
    @DELETE("https://families.app.example/api/v1/moments/{moment_id}/reactions/{reaction_id}")
    fun deleteReaction(
        @Path("moment_id") momentId: String,
        @Path("reaction_id") reactionId: String
    ): Observable<Void>

    /** New method to delete the reaction associated with [reactionId]  on the moment with [momentId]. */
    @DELETE("moments/{moment_id}/reactions/{reaction_id}")
    fun deleteReactionNew(
        @Path("moment_id") momentId: String,
        @Path("reaction_id") reactionId: String
    ): Completable

    @POST("https://families.app.example/api/v1/moments/{id}/likes")
    fun like(
        @Path("id") id: String,
        @Body body: LikeMomentBody
    ): Observable<LikesResponse>

    @GET("https://families.app.example/api/v1/moments/{id}/likes/users")
    fun likingUsers(@Path("id") momentId: String): Observable<UsersResponse>

    @GET("https://families.app.example/api/v1/moments/{id}")
    fun moment(@Path("id") id: String): Observable<com.renlabex.common.android.model.entity.MomentResponse>

    /**
     * A null lastMoment leaves before_id out of the query. Each child id repeats the child_ids[]
     * key, so two ids give two child_ids[] parameters next to count.
     */
    @GET("https://families.app.example/api/v1/moments")
    fun moments(
        @Query("child_ids[]") childIds : List<String>,
        @Query("before_id") lastMoment: String?,
        @Query("count") count: Int
    ): Observable<MomentsResponse>

    @POST("https://families.app.example/api/v1/moments/{id}/reactions")
    fun react(
        @Path("id") momentId: String,
        @Body body: ReactionCreateBody
    ): Observable<ReactionResponse>

    @GET("moments/{id}")
    fun showNew(@Path("id") id: String): Single<com.renlabex.common.android.data.api.entity.MomentResponse>

    /**
     * Uses the same paging parameters as moments, plus media_count taken from maxMediaCount. A
     * null lastMoment again drops before_id.
     */
    @GET("https://families.app.example/api/v1/education/activity")
    fun renlabex(
        @Query("child_ids[]") ids : List<String>,
        @Query("before_id") lastMoment: String?,
        @Query("count") count: Int,
        @Query("media_count") maxMediaCount: Int
    ): Observable<EducationActivityResponse>

    /**
     * The PATCH sends whatever MomentEditBody serializes to. The reply uses the model.response
     * MomentResponse, not the model.entity one that create returns.
     */
    @PATCH("https://families.app.example/api/v1/moments/{id}")
    fun update(
        @Path("id") id: String,
        @Body momentUpdate: MomentEditBody
    ): Observable<MomentResponse>
}
