/*
 * Captures ChannelPostCommentPermissions as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.ChannelPostCommentPermissions

class ChannelPostCommentPermissionsType : TypeToken<ChannelPostCommentPermissions>()
