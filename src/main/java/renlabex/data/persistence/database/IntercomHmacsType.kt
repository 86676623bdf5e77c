/*
 * Captures IntercomHmacs as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.IntercomHmacs

class IntercomHmacsType : TypeToken<IntercomHmacs>()
