/*
 * Turns the oldest stored updated_at row of a post into an ISO 8601 page token string.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import channel.data.channelPostComment.OldestUpdatedAt

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.getIso8601String
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.functions.Function

internal object NextPageTokenSingleMapper : Function<Optional<OldestUpdatedAt>, Optional<String>> {
    override fun apply(t: Optional<OldestUpdatedAt>): Optional<String> {
        // A missing row or a null updated_at both short-circuit to null, which becomes an empty
        // Optional.
        val token = t.unwrap()?.updated_at?.getIso8601String()
        return token.toOptional()
    }
}
