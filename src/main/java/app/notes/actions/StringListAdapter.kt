/*
 * Shows each string in items as one CouponsBinding row in a RecyclerView.
 */
package app.notes.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.notes.ui.CouponsBinding

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable. Editing it does not notify the RecyclerView, so callers must call a
     * notify method afterward or the display goes stale.
     */
    val items = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CouponsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StringViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only ever creates StringViewHolder; there
        // is a single view type.
        val vh = holder as StringViewHolder
        vh.binding.text.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
