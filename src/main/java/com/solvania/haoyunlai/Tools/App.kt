package com.solvania.haoyunlai.Tools

import android.app.Application
import android.content.SharedPreferences

class App : Application() {
    companion object {
        lateinit var sp: SharedPreferences
        // true: drawing signs (祈福); false: grabbing lucky bags (福袋).
        var tf = false
        const val url = "file:///android_asset/privacy.html"
    }

    override fun onCreate() {
        super.onCreate()
        sp = getSharedPreferences("haoyunlai", MODE_PRIVATE)
    }
}
