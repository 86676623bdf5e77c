/*
 * Backs a list view with classroom selector item view models from its own classrooms list, which
 * supplies the count, items and ids. Rows reuse recycled ClassroomSelectorItemView instances and
 * only swap their view model.
 */
package renlabex.ui.userSelector.classroomSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import renlabex.R

class ClassroomSelectorItemViewAdapter(
    context: Context,
    layoutResource: Int = 0
) : ArrayAdapter<ClassroomSelectorItemViewModel>(context, layoutResource) {

    /**
     * Replacing the list tells attached views to redraw; with three entries, getCount returns 3.
     */
    var classrooms: List<ClassroomSelectorItemViewModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return classrooms.size
    }

    override fun getItem(position: Int): ClassroomSelectorItemViewModel {
        return classrooms[position]
    }

    override fun getItemId(position: Int): Long {
        // Assume that unique ID is proper from caller.
        return getItem(position).uniqueId.hashCode().toLong()
    }

    /**
     * A recycled row must be a ClassroomSelectorItemView, as must the inflated layout's root, or
     * the cast fails.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as ClassroomSelectorItemView?
            ?: LayoutInflater.from(context).inflate(R.layout.item_view_classroom_selector, parent, false)
                as ClassroomSelectorItemView

        view.viewModel = getItem(position)
        return view
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
