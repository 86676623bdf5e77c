package renlabex.data.service.feature.messages.post.comments

import channel.data.channelPostComment.OldestUpdatedAt
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.iso8601String
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/** Extract the 'updated_at' value as an ISO 8601 string to be used as the next page token. */
internal object OldestUpdatedAtToNextPageToken : Function<Optional<OldestUpdatedAt>, Optional<String>>
{
    override fun apply(oldestUpdatedAt: Optional<OldestUpdatedAt>): Optional<String>
    {
        // Empty when the input is empty or when updated_at is null, so a missing timestamp ends
        // paging instead of producing a token.
        val nextPageToken: String? = oldestUpdatedAt.unwrap()?.let { it.updated_at?.iso8601String }
        return nextPageToken.toOptional()
    }
}
