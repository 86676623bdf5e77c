/*
 * Lists the routes this screen's view model can emit, and Dismiss is the only one.
 */
package renlabex.ui.story.activity

sealed class StoryActivityShowRoute {
    data object Dismiss : StoryActivityShowRoute()
}
