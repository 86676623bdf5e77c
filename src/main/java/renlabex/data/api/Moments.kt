/*
 * Retrofit endpoints for moments: reading one or a page of them, creating, editing and deleting
 * them, and liking or reacting to them. Most methods use absolute URLs on the families host, while
 * delete, deleteReactionNew and showNew use paths relative to the client's base URL, so their host
 * depends on how Retrofit is built. Observable and Completable results cover both single-shot and
 * no-body responses.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.model.entity.EducationActivityResponse
import renlabex.data.api.model.entity.MomentResponse
import renlabex.data.api.model.entity.MomentsResponse
import renlabex.data.api.model.entity.UsersResponse
import renlabex.data.api.model.request.moment.LikeMomentBody
import renlabex.data.api.model.request.moment.MomentCreateBody
import renlabex.data.api.model.request.moment.MomentEditBody
import renlabex.data.api.model.request.reaction.ReactionCreateBody
import renlabex.data.api.model.response.LikesResponse
import renlabex.data.api.model.response.ReactionResponse

interface Moments {

    /**
     * Declares the same URL, argument and response type as moment below, so the two calls produce
     * identical requests.
     */
    @GET("https://families.renlabex.com/api/v1/moments/{id}")
    fun _moment(@Path("id") momentId: String): Observable<MomentResponse>

    @POST("https://families.renlabex.com/api/v1/moments")
    fun create(@Body body: MomentCreateBody): Observable<MomentResponse>

    @DELETE("moments/{id}")
    fun delete(@Path("id") momentId: String): Completable

    @DELETE("https://families.renlabex.com/api/v1/moments/{moment_id}/reactions/{reaction_id}")
    fun deleteReaction(
        @Path("moment_id") momentId: String,
        @Path("reaction_id") reactionId: String
    ): Completable

    /**
     * Same path shape as deleteReaction, but relative, so it resolves against the base URL rather
     * than the families host.
     */
    @DELETE("moments/{moment_id}/reactions/{reaction_id}")
    fun deleteReactionNew(
        @Path("moment_id") momentId: String,
        @Path("reaction_id") reactionId: String
    ): Completable

    @POST("https://families.renlabex.com/api/v1/moments/{id}/likes")
    fun like(@Path("id") momentId: String, @Body body: LikeMomentBody): Observable<LikesResponse>

    @GET("https://families.renlabex.com/api/v1/moments/{id}/likes/users")
    fun likingUsers(@Path("id") momentId: String): Observable<UsersResponse>

    @GET("https://families.renlabex.com/api/v1/moments/{id}")
    fun moment(@Path("id") momentId: String): Observable<MomentResponse>

    /**
     * Retrofit sends one child_ids[] parameter per list element, so ids a and b become
     * child_ids[]=a&child_ids[]=b; a null beforeId is left out of the query string entirely.
     */
    @GET("https://families.renlabex.com/api/v1/moments")
    fun moments(
        @Query("child_ids[]") childIds: List<String>,
        @Query("before_id") beforeId: String?,
        @Query("count") count: Int
    ): Observable<MomentsResponse>

    @POST("https://families.renlabex.com/api/v1/moments/{id}/reactions")
    fun react(
        @Path("id") momentId: String,
        @Body body: ReactionCreateBody
    ): Observable<ReactionResponse>

    /**
     * Returns the entity-package MomentResponse, a different type from the model.entity
     * MomentResponse the other methods use, and emits it once as a Single.
     */
    @GET("moments/{id}")
    fun showNew(@Path("id") id: String): Single<renlabex.data.api.entity.MomentResponse>

    /**
     * Unlike moments, beforeId here is non-null, so a value is always sent; mediaCount travels as
     * its own media_count parameter next to count.
     */
    @GET("https://families.renlabex.com/api/v1/education/activity")
    fun renlabex(
        @Query("child_ids[]") childIds: List<String>,
        @Query("before_id") beforeId: String,
        @Query("count") count: Int,
        @Query("media_count") mediaCount: Int
    ): Observable<EducationActivityResponse>

    /**
     * Sends MomentEditBody with PATCH to the same URL that moment and _moment read, and emits the
     * moment the server returns.
     */
    @PATCH("https://families.renlabex.com/api/v1/moments/{id}")
    fun update(@Path("id") momentId: String, @Body body: MomentEditBody): Observable<MomentResponse>
}
