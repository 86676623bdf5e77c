/*
 * Parcelable destinations for showing a moment; Comment, its one case, carries a comment
 * descriptor.
 */
package renlabex.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor

public sealed class MomentShowDestinationPoint : Parcelable {
  @Parcelize
  public data class Comment(public val commentDescriptor: MomentCommentDescriptor) :
      MomentShowDestinationPoint()
}
