/*
 * Captures CommunityPostNotification as a type token for Gson conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.CommunityPostNotification

class CommunityPostNotificationType : TypeToken<CommunityPostNotification>()
