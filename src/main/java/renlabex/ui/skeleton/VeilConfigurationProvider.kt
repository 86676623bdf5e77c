/*
 * Lets an implementing type supply a VeilLayout.Configuration through one read-only property.
 */
package renlabex.ui.skeleton

interface VeilConfigurationProvider {
  val veilConfiguration: VeilLayout.Configuration
}
