/*
 * Captures MomentNotification as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.MomentNotification

class MomentNotificationType : TypeToken<MomentNotification>()
