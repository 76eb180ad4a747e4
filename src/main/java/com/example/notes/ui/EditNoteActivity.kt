/*
 * Opens an editor for one note: reads an optional id from the launching intent and starts loading
 * that note when the id is positive. The same resolved id, possibly null for a new note, goes to
 * both the save and the delete listeners.
 */
package com.example.notes.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.notes.actions.EditNoteClickListener
import app.notes.actions.loadNoteCoroutine
import databinding.EditNoteBinding
import kotlinx.coroutines.launch
import app.notes.NoteViewModel

class EditNoteActivity : AppCompatActivity() {
    lateinit var binding: EditNoteBinding
    val viewModel: NoteViewModel by viewModels()

    companion object {
        // Default for the id extra; takeIf below compares against it, so an absent extra (read as
        // 0), 0 or -3 all become null, while 7 stays 7.
        private const val NO_ID = 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = EditNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or non-positive id means a new note
        val id = intent.getLongExtra("id", NO_ID).takeIf { it > NO_ID }
        if (id != null) {
            lifecycleScope.launch { loadNoteCoroutine(this@EditNoteActivity, id) }
        }

        binding.btnSave.setOnClickListener(EditNoteClickListener(this, id))
        // The arguments are in the opposite order from the save listener, so the two buttons use
        // different constructors of the same listener class.
        binding.btnDelete.setOnClickListener(EditNoteClickListener(id, this))

        binding.btnCancel.setOnClickListener { finish() }
    }
}
