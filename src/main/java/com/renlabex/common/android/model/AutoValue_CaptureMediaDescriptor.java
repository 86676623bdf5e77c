/*
 * Adds Parcelable support to CaptureMediaDescriptor, whose only field is a nullable id string.
 * writeToParcel and CREATOR must agree on the layout: an int flag, followed by the string only
 * when an id is present.
 */
package com.renlabex.common.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CaptureMediaDescriptor extends $AutoValue_CaptureMediaDescriptor {

	public static final Parcelable.Creator<AutoValue_CaptureMediaDescriptor> CREATOR
			= new Parcelable.Creator<AutoValue_CaptureMediaDescriptor>() {
		@Override
		public AutoValue_CaptureMediaDescriptor createFromParcel(Parcel in) {
			// A flag of 0 means a string follows; any other value gives a null id and reads
			// nothing more.
			return new AutoValue_CaptureMediaDescriptor(
					(in.readInt() == 0) ? in.readString() : null
			);
		}

		@Override
		public AutoValue_CaptureMediaDescriptor[] newArray(int size) {
			return new AutoValue_CaptureMediaDescriptor[size];
		}
	};

	AutoValue_CaptureMediaDescriptor(
			String id) {
		super(id);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (id() == null) {
			// A flag of 1 marks a null id, and no string is written after it.
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
			dest.writeString(id());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
