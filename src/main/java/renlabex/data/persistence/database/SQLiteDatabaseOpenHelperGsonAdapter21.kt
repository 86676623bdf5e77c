package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.MomentSticker

/**
 * Anonymous-style subclass so Gson can read the generic List<MomentSticker> type at runtime.
 */
class SQLiteDatabaseOpenHelperGsonAdapter21 : TypeToken<List<MomentSticker>>()
