/*
 * Marker type for the template tooltip's model. Its members come from TappableViewModel.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import renlabex.ui.cell.TappableViewModel

interface StoryEditorTemplateToolTipViewModel : TappableViewModel
