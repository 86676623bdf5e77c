/*
 * Defines what the routine event index lists: one child's events for a day, optionally filtered by
 * routine type, or a child index backed by a home content service. Only ChildDay can pass through
 * a Parcel. Its writeToParcel and CREATOR must handle the fields in the same order.
 */
package renlabex.ui.home.routines.event

import android.os.Parcel
import android.os.Parcelable

import java.util.Date
import java.util.TimeZone

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class RoutinesEventIndexType {
    data class ChildDay(
        val childDescriptor: ChildDescriptor,
        val classroomDescriptor: ClassroomDescriptor,
        val date: Date,
        val timeZone: TimeZone,
        val filterType: RoutineTypeDescriptor?
    ) : RoutinesEventIndexType(), Parcelable {

        override fun describeContents() = 0

        /**
         * Fields are written as child, classroom, date, time zone, then a presence flag and the
         * filter type. CREATOR reads them in exactly this sequence, so reordering either side
         * corrupts every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            childDescriptor.writeToParcel(dest, flags)
            classroomDescriptor.writeToParcel(dest, flags)
            dest.writeSerializable(date)
            dest.writeSerializable(timeZone)

            // The int flag encodes the nullable filter: 0 means null and nothing follows, and 1
            // means a filter type is written next.
            if (filterType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                filterType.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ChildDay> = object : Parcelable.Creator<ChildDay> {
                override fun createFromParcel(parcel: Parcel): ChildDay {
                    return ChildDay(
                        childDescriptor = ChildDescriptor.CREATOR.createFromParcel(parcel),
                        classroomDescriptor = ClassroomDescriptor.CREATOR.createFromParcel(parcel),
                        date = parcel.readSerializable() as Date,
                        timeZone = parcel.readSerializable() as TimeZone,
                        filterType = if (parcel.readInt() == 0) {
                            null
                        } else {
                            RoutineTypeDescriptor(parcel.readString()!!)
                        }
                    )
                }

                override fun newArray(size: Int): Array<ChildDay?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ChildIndex(val homeContentService: HomeContentService) : RoutinesEventIndexType()
}
