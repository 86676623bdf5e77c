/*
 * Describes how a routines event editor is opened, either to edit an existing event or to create a
 * new one, and lets either choice travel through an Android Parcel. Each variant's writeToParcel
 * emits its fields in a fixed sequence and its CREATOR reads them back in exactly that sequence,
 * so a field added or reordered on one side must be mirrored on the other.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date
import java.util.TimeZone

/**
 * Sealed, so code receiving this type can branch exhaustively on Edit and Create; each subclass
 * supplies its own CREATOR.
 */
sealed class RoutinesEventEditorType : Parcelable {
    data class Edit(val type: RoutineTypeDescriptor, val event: RenvaViaDescriptor) : RoutinesEventEditorType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit {
                    // The type is read through its own CREATOR because it was written inline
                    // without a class name, while the event was written with writeParcelable and
                    // so needs a class loader and a cast.
                    return Edit(
                        RoutineTypeDescriptor.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<Parcelable>(Edit::class.java.classLoader) as RenvaViaDescriptor
                    )
                }

                override fun newArray(size: Int): Array<Edit?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            type.writeToParcel(parcel, flags)
            // The cast throws ClassCastException if the event object does not also implement
            // Parcelable.
            parcel.writeParcelable(event as Parcelable, flags)
        }
    }

    data class Create(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Date,
        val timeZone: TimeZone,
        val classroom: ClassroomDescriptor?
    ) : RoutinesEventEditorType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Create> = object : Parcelable.Creator<Create> {
                override fun createFromParcel(parcel: Parcel): Create {
                    return Create(
                        RoutineTypeDescriptor.CREATOR.createFromParcel(parcel),
                        mutableListOf<ChildDescriptor>().apply {
                            // The count written by writeToParcel comes before the children; with a
                            // count of 2, exactly two readParcelable calls follow, and a null
                            // entry fails at the non-null assertion.
                            val num = parcel.readInt()

                            repeat(num) {
                                add(parcel.readParcelable(Create::class.java.classLoader)!!)
                            }
                        },
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as TimeZone,
                        if (parcel.readInt() == 0) null else ClassroomDescriptor.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Create?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            type.writeToParcel(parcel, flags)
            parcel.writeInt(children.size)

            children.forEach { child ->
                parcel.writeParcelable(child, flags)
            }

            // Date and TimeZone go through Java serialization, so the reader casts
            // readSerializable results back in this same order.
            parcel.writeSerializable(date)
            parcel.writeSerializable(timeZone)
            // A presence flag precedes the optional classroom
            classroom.let { classroom ->
                if (classroom == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    classroom.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
