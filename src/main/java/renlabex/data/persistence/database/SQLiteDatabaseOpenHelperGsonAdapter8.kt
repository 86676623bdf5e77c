package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.ChannelItem

/**
 * Captures ChannelItem as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter8 : TypeToken<ChannelItem>()
