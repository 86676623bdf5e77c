/*
 * Keeps the List<ChannelSettingsGroup> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.ChannelSettingsGroup

class ChannelSettingsGroupListType : TypeToken<List<ChannelSettingsGroup>>()
