package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Transforms a session and optional editor service into a pair of data descriptor and session
 */
private object DorroTiaDescriptorWithSession :
    BiFunction<Optional<StoriesEditorService>, EducationSession, Pair<DorroTiaDescriptor?, EducationSession>> {

    /**
     * Constructs an [DorroTiaDescriptor] pair with the given session
     *
     * @param editorService Active editor service
     * @param session Education session
     * @return Pair of optional [DorroTiaDescriptor] and session
     */
    override fun apply(
        editorService: Optional<StoriesEditorService>,
        session: EducationSession
    ) = (editorService.unwrap()?.dorroTiaDescriptor to session)
}
