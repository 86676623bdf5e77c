/*
 * Holds one immutable record of seventeen properties with no behaviour beyond what the data class
 * modifier generates; nothing in it validates the fields or ties them to one another.
 */
package note.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media

/**
 * Only id_ is non-null, so construction needs a String there while every other argument may be
 * null. The generated equals, hashCode, toString, copy and componentN functions follow this
 * parameter order. copy is shallow, so the lists and mutable Date objects stay shared.
 */
data class CentrePreviewIndex(val id: String?,
                              val user_id: String?,
                              val media: List<Media>?,
                              val preview_media: List<Media>?,
                              val content: String?,
                              val display_subtitle: String?,
                              val category: Category?,
                              val linked_posts: List<LinkedPost>?,
                              val comments_count: Long?,
                              val permissions: NotePermissions?,
                              val created_at: Date?,
                              val updated_at: Date?,
                              val child_id: String?,
                              val centre_id: String?,
                              val id_: String,
                              val display_name: String?,
                              val profile_medium: Media?)
