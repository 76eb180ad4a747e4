package com.example.notes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored note; id 0 means a note not yet saved. */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val content: String,
    val updatedAt: Long
)
