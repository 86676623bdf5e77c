package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.Media

/**
 * Captures Media as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter1 : TypeToken<Media>()
