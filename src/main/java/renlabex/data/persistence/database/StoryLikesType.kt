package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.StoryLikes

/**
 * Captures StoryLikes as a type token for Gson JSON conversion.
 */
class StoryLikesType : TypeToken<StoryLikes>()
