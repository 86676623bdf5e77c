/*
 * Joins a section header view model with conversion to a routine descriptor, so routine index
 * headers can fill both roles.
 */
package renlabex.ui.routines.event

import renlabex.data.service.feature.routines.entity.RoutineDescriptorConvertible
import renlabex.ui.cell.SectionHeaderViewModel

interface RoutinesIndexHeaderCellViewModel :
    SectionHeaderViewModel,
    RoutineDescriptorConvertible
