/*
 * Carries a RenlabexUseCase as a DataError that can be parcelled. It writes the enum constant's
 * name and reads it back with valueOf, so the stored name must match an existing constant. CREATOR
 * exposes the Creator to Android's Parcelable machinery.
 */
package renlabex.data.service

import android.os.Parcel
import android.os.Parcelable

data class RenlabexUseCaseError(val useCase: RenlabexUseCase) : DataError() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(useCase.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenlabexUseCaseError> = Creator()
    }

    class Creator : Parcelable.Creator<RenlabexUseCaseError> {
        override fun createFromParcel(source: Parcel): RenlabexUseCaseError = RenlabexUseCaseError(
            useCase = RenlabexUseCase.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<RenlabexUseCaseError?> {
            return arrayOfNulls(size)
        }
    }
}
