/*
 * Routes each kind of StoriesPreviewContext to the API call that loads a page of stories and to
 * the local join table that stores the results. endpoint, maxInsertionIndex, join and
 * trimForFirstPage follow the same routing: a specific child wins over a classroom, and the centre
 * table is used only when both are the all-default placeholder. Family members go through the
 * child table, and drafts, shared drafts and pending stories each have their own table.
 * databaseStructures turns a fetched StoriesResponse into deduplicated entity rows plus one
 * context-specific join per story. Each join's insertion index is the story's page position plus
 * an optional offset.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import renlabex.Database
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoriesResponse
import renlabex.data.api.entity.Story
import renlabex.data.api.entity.childRow
import renlabex.data.api.entity.valvoLiaRow
import renlabex.data.api.entity.userRow
import renlabex.data.api.model.entity.Child
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.persistence.database.entity.StoryRowContext
import renlabex.data.persistence.database.entity.generateStorySavable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import story.data.StoryCentre
import story.data.StoryChild
import story.data.StoryClassroom
import story.data.StoryDraft
import story.data.StoryValvoLia
import story.data.StoryPending
import story.data.StorySharedDraft
import teacher.data.Teacher
import user.data.User

/**
 * nextPageToken is passed through unchanged to whichever call is chosen. The family-member branch
 * maps its activity result with mapToStoriesResponse, so every branch yields an
 * Observable<StoriesResponse>.
 */
internal fun StoriesPreviewContext.endpoint(api: Api, nextPageToken: String? = null): Observable<StoriesResponse> {
  return when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
      // A child filter is sent only for a real child: a child with id X gives listOf(X), and the
      // all-default placeholder gives an empty list.
      val childrenParams = child.takeIf { it.isAllDefault.not() }?.let { listOf(it.id) } ?: emptyList()

      // An all-default classroom means the whole centre, so the centre-wide index is queried with
      // classroom.centreId. Otherwise the classroom-specific index is used. In both cases the
      // child filter from above is applied.
      if (classroom.isAllDefault) {
        api.centres.storiesIndex(
          id = classroom.centreId,
          nextPageToken = nextPageToken,
          childIds = childrenParams
        )
      } else {
        api.centres.storiesClassroomIndex(
          id = classroom.centreId,
          classroomId = classroom.id,
          nextPageToken = nextPageToken,
          childIds = childrenParams
        )
      }
    }

    is StoriesPreviewContext.FamilyMember -> {
      // null requests activity for all children
      val childParams = when (children) {
        is FamilyMemberStoriesPreviewContext.All -> null
        is FamilyMemberStoriesPreviewContext.Some -> children.children.map { it.id }
      }

      // The result is converted to a StoriesResponse so this branch returns the same type as the
      // other endpoints.
      api.education.activity(
        childParams,
        nextPageToken,
        20,
        5,
      ).map { it.mapToStoriesResponse() }
    }

    is StoriesPreviewContext.Drafts -> api.stories.drafts(
      nextPageToken = nextPageToken
    )

    is StoriesPreviewContext.SharedDrafts -> api.stories.sharedDrafts(
      nextPageToken = nextPageToken
    )

    is StoriesPreviewContext.Pending -> api.stories.pending(
      nextPageToken = nextPageToken
    )
  }
}

/**
 * Every variant currently returns true. The exhaustive when forces a value to be chosen whenever a
 * new variant is added.
 */
internal val StoriesPreviewContext.supportedByApiLoad: Boolean
  get() {
    return when (this) {
      is StoriesPreviewContext.ClassroomMember -> true
      is StoriesPreviewContext.FamilyMember -> true
      is StoriesPreviewContext.Drafts -> true
      is StoriesPreviewContext.SharedDrafts -> true
      is StoriesPreviewContext.Pending -> true
    }
  }

/**
 * Reads the highest insertion index from the same table that join writes to for this context, so
 * the two must be kept in step. executeAsOne expects exactly one result row from each query.
 */
