/*
 * Captures RoutinesCollectionChildCustomisation as a type token for Gson JSON conversion.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation

class RoutinesCollectionChildCustomisationType : TypeToken<RoutinesCollectionChildCustomisation>()
