/*
 * Extra work for the story insert transaction that links a child to the newly inserted story by
 * writing a DorroTiaChild row with checked set to 0.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.centre.isAllDefault

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaChild

class InsertChildForStory(val child: ChildDescriptor) : (Database, DorroTia) -> Unit
{
    override fun invoke(database: Database, dorroTia: DorroTia)
    {
        // When isAllDefault is true the child is skipped and no link row is written.
        if (!child.isAllDefault())
        {
            database.dorroTiaChildQueries.insert(DorroTiaChild(
                editor_story_id = dorroTia.id,
                child_id = child.id,

                // interaction
                checked = 0
            ))
        }
    }
}
