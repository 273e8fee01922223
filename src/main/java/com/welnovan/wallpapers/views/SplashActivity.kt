package com.welnovan.wallpapers.views

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.welnovan.wallpapers.databinding.ActivitySplashBinding
import com.welnovan.wallpapers.utils.AppUtils

/**
 * Launcher screen: shows the splash layout while the app parameters are fetched, then the ads
 * handler moves on to HomeActivity.
 */
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback is empty. Per the class comment, leaving this screen is up to the ads
        // handler, not this call.
        AppUtils.initializeBillingClient(this, false) {}
    }
}
