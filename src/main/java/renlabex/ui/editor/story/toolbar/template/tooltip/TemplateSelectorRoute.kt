/*
 * Routes the template selector can request; dismissal is the only one.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

sealed class TemplateSelectorRoute {

	object Dismiss : TemplateSelectorRoute()

}
