/*
 * Combines title, tap and unique-identity contracts into the one type that selector item views and
 * the adapter consume.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

interface ClassroomSelectorItemViewModel : TitleViewModel, TappableViewModel, UniqueIdentifiableViewModel
