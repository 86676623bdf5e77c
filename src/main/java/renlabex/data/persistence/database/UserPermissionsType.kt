package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.UserPermissions

/**
 * Captures UserPermissions as a type token for Gson JSON conversion.
 */
class UserPermissionsType : TypeToken<UserPermissions>()
