/*
 * Kotlin function adapter that forwards each route to the view model's route method.
 */
package renlabex.ui.editor.channel

internal class RouteFunction(
    private val viewModel: ChannelEditorViewModelImpl
) : Function1<ChannelEditorRoute, Unit> {

    override fun invoke(route: ChannelEditorRoute) {
        viewModel.route(route)
    }
}
