/*
 * Captures BooleanPreference as a full type token for Gson conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.BooleanPreference

class BooleanPreferenceType : TypeToken<BooleanPreference>()
