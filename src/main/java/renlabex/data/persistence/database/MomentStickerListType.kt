/*
 * Keeps the List<MomentSticker> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.MomentSticker

class MomentStickerListType : TypeToken<List<MomentSticker>>()
