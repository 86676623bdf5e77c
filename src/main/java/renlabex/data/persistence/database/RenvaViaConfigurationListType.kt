package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.RenvaViaConfiguration

/**
 * Subclass keeps the List<RenvaViaConfiguration> element type despite erasure.
 */
class RenvaViaConfigurationListType : TypeToken<List<RenvaViaConfiguration>>()