internal fun StoriesPreviewContext.maxInsertionIndex(database: Database): Long {
  return when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
      when {
        child.isAllDefault -> {
          if (classroom.isAllDefault) {
            database.storyCentreQueries.maxInsertionIndex().executeAsOne()
          } else {
            database.storyClassroomQueries.maxInsertionIndex().executeAsOne()
          }
        }
        else -> database.storyChildQueries.maxInsertionIndex().executeAsOne()
      }
    }

    is StoriesPreviewContext.FamilyMember -> database.storyChildQueries.maxInsertionIndex().executeAsOne()
    is StoriesPreviewContext.Drafts -> database.storyDraftQueries.maxInsertionIndex().executeAsOne()
    is StoriesPreviewContext.SharedDrafts -> database.storySharedDraftQueries.maxInsertionIndex().executeAsOne()
    is StoriesPreviewContext.Pending -> database.storyPendingQueries.maxInsertionIndex().executeAsOne()
  }
}

/**
 * Builds a deferred write: nothing reaches the database until the returned DatabaseSavable is run.
 * Every row it inserts carries insertionIndex, which keeps page order.
 */
private fun StoriesPreviewContext.join(
  story: Story,
  insertionIndex: Long
): DatabaseSavable {
  return when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
      when {
        child.isAllDefault -> {
          when {
            // When content is for the whole centre
            classroom.isAllDefault -> DatabaseSavable { database ->
              database.storyCentreQueries.insert(
                StoryCentre(story.id, classroom.centreId, insertionIndex)
              )
            }

            // When content is specific to a classroom
            else -> DatabaseSavable { database ->
              database.storyClassroomQueries.insert(
                StoryClassroom(story.id, classroom.id, insertionIndex)
              )
            }
          }
        }
        // When content is specific to the student
        else -> DatabaseSavable { database ->
          database.storyChildQueries.insert(
            StoryChild(story.id, child.id, insertionIndex)
          )
        }
      }
    }

    is StoriesPreviewContext.FamilyMember -> {
      // Writes one StoryChild row per child on the story, all with the same insertionIndex. A
      // story whose children list is null writes nothing here.
      DatabaseSavable { database ->
        story.children?.forEach { child ->
          database.storyChildQueries.insert(
            StoryChild(story.id, child.id, insertionIndex)
          )
        }
      }
    }

    is StoriesPreviewContext.Drafts -> DatabaseSavable { database ->
      database.storyDraftQueries.insert(
        StoryDraft(story.id, insertionIndex)
      )
    }

    is StoriesPreviewContext.SharedDrafts -> DatabaseSavable { database ->
      database.storySharedDraftQueries.insert(
        StorySharedDraft(story.id, insertionIndex)
      )
    }

    is StoriesPreviewContext.Pending -> DatabaseSavable { database ->
      database.storyPendingQueries.insert(
        StoryPending(story.id, insertionIndex)
      )
    }
  }
}

/**
 * databaseStructures calls this to decide whether to emit an extra StoryChild row with a null
 * index. It returns false where join already writes that story–child pair with an index: the
 * context's own child for classroom members, and every child for family members.
 */
private fun StoriesPreviewContext.canCreateStoryChildJoin(child: Child): Boolean {
  return when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
      this.child.id != child.id
    }

    is StoriesPreviewContext.FamilyMember -> false

    else -> true
  }
}

/**
 * Clears the cached rows for this context's table before a first page is stored. It uses the same
 * routing as join.
 */
internal fun StoriesPreviewContext.trimForFirstPage(database: Database) {
  when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
      when {
        child.isAllDefault -> {
          if (classroom.isAllDefault) {
            database.storyCentreQueries.trimForFirstPage(classroom.centreId)
          } else {
            database.storyClassroomQueries.trimForFirstPage(classroom.id)
          }
        }
        else -> {
          database.storyChildQueries.trimForFirstPage(child.id)
        }
      }
    }

    is StoriesPreviewContext.FamilyMember -> {
      when (children) {
        is FamilyMemberStoriesPreviewContext.All -> {
          // With every child selected, the whole child table is trimmed rather than one child at a
          // time.
          database.storyChildQueries.trimAll()
        }
        is FamilyMemberStoriesPreviewContext.Some -> {
          children.children.forEach { child ->
            database.storyChildQueries.trimForFirstPage(child.id)
          }
        }
      }
    }

    is StoriesPreviewContext.Drafts -> database.storyDraftQueries.trimForFirstPage()
    is StoriesPreviewContext.SharedDrafts -> database.storySharedDraftQueries.trimForFirstPage()
    is StoriesPreviewContext.Pending -> database.storyPendingQueries.trimForFirstPage()
  }
}

