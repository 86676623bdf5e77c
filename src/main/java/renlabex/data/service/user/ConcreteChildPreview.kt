/*
 * Builds a child preview from several sources (API children, room and centre rosters, story rows
 * and stored preview rows), each constructor copying an id, a display name and an optional profile
 * medium. The centre and classroom constructors instead make an all-children entry whose id is the
 * all-default id, an underscore and the group id. childDescriptor collapses ids starting with
 * "_all" to the shared all-default descriptor, while userDescriptor always uses the full id.
 */
package renlabex.data.service.user

import android.content.Context
import centre.data.Centre
import centre.data.ChildrenInCentre
import child.data.AllChildrenWithRoom
import child.data.Child
import classroom.data.ChildrenInRoom
import classroom.data.Classroom
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.utility.extension.simpleHtmlUnescapedName

open class ConcreteChildPreview : ChildPreview {

  val id: String

  /**
   * Declared lateinit, but every constructor assigns it, so it is never read uninitialised.
   */
  override lateinit var displayName: String
  override var profileMedium: MediumPreview? = null
  override val childDescriptor: ChildDescriptor
    get() {
      // Example: the id "_all_42" yields ChildDescriptor.allDefault, dropping the "_42" suffix,
      // while "c1" yields ChildDescriptor("c1").
      return when {
        id.startsWith("_all") -> ChildDescriptor.allDefault
        else -> ChildDescriptor(id)
      }
    }

  constructor(child: Child) {
    id = child.id
    // The raw source name is HTML-unescaped before display.
    displayName = child.display_name.simpleHtmlUnescapedName
    profileMedium = child.profile_medium.concreteMediumPreview
  }

  constructor(childrenInRoom: ChildrenInRoom) {
    id = childrenInRoom.id
    displayName = childrenInRoom.display_name.simpleHtmlUnescapedName
    profileMedium = childrenInRoom.profile_medium.concreteMediumPreview
  }

  constructor(childrenInCentre: ChildrenInCentre) {
    id = childrenInCentre.id
    displayName = childrenInCentre.display_name.simpleHtmlUnescapedName
    profileMedium = childrenInCentre.profile_medium.concreteMediumPreview
  }

  constructor(userPreviewRow: UserPreviewRow) {
    id = userPreviewRow.id
    // The name is converted with toString before unescaping; a null profileMedium on the row
    // leaves no medium.
    displayName = userPreviewRow.displayName.toString().simpleHtmlUnescapedName
    profileMedium = userPreviewRow.profileMedium?.concreteMediumPreview
  }

  constructor(concreteChildPreviewRow: ConcreteChildPreviewRow) {
    id = concreteChildPreviewRow.id
    // The name is taken as stored, without unescaping.
    displayName = concreteChildPreviewRow.displayName
    profileMedium = concreteChildPreviewRow.profileMedium?.concreteMediumPreview
  }

  /**
   * allChildrenDisplayName is a string resource id resolved through the context; centre "7" gives
   * the id allDefault.id + "_7".
   */
  constructor(centre: Centre, context: Context, allChildrenDisplayName: Int) {
    id = ChildDescriptor.allDefault.id + "_" + centre.id
    displayName = context.getString(allChildrenDisplayName)
    profileMedium = centre.profile_medium.concreteMediumPreview
  }

  /**
   * Same scheme as the centre form, keyed by the classroom id.
   */
  constructor(classroom: Classroom, context: Context, allChildrenDisplayName: Int) {
    id = ChildDescriptor.allDefault.id + "_" + classroom.id
    displayName = context.getString(allChildrenDisplayName)
    profileMedium = classroom.profile_medium.concreteMediumPreview
  }

  constructor(childrenWithRoom: AllChildrenWithRoom) {
    id = childrenWithRoom.id
    displayName = childrenWithRoom.display_name.simpleHtmlUnescapedName
    profileMedium = childrenWithRoom.profile_medium.concreteMediumPreview
  }

  /**
   * Uses the full id, so composite all-children ids keep their group suffix here, unlike in
   * childDescriptor.
   */
  override fun userDescriptor() = UserDescriptor.create(id)

}
