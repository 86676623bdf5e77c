package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.data.api.entity.LearningItem
import com.renlabex.common.android.data.api.entity.LearningSetsResponse
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLia

/**
 * Top-level items are linked to the root descriptor, with insertionIndex set to their position in
 * learningSets.
 */
fun LearningSetsResponse.databaseSavable(
  centre: CentreDescriptor
): DatabaseSavable {
  val root = ValvoLiaDescriptor.rootDescriptor

  // The conversion runs eagerly here, and the returned savable only performs the inserts.
  val (
    learningTags: List<ValvoLia>,
    valvoLiaTrees: List<ValvoLiaValvoLia>
  ) = learningSets.mapIndexed { index, learningItem ->
    learningItem.databaseStructures(
      parentId = root.id,
      centreId = centre.id,
      insertionIndex = index.toLong()
    )
  }.let { allPairs ->
    val tags = mutableListOf<ValvoLia>()
    val trees = mutableListOf<ValvoLiaValvoLia>()

    allPairs.forEach { (pairTags, pairTrees) ->
      tags += pairTags
      trees += pairTrees
    }

    Pair(tags, trees)
  }

  // Tags are inserted before links, so each link's parent and child rows already exist when it is
  // written.
  return DatabaseSavable { database ->
    learningTags.forEach { tag ->
      database.valvoLiaQueries.insert(tag)
    }
    valvoLiaTrees.forEach { tagTree ->
      database.valvoLiaValvoLiaQueries.insert(tagTree)
    }
  }
}

/**
 * Returns this item first, then its descendants depth-first, each paired with a parent link.
 */
fun LearningItem.databaseStructures(
  parentId: String,
  centreId: String,
  insertionIndex: Long
): Pair<List<ValvoLia>, List<ValvoLiaValvoLia>> {
  val valvoLia = ValvoLia(
    id = id,
    name = name,
    description = description,
    type = type
  )

  // insertionIndex is the position among siblings. For example, the third child of any parent gets
  // 2.
  val valvoLiaValvoLia = ValvoLiaValvoLia(
    parentId = parentId,
    childId = id,
    centreId = centreId,
    insertionIndex = insertionIndex
  )

  val learningTags = mutableListOf(valvoLia)
  val valvoLiaLearningTags = mutableListOf(valvoLiaValvoLia)

  // Flatten the child tree, each child linked to this item as its parent
  children?.mapIndexed { index, learningItem ->
    learningItem.databaseStructures(
      parentId = id,
      centreId = centreId,
      insertionIndex = index.toLong()
    )
  }?.let { allPairs ->
    allPairs.forEach { (pairTags, pairTrees) ->
      learningTags += pairTags
      valvoLiaLearningTags += pairTrees
    }
  }

  return Pair(learningTags, valvoLiaLearningTags)
}
