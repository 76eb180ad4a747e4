package app.notes.actions

import com.example.notes.ui.ScanActivity
import E1.a_2
import E1.b_2
import android.content.Context.MODE_PRIVATE
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject

class CouponSaver(
    val activity: ScanActivity
) : a_2 {
    override fun r(result: b_2) {
        // The flag is set before any saving and never cleared here, so only the first scan result
        // is handled.
        if (activity.cameraActive) return

        // A result with no code is ignored without setting the flag, so scanning continues.
        val code = result.a.a ?: return

        activity.cameraActive = true

        val prefs = activity.getSharedPreferences("coupon_store", MODE_PRIVATE)
        // Missing storage starts as an empty array.
        val array = JSONArray(prefs.getString("coupons_json", "[]") ?: "[]")
        var message = "Already saved"
        for (i in 0 until array.length()) {
            // Duplicates are matched by exact code string.
            if (array.getJSONObject(i).getString("code") == code) {
                return notify(message)
            }
        }
        array.put(JSONObject().apply {
            put("code", code)
            put("ts", System.currentTimeMillis())
        })
        prefs.edit().putString("coupons_json", array.toString()).apply()
        message = "Coupon saved"
        notify(message)
    }
    private fun notify(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        // Both paths close the scanner after the toast.
        activity.finish()
    }
}
