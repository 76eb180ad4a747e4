package app.notes.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.notes.R
import com.example.notes.data.Note
import common.AdapterUpdateCallback
import common.EditNoteBinding
import java.text.DateFormat
import java.util.concurrent.Executors
import l0.N_2
import l0.T_2
import l0.c_2
import l0.d_2
import l0.g_2
import l0.t0_2

class NotesAdapter(
    val listener: MainItemCallback
) : T_2<NotesAdapter.NoteViewHolder>() {

    val differ: g_2<Note>

    init {
        val listListener = N_2(this)
        val updateCallback = AdapterUpdateCallback(29, this)
        // The background executor for diffing is shared and created only once.
        synchronized(c_2.a) {
            if (c_2.b == null) {
                c_2.b = Executors.newFixedThreadPool(2)
            }
        }
        differ = g_2(updateCallback, d_2(c_2.b))
        differ.d.add(listListener)
    }

    class NoteViewHolder(
        private val adapter: NotesAdapter,
        private val binding: EditNoteBinding
    ) : t0_2(binding.root) {
        fun bind(note: Note) {
            binding.title.text = when {
                // Titles that are empty or only whitespace show a placeholder.
                note.title.isBlank() -> "(No title)"
                else -> note.title
            }
            binding.content.text = note.content
            // Uses the device's default locale and time zone.
            binding.date.text = DateFormat.getDateTimeInstance().format(note.updatedAt)
            // Captures the id at bind time. A rebind replaces the listener.
            binding.card.setOnClickListener { adapter.listener.showNoteBottomSheet(note.id) }
        }
    }

    /**
     * Count and bind both read differ.f, so they index the same list.
     */
    override fun a(): Int = differ.f.size

    override fun d(parent: ViewGroup): NoteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_note, parent, false)
        return NoteViewHolder(this, EditNoteBinding.bind(view))
    }

    override fun c(holder: NoteViewHolder, position: Int) {
        holder.bind(differ.f[position])
    }
}
