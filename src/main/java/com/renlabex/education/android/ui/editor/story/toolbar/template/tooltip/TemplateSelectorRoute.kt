/*
 * Navigation events the template selector can emit; Dismiss is the only one defined.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

internal sealed class TemplateSelectorRoute {

    object Dismiss : TemplateSelectorRoute()
}
