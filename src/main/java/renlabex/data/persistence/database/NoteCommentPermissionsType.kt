/*
 * Captures NoteCommentPermissions as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.NoteCommentPermissions

class NoteCommentPermissionsType : TypeToken<NoteCommentPermissions>()
