package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import java.util.Optional

/**
 * Internal function that associates the [nextPageToken] with an Api instance.
 */
internal class PairWithNextPageToken(
    private val nextPageToken: Optional<String>
) : Function<Api, Pair<Api, Optional<String>>> {

    /**
     * The token is captured at construction, so every Api emitted here is paired with that same
     * token.
     */
    override fun apply(api: Api): Pair<Api, Optional<String>> {
        return api to nextPageToken
    }
}
