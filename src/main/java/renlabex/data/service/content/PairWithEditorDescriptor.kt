/*
 * Attaches a fixed editor descriptor to each session value. The resulting pair has the shape that
 * RetryEditorDescriptor accepts.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.session.EducationSession

internal class PairWithEditorDescriptor(
    private val descriptor: EditorContentActivityDescriptor
) : Function<Optional<EducationSession>, Pair<Optional<EducationSession>, EditorContentActivityDescriptor>> {
    /**
     * The session Optional is passed on even when it is empty. The consumer decides whether to
     * act.
     */
    override fun apply(it: Optional<EducationSession>):
        Pair<Optional<EducationSession>, EditorContentActivityDescriptor> = Pair(it, descriptor)
}
