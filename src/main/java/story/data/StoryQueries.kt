/*
 * Reads and writes the local story table through a SQLDelight driver and turns rows into typed
 * Kotlin values. Each read returns a Query that decodes text columns through the story and user
 * adapters and then hands the values to a caller-supplied mapper. A convenience overload supplies
 * a mapper that builds the matching row class. Preview reads reach stories through per-context
 * lookup tables ordered by insertion_index. Writes are upserts keyed on id, each covering a
 * different set of columns, and each write then calls notifyQueries with table names so that
 * queries listening on those tables run again. deleteLookups and trim work together: removing a
 * story's lookups can leave it unreferenced, and a later trim then deletes it.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryLikes
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import user.data.User

/**
 * One driver serves every query and statement here. Two adapter sets convert stored text into
 * typed values and back: storyAdapter for story columns and userAdapter only for the author's
 * profile medium. TransacterImpl supplies transaction, notifyQueries and createArguments, which
 * the methods below rely on.
 */
class StoryQueries(
  driver: SqlDriver,
  private val storyAdapter: Story.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a query that can run again and returns one row per story listed for the centre. Cursor
   * positions 0 to 17 must stay aligned with the SELECT list in CentrePreviewIndexQuery, because
   * adding a column there shifts every later index here. Nullable text columns are decoded only
   * when present, so a stored NULL reaches the mapper as null instead of reaching an adapter.
   * Position 14 is asserted non-null because the INNER JOIN on user drops rows without an author.
   * Position 17 is a COUNT, which never yields NULL.
   */
  public fun <T : Any> centrePreviewIndex(centre_id: String, mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = CentrePreviewIndexQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Maps each row straight into CentrePreviewIndex. The eighteen values are passed by position, so
   * the lambda's parameter order must match the constructor's order.
   */
  public fun centrePreviewIndex(centre_id: String): Query<CentrePreviewIndex> =
      centrePreviewIndex(centre_id) { id, title, display_subtitle, excerpt, preview_media, media,
      status, likes_count, comments_count, date, updated_at, permissions,
      shared_education_contributors, has_collaboration, id_, display_name, profile_medium,
      draft_comments_count ->
    CentrePreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Same row shape and decoding as centrePreviewIndex. The rows come from the storyClassroom
   * lookup filtered by classroom_id, and ClassroomPreviewIndexQuery decides which table changes
   * make it run again.
   */
  public fun <T : Any> classroomPreviewIndex(classroom_id: String, mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = ClassroomPreviewIndexQuery(classroom_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds ClassroomPreviewIndex rows from the eighteen values, passed in the same positional
   * order as the mapper's parameters.
   */
  public fun classroomPreviewIndex(classroom_id: String): Query<ClassroomPreviewIndex> =
      classroomPreviewIndex(classroom_id) { id, title, display_subtitle, excerpt, preview_media,
      media, status, likes_count, comments_count, date, updated_at, permissions,
      shared_education_contributors, has_collaboration, id_, display_name, profile_medium,
      draft_comments_count ->
    ClassroomPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Rows come from storyChild for one child, narrowed further by centre. Passing null for
   * centre_id does not remove that filter: it selects only stories whose centre_id is NULL,
   * because ChildPreviewIndexQuery switches the comparison to IS.
   */
  public fun <T : Any> childPreviewIndex(child_id: String, centre_id: String?, mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = ChildPreviewIndexQuery(child_id, centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds ChildPreviewIndex rows from the eighteen values, passing both filter arguments through
   * unchanged.
   */
  public fun childPreviewIndex(child_id: String, centre_id: String?): Query<ChildPreviewIndex> =
      childPreviewIndex(child_id, centre_id) { id, title, display_subtitle, excerpt, preview_media,
      media, status, likes_count, comments_count, date, updated_at, permissions,
      shared_education_contributors, has_collaboration, id_, display_name, profile_medium,
      draft_comments_count ->
    ChildPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Accepts several child ids at once. A story linked to more than one of them still yields a
   * single row because the SQL groups by story.id. An empty collection produces an empty IN list,
   * so no rows come back.
   */
  public fun <T : Any> childrenPreviewIndex(child_id: Collection<String>, mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = ChildrenPreviewIndexQuery(child_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds ChildrenPreviewIndex rows from the eighteen values. The id collection is read again
   * each time the query executes.
   */
  public fun childrenPreviewIndex(child_id: Collection<String>):
      Query<ChildrenPreviewIndex> = childrenPreviewIndex(child_id) { id, title, display_subtitle,
      excerpt, preview_media, media, status, likes_count, comments_count, date, updated_at,
      permissions, shared_education_contributors, has_collaboration, id_, display_name,
      profile_medium, draft_comments_count ->
    ChildrenPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Takes no filter, so the Query is built inline from the SQL text, the listened tables and a
   * fixed statement identifier. A change to story, user, storyCommentDraft or storyChild makes it
   * run again. COUNT(DISTINCT) matters here: a story linked to two children with three comment
   * drafts joins to six rows, where plain COUNT would report 6 and DISTINCT gives 3. Lookup rows
   * that fail the ON clause get NULL story columns, and the INNER JOIN on user then drops them.
   */
  public fun <T : Any> allChildrenPreviewIndex(mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = Query(-924581922,
      arrayOf("story", "user", "storyCommentDraft", "storyChild"), driver, "story.sq",
      "allChildrenPreviewIndex", """
  |SELECT
  |    story.id,
  |    story.title,
  |    story.display_subtitle,
  |    story.excerpt,
  |    story.preview_media,
  |    story.media,
  |    story.status,
  |    story.likes_count,
  |    story.comments_count,
  |    story.date,
  |    story.updated_at,
  |    story.permissions,
  |    story.shared_education_contributors,
  |    story.has_collaboration,
  |    user.id,
  |    user.display_name,
  |    user.profile_medium,
  |    COUNT(DISTINCT storyCommentDraft.id) AS draft_comments_count
  |FROM storyChild
  |LEFT JOIN story
  |  ON (
  |    storyChild.story_id = story.id AND
  |    storyChild.insertion_index IS NOT NULL
  |  )
  |INNER JOIN user
  |  ON user.id = story.user_id
  |LEFT JOIN storyCommentDraft
  |  ON storyCommentDraft.story_id = story.id
  |GROUP BY story.id
  |ORDER BY storyChild.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds AllChildrenPreviewIndex rows from the eighteen values in the mapper's positional order.
   */
  public fun allChildrenPreviewIndex(): Query<AllChildrenPreviewIndex> = allChildrenPreviewIndex {
      id, title, display_subtitle, excerpt, preview_media, media, status, likes_count, comments_count,
      date, updated_at, permissions, shared_education_contributors, has_collaboration, id_,
      display_name, profile_medium, draft_comments_count ->
    AllChildrenPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Lists the stories held in storyDraft, in insertion order. The draft comment count is the
   * literal 0 for every row, so no comment-draft table is joined or listened to, and changes to
   * comment drafts never make this query run again.
   */
  public fun <T : Any> draftPreviewIndex(mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = Query(-1335557057, arrayOf("story", "user", "storyDraft"), driver, "story.sq",
      "draftPreviewIndex", """
  |SELECT
  |    story.id,
  |    story.title,
  |    story.display_subtitle,
  |    story.excerpt,
  |    story.preview_media,
  |    story.media,
  |    story.status,
  |    story.likes_count,
  |    story.comments_count,
  |    story.date,
  |    story.updated_at,
  |    story.permissions,
  |    story.shared_education_contributors,
  |    story.has_collaboration,
  |    user.id,
  |    user.display_name,
  |    user.profile_medium,
  |    0 AS draft_comments_count
  |FROM storyDraft
  |LEFT JOIN story
  |  ON (
  |    storyDraft.story_id = story.id AND
  |    storyDraft.insertion_index IS NOT NULL
  |  )
  |INNER JOIN user
  |  ON user.id = story.user_id
  |GROUP BY story.id
  |ORDER BY storyDraft.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds DraftPreviewIndex rows. Their draft_comments_count is always 0, coming from the SQL
   * literal.
   */
  public fun draftPreviewIndex(): Query<DraftPreviewIndex> = draftPreviewIndex { id, title,
      display_subtitle, excerpt, preview_media, media, status, likes_count, comments_count, date,
      updated_at, permissions, shared_education_contributors, has_collaboration, id_, display_name,
      profile_medium, draft_comments_count ->
    DraftPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Same shape as draftPreviewIndex but sourced from storySharedDraft, with the same constant 0
   * count. It listens only on story, user and storySharedDraft.
   */
  public fun <T : Any> sharedDraftPreviewIndex(mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = Query(-547197094, arrayOf("story", "user", "storySharedDraft"), driver,
      "story.sq", "sharedDraftPreviewIndex", """
  |SELECT
  |    story.id,
  |    story.title,
  |    story.display_subtitle,
  |    story.excerpt,
  |    story.preview_media,
  |    story.media,
  |    story.status,
  |    story.likes_count,
  |    story.comments_count,
  |    story.date,
  |    story.updated_at,
  |    story.permissions,
  |    story.shared_education_contributors,
  |    story.has_collaboration,
  |    user.id,
  |    user.display_name,
  |    user.profile_medium,
  |    0 AS draft_comments_count
  |FROM storySharedDraft
  |LEFT JOIN story
  |  ON (
  |    storySharedDraft.story_id = story.id AND
  |    storySharedDraft.insertion_index IS NOT NULL
  |  )
  |INNER JOIN user
  |  ON user.id = story.user_id
  |GROUP BY story.id
  |ORDER BY storySharedDraft.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds SharedDraftPreviewIndex rows from the eighteen values in positional order.
   */
  public fun sharedDraftPreviewIndex(): Query<SharedDraftPreviewIndex> = sharedDraftPreviewIndex {
      id, title, display_subtitle, excerpt, preview_media, media, status, likes_count, comments_count,
      date, updated_at, permissions, shared_education_contributors, has_collaboration, id_,
      display_name, profile_medium, draft_comments_count ->
    SharedDraftPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Same shape as draftPreviewIndex but sourced from storyPending, again with a constant 0 draft
   * count. It runs again only for changes to story, user or storyPending.
   */
  public fun <T : Any> pendingPreviewIndex(mapper: (
    id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    date: Date?,
    updated_at: Date?,
    permissions: StoryPermissions?,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    draft_comments_count: Long,
  ) -> T): Query<T> = Query(-1070227915, arrayOf("story", "user", "storyPending"), driver,
      "story.sq", "pendingPreviewIndex", """
  |SELECT
  |    story.id,
  |    story.title,
  |    story.display_subtitle,
  |    story.excerpt,
  |    story.preview_media,
  |    story.media,
  |    story.status,
  |    story.likes_count,
  |    story.comments_count,
  |    story.date,
  |    story.updated_at,
  |    story.permissions,
  |    story.shared_education_contributors,
  |    story.has_collaboration,
  |    user.id,
  |    user.display_name,
  |    user.profile_medium,
  |    0 AS draft_comments_count
  |FROM storyPending
  |LEFT JOIN story
  |  ON (
  |    storyPending.story_id = story.id AND
  |    storyPending.insertion_index IS NOT NULL
  |  )
  |INNER JOIN user
  |  ON user.id = story.user_id
  |GROUP BY story.id
  |ORDER BY storyPending.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { storyAdapter.dateAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.updated_atAdapter.decode(it) },
      cursor.getString(11)?.let { storyAdapter.permissionsAdapter.decode(it) },
      cursor.getString(12)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Builds PendingPreviewIndex rows from the eighteen values in positional order.
   */
  public fun pendingPreviewIndex(): Query<PendingPreviewIndex> = pendingPreviewIndex { id, title,
      display_subtitle, excerpt, preview_media, media, status, likes_count, comments_count, date,
      updated_at, permissions, shared_education_contributors, has_collaboration, id_, display_name,
      profile_medium, draft_comments_count ->
    PendingPreviewIndex(
      id,
      title,
      display_subtitle,
      excerpt,
      preview_media,
      media,
      status,
      likes_count,
      comments_count,
      date,
      updated_at,
      permissions,
      shared_education_contributors,
      has_collaboration,
      id_,
      display_name,
      profile_medium,
      draft_comments_count
    )
  }

  /**
   * Returns the full story row, its author and two aggregated JSON text columns for one id.
   * Positions 0 to 19 follow the story table's column order, not the preview layout. id, user_id,
   * date, created_at, updated_at and the user id are asserted non-null, and the three dates are
   * decoded unconditionally, so a NULL in any of them throws instead of reaching the mapper.
   * children_json and learning_tags_json are passed on as undecoded text, either '[]' or an array.
   */
  public fun <T : Any> storyDetail(id: String, mapper: (
    id: String,
    centre_id: String?,
    user_id: String,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    content: StoryBlock?,
    preview_media: List<Media>?,
    media: List<Media>?,
    status: StoryStatus?,
    likes: StoryLikes?,
    likes_count: Long?,
    comments_count: Long?,
    views_count: Long?,
    permissions: StoryPermissions?,
    date: Date,
    created_at: Date,
    updated_at: Date,
    shared_education_contributors: List<CentreTeacher>?,
    has_collaboration: Boolean?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    children_json: String,
    learning_tags_json: String,
  ) -> T): Query<T> = StoryDetailQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { storyAdapter.contentAdapter.decode(it) },
      cursor.getString(7)?.let { storyAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(8)?.let { storyAdapter.mediaAdapter.decode(it) },
      cursor.getString(9)?.let { storyAdapter.statusAdapter.decode(it) },
      cursor.getString(10)?.let { storyAdapter.likesAdapter.decode(it) },
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getString(14)?.let { storyAdapter.permissionsAdapter.decode(it) },
      storyAdapter.dateAdapter.decode(cursor.getString(15)!!),
      storyAdapter.created_atAdapter.decode(cursor.getString(16)!!),
      storyAdapter.updated_atAdapter.decode(cursor.getString(17)!!),
      cursor.getString(18)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) },
      cursor.getBoolean(19),
      cursor.getString(20)!!,
      cursor.getString(21),
      cursor.getString(22)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(23)!!,
      cursor.getString(24)!!
    )
  }

  /**
   * Passes the StoryDetail constructor as the mapper. This compiles only while its twenty-five
   * parameters match the mapper's parameters in order and type.
   */
  public fun storyDetail(id: String): Query<StoryDetail> = storyDetail(id, ::StoryDetail)

  /**
   * Maps story ids to their centre ids. Unknown ids and stories whose centre_id is NULL are left
   * out, so the result can be shorter than the input, which is why both columns can be asserted
   * non-null. There is no ORDER BY, so row order is not tied to the input order.
   */
  public fun <T : Any> idCentreIdIn(storyIds: Collection<String>, mapper: (
    id: String,
    centre_id: String,
  ) -> T): Query<T> = IdCentreIdInQuery(storyIds) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * Wraps each id and centre_id pair in IdCentreIdIn.
   */
  public fun idCentreIdIn(storyIds: Collection<String>): Query<IdCentreIdIn> = idCentreIdIn(storyIds)
      { id, centre_id ->
    IdCentreIdIn(
      id,
      centre_id
    )
  }

  /**
   * Whether a story exists
   */
  public fun doesExist(id: String): Query<Long> = DoesExistQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The shared education contributors of a story
   */
  public fun <T : Any> usersWhoAreSharedWithStory(id: String, mapper: (shared_education_contributors: List<CentreTeacher>?) -> T): Query<T> = UsersWhoAreSharedWithStoryQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { storyAdapter.shared_education_contributorsAdapter.decode(it) }
    )
  }

  /**
   * Wraps the decoded contributor list, which is null when the column is NULL. An unknown id
   * yields no row at all.
   */
  public fun usersWhoAreSharedWithStory(id: String): Query<UsersWhoAreSharedWithStory> = usersWhoAreSharedWithStory(id) { shared_education_contributors ->
    UsersWhoAreSharedWithStory(
      shared_education_contributors
    )
  }

  /**
   * Upserts a complete Story. A new id inserts a row. An existing id has every listed column
   * rewritten in place, so null fields in the argument overwrite stored values, while the row
   * itself is not deleted and re-created.
   */
  public fun insert(story: Story) {
    // The fixed identifier lets the driver reuse one prepared statement. The trailing 20 is the
    // parameter count and must match both the placeholders and the bind calls below.
    driver.execute(105224485, """
        |INSERT INTO story (id, centre_id, user_id, title, display_subtitle, excerpt, content, preview_media, media, status, likes, likes_count, comments_count, views_count, permissions, date, created_at, updated_at, shared_education_contributors, has_collaboration)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    centre_id=excluded.centre_id,
        |    user_id=excluded.user_id,
        |    title=excluded.title,
        |    display_subtitle=excluded.display_subtitle,
        |    excerpt=excluded.excerpt,
        |    content=excluded.content,
        |    preview_media=excluded.preview_media,
        |    media=excluded.media,
        |    status=excluded.status,
        |    likes=excluded.likes,
        |    likes_count=excluded.likes_count,
        |    comments_count=excluded.comments_count,
        |    views_count=excluded.views_count,
        |    permissions=excluded.permissions,
        |    date=excluded.date,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    shared_education_contributors=excluded.shared_education_contributors,
        |    has_collaboration=excluded.has_collaboration
        """.trimMargin(), 20) {
      // Bind indexes are zero-based and follow the INSERT column list, so reordering the columns
      // means reordering these calls.
      bindString(0, story.id)
      bindString(1, story.centre_id)
      bindString(2, story.user_id)
      bindString(3, story.title)
      bindString(4, story.display_subtitle)
      bindString(5, story.excerpt)
      // Adapters run only on non-null values, and a null field is stored as NULL.
      bindString(6, story.content?.let(storyAdapter.contentAdapter::encode))
      bindString(7, story.preview_media?.let(storyAdapter.preview_mediaAdapter::encode))
      bindString(8, story.media?.let(storyAdapter.mediaAdapter::encode))
      bindString(9, story.status?.let(storyAdapter.statusAdapter::encode))
      bindString(10, story.likes?.let(storyAdapter.likesAdapter::encode))
      // The counts are nullable longs, so a missing count is stored as NULL rather than 0.
      bindLong(11, story.likes_count)
      bindLong(12, story.comments_count)
      bindLong(13, story.views_count)
      bindString(14, story.permissions?.let(storyAdapter.permissionsAdapter::encode))
      // The three dates are non-null in Story, so they are always encoded, unlike the optional
      // fields.
      bindString(15, storyAdapter.dateAdapter.encode(story.date))
      bindString(16, storyAdapter.created_atAdapter.encode(story.created_at))
      bindString(17, storyAdapter.updated_atAdapter.encode(story.updated_at))
      bindString(18,
          story.shared_education_contributors?.let(storyAdapter.shared_education_contributorsAdapter::encode))
      // A null has_collaboration is stored as NULL, not as false.
      bindBoolean(19, story.has_collaboration)
    }
    // Notifies listeners on media and story once the write is done. This makes open preview,
    // detail and lookup queries that listen on story run again.
    notifyQueries(105224485, { emit -> emit("media"); emit("story") })
  }

  /**
   * Upserts a story without likes, likes_count, comments_count or views_count. Those columns are
   * neither inserted nor in the SET list, so on conflict the stored values survive. A brand new
   * row gets whatever the table defines for them.
   */
  public fun insertNoSaveCounts(
    id: String,
    centreId: String?,
    userId: String,
    title: String?,
    displaySubtitle: String?,
    excerpt: String?,
    content: StoryBlock?,
    media: List<Media>?,
    status: StoryStatus?,
    permissions: StoryPermissions?,
    date: Date,
    createdAt: Date,
    updatedAt: Date,
    sharedEducationContributors: List<CentreTeacher>?,
    hasCollaboration: Boolean?,
  ) {
    // Fifteen placeholders match the fifteen listed columns and the fifteen bind calls, so
    // changing the column list means changing all three.
    driver.execute(283604871, """
        |INSERT INTO story(id, centre_id, user_id, title, display_subtitle, excerpt, content, media, status, permissions, date, created_at, updated_at, shared_education_contributors, has_collaboration)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    centre_id=excluded.centre_id,
        |    user_id=excluded.user_id,
        |    title=excluded.title,
        |    display_subtitle=excluded.display_subtitle,
        |    excerpt=excluded.excerpt,
        |    content=excluded.content,
        |    preview_media=excluded.preview_media,
        |    media=excluded.media,
        |    status=excluded.status,
        |    permissions=excluded.permissions,
        |    date=excluded.date,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    shared_education_contributors=excluded.shared_education_contributors,
        |    has_collaboration=excluded.has_collaboration
        """.trimMargin(), 15) {
      // Bind order follows the INSERT column list. id, userId and the three dates are non-null by
      // type.
      bindString(0, id)
      bindString(1, centreId)
      bindString(2, userId)
      bindString(3, title)
      bindString(4, displaySubtitle)
      bindString(5, excerpt)
      // content and media are encoded only when present, and null stores NULL on both insert and
      // update.
      bindString(6, content?.let(storyAdapter.contentAdapter::encode))
      bindString(7, media?.let(storyAdapter.mediaAdapter::encode))
      bindString(8, status?.let(storyAdapter.statusAdapter::encode))
      bindString(9, permissions?.let(storyAdapter.permissionsAdapter::encode))
      // Dates are always encoded, since the parameters are non-null.
      bindString(10, storyAdapter.dateAdapter.encode(date))
      bindString(11, storyAdapter.created_atAdapter.encode(createdAt))
      bindString(12, storyAdapter.updated_atAdapter.encode(updatedAt))
      bindString(13, sharedEducationContributors?.let(storyAdapter.shared_education_contributorsAdapter::encode))
      bindBoolean(14, hasCollaboration)
    }
    // Same notification set as insert, so listeners on story see the change.
    notifyQueries(283604871, { emit -> emit("media"); emit("story") })
  }

  /**
   * Upserts the fields a draft or pending preview carries: preview media, but no content, media,
   * likes or counts. Those columns are absent from both the insert and the SET list, so an
   * existing row keeps its full body when a preview overwrites it.
   */
  public fun insertDraftsOrPending(
    id: String,
    centreId: String?,
    userId: String,
    title: String?,
    displaySubtitle: String?,
    excerpt: String?,
    previewMedia: List<Media>?,
    status: StoryStatus?,
    permissions: StoryPermissions?,
    date: Date,
    createdAt: Date,
    updatedAt: Date,
    sharedEducationContributors: List<CentreTeacher>?,
    hasCollaboration: Boolean?,
  ) {
    // Fourteen placeholders match the fourteen columns and bind calls.
    driver.execute(617603965, """
        |INSERT INTO story(id, centre_id, user_id, title, display_subtitle, excerpt, preview_media, status, permissions, date, created_at, updated_at, shared_education_contributors, has_collaboration)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    centre_id=excluded.centre_id,
        |    user_id=excluded.user_id,
        |    title=excluded.title,
        |    display_subtitle=excluded.display_subtitle,
        |    excerpt=excluded.excerpt,
        |    preview_media=excluded.preview_media,
        |    status=excluded.status,
        |    permissions=excluded.permissions,
        |    date=excluded.date,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    shared_education_contributors=excluded.shared_education_contributors,
        |    has_collaboration=excluded.has_collaboration
        """.trimMargin(), 14) {
      // Zero-based indexes in the order of the INSERT column list.
      bindString(0, id)
      bindString(1, centreId)
      bindString(2, userId)
      bindString(3, title)
      bindString(4, displaySubtitle)
      bindString(5, excerpt)
      // preview media is encoded through the preview_media adapter, not the media adapter, and
      // null stores NULL.
      bindString(6, previewMedia?.let(storyAdapter.preview_mediaAdapter::encode))
      bindString(7, status?.let(storyAdapter.statusAdapter::encode))
      bindString(8, permissions?.let(storyAdapter.permissionsAdapter::encode))
      // The three dates are always encoded.
      bindString(9, storyAdapter.dateAdapter.encode(date))
      bindString(10, storyAdapter.created_atAdapter.encode(createdAt))
      bindString(11, storyAdapter.updated_atAdapter.encode(updatedAt))
      bindString(12,
          sharedEducationContributors?.let(storyAdapter.shared_education_contributorsAdapter::encode))
      bindBoolean(13, hasCollaboration)
    }
    // Notifies media and story listeners after the upsert.
    notifyQueries(617603965, { emit -> emit("media"); emit("story") })
  }

  /**
   * Upserts a preview together with likes and all three counts, leaving content and media alone.
   * An existing row keeps any body already stored, while likes and counts are replaced, with NULL
   * if they are passed as null.
   */
  public fun insertPreviewFromIndex(
    id: String,
    centreId: String?,
    userId: String,
    title: String?,
    displaySubtitle: String?,
    excerpt: String?,
    previewMedia: List<Media>?,
    status: StoryStatus?,
    likes: StoryLikes?,
    likesCount: Long?,
    commentsCount: Long?,
    viewsCount: Long?,
    permissions: StoryPermissions?,
    date: Date,
    createdAt: Date,
    updatedAt: Date,
    sharedEducationContributors: List<CentreTeacher>?,
    hasCollaboration: Boolean?,
  ) {
    // Eighteen placeholders match the eighteen columns and the eighteen bind calls.
    driver.execute(-2014032987, """
        |INSERT INTO story(id, centre_id, user_id, title, display_subtitle, excerpt, preview_media, status, likes, likes_count, comments_count, views_count, permissions, date, created_at, updated_at, shared_education_contributors, has_collaboration)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    centre_id=excluded.centre_id,
        |    user_id=excluded.user_id,
        |    title=excluded.title,
        |    display_subtitle=excluded.display_subtitle,
        |    excerpt=excluded.excerpt,
        |    preview_media=excluded.preview_media,
        |    status=excluded.status,
        |    likes=excluded.likes,
        |    likes_count=excluded.likes_count,
        |    comments_count=excluded.comments_count,
        |    views_count=excluded.views_count,
        |    permissions=excluded.permissions,
        |    date=excluded.date,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at,
        |    shared_education_contributors=excluded.shared_education_contributors,
        |    has_collaboration=excluded.has_collaboration
        """.trimMargin(), 18) {
      // Bind order follows the INSERT column list.
      bindString(0, id)
      bindString(1, centreId)
      bindString(2, userId)
      bindString(3, title)
      bindString(4, displaySubtitle)
      bindString(5, excerpt)
      bindString(6, previewMedia?.let(storyAdapter.preview_mediaAdapter::encode))
      bindString(7, status?.let(storyAdapter.statusAdapter::encode))
      // likes is encoded through the likes adapter only when non-null.
      bindString(8, likes?.let(storyAdapter.likesAdapter::encode))
      // Nullable counts bind as NULL when absent, replacing any stored value on conflict.
      bindLong(9, likesCount)
      bindLong(10, commentsCount)
      bindLong(11, viewsCount)
      bindString(12, permissions?.let(storyAdapter.permissionsAdapter::encode))
      // The dates are non-null and always encoded.
      bindString(13, storyAdapter.dateAdapter.encode(date))
      bindString(14, storyAdapter.created_atAdapter.encode(createdAt))
      bindString(15, storyAdapter.updated_atAdapter.encode(updatedAt))
      bindString(16,
          sharedEducationContributors?.let(storyAdapter.shared_education_contributorsAdapter::encode))
      bindBoolean(17, hasCollaboration)
    }
    // Notifies media and story listeners after the upsert.
    notifyQueries(-2014032987, { emit -> emit("media"); emit("story") })
  }

  /**
   * Deletes every story that is not referenced by any of these:
   *
   * - a `storyCentre`, `storyChild`, `storyClassroom`, `storyDraft`, `storySharedDraft` or
   *   `storyPending` lookup with an insertion index
   * - an `dorroTia`
   * - a `storyCommentDraft`
   * - a `storyAccessTime` whose `accessed_at` is within the last 7 days
   */
  public fun trim() {
    // Finds unreferenced stories with an anti-join. Each LEFT JOIN keeps its filter in the ON
    // clause, so a story with no qualifying row in that table gets NULLs there, and only stories
    // that are NULL on every joined table are chosen. Example: a story whose only reference is a
    // storyAccessTime row from ten days ago fails the date test, is NULL everywhere and is
    // deleted, while the same story accessed yesterday is kept. A lookup row with a NULL
    // insertion_index does not protect a story.
    driver.execute(988149134,
        """
        |DELETE FROM story
        |WHERE id
        |IN (
        |  SELECT story.id
        |  FROM story
        |  LEFT JOIN storyCentre
        |    ON storyCentre.story_id = story.id AND storyCentre.insertion_index IS NOT NULL
        |  LEFT JOIN storyChild
        |    ON storyChild.story_id = story.id AND storyChild.insertion_index IS NOT NULL
        |  LEFT JOIN storyClassroom
        |    ON storyClassroom.story_id = story.id AND storyClassroom.insertion_index IS NOT NULL
        |  LEFT JOIN storyDraft
        |    ON storyDraft.story_id = story.id AND storyDraft.insertion_index IS NOT NULL
        |  LEFT JOIN storySharedDraft
        |      ON storySharedDraft.story_id = story.id AND storySharedDraft.insertion_index IS NOT NULL
        |  LEFT JOIN storyPending
        |    ON storyPending.story_id = story.id AND storyPending.insertion_index IS NOT NULL
        |  LEFT JOIN dorroTia
        |    ON dorroTia.story_id = story.id
        |  LEFT JOIN storyCommentDraft
        |    ON storyCommentDraft.story_id = story.id
        |  LEFT JOIN storyAccessTime
        |    ON storyAccessTime.story_id = story.id AND storyAccessTime.accessed_at > datetime('now', '-7 days')
        |  WHERE
        |    storyCentre.story_id IS NULL AND
        |    storyChild.story_id IS NULL AND
        |    storyClassroom.story_id IS NULL AND
        |    storyDraft.story_id IS NULL AND
        |    storySharedDraft.story_id IS NULL AND
        |    storyPending.story_id IS NULL AND
        |    dorroTia.story_id IS NULL AND
        |    storyCommentDraft.story_id IS NULL AND
        |    storyAccessTime.story_id IS NULL
        |)
        """.trimMargin(), 0)
    // Announces the story table and all of its related tables, so any query listening on one of
    // them runs again after the trim.
    notifyQueries(988149134, { emit -> emit("media"); emit("story"); emit("storyAccessTime");
        emit("storyActivityDetail"); emit("storyActivitySummary"); emit("storyAuthor");
        emit("storyAuthorSave"); emit("storyCentre"); emit("storyChild"); emit("storyClassroom");
        emit("storyComment"); emit("storyCommentDraft"); emit("storyDraft"); emit("storyValvoLia");
        emit("storyLike"); emit("storyPending"); emit("storySharedDraft");
        emit("storySharedEducationContributor"); emit("storySharedEducationContributorSave");
        emit("storyViewer") })
  }

  /**
   * Deletes the given ids in one statement. Ids that are not present are ignored, and an empty
   * collection gives an empty IN list that matches nothing.
   */
  public fun deleteAll(storyIds: Collection<String>) {
    // createArguments builds one placeholder per id, so the SQL text changes with the collection
    // size. That is why the identifier passed to execute is null, which stops the driver caching a
    // statement whose text varies.
    val placeholders = createArguments(count = storyIds.size)
    driver.execute(null, """
        |DELETE FROM story
        |WHERE id IN $placeholders
        """.trimMargin(), storyIds.size) {
      // Binds each id at its iteration position, so positions line up one to one with the
      // placeholders.
      storyIds.forEachIndexed { index, storyId ->
        bindString(index, storyId)
      }
    }
    // Same notification set as trim, so every listener on story or its related tables runs again.
    notifyQueries(-557671926, { emit -> emit("media"); emit("story"); emit("storyAccessTime");
        emit("storyActivityDetail"); emit("storyActivitySummary"); emit("storyAuthor");
        emit("storyAuthorSave"); emit("storyCentre"); emit("storyChild"); emit("storyClassroom");
        emit("storyComment"); emit("storyCommentDraft"); emit("storyDraft"); emit("storyValvoLia");
        emit("storyLike"); emit("storyPending"); emit("storySharedDraft");
        emit("storySharedEducationContributor"); emit("storySharedEducationContributorSave");
        emit("storyViewer") })
  }

  /**
   * Overwrites likes and likes_count for one story and no other column. An unknown id updates
   * nothing and raises no error, and null values store NULL.
   */
  public fun updateLikes(
    likes: StoryLikes?,
    likes_count: Long?,
    id: String,
  ) {
    // Three parameters: the two SET values, then the WHERE id.
    driver.execute(1506639239, """
        |UPDATE story
        |SET likes = ?, likes_count = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
      // Bind order follows the SQL: likes first, count second, id last.
      bindString(0, likes?.let(storyAdapter.likesAdapter::encode))
      bindLong(1, likes_count)
      bindString(2, id)
    }
    // Notifies media and story, so previews showing likes_count run again.
    notifyQueries(1506639239, { emit -> emit("media"); emit("story") })
  }

  /**
   * Removes the story from all six listing lookups, so it drops out of every preview query. The
   * story row stays. A later trim deletes it once no dorroTia row, comment draft or recent access
   * keeps it.
   */
  public fun deleteLookups(story_id: String) {
    // The six deletes run in one transaction, so they commit together and a failure partway does
    // not leave the story in only some lookups.
    transaction {
      // Each table has its own fixed statement identifier, so the driver can keep one prepared
      // statement per delete.
      driver.execute(-932686509, "DELETE FROM storyCentre WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
      driver.execute(-932686508, "DELETE FROM storyChild WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
      driver.execute(-932686507, "DELETE FROM storyClassroom WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
      driver.execute(-932686506, "DELETE FROM storyDraft WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
      driver.execute(-932686505, "DELETE FROM storySharedDraft WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
      driver.execute(-932686504, "DELETE FROM storyPending WHERE story_id = ?", 1) {
          bindString(0, story_id)
      }
    }
    // Runs after the transaction finishes and names only the lookup tables. Queries that listen on
    // story alone, such as doesExist or idCentreIdIn, do not run again.
    notifyQueries(1943161378, { emit -> emit("storyCentre"); emit("storyChild"); emit("storyClassroom");
        emit("storyDraft"); emit("storyPending"); emit("storySharedDraft") })
  }

  /**
   * Backs centrePreviewIndex and holds centre_id. Every execute binds the value given when the
   * query was created, including when a listener makes it run again.
   */
  private inner class CentrePreviewIndexQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on exactly the four tables the SQL reads. A table added to the joins must be added
     * here and in removeListener, or writes to it will not make the query run again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", "user", "storyCommentDraft", "storyCentre", listener = listener)
    }

    /**
     * Must name the same tables as addListener so that the listener is detached from every one of
     * them.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", "user", "storyCommentDraft", "storyCentre", listener =
          listener)
    }

    /**
     * Lookup rows for other centres fail the LEFT JOIN, get NULL story columns and are then
     * dropped by the INNER JOIN on user, since user.id = NULL is never true. The join therefore
     * acts as a filter. COUNT ignores NULL draft ids, so a story without drafts reports 0. For
     * example, one story with two drafts joins to two rows that GROUP BY merges into one row with
     * a count of 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1226688559, """
    |SELECT
    |    story.id,
    |    story.title,
    |    story.display_subtitle,
    |    story.excerpt,
    |    story.preview_media,
    |    story.media,
    |    story.status,
    |    story.likes_count,
    |    story.comments_count,
    |    story.date,
    |    story.updated_at,
    |    story.permissions,
    |    story.shared_education_contributors,
    |    story.has_collaboration,
    |    user.id,
    |    user.display_name,
    |    user.profile_medium,
    |    COUNT(storyCommentDraft.id) AS draft_comments_count
    |FROM storyCentre
    |LEFT JOIN story
    |  ON (
    |    storyCentre.centre_id = ? AND
    |    storyCentre.story_id = story.id  AND
    |    storyCentre.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON (user.id = story.user_id)
    |LEFT JOIN storyCommentDraft
    |  ON (storyCommentDraft.story_id = story.id)
    |GROUP BY story.id
    |ORDER BY storyCentre.insertion_index
    """.trimMargin(), mapper, 1) {
      // The single placeholder is the centre filter inside the ON clause.
      bindString(0, centre_id)
    }

    /**
     * Label shown when the query is printed: the .sq file name and the query name.
     */
    override fun toString(): String = "story.sq:centrePreviewIndex"
  }

  /**
   * Backs childPreviewIndex and holds both filter values for every execute.
   */
  private inner class ChildPreviewIndexQuery<out T : Any>(
    public val child_id: String,
    public val centre_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on storyChild rather than another lookup, matching the FROM clause.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", "user", "storyCommentDraft", "storyChild", listener = listener)
    }

    /**
     * Mirrors addListener table for table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", "user", "storyCommentDraft", "storyChild", listener =
          listener)
    }

    /**
     * Builds the SQL text on each execute, because its operator depends on centre_id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // SQL = never matches NULL, so a null centre_id switches the operator to IS. With null the
      // clause reads story.centre_id IS ? and binds NULL, matching stories without a centre. With
      // a value it reads = ? and matches only that centre.
      val centreIdAssertionIsNull_1012025432 = when (centre_id) {
        null -> "IS"
        else -> "="
      }
      // The identifier is null because the SQL text has two forms, so no single cached statement
      // fits both.
      return driver.executeQuery(null, """
      |SELECT
      |    story.id,
      |    story.title,
      |    story.display_subtitle,
      |    story.excerpt,
      |    story.preview_media,
      |    story.media,
      |    story.status,
      |    story.likes_count,
      |    story.comments_count,
      |    story.date,
      |    story.updated_at,
      |    story.permissions,
      |    story.shared_education_contributors,
      |    story.has_collaboration,
      |    user.id,
      |    user.display_name,
      |    user.profile_medium,
      |    COUNT(storyCommentDraft.id) AS draft_comments_count
      |FROM storyChild
      |LEFT JOIN story
      |  ON (
      |    storyChild.child_id = ? AND
      |    storyChild.story_id = story.id AND
      |    storyChild.insertion_index IS NOT NULL AND
      |    story.centre_id ${centreIdAssertionIsNull_1012025432} ?
      |  )
      |INNER JOIN user
      |  ON user.id = story.user_id
      |LEFT JOIN storyCommentDraft
      |  ON storyCommentDraft.story_id = story.id
      |GROUP BY story.id
      |ORDER BY storyChild.insertion_index
      """.trimMargin(), mapper, 2) {
        // child_id fills the first placeholder and centre_id the second, in the order they appear
        // in the ON clause. A null centre_id binds NULL for the IS form.
        bindString(0, child_id)
        bindString(1, centre_id)
      }
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:childPreviewIndex"
  }

  /**
   * Backs childrenPreviewIndex. Its collection is read again on each execute, so the placeholder
   * count follows its current size.
   */
  private inner class ChildrenPreviewIndexQuery<out T : Any>(
    public val child_id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Same tables as the single-child query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", "user", "storyCommentDraft", "storyChild", listener = listener)
    }

    /**
     * Mirrors addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", "user", "storyCommentDraft", "storyChild", listener =
          listener)
    }

    /**
     * Builds the SQL on each execute, because the length of the IN list varies.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per child id. With the null identifier below, this statement is not
      // cached.
      val placeholders = createArguments(count = child_id.size)
      return driver.executeQuery(null,
          """
          |SELECT
          |    story.id,
          |    story.title,
          |    story.display_subtitle,
          |    story.excerpt,
          |    story.preview_media,
          |    story.media,
          |    story.status,
          |    story.likes_count,
          |    story.comments_count,
          |    story.date,
          |    story.updated_at,
          |    story.permissions,
          |    story.shared_education_contributors,
          |    story.has_collaboration,
          |    user.id,
          |    user.display_name,
          |    user.profile_medium,
          |    COUNT(DISTINCT storyCommentDraft.id) AS draft_comments_count
          |FROM storyChild
          |LEFT JOIN story
          |  ON (
          |    storyChild.child_id IN $placeholders AND
          |    storyChild.story_id = story.id AND
          |    storyChild.insertion_index IS NOT NULL
          |  )
          |INNER JOIN user
          |  ON user.id = story.user_id
          |LEFT JOIN storyCommentDraft
          |  ON storyCommentDraft.story_id = story.id
          |GROUP BY story.id
          |ORDER BY storyChild.insertion_index
          """.trimMargin(), mapper, child_id.size) {
        // Binds each child id at its iteration position, matching the placeholders one to one.
        child_id.forEachIndexed { index, childId ->
          bindString(index, childId)
        }
      }
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:childrenPreviewIndex"
  }

  /**
   * Backs classroomPreviewIndex and holds classroom_id for every execute.
   */
  private inner class ClassroomPreviewIndexQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the four tables the SQL reads, with storyClassroom as the lookup.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", "user", "storyCommentDraft", "storyClassroom", listener =
          listener)
    }

    /**
     * Mirrors addListener table for table.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", "user", "storyCommentDraft", "storyClassroom", listener =
          listener)
    }

    /**
     * Uses the same filtering through LEFT JOIN then INNER JOIN user as the centre query, keyed on
     * storyClassroom.classroom_id. The quoted "id" in GROUP BY names the same story column as
     * elsewhere.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1243114511, """
    |SELECT
    |    story.id,
    |    story.title,
    |    story.display_subtitle,
    |    story.excerpt,
    |    story.preview_media,
    |    story.media,
    |    story.status,
    |    story.likes_count,
    |    story.comments_count,
    |    story.date,
    |    story.updated_at,
    |    story.permissions,
    |    story.shared_education_contributors,
    |    story.has_collaboration,
    |    user.id,
    |    user.display_name,
    |    user.profile_medium,
    |    COUNT(storyCommentDraft.id) AS draft_comments_count
    |FROM storyClassroom
    |LEFT JOIN story
    |  ON (
    |    storyClassroom.classroom_id = ? AND
    |    storyClassroom.story_id = story.id  AND
    |    storyClassroom.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON user.id = story.user_id
    |LEFT JOIN storyCommentDraft
    |  ON storyCommentDraft.story_id = story.id
    |GROUP BY story."id"
    |ORDER BY storyClassroom.insertion_index
    """.trimMargin(), mapper, 1) {
      // The only placeholder is the classroom filter.
      bindString(0, classroom_id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:classroomPreviewIndex"
  }

  /**
   * Backs idCentreIdIn and holds the id collection, which is read again on each execute.
   */
  private inner class IdCentreIdInQuery<out T : Any>(
    public val storyIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only story is listened to, since both selected columns live there.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", listener = listener)
    }

    /**
     * Mirrors addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per story id. An empty collection produces an empty list and no rows.
      val placeholders = createArguments(count = storyIds.size)
      return driver.executeQuery(null, """
          |SELECT id, centre_id
          |FROM story
          |WHERE
          |    id IN $placeholders
          |    AND
          |    centre_id IS NOT NULL
          """.trimMargin(), mapper, storyIds.size) {
        // Binds ids in iteration order to match the placeholders.
        storyIds.forEachIndexed { index, storyId ->
          bindString(index, storyId)
        }
      }
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:idCentreIdIn"
  }

  /**
   * Backs doesExist and holds the id to count.
   */
  private inner class DoesExistQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * A change to story, such as an insert, trim or deleteAll, makes the count run again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("story", listener = listener)
    }

    /**
     * COUNT(*) always yields exactly one row. id is the conflict target of the upserts, so it is
     * unique and the count is 0 or 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1868988910, """SELECT COUNT(*)
    |FROM story
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      // Binds the single id.
      bindString(0, id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:doesExist"
  }

  /**
   * Backs storyDetail and holds the id for every execute.
   */
  private inner class StoryDetailQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Child and valvoLia are listened to as well, so renaming a child or editing a tag re-runs
     * the detail query, because their fields are copied into the JSON columns.
     */
    override fun addListener(listener: Listener) {
      // user is listed too, because the author's display_name and profile_medium come from it.
      driver.addListener("story", "user", "child", "valvoLia", "storyChild", "storyValvoLia",
          listener = listener)
    }

    /**
     * Mirrors the six tables in addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", "user", "child", "valvoLia", "storyChild",
          "storyValvoLia", listener = listener)
    }

    /**
     * The four LEFT JOINs multiply rows. A story with two children and three valvoLia rows joins
     * to six rows, and DISTINCT inside json_group_array collapses them back to two child objects
     * and three valvoLia objects. CASE returns '[]' when the bare child.id is NULL, meaning no
     * child joined, because otherwise json_group_array would emit one object full of nulls. json()
     * embeds profile_medium as nested JSON rather than a quoted string. A story without a matching
     * user row returns nothing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(396558010, """
    |SELECT
    |    story."id", story."centre_id", story."user_id", story."title", story."display_subtitle", story."excerpt", story."content", story."preview_media", story."media", story."status", story."likes", story."likes_count", story."comments_count", story."views_count", story."permissions", story."date", story."created_at", story."updated_at", story."shared_education_contributors", story."has_collaboration",
    |	user.id,
    |    user.display_name,
    |    user.profile_medium,
    |	CASE WHEN child.id IS NULL THEN '[]'
    |    ELSE
    |	  json_group_array(DISTINCT json_object(
    |		'id', child.id,
    |		'display_name', child.display_name,
    |		'profile_medium', json(child.profile_medium)
    |	  ))
    |	END AS children_json,
    |	CASE WHEN valvoLia.id IS NULL THEN '[]'
    |	ELSE
    |      json_group_array(DISTINCT json_object(
    |	    'id', valvoLia.id,
    |		'name', valvoLia.name,
    |		'description', valvoLia.description,
    |		'type', valvoLia.type
    |	  ))
    |	END AS learning_tags_json
    |FROM story
    |INNER JOIN user ON (story.user_id = user.id)
    |LEFT JOIN storyChild ON (story.id = storyChild.story_id)
    |LEFT JOIN child ON (child.id = storyChild.child_id)
    |LEFT JOIN storyValvoLia ON (storyValvoLia.story_id = story.id)
    |LEFT JOIN valvoLia ON (valvoLia.id = storyValvoLia.learning_tag_id)
    |WHERE story.id = ?
    |GROUP BY story.id
    """.trimMargin(), mapper, 1) {
      // Binds the story id used in WHERE.
      bindString(0, id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:storyDetail"
  }

  /**
   * Backs usersWhoAreSharedWithStory and holds the story id.
   */
  private inner class UsersWhoAreSharedWithStoryQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only story is listened to, since the contributors are stored in a story column.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("story", listener = listener)
    }

    /**
     * Mirrors addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("story", listener = listener)
    }

    /**
     * Returns one row holding the raw column for a known id, and no row for an unknown one.
     * Decoding happens in the mapper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-766421096,
        """SELECT shared_education_contributors
    |FROM story
    |WHERE id = ?""".trimMargin(), mapper, 1) {
      // Binds the single id.
      bindString(0, id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "story.sq:usersWhoAreSharedWithStory"
  }
}
