/*
 * Shows notes in a RecyclerView. Each submitted list is diffed on a background thread, and only
 * the positions that changed are sent to the adapter. Rows are matched by id and rebound when
 * their contents differ. Each row shows the title, content and update time, and a click on the
 * card passes the bound note to the listener.
 */
package app.notes.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.notes.R
import com.example.notes.data.Note
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import common.EditNoteBinding
import java.text.DateFormat

class NotesAdapter(
    val listener: MainItemCallback
) : RecyclerView.Adapter<NotesAdapter.NoteViewHolder>() {

    val differ: AsyncListDiffer<Note>

    init {
        // Forwards the inserts, removals, moves and changes that the differ computes to this
        // adapter's notify methods.
        val updateCallback = AdapterListUpdateCallback(this)
        // The background executor for diffing is shared and created only once.
        differ = AsyncListDiffer(updateCallback, AsyncDifferConfig.Builder(NoteDiffCallback).build())
    }

    val currentList: List<Note> get() = differ.currentList

    /**
     * If the same list instance is submitted again, the differ ignores it, so pass a new list
     * rather than changing the current one.
     */
    fun submitList(notes: List<Note>) = differ.submitList(notes)

    object NoteDiffCallback : DiffUtil.ItemCallback<Note>() {
        // Matching by id lets an edited note update its row in place instead of being removed and
        // inserted again.
        override fun areItemsTheSame(oldItem: Note, newItem: Note) = oldItem.id == newItem.id

        // Uses Note's equals, so which fields trigger a rebind depends on what it compares.
        override fun areContentsTheSame(oldItem: Note, newItem: Note) = oldItem == newItem
    }

    class NoteViewHolder(
        private val adapter: NotesAdapter,
        private val binding: EditNoteBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(note: Note) {
            binding.title.text = when {
                // isBlank covers both empty titles and titles made only of whitespace.
                note.title.isBlank() -> "(No title)"
                else -> note.title
            }
            binding.content.text = note.content
            // The formatter uses the default locale and is created again on every bind.
            binding.date.text = DateFormat.getDateTimeInstance().format(note.updatedAt)
            // Captures the note at bind time. A rebind replaces the listener.
            binding.card.setOnClickListener { adapter.listener(note) }
        }
    }

    /**
     * Count and bind both read differ.currentList, so they index the same list.
     */
    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_note, parent, false)
        return NoteViewHolder(this, EditNoteBinding.bind(view))
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }
}
