/*
 * Wraps one coupons row, whose layout root must itself be a TextView: inflate casts the root and
 * throws otherwise, and text is that same view.
 */
package com.example.notes.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.example.notes.R

/** Hand-written view binding of res/layout/coupons.xml, one row of the coupons list. */
class CouponsBinding(val root: TextView) {
    val text: TextView = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            CouponsBinding(inflater.inflate(R.layout.coupons, parent, attachToParent) as TextView)
    }
}
