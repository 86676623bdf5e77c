/*
 * Maps each StoriesPreviewContext variant to the title source, API endpoint and local tables used
 * for its story list, and turns a StoriesResponse into rows and join records ready to save.
 * ClassroomMember picks among centre, classroom and child tables by testing child.isAllDefault
 * first and then classroom.isAllDefault, while Drafts, SharedDrafts and Pending each map to one
 * table. Reflections has no endpoint, table or row context, so endpoint, maxInsertionIndex, join,
 * trimForFirstPage and getStoryRowContext throw IllegalArgumentException for it.
 * databaseStructures numbers stories from the caller's offset and uses join to write each story's
 * positioned link into the context's table.
 */
package com.renlabex.education.android.data.service.preview

import app.cash.sqldelight.rx3.asObservable

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.CentreTeacher
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.common.android.data.api.entity.getValvoLiaRow
import com.renlabex.common.android.data.api.entity.StoriesResponse
import com.renlabex.common.android.data.api.entity.Story
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.persistence.database.entity.StoryRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateStorySavable
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.centre.isAllDefault

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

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
 * Builds the title detail for a list screen. ClassroomMember titles come from a live SQLDelight
 * query on backgroundScheduler that re-emits when the table changes, while the other variants emit
 * one fixed value and complete.
 */
