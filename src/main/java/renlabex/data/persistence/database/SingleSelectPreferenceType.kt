package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.SingleSelectPreference

/**
 * Captures SingleSelectPreference as a type token for Gson JSON conversion.
 */
class SingleSelectPreferenceType : TypeToken<SingleSelectPreference>()
