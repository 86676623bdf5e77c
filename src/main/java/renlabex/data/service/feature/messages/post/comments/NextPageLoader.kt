package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Internal function that loads the next page of comments and stores it into the database.
 */
internal class NextPageLoader(
    private val nextPageTokenSingle: Single<Optional<String>>,
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Unit, ObservableSource<Unit>> {

    /**
     * The token Single is re-subscribed on each trigger, so every request reads the token current
     * at that moment.
     */
    override fun apply(unit: Unit): ObservableSource<Unit> {
        return nextPageTokenSingle
            .flatMap(ApiPageTokenMapper(service = service)) // associate api and next page token
            .flatMapObservable(CommentPageLoader(service = service))
    }
}
