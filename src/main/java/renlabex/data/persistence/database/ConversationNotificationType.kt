/*
 * Captures ConversationNotification as a type token for Gson conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.ConversationNotification

class ConversationNotificationType : TypeToken<ConversationNotification>()
