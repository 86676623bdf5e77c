package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.Category

/**
 * Captures Category as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter9 : TypeToken<Category>()
