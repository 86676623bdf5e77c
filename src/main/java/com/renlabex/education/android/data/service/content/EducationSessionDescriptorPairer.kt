/*
 * Attaches the editor descriptor given at construction to each incoming optional session. An empty
 * optional is passed on in the pair rather than filtered out.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

class EducationSessionDescriptorPairer(private val descriptor: EditorContentActivityDescriptor):
    Function<Optional<EducationSession>, Pair<Optional<EducationSession>, EditorContentActivityDescriptor>> {
    override fun apply(it: Optional<EducationSession>): Pair<Optional<EducationSession>, EditorContentActivityDescriptor> {
        return Pair(it, descriptor)
    }
}
