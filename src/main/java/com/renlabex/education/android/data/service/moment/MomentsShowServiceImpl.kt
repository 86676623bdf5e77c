package com.renlabex.education.android.data.service.moment

import child.data.Child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Moment
import com.renlabex.common.android.data.api.entity.MomentResponse
import com.renlabex.common.android.data.api.entity.childRow
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.persistence.database.entity.MomentRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateMomentSavable

import moment.data.MomentChild

/**
 * Response-level entry point that uses the same show-context rows as a bare moment.
 */
fun MomentResponse.databaseStructures(): MomentResponse.DatabaseStructures {
    return moment.showDatabaseStructures()
}

/**
 * Rows to persist a moment fetched for the show screen, tagged with the Show row context.
 */
fun Moment.showDatabaseStructures(): MomentResponse.DatabaseStructures {
    val generateMomentSavable = generateMomentSavable(MomentRowContext.Show, this)
    // Deferred until a database is supplied; a null children list yields two empty lists.
    val generateStructure = { _: Database ->
        val childSet = mutableSetOf<Child>()
        val momentChildList = mutableListOf<MomentChild>()

        children?.forEach { child ->
            childSet.add(child.childRow)

            // One join row per child entry; the set drops duplicate child rows, but join rows are
            // not deduplicated.
            momentChildList.add(MomentChild(id, child.id(), null))
        }

        childSet.toList() to momentChildList
    }

    return MomentResponse.DatabaseStructures(generateMomentSavable, user.userRow, generateStructure)
}
