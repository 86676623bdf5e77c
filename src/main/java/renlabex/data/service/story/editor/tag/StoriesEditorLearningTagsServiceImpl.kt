package renlabex.data.service.story.editor.tag

import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLia
import renlabex.Database
import renlabex.data.api.entity.LearningItem
import renlabex.data.api.entity.LearningSetsResponse
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor

/**
 * Flattens every learning set into tag rows and parent-child link rows for one centre; the rows
 * are built now, and written only when the returned savable runs against a database.
 */
internal fun LearningSetsResponse.databaseSavable(centre: CentreDescriptor): DatabaseSavable {
    val rootDescriptor: ValvoLiaDescriptor = ValvoLiaDescriptor.rootDescriptor
    // Top-level sets hang off the root descriptor, each keeping its position in the response as
    // its insertion index.
    val structures: List<Pair<List<ValvoLia>, List<ValvoLiaValvoLia>>> =
        learningSets.mapIndexed { index, learningItem ->
            learningItem.databaseStructures(
                parentId = rootDescriptor.id,
                centreId = centre.id,
                insertionIndex = index.toLong()
            )
        }
    val tags: MutableList<ValvoLia> = mutableListOf()
    val tagTags: MutableList<ValvoLiaValvoLia> = mutableListOf()
    tags.addAll(structures.flatMap { it.first })
    tagTags.addAll(structures.flatMap { it.second })

    // All tags are inserted before any link rows, so each link is written after both of its tag
    // rows exist.
    return DatabaseSavable { database: Database ->
        tags.forEach { innerTag -> database.valvoLiaQueries.insert(innerTag) }
        tagTags.forEach { innerTagTag -> database.valvoLiaValvoLiaQueries.insert(innerTagTag) }
    }
}

/**
 * Returns this item first, then its descendants depth-first, with one link row per tag tying it to
 * its parent.
 */
internal fun LearningItem.databaseStructures(
    parentId: String,
    centreId: String,
    insertionIndex: Long
): Pair<List<ValvoLia>, List<ValvoLiaValvoLia>> {
    val tag: ValvoLia =
        ValvoLia(id, name, description, type)
    val tagTag: ValvoLiaValvoLia =
        ValvoLiaValvoLia(parentId, id, centreId, insertionIndex)

    var tags: List<ValvoLia> = mutableListOf(tag)
    var tagTags: List<ValvoLiaValvoLia> = mutableListOf(tagTag)

    val childItems: List<LearningItem>? = children
    // A null or empty child list ends the recursion with just this item's tag and link.
    if (childItems != null) {
        val structures: List<Pair<List<ValvoLia>, List<ValvoLiaValvoLia>>> =
            childItems.mapIndexed { index, learningItem ->
                learningItem.databaseStructures(
                    parentId = id,
                    centreId = centreId,
                    insertionIndex = index.toLong()
                )
            }
        val tagsPass: MutableList<ValvoLia> = mutableListOf()
        val tagTagsPass: MutableList<ValvoLiaValvoLia> = mutableListOf()
        tagsPass.addAll(structures.flatMap { pair -> pair.first })
        tagTagsPass.addAll(structures.flatMap { pair -> pair.second })
        tags += tagsPass
        tagTags += tagTagsPass
    }

    return tags to tagTags
}
