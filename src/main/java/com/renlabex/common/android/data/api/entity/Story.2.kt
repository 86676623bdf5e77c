package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.renlabex.common.android.data.persistence.database.entity.StoryRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateStorySavable
import story.data.StoryChild
import story.data.StoryValvoLia

/**
 * Builds the rows needed to persist this story. Child rows are built lazily in childrenGenerator
 * and only run when save is called.
 */
fun Story.showDatabaseStructures(saveCounts: Boolean = true): StoryResponse.DatabaseStructures {
    val savable = generateStorySavable(StoryRowContext.Show(saveCounts), this)

    // A set, so a learning tag repeated in the response yields one row, while every tag still gets
    // a join row.
    val valvoLiaRows = mutableSetOf<valvoLia.data.ValvoLia>()
    val storyValvoLiaRows = mutableListOf<StoryValvoLia>()

    learningTags?.forEach {
        valvoLiaRows.add(it.getValvoLiaRow())
        storyValvoLiaRows.add(StoryValvoLia(id, it.id))
    }

    return StoryResponse.DatabaseStructures(
            story = savable,
            user = user.getUserRow(),
            childrenGenerator = { db ->
                val childRows = mutableSetOf<Child>()
                val storyChildRows = mutableListOf<StoryChild>()

                children?.forEach {
                    childRows.add(it.getChildRow())
                    // The third StoryChild field is left null; joins are inserted later without an
                    // insertion index.
                    storyChildRows.add(StoryChild(id, it.id(), null))
                }

                Pair(childRows.toList(), storyChildRows)
            },
            learningTags = valvoLiaRows.toList(),
            storyValvoLiaJoins = storyValvoLiaRows
    )
}

fun StoryResponse.databaseStructures(saveCounts: Boolean = true): StoryResponse.DatabaseStructures =
        story.showDatabaseStructures(saveCounts)
