/*
 * Starts the Mobile Ads SDK once per process, before any activity, using the app_id string.
 */
package evriro.missingletters

import android.app.Application

import com.google.android.gms.ads.MobileAds

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, getString(R.string.app_id))
    }

}
