package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.LorbeTraNotification

/**
 * Captures LorbeTraNotification as the Gson target type for stored JSON.
 */
class LorbeTraNotificationType : TypeToken<LorbeTraNotification>()
