package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken

/**
 * Keeps the List<String> element type visible to Gson despite erasure.
 */
class SQLiteDatabaseOpenHelperGsonAdapter52 : TypeToken<List<String>>()
