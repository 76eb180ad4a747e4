package com.example.notes.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import databinding.EditNoteBinding
import kotlinx.coroutines.launch
import app.notes.NoteViewModel

class EditNoteActivity : AppCompatActivity() {
    private lateinit var binding: EditNoteBinding
    private val viewModel: NoteViewModel by viewModels()

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = EditNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or non-positive id means a new note
        val id = intent.getLongExtra("id", DEFAULT_FLAG.toLong()).takeIf { it > DEFAULT_FLAG }
        // The id is read once here, and the save handler below reuses it, so an existing note is
        // updated in place instead of being added a second time.
        if (id != null) {
            lifecycleScope.launch {
                val note = viewModel.getById(id)
                // If no note matches the id, both fields stay empty, and saving still goes to
                // update with that id.
                note?.let {
                    binding.etTitle.setText(it.title)
                    binding.etContent.setText(it.content)
                }
            }
        }

        binding.btnSave.setOnClickListener {
            val t = binding.etTitle.text.toString()
            val c = binding.etContent.text.toString()
            if (id == null) {
                viewModel.add(t, c)
            } else {
                viewModel.update(id, t, c)
            }
            finish()
        }

        binding.btnCancel.setOnClickListener { finish() }
    }
}
