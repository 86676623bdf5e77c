/*
 * Joins section-header display with routine-descriptor conversion as the view model type for
 * header rows.
 */
package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptorConvertible
import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

interface RoutinesIndexHeaderCellViewModel : SectionHeaderViewModel, RoutineDescriptorConvertible
