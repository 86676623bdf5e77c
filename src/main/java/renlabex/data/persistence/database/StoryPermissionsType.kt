package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.StoryPermissions

/**
 * Captures StoryPermissions as a type token for Gson JSON conversion.
 */
class StoryPermissionsType : TypeToken<StoryPermissions>()
