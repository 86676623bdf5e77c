/*
 * Keeps the List<Media> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.Media

class MediaListType : TypeToken<List<Media>>()
