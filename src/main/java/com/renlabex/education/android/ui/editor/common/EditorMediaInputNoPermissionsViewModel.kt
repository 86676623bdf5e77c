/*
 * Describes the no-permissions cell model, which can be tapped and carries a unique identifier.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

interface EditorMediaInputNoPermissionsViewModel: TappableViewModel, UniqueIdentifiableViewModel
