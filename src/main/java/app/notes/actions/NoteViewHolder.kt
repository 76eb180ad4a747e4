package app.notes.actions

import androidx.recyclerview.widget.RecyclerView
import com.example.notes.ui.CouponsBinding

/** A row of StringListAdapter. */
class NoteViewHolder(val binding: CouponsBinding) : RecyclerView.ViewHolder(binding.root)
