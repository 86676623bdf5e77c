/*
 * Captures NotePermissions as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.NotePermissions

class NotePermissionsType : TypeToken<NotePermissions>()
