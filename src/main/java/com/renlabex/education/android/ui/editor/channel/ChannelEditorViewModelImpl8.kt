/*
 * Adapts the view model's route method into a Kotlin function value that forwards each route.
 */
package com.renlabex.education.android.ui.editor.channel

/**
 * Pass the route through.
 */
internal class ChannelEditorViewModelImpl8(private val viewModel: ChannelEditorViewModelImpl) :
    (ChannelEditorRoute) -> Unit {
    override fun invoke(route: ChannelEditorRoute) {
        viewModel.route(route)
    }
}
