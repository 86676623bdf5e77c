package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.Story

/**
 * Captures Story as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter51 : TypeToken<Story>()
