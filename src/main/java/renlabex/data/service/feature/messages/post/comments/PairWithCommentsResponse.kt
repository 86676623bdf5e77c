package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.ChannelPostCommentsResponse

/**
 * Internal function that associates a comments [response]
 * with the Database instance that it is meant to be stored in.
 */
internal class PairWithCommentsResponse(
    private val response: ChannelPostCommentsResponse
) : Function<Database, Pair<Database, ChannelPostCommentsResponse>> {

    /**
     * Keeps the response next to the database it will be saved into, for the transaction step.
     */
    override fun apply(database: Database): Pair<Database, ChannelPostCommentsResponse> {
        return database to response
    }
}
