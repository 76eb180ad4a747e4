/*
 * Gives every child of the tiles group its own listener carrying the child's position. The order
 * of tiles in the layout therefore decides which action each one runs, and the tests rely on that
 * order.
 */
package com.example.notes.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.notes.actions.DashboardClickListener
import com.example.notes.R

/** The launcher: one tile per dashboard action, each tile's index its action. */
class DashboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard)
        val tiles = findViewById<ViewGroup>(R.id.tiles)
        for (i in 0 until tiles.childCount) {
            tiles.getChildAt(i).setOnClickListener(DashboardClickListener(this, i))
        }
    }
}
