/*
 * Keeps the List<LinkedPost> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.LinkedPost

class LinkedPostListType : TypeToken<List<LinkedPost>>()
