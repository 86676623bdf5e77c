/*
 * Describes the two ways the routine event editor can be opened. Create brings a routine type,
 * children, a date, a time zone and an optional classroom for a new event. Edit brings a type and
 * an existing event. Both can be written to a Parcel.
 */
package renlabex.data.service.feature.routines.editor

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

/**
 * Sealed, so a when over the editor mode can cover Create and Edit without an else branch.
 */
sealed class RoutinesEventEditorType : Parcelable {

    /**
     * The date and time zone are kept apart because a Date is an instant with no zone of its own;
     * classroom may be null.
     */
    @Parcelize
    data class Create(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Date,
        val timeZone: TimeZone,
        val classroom: ClassroomDescriptor?
    ) : RoutinesEventEditorType()

    /**
     * Edit carries only the type and the existing event, with no children, date or classroom.
     */
    @Parcelize
    data class Edit(
        val type: RoutineTypeDescriptor,
        val event: RenvaViaDescriptor
    ) : RoutinesEventEditorType()
}
