package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RoutinesCollectionMatching

/**
 * Captures RoutinesCollectionMatching as a type token for Gson JSON conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter48 : TypeToken<RoutinesCollectionMatching>()
