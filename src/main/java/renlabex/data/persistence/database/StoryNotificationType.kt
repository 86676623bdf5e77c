package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.StoryNotification

/**
 * Captures StoryNotification as a type token for Gson JSON conversion.
 */
class StoryNotificationType : TypeToken<StoryNotification>()
