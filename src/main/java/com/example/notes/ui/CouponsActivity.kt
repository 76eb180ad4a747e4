/*
 * Parses the stored JSON array into Coupon values and shows each one as a code line and a date
 * line, in a RecyclerView built in code. The store is read only once, in onCreate, so coupons
 * saved later appear only after the screen is reopened.
 */
package com.example.notes.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.Coupon
import app.notes.actions.StringListAdapter
import org.json.JSONArray
import java.text.DateFormat
import java.util.Date

/** Lists every coupon that CouponSaver stored, its code and saved time. */
class CouponsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The store and key names must match the ones the scanner writes. A missing key gives an
        // empty array and so an empty list.
        val json = getSharedPreferences("coupon_store", MODE_PRIVATE).getString("coupons_json", "[]") ?: "[]"
        val array = JSONArray(json)
        val coupons = (0 until array.length()).map {
            val item = array.getJSONObject(it)
            Coupon(item.getString("code"), item.getLong("ts"))
        }
        val adapter = StringListAdapter()
        val df = DateFormat.getDateTimeInstance()
        coupons.mapTo(adapter.items) { "${it.code}\n${df.format(Date(it.ts))}" }
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        setContentView(list)
    }
}
