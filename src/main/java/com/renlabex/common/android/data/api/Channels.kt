/*
 * Declares Retrofit calls for channels, their items and item comments, returning RxJava 1
 * Observables with the model.response types, so the Retrofit instance creating it needs an RxJava
 * 1 call adapter. Lists page by time: a first call takes only a count, and later pages also send a
 * before_time string. Deletes and the setting patch return Observable<Void>, which reports only
 * success or failure.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.entity.PatchChannelSettingBody
import com.renlabex.common.android.model.request.channel.ChannelCreateBody
import com.renlabex.common.android.model.request.channel.CommentCreateBody
import com.renlabex.common.android.model.request.channel.PostCreateBody
import com.renlabex.common.android.model.request.channel.PostEditBody
import com.renlabex.common.android.model.response.ChannelItemResponse
import com.renlabex.common.android.model.response.ChannelPageResponse
import com.renlabex.common.android.model.response.ChannelRecipientsResponse
import com.renlabex.common.android.model.response.ChannelResponse
import com.renlabex.common.android.model.response.ChannelsResponse
import com.renlabex.common.android.model.response.CommentResponse
import com.renlabex.common.android.model.response.CommentsResponse
import com.renlabex.common.android.model.response.UserGroupsResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface Channels {

    /**
     * First page of channels, limited by count; channelsPage fetches later pages by adding the
     * before_time cut-off.
     */
    @GET("channels")
    fun channels(
            @Query("count") count: Int
    ): Observable<ChannelsResponse>

    @GET("channels")
    fun channelsPage(
            @Query("before_time") beforeDate: String,
            @Query("count") count: Int
    ): Observable<ChannelsResponse>

    @GET("channels/recipients")
    fun recipients(): Observable<ChannelRecipientsResponse>

    /**
     * Loads one channel with count sent as a query value; channelPage then fetches further items
     * using before_time and count.
     */
    @GET("channels/{id}")
    fun channel(
            @Path("id") channelId: String,
            @Query("count") count: Int
    ): Observable<ChannelResponse>

    @GET("channels/{id}/items")
    fun channelPage(
            @Path("id") channelId: String,
            @Query("before_time") beforeDate: String,
            @Query("count") count: Int
    ): Observable<ChannelPageResponse>

    /**
     * Void means callers get no body, only completion or an error.
     */
    @DELETE("channels/{id}/items/{item_id}")
    fun deleteItem(
            @Path("id") channelId: String,
            @Path("item_id") itemId: String
    ): Observable<Void>

    /**
     * Loads one item; postPage then pages through its comments using before_time and count.
     */
    @GET("channels/{id}/items/{item_id}")
    fun post(
            @Path("id") id: String,
            @Path("item_id") postId: String,
            @Query("count") count: Int
    ): Observable<ChannelItemResponse>

    @GET("channels/{id}/items/{item_id}/comments")
    fun postPage(
            @Path("id") id: String,
            @Path("item_id") postId: String,
            @Query("before_time") beforeDate: String,
            @Query("count") count: Int
    ): Observable<CommentsResponse>

    @POST("channels")
    fun create(@Body body: ChannelCreateBody): Observable<ChannelResponse>

    @GET("channels/{id}/grouped_users")
    fun channelGroupedUsers(
            @Path("id") channelId: String
    ): Observable<UserGroupsResponse>

    /**
     * Creates a post in the channel and emits the created item; editPost PATCHes a PostEditBody
     * onto the same item path.
     */
    @POST("channels/{id}/items")
    fun createPost(
            @Path("id") channelId: String,
            @Body body: PostCreateBody
    ): Observable<ChannelItemResponse>

    @PATCH("channels/{id}/items/{item_id}")
    fun editPost(
            @Path("id") channelId: String,
            @Path("item_id") itemId: String,
            @Body body: PostEditBody
    ): Observable<ChannelItemResponse>

    /**
     * Adds a comment to an item; deleteComment removes one by its id under the same item path.
     */
    @POST("channels/{id}/items/{item_id}/comments")
    fun createComment(
            @Path("id") id: String,
            @Path("item_id") postId: String,
            @Body body: CommentCreateBody
    ): Observable<CommentResponse>

    @DELETE("channels/{id}/items/{item_id}/comments/{comment_id}")
    fun deleteComment(
            @Path("id") id: String,
            @Path("item_id") postId: String,
            @Path("comment_id") commentId: String
    ): Observable<Void>

    /**
     * Changes one channel setting chosen by settingId, sending PatchChannelSettingBody and
     * receiving no body.
     */
    @PATCH("channels/{id}/settings/{setting_id}")
    fun patchSetting(
        @Path("id") id: String,
        @Path("setting_id") settingId: String,
        @Body body: PatchChannelSettingBody
    ): Observable<Void>
}
