/*
 * Pushes the next-page token of each routines response into impl.nextPageTokenRelay, wrapped by
 * toOptional so the relay receives an Optional.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Consumer

internal class NextPageTokenConsumer(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Consumer<RoutinesResponse> {
    override fun accept(response: RoutinesResponse) {
        impl.nextPageTokenRelay.accept(response.nextPageToken.toOptional())
    }
}
