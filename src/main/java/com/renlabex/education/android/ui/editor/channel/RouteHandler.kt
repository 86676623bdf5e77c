/*
 * Passes each route it receives directly to the editor view model's route method.
 */
package com.renlabex.education.android.ui.editor.channel

internal class RouteHandler(
        private val viewModel: ChannelEditorViewModelImpl
) : Function1<ChannelEditorRoute, Unit> {
    override fun invoke(route: ChannelEditorRoute) {
        viewModel.route(route)
    }
}