internal fun StoriesPreviewContext<*>.interactiveDetailObservable(
    session: Session,
    backgroundScheduler: Scheduler
): Observable<Optional<StoriesIndexInteractiveDetail>> {
    // The when has no else branch, so it compiles only while every variant is listed, and a new
    // variant needs a branch here and in each function below.
    return when (this) {
        is StoriesPreviewContext.ClassroomMember ->
            when {
                // The child is checked before the classroom, so a context with a non-default child
                // is titled by the child's name whatever its classroom holds.
                child.isAllDefault -> when {
                    // A default classroom means the whole centre, so the centre name is looked up
                    // by classroom.centreId. A missing name becomes the literal text "(null)"
                    // rather than an empty Optional, and distinctUntilChanged drops repeated
                    // values before mapping.
                    classroom.isAllDefault -> session.database.centreQueries.name(id = classroom.centreId)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .distinctUntilChanged()
                        .map { centreName -> centreName.orElse("(null)") }
                        .map(StoriesIndexTitleType::Centre)
                        .map { ConcreteStoriesIndexInteractiveDetail(it).toOptional() }

                    else -> session.database.classroomQueries.name(id = classroom.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .distinctUntilChanged()
                        .map { classroomName -> classroomName.orElse("(null)") }
                        .map(StoriesIndexTitleType::Classroom)
                        .map { ConcreteStoriesIndexInteractiveDetail(it).toOptional() }
                }

                else -> session.database.childQueries.displayName(id = child.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .distinctUntilChanged()
                    .map { childName -> childName.orElse("(null)") }
                    .map(StoriesIndexTitleType::Child)
                    .map { ConcreteStoriesIndexInteractiveDetail(it).toOptional() }
            }

        is StoriesPreviewContext.Drafts -> Observable.just(
            ConcreteStoriesIndexInteractiveDetail(StoriesIndexTitleType.Drafts).toOptional()
        )

        is StoriesPreviewContext.SharedDrafts -> Observable.just(
            ConcreteStoriesIndexInteractiveDetail(StoriesIndexTitleType.SharedDrafts).toOptional()
        )

        is StoriesPreviewContext.Pending -> Observable.just(
            ConcreteStoriesIndexInteractiveDetail(StoriesIndexTitleType.Pending).toOptional()
        )

        is StoriesPreviewContext.Reflections -> Observable.just(
            ConcreteStoriesIndexInteractiveDetail(StoriesIndexTitleType.Reflections).toOptional()
        )
    }
}

/**
 * Only Reflections is false. Callers can check this before calling endpoint, which throws for
 * Reflections.
 */
internal val StoriesPreviewContext<*>.supportedByApiLoad: Boolean
    get() = when (this) {
        is StoriesPreviewContext.ClassroomMember,
        is StoriesPreviewContext.Drafts,
        is StoriesPreviewContext.SharedDrafts,
        is StoriesPreviewContext.Pending -> true

        is StoriesPreviewContext.Reflections -> false
    }

/**
 * nextPageToken is passed through unchanged to whichever API call the context selects.
 */
internal fun StoriesPreviewContext<*>.endpoint(
    api: Api,
    nextPageToken: String? = null
): Observable<StoriesResponse> = when (this) {
    is StoriesPreviewContext.ClassroomMember -> {
        // An empty list leaves the request unfiltered by child, and a non-default child filters it
        // to that one id.
        val childIds = when {
            child.isAllDefault -> emptyList()
            else -> listOf(child.id)
        }

        when {
            // Both centre-wide and classroom requests carry centreId, and the classroom call adds
            // classroom.id.
            classroom.isAllDefault -> api.centres.storiesIndex(
                centreId = classroom.centreId,
                nextPageToken = nextPageToken,
                childIds = childIds
            )

            else -> api.centres.storiesClassroomIndex(
                centreId = classroom.centreId,
                classroomId = classroom.id,
                nextPageToken = nextPageToken,
                childIds = childIds
            )
        }
    }

    is StoriesPreviewContext.Drafts -> api.stories.drafts(nextPageToken)
    is StoriesPreviewContext.SharedDrafts -> api.stories.sharedDrafts(nextPageToken)
    is StoriesPreviewContext.Pending -> api.stories.pending(nextPageToken)

    is StoriesPreviewContext.Reflections -> throw IllegalArgumentException("$this do not have an Api endpoint")
}

/**
 * Returns the highest stored insertion_index in the table that join writes for this context. The {
 * it ?: -1L } mapper turns a null MAX, as from an empty table, into -1, one below the index 0 that
 * databaseStructures gives its first story when no offset is passed.
 */
internal fun StoriesPreviewContext<*>.maxInsertionIndex(
    database: Database
): Long {
    // The branch order matches join and trimForFirstPage, so all three read and write the same
    // table for a given context.
    val query = when (this) {
        is StoriesPreviewContext.ClassroomMember -> when {
            child.isAllDefault -> when {
                classroom.isAllDefault -> database.storyCentreQueries.maxInsertionIndex { it ?: -1L }
                else -> database.storyClassroomQueries.maxInsertionIndex { it ?: -1L }
            }
            else -> database.storyChildQueries.maxInsertionIndex { it ?: -1L }
        }

        is StoriesPreviewContext.Drafts -> database.storyDraftQueries.maxInsertionIndex { it ?: -1L }
        is StoriesPreviewContext.SharedDrafts -> database.storySharedDraftQueries.maxInsertionIndex { it ?: -1L }
        is StoriesPreviewContext.Pending -> database.storyPendingQueries.maxInsertionIndex { it ?: -1L }

        is StoriesPreviewContext.Reflections -> throw IllegalArgumentException("$this do not have an insertion index")
    }

    // executeAsOne throws unless the query yields exactly one row.
    return query.executeAsOne()
}

/**
 * Returns a deferred DatabaseSavable whose lambda inserts the positioned link row for the story
 * when it is later given a database; nothing is written when join is called.
 */
private fun StoriesPreviewContext<*>.join(
    story: Story,
    insertionIndex: Long
): DatabaseSavable = when (this) {
    is StoriesPreviewContext.ClassroomMember -> when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> DatabaseSavable {
                it.storyCentreQueries.insert(
                    StoryCentre(
                        story_id = story.id,
                        centre_id = classroom.centreId,
                        insertion_index = insertionIndex
                    )
                )
            }
            else -> DatabaseSavable {
                it.storyClassroomQueries.insert(
                    StoryClassroom(
                        story_id = story.id,
                        classroom_id = classroom.id,
                        insertion_index = insertionIndex
                    )
                )
            }
        }

        else -> DatabaseSavable {
            // This StoryChild row carries the insertion index, unlike the unpositioned child joins
            // that databaseStructures builds for the story's other children.
            it.storyChildQueries.insert(
                StoryChild(
                    story_id = story.id,
                    child_id = child.id,
                    insertion_index = insertionIndex
                )
            )
        }
    }

    is StoriesPreviewContext.Drafts -> DatabaseSavable {
        it.storyDraftQueries.insert(
            StoryDraft(
                story_id = story.id,
                insertion_index = insertionIndex
            )
        )
    }

    is StoriesPreviewContext.SharedDrafts -> DatabaseSavable {
        it.storySharedDraftQueries.insert(
            StorySharedDraft(
                story_id = story.id,
                insertion_index = insertionIndex
            )
        )
    }

    is StoriesPreviewContext.Pending -> DatabaseSavable {
        it.storyPendingQueries.insert(
            StoryPending(
                story_id = story.id,
                insertion_index = insertionIndex
            )
        )
    }

    is StoriesPreviewContext.Reflections -> throw IllegalArgumentException("Reflections are not inserted here")
}

/**
 * Each ClassroomMember branch scopes the table's trimForFirstPage query by centre, classroom or
 * child id, while the draft and pending queries take no argument.
 */
internal fun StoriesPreviewContext<*>.trimForFirstPage(database: Database) {
    when (this) {
        is StoriesPreviewContext.ClassroomMember -> when {
            child.isAllDefault -> when {
                classroom.isAllDefault -> database.storyCentreQueries.trimForFirstPage(classroom.centreId)
                else -> database.storyClassroomQueries.trimForFirstPage(classroom.id)
            }
            else -> database.storyChildQueries.trimForFirstPage(child.id)
        }

        is StoriesPreviewContext.Drafts -> database.storyDraftQueries.trimForFirstPage()
        is StoriesPreviewContext.SharedDrafts -> database.storySharedDraftQueries.trimForFirstPage()
        is StoriesPreviewContext.Pending -> database.storyPendingQueries.trimForFirstPage()

        is StoriesPreviewContext.Reflections -> throw IllegalArgumentException("Reflections are not deleted here")
    }
}

