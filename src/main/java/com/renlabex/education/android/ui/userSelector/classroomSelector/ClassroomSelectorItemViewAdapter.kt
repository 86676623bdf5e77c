/*
 * Supplies classroom selector item views to list widgets from a replaceable list of view models. A
 * ClassroomSelectorItemView is inflated only when no recycled view is passed in, and the item's
 * view model is rebound on every call.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.renlabex.education.android.R

class ClassroomSelectorItemViewAdapter @JvmOverloads constructor(
    context: Context,
    @LayoutRes layoutResource: Int = 0
) : ArrayAdapter<ClassroomSelectorItemViewModel>(context, layoutResource) {

    var classrooms: List<ClassroomSelectorItemViewModel> = listOf()
        set(value) {
            field = value
            // Notifying is needed so attached widgets re-query the count and views after the list
            // is swapped.
            notifyDataSetChanged()
        }

    override fun getCount() = classrooms.count()

    override fun getItem(position: Int): ClassroomSelectorItemViewModel = classrooms[position]

    /**
     * Ids come from the hash of each model's uniqueId, so two distinct ids can share a hash.
     */
    override fun getItemId(position: Int): Long = getItem(position).uniqueId.hashCode().toLong()

    override fun hasStableIds(): Boolean = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val nonNullConvertView = convertView ?: let {
            LayoutInflater.from(context)
                .inflate(R.layout.item_view_classroom_selector, parent, false) as ClassroomSelectorItemView
        }
        (nonNullConvertView as ClassroomSelectorItemView).viewModel = getItem(position)
        return nonNullConvertView
    }
}
