/*
 * Captures NoteNotification as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.NoteNotification

class NoteNotificationType : TypeToken<NoteNotification>()