// The context's own child already gets its join, with an insertion index, from join()
private fun StoriesPreviewContext<*>.canCreateStoryChildJoin(
    child: Child
): Boolean = when (this) {
    is StoriesPreviewContext.ClassroomMember -> this.child.id != child.id()
    else -> true
}

/**
 * Walks the stories in response order and gathers every row and join needed to save them, as lists
 * the caller persists. A Reflections context throws on the first story, because getStoryRowContext
 * and join both reject it.
 */
fun StoriesResponse.databaseStructures(
    context: StoriesPreviewContext<*>,
    insertionOffset: Long? = null
): StoriesResponse.DatabaseStructures {
    val savables = ArrayList<DatabaseSavable>()
    // The LinkedHashSets drop equal rows repeated across stories and keep first-seen order.
    // childrenRows and valvoLiaRows are turned into lists at the end, and usersRows is passed on
    // as the set.
    val childrenRows = LinkedHashSet<ChildRow>()
    val usersRows = LinkedHashSet<User>()
    val valvoLiaRows = LinkedHashSet<ValvoLiaRow>()
    // Join and teacher lists are plain ArrayLists, so a repeated tag, child or contributor yields
    // a repeated entry.
    val childrenJoins = ArrayList<StoryChild>()
    val valvoLiaJoins = ArrayList<StoryValvoLia>()
    val teacherRows = ArrayList<Teacher>()
    val storyPreviewJoins = ArrayList<DatabaseSavable>()

    for ((index, story) in stories.withIndex()) {
        // Example: with insertionOffset 20, the story at index 2 gets insertion index 22; with a
        // null offset the first story gets 0.
        val insertionIndex = index.toLong() + (insertionOffset ?: 0L)

        // Each story's own savable is built with the same row context, taken from this context.
        val savable = story.generateStorySavable(context.getStoryRowContext())

        savables.add(savable)
        usersRows.add(story.user.getUserRow())

        // A null children list is skipped, so the story gets no child rows or joins.
        story.children?.let { children ->
            for (child in children) {
                childrenRows.add(child.getChildRow())

                // Joins added here have a null insertion_index, so they give no position in the
                // child's list.
                if (context.canCreateStoryChildJoin(child)) {
                    childrenJoins.add(
                        StoryChild(
                            story_id = story.id,
                            child_id = child.id(),
                            insertion_index = null
                        )
                    )
                }
            }
        }

        // Each learning tag gives both a tag row, deduplicated, and a story-to-tag join, not
        // deduplicated.
        story.learningTags?.let { learningTags ->
            for (valvoLia in learningTags) {
                valvoLiaRows.add(valvoLia.getValvoLiaRow())
                valvoLiaJoins.add(
                    StoryValvoLia(
                        story_id = story.id,
                        learning_tag_id = valvoLia.id
                    )
                )
            }
        }

        // Contributors become Teacher rows through getTeacherRow and get no join to the story
        // here.
        story.sharedEducationContributors?.let { sharedEducationContributors ->
            for (sharedEducationContributor in sharedEducationContributors) {
                teacherRows.add(sharedEducationContributor.getTeacherRow())
            }
        }

        // The positioned join is added last for each story, so storyPreviewJoins lines up with
        // storySavables one to one and in the same order.
        storyPreviewJoins.add(context.join(story, insertionIndex))
    }

    return StoriesResponse.DatabaseStructures(
        storySavables = savables,
        usersRows = usersRows,
        childrenRows = childrenRows.toList(),
        valvoLiaRows = valvoLiaRows.toList(),
        childrenJoins = childrenJoins,
        valvoLiaJoins = valvoLiaJoins,
        sharedEducationContributors = teacherRows,
        storyPreviewJoins = storyPreviewJoins
    )
}

/**
 * A ClassroomMember context yields an Index context whose CentreDescriptor holds only the
 * classroom's centreId, whatever its classroom or child. Drafts, SharedDrafts and Pending all
 * share DraftsOrPending.
 */
private fun StoriesPreviewContext<*>.getStoryRowContext(): StoryRowContext = when (this) {
    is StoriesPreviewContext.ClassroomMember -> StoryRowContext.Index(CentreDescriptor(id = this.classroom.centreId))
    is StoriesPreviewContext.Drafts, is StoriesPreviewContext.SharedDrafts, is StoriesPreviewContext.Pending -> StoryRowContext.DraftsOrPending
    is StoriesPreviewContext.Reflections -> throw IllegalArgumentException("Reflections have no index row context")
}

/**
 * Copies the CentreTeacher fields into a Teacher row, with displayName stored as name.
 */
fun CentreTeacher.getTeacherRow(): Teacher {
    return Teacher(
        id = id,
        renlabexId = renlabexId,
        name = displayName,
        firstName = firstName,
        lastName = lastName,
        profileMedium = profileMedium
    )
}
