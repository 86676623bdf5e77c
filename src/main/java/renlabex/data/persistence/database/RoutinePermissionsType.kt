/*
 * Captures RoutinePermissions as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RoutinePermissions

class RoutinePermissionsType : TypeToken<RoutinePermissions>()
