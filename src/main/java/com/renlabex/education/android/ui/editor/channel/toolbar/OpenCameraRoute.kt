/*
 * Zero-argument callback that sends ChannelEditorRoute.OpenCamera to the route function given at
 * construction each time it runs.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.ui.editor.channel.ChannelEditorRoute

internal class OpenCameraRoute(private val route: (ChannelEditorRoute) -> Unit) : () -> Unit {
    override fun invoke() {
        route.invoke(ChannelEditorRoute.OpenCamera)
    }
}
