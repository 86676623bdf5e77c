/*
 * Stores the next-page token of each routines response in the shared relay as an Optional. An
 * absent token is stored as empty, so ApiToRoutinesResponses requests no further page.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Consumer

internal class NextPageTokenRelayConsumer(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Consumer<RoutinesResponse> {
    override fun accept(t: RoutinesResponse) {
        impl.nextPageTokenRelay.accept(t.nextPageToken.toOptional())
    }
}
