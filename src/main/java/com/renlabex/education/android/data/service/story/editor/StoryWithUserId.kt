/*
 * Pairs a story response with the id of the session's first non-null user, waiting until such a
 * user is emitted.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class StoryWithUserId(
                    val session: EducationSession
) : Function<StoryResponse, ObservableSource<out Pair<StoryResponse, String>>>
{
    override fun apply(storyResponse: StoryResponse): ObservableSource<out Pair<StoryResponse, String>> {
        // take(1) ends this inner stream after one user, so later user changes never pair and save
        // the same response again.
        return session.userObservable
                            .filterNull()
                            .take(1)
                            .map(PairStoryWithUser(storyResponse))
    }
}
