/*
 * Shows a barcode scanning screen. Once camera permission is present, either at start or after the
 * request result reaches CameraResultCallback, startCamera hands decoded results to CouponSaver.
 * The pause and resume overrides keep the barcode view in step with the activity's lifecycle.
 */
package com.example.notes.ui

import app.notes.actions.CouponSaver
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import permissions.CameraResultCallback
import views.ScanBinding

class ScanActivity : AppCompatActivity() {
    private lateinit var binding: ScanBinding
    /**
     * Starts false on each new activity instance and is not saved in the instance state, so
     * recreation resets it.
     */
    var scanHandled = false

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started; the grant or denial is passed to CameraResultCallback.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CameraResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun startCamera() {
        binding.barcodeView.decodeContinuous(CouponSaver(this))
        binding.barcodeView.resume()
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) {
            binding.barcodeView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::binding.isInitialized) {
            binding.barcodeView.pause()
        }
    }
}
