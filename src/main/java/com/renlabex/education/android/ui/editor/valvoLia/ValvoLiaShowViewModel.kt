/*
 * Declares the title and description text the show screen observes.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import androidx.lifecycle.LiveData

interface ValvoLiaShowViewModel {
    val title: LiveData<out CharSequence>

    val description: LiveData<out CharSequence>
}
