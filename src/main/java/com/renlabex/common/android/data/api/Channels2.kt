/*
 * Declares channel calls on paths also used by Channels, but with RxJava 3 types and the
 * data.api.entity response classes: fetches and writes return Single, and deletes return
 * Completable. Channel lists add channel_items_limit and a types[] list, which is repeated once
 * per type and omitted when the list is empty. Item and comment calls have default counts of 5 and
 * 15, which Kotlin callers can leave out.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.ChannelGroupedUsersResponse
import com.renlabex.common.android.data.api.entity.ChannelItemPostCreateRequestBody
import com.renlabex.common.android.data.api.entity.ChannelItemResponse
import com.renlabex.common.android.data.api.entity.ChannelItemsResponse
import com.renlabex.common.android.data.api.entity.ChannelPostCommentsResponse
import com.renlabex.common.android.data.api.entity.ChannelRecipientsResponse
import com.renlabex.common.android.data.api.entity.ChannelResponse
import com.renlabex.common.android.data.api.entity.ChannelsResponse
import com.renlabex.common.android.model.request.channel.ChannelCreateBody

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Channels2 {

    /**
     * count and channel_items_limit go out as query values; channelsPage adds before_time for
     * later pages.
     */
    @GET("channels")
    fun channels(
        @Query("count") count: Int,
        @Query("channel_items_limit") channelItemsLimit: Int,
        @Query("types[]") types: List<String>
    ): Single<ChannelsResponse>

    @GET("channels")
    fun channelsPage(
        @Query("before_time") beforeDate: String,
        @Query("count") count: Int,
        @Query("channel_items_limit") channelItemsLimit: Int,
        @Query("types[]") types: List<String>
    ): Single<ChannelsResponse>

    @GET("channels/recipients")
    fun availableRecipients(): Single<ChannelRecipientsResponse>

    /**
     * Loads one channel with channel_items_limit as its only query value; channelPage then pages
     * its items by before_time and count.
     */
    @GET("channels/{id}")
    fun channel(
        @Path("id") channelId: String,
        @Query("channel_items_limit") channelItemsLimit: Int
    ): Single<ChannelResponse>

    @GET("channels/{id}/items")
    fun channelPage(
        @Path("id") channelId: String,
        @Query("before_time") beforeDate: String,
        @Query("count") count: Int
    ): Single<ChannelItemsResponse>

    /**
     * The Completable finishes with no value or fails with the request error.
     */
    @DELETE("channels/{channel_id}/items/{item_id}")
    fun deletePost(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String
    ): Completable

    /**
     * Kotlin callers that omit count send count=5; Java callers must pass it.
     */
    @GET("channels/{channel_id}/items/{item_id}")
    fun item(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Query("count") count: Int = 5
    ): Single<ChannelItemResponse>

    /**
     * Pages an item's comments from beforeTime, sending count=15 unless the caller gives another
     * value.
     */
    @GET("channels/{channel_id}/items/{item_id}/comments")
    fun commentPage(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Query("before_time") beforeTime: String,
        @Query("count") count: Int = 15
    ): Single<ChannelPostCommentsResponse>

    @POST("channels")
    fun create(@Body body: ChannelCreateBody): Single<ChannelResponse>

    @GET("channels/{channel_id}/grouped_users")
    fun groupedUsers(
        @Path("channel_id") channelId: String
    ): Single<ChannelGroupedUsersResponse>

    /**
     * Creates an item from the post body; updateItem PATCHes the same body type onto an existing
     * item.
     */
    @POST("channels/{id}/items")
    fun createItem(
        @Path("id") channelId: String,
        @Body body: ChannelItemPostCreateRequestBody
    ): Single<ChannelItemResponse>

    @PATCH("channels/{channel_id}/items/{item_id}")
    fun updateItem(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Body body: ChannelItemPostCreateRequestBody
    ): Single<ChannelItemResponse>

    /**
     * Deletes one comment from an item and signals only completion or failure.
     */
    @DELETE("channels/{channel_id}/items/{item_id}/comments/{comment_id}")
    fun deleteComment(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Path("comment_id") commentId: String
    ): Completable
}
