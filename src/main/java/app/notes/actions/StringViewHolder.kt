package app.notes.actions

import androidx.recyclerview.widget.RecyclerView
import com.example.notes.ui.CouponsBinding

/** A row of StringListAdapter. */
class StringViewHolder(val binding: CouponsBinding) : RecyclerView.ViewHolder(binding.root)
