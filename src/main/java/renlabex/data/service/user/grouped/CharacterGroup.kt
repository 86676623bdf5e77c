/*
 * Defines a titled, Diffable group that holds an ordered list of user descriptors.
 */
package renlabex.data.service.user.grouped

import renlabex.data.UserDescriptor
import renlabex.utility.diff.Diffable

interface CharacterGroup : Diffable {
    val title: String
    val characters: List<UserDescriptor>
}