/**
 * Example: with insertionOffset 40 and three stories, the joins get indexes 40, 41 and 42. A null
 * offset starts at 0. Users, children and learning-tag rows are deduplicated through sets, so a
 * child appearing in several stories yields one row.
 */
fun StoriesResponse.databaseStructures(context: StoriesPreviewContext, insertionOffset: Long? = null): StoriesResponse.DatabaseStructures {
  // Each story is paired with its page position because the join step needs it to compute the
  // insertion index.
  val stories = this.stories.mapIndexed { index, story -> Pair(index, story) }

  val offset = insertionOffset ?: 0L

  // Story rows are shaped by storyRowContext, which ties index stories to a centre and marks
  // drafts and pending stories separately.
  val dbStory = stories
    .map { context.storyRowContext.generateStorySavable(it.second) }
  val dbUser: Set<User> = stories.map { it.second.user.userRow }.toSet()

  val allChildren = stories
    .flatMap { (_, story) -> story.children ?: emptyList() }
  val dbChild = allChildren.map { it.childRow }.toSet()

  val allLearningTags = stories
    .flatMap { (_, story) -> story.learningTags ?: emptyList() }

  val dbValvoLia = allLearningTags.map { it.valvoLiaRow }.toSet()

  // These story–child links have a null insertion index. Links already written by join are
  // filtered out, so the same pair is not written twice.
  val children = stories.flatMap { (_, story) ->
    (story.children ?: emptyList()).filter { context.canCreateStoryChildJoin(it) }.map { StoryChild(story.id, it.id, null) }
  }
  val learningTags = stories.flatMap { (_, story) ->
    (story.learningTags ?: emptyList()).map { StoryValvoLia(story.id, it.id) }
  }
  // Unlike users and children, shared educators are mapped without deduplication.
  val sharedEducators = stories.flatMap { (_, story) -> story.sharedEducationContributors ?: emptyList() }.map { it.teacherRow }

  // Each story gets exactly one context join. The Int position plus the Long offset gives a Long
  // index.
  val joins: List<DatabaseSavable> = stories.flatMap { (index, story) ->
    val insertionIndex = index + offset

    buildList {
      add(context.join(story = story, insertionIndex = insertionIndex))
    }
  }

  return StoriesResponse.DatabaseStructures(
    dbStory,
    dbUser,
    dbChild.toList(),
    dbValvoLia.toList(),
    children,
    learningTags,
    sharedEducators,
    joins,
  )
}

/**
 * Classroom members attach stories to their classroom's centre, and family members use the
 * all-default centre descriptor. Drafts, shared drafts and pending stories share the
 * DraftsOrPending context.
 */
private val StoriesPreviewContext.storyRowContext: StoryRowContext
  get() {
    return when (this) {
      is StoriesPreviewContext.ClassroomMember -> StoryRowContext.Index(CentreDescriptor(classroom.centreId))
      is StoriesPreviewContext.FamilyMember -> StoryRowContext.Index(CentreDescriptor.allDefault)
      is StoriesPreviewContext.Drafts,
      is StoriesPreviewContext.SharedDrafts,
      is StoriesPreviewContext.Pending -> StoryRowContext.DraftsOrPending
    }
  }

/**
 * Fields are passed by position, so their order must match the Teacher constructor's parameter
 * order.
 */
val CentreTeacher.teacherRow: Teacher
  get() = Teacher(
    id,
    renlabexId,
    displayName,
    firstName,
    lastName,
    profileMedium
  )
