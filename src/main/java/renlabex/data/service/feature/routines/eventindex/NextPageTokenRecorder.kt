/*
 * Publishes each response's next-page token, converted with toOptional, to impl's token relay,
 * once for every response that passes through the stream.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.api.entity.RoutinesResponse
import renlabex.utility.extension.toOptional

internal class NextPageTokenRecorder(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Consumer<RoutinesResponse> {
    override fun accept(response: RoutinesResponse) {
        impl.nextPageTokenRelay.accept(
            response.nextPageToken.toOptional()
        )
    }
}
