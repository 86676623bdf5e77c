/*
 * Pairs a fixed story block with the database taken from each education session it is applied to,
 * for use as an RxJava mapping function.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database
import renlabex.data.api.entity.StoryBlock
import renlabex.data.session.EducationSession

internal class BlockWithDatabase constructor(
    private val elements: StoryBlock
) : Function<
    EducationSession,
    Pair<StoryBlock, Database>
    > {
    override fun apply(
        session: EducationSession
    ) = elements to session.database
}
