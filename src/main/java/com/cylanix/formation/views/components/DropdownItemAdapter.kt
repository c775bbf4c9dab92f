/*
 * Renders a list of strings as dropdown rows, each inflated once from a binding that is kept in
 * the row's tag so recycled rows skip inflation. Callers set the list, the selected position and
 * the padding, and getView reads all three when it binds each row. It picks a top, middle or
 * bottom background by position and shows the check icon only on the selected row when checkmarks
 * are enabled.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import databinding.LayoutDropdownItemBinding
import app.resources.ids.DrawableIds

class DropdownItemAdapter(
    private val context: Context,
    resource: Int,
    private var items: List<String>,
    private val useAltBackground: Boolean,
    private val showCheckmarks: Boolean = true,
) : ArrayAdapter<String>(context, resource, items) {
    /**
     * -1 matches no position, so no check icon shows until setSelectedPosition is called.
     */
    private var selectedPosition = -1
    private var paddingTop = 0
    private var paddingBottom = 0
    private var paddingLeft = 0
    private var paddingRight = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * getCount and getItem read this list, not the one given to the superclass, so replacing it
     * here changes what the rows show after the refresh.
     */
    fun setItems(newItems: List<String>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    /**
     * Stores the values without a refresh, so they reach rows only as getView next binds them, in
     * pixels as View.setPadding takes them.
     */
    fun setItemPadding(top: Int, bottom: Int, left: Int, right: Int) {
        paddingTop = top
        paddingBottom = bottom
        paddingLeft = left
        paddingRight = right
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): String? {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // reuse views
        var rowView = convertView
        var textViewListItem: TextView
        var selectedIcon: ImageView
        val container: LinearLayout
        val binding: LayoutDropdownItemBinding
        if (rowView == null) {
            binding = LayoutDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
            rowView = binding.root
            rowView.tag = binding
            textViewListItem = binding.textViewListItem
            container = binding.container
            selectedIcon = binding.selectedIcon
        } else {
            // A recycled row always carries its binding in the tag, which was set when it was
            // first inflated above.
            binding = rowView.tag as LayoutDropdownItemBinding
            textViewListItem = binding.textViewListItem
            container = binding.container
            selectedIcon = binding.selectedIcon
        }

        // Position 0 is checked first, so a single-item list gets the top background. With 3
        // items, row 0 is top, row 1 is middle and row 2 is bottom. The bottom drawable ignores
        // useAltBackground.
        if (position == 0) {
            container.background = ContextCompat.getDrawable(
                context,
                if (useAltBackground) DrawableIds.background_dropdown_item_top_grey_stroke else DrawableIds.background_dropdown_item_top
            )
        } else if (position == count - 1) {
            container.background =
                ContextCompat.getDrawable(context, DrawableIds.background_dropdown_item_bottom)
        } else {
            container.background = ContextCompat.getDrawable(
                context,
                if (useAltBackground) DrawableIds.bg_white_stroke_no_margins else DrawableIds.bg_white
            )
        }

        if (showCheckmarks && position == selectedPosition) {
            selectedIcon.visibility = View.VISIBLE
        } else {
            selectedIcon.visibility = View.GONE
        }
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        textViewListItem.text = getItem(position)

        // return the view
        return binding.root
    }
}
