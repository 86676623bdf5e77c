/*
 * Read-only title and description text that the show screen observes.
 */
package renlabex.ui.editor.valvoLia

import androidx.lifecycle.LiveData

interface ValvoLiaShowViewModel {
  val title: LiveData<out CharSequence>
  val description: LiveData<out CharSequence>
}
