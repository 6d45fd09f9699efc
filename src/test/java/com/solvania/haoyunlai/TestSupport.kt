package com.solvania.haoyunlai

import android.os.Looper
import android.widget.TextView
import com.solvania.haoyunlai.Fragment.HomeFragment
import com.solvania.haoyunlai.Tools.App
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// Starts MainActivity as Android does, in the given mode.
fun launch(tf: Boolean = false): ActivityController<MainActivity> {
    App.tf = tf
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun MainActivity.home() = supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

fun HomeFragment.shownCount() = binding.syfdTv.text.removePrefix("今日剩余福袋:").removeSuffix("个").toString().toInt()

// Glide decodes on its own threads and hands the GIF back through the main looper.
fun HomeFragment.awaitGif() {
    repeat(500) {
        if (gifDrawable != null) return
        Thread.sleep(10)
        idle(10)
    }
    throw AssertionError("Glide delivered no GIF")
}

fun android.app.Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
