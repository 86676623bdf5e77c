package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RoutinePermissions

/**
 * Subclassing TypeToken hands Gson the RoutinePermissions type for conversion.
 */
class SQLiteDatabaseOpenHelperGsonAdapter37 : TypeToken<RoutinePermissions>()
