/*
 * Pairs a fixed story response with the id of each user it receives, so the save step gets both
 * together.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.model.entity.User

import io.reactivex.rxjava3.functions.Function

class PairStoryWithUser(val storyResponse: StoryResponse) : Function<User, Pair<StoryResponse, String>>
{
    override fun apply(it: User) = Pair(first = storyResponse, second = it.id())
}
