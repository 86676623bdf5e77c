/*
 * An RxJava mapper that pairs the fixed story block with the database of each incoming education
 * session, so later steps receive both together.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal class BlockDatabasePairFunction(
    private val block: StoryBlock
) : Function<EducationSession, Pair<StoryBlock, Database>> {

    override fun apply(it: EducationSession) =
        Pair(block, it.database)
}
