package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.model.entity.UserAnnouncement

/**
 * Keeps the List<UserAnnouncement> element type visible to Gson despite erasure.
 */
class UserAnnouncementListType : TypeToken<List<UserAnnouncement>>()
