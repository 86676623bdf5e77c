/*
 * Adds nothing to TappableViewModel; it types the tooltip's view model.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import com.renlabex.common.android.ui.cell.TappableViewModel

interface StoryEditorTemplateToolTipViewModel : TappableViewModel
