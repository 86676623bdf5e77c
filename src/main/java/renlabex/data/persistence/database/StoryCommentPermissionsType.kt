package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.StoryCommentPermissions

/**
 * Captures StoryCommentPermissions as a type token for Gson JSON conversion.
 */
class StoryCommentPermissionsType : TypeToken<StoryCommentPermissions>()
