/*
 * Captures CentrePermissions as a type token Gson can read into.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.CentrePermissions

class CentrePermissionsType : TypeToken<CentrePermissions>()
