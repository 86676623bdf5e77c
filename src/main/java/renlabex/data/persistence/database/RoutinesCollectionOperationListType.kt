/*
 * Keeps the List<RoutinesCollectionOperation> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RoutinesCollectionOperation

class RoutinesCollectionOperationListType : TypeToken<List<RoutinesCollectionOperation>>()
