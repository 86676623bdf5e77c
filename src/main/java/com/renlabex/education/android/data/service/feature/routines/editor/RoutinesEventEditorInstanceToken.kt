/*
 * Pairs a routines editor mode with an editor instance token and makes the pair Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order: first the mode as a
 * nested Parcelable, then the token's own fields written inline.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.education.android.data.service.story.editor.EditorInstanceToken

/**
 * When no token is passed, the instance token defaults to a newly constructed EditorInstanceToken.
 */
data class RoutinesEventEditorInstanceToken constructor(
  val type: RoutinesEventEditorType,
  val instanceToken: EditorInstanceToken = EditorInstanceToken()
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(type, flags)
    instanceToken.writeToParcel(parcel, flags)
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }

  class Creator : Parcelable.Creator<RoutinesEventEditorInstanceToken> {

    override fun createFromParcel(parcel: Parcel): RoutinesEventEditorInstanceToken {

      // The !! throws if the parcel held null for the mode.
      val eventDescriptor: RoutinesEventEditorType =
          parcel.readParcelable(RoutinesEventEditorInstanceToken::class.java.classLoader)!!

      // Read straight through the token's CREATOR because it was written inline, without a
      // class-name header.
      val instanceToken = EditorInstanceToken.CREATOR.createFromParcel(parcel)

      return RoutinesEventEditorInstanceToken(eventDescriptor, instanceToken)
    }

    override fun newArray(size: Int): Array<RoutinesEventEditorInstanceToken?> {
      @Suppress("UNCHECKED_CAST")
      return arrayOfNulls<RoutinesEventEditorInstanceToken>(size)
    }
  }
}
