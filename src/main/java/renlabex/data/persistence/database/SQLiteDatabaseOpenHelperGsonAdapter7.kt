package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.ChannelPostPermissions

/**
 * Captures ChannelPostPermissions as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter7 : TypeToken<ChannelPostPermissions>()
