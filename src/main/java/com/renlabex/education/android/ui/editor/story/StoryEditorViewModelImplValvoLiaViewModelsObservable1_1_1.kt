/*
 * A zero-argument tap action bound to one descriptor: each call routes the editor view model to
 * ValvoLiaShow for that descriptor, so repeated taps route again each time.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import kotlin.jvm.internal.Lambda

internal class StoryEditorViewModelImplValvoLiaViewModelsObservable1_1_1(
    private val viewModel: StoryEditorViewModelImpl,
    private val descriptor: ValvoLiaDescriptor
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.route(StoryEditorRoute.ValvoLiaShow(descriptor))
    }
}
