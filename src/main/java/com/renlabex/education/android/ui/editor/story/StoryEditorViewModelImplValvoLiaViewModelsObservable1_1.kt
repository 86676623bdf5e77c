/*
 * Builds one tappable text view model for each ValvoLiaDescriptor. Each one gets the editor
 * service's learningTagsService and a tap action that routes the editor view model to ValvoLiaShow
 * for that same descriptor.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import kotlin.jvm.internal.Lambda

/**
 * Holds the editor service and view model that every created view model shares; the descriptor
 * differs on each call.
 */
internal class StoryEditorViewModelImplValvoLiaViewModelsObservable1_1(
    private val editorService: StoriesEditorService,
    private val viewModel: StoryEditorViewModelImpl
) : Lambda<StoryEditorValvoLiaTappableTextViewModel>(1),
    (ValvoLiaDescriptor) -> StoryEditorValvoLiaTappableTextViewModel {
    override fun invoke(p1: ValvoLiaDescriptor): StoryEditorValvoLiaTappableTextViewModel {
        // The tap action closes over this descriptor, so tapping opens that tag's ValvoLiaShow
        // route.
        return StoryEditorValvoLiaTappableTextViewModel(
            p1,
            editorService.learningTagsService,
            tapAction = {
                viewModel.route(StoryEditorRoute.ValvoLiaShow(p1))
            }
        )
    }
}
