/*
 * Declares the Retrofit endpoints for channels and their items and comments: reading channels,
 * paging items and comments, creating channels and items, editing items, and deleting items and
 * comments. Item and comment pages take a before_time string and a count, and a null before_time
 * is left out of the URL. Calls that return data use Single, and deletions use Completable.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.ChannelGroupedUsersResponse
import renlabex.data.api.entity.ChannelItemPostCreateRequestBody
import renlabex.data.api.entity.ChannelItemResponse
import renlabex.data.api.entity.ChannelItemsResponse
import renlabex.data.api.entity.ChannelPostCommentsResponse
import renlabex.data.api.entity.ChannelRecipientsResponse
import renlabex.data.api.entity.ChannelResponse
import renlabex.data.api.entity.ChannelsResponse
import renlabex.data.api.model.request.channel.ChannelCreateBody

interface Channels {

    /**
     * Fetches one channel, with channel_items_limit sent exactly as given.
     */
    @GET("channels/{id}")
    fun channel(
        @Path("id") channelId: String,
        @Query("channel_items_limit") channelItemsLimit: Int
    ): Single<ChannelResponse>

    /**
     * types[] is sent once per element, and an empty list sends no types[] parameter.
     */
    @GET("channels")
    fun channels(
        @Query("count") count: Int,
        @Query("channel_items_limit") channelItemsLimit: Int,
        @Query("types[]") types: List<String>
    ): Single<ChannelsResponse>

    /**
     * Same path as channels but adds before_time. beforeDate is non-null here, so a request with
     * no time has to go through channels.
     */
    @GET("channels")
    fun channelsPage(
        @Query("before_time") beforeDate: String,
        @Query("count") count: Int,
        @Query("channel_items_limit") channelItemsLimit: Int,
        @Query("types[]") types: List<String>
    ): Single<ChannelsResponse>

    /**
     * A null beforeDate omits before_time, leaving only count.
     */
    @GET("channels/{id}/items")
    fun channelPage(
        @Path("id") channelId: String,
        @Query("before_time") beforeDate: String?,
        @Query("count") count: Int
    ): Single<ChannelItemsResponse>

    /**
     * Takes no id or query parameters.
     */
    @GET("channels/recipients")
    fun availableRecipients(): Single<ChannelRecipientsResponse>

    /**
     * createItem and updateItem send the same ChannelItemPostCreateRequestBody. Create POSTs to
     * the channel, while update PATCHes one item by its id.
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
     * Removes the item at the channel items path and completes with no body.
     */
    @DELETE("channels/{channel_id}/items/{item_id}")
    fun deletePost(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String
    ): Completable

    /**
     * Takes only the channel id.
     */
    @GET("channels/{channel_id}/grouped_users")
    fun groupedUsers(@Path("channel_id") channelId: String): Single<ChannelGroupedUsersResponse>

    /**
     * Returns ChannelResponse, the same type that channel() returns.
     */
    @POST("channels")
    fun create(@Body body: ChannelCreateBody): Single<ChannelResponse>

    /**
     * Kotlin callers that omit count send count=15. A null beforeTime omits before_time.
     */
    @GET("channels/{channel_id}/items/{item_id}/comments")
    fun commentPage(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Query("before_time") beforeTime: String?,
        @Query("count") count: Int = 15
    ): Single<ChannelPostCommentsResponse>

    /**
     * Kotlin callers that omit count send count=5 on this single-item request.
     */
    @GET("channels/{channel_id}/items/{item_id}")
    fun item(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Query("count") count: Int = 5
    ): Single<ChannelItemResponse>

    /**
     * Needs all three ids in the path: channel, item and comment.
     */
    @DELETE("channels/{channel_id}/items/{item_id}/comments/{comment_id}")
    fun deleteComment(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Path("comment_id") commentId: String
    ): Completable
}
