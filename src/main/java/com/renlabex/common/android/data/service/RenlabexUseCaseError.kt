/*
 * Wraps a RenlabexUseCase as a parcelable error, writing only the enum constant's name and
 * rebuilding the constant from it with valueOf when read back.
 */
package com.renlabex.common.android.data.service

import android.os.Parcel
import android.os.Parcelable

/**
 * An error specifying that Renlabex cannot handle this set of actions.
 */
data class RenlabexUseCaseError(
    /**
     * The unsupported use case.
     */
    val useCase: RenlabexUseCase
): DataError() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is stored, so a parcel holding a name no longer among the constants makes
        // valueOf throw.
        parcel.writeString(this.useCase.name)
    }

    class Creator : Parcelable.Creator<RenlabexUseCaseError> {
        /**
         * The !! throws if the parcel yields a null string.
         */
        override fun createFromParcel(parcel: Parcel): RenlabexUseCaseError =
            RenlabexUseCaseError(RenlabexUseCase.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<RenlabexUseCaseError?> = arrayOfNulls(size)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RenlabexUseCaseError> = Creator()
    }
}
