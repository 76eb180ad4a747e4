/*
 * Passes each call straight to one NoteDao method and adds no logic of its own; ordering, matching
 * and insert-or-replace behaviour all come from the DAO.
 */
package com.example.notes.data

class NoteRepository(private val dao: NoteDao) {
    /** Every note, newest first. */
    val notes = dao.observeAll()

    /** Notes whose title or content contains [q], newest first. */
    fun search(q: String) = dao.search(q)

    suspend fun save(note: Note): Long = dao.upsert(note)

    suspend fun delete(note: Note) = dao.delete(note)

    suspend fun deleteAll() = dao.deleteAll()

    suspend fun getAllOnce(): List<Note> = dao.getAll()
}
