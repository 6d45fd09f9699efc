package com.solvania.haoyunlai

import android.graphics.Color
import android.os.Looper
import com.solvania.haoyunlai.Fragment.HomeFragment
import com.solvania.haoyunlai.Fragment.MyFragment
import com.solvania.haoyunlai.Tools.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun resetMode() {
        App.tf = false
    }

    @Test
    fun startShowsBothPagesAndTheModeLabel() {
        for (tf in listOf(false, true)) {
            App.tf = tf
            val activity = launch()
            assertEquals(if (tf) "祈福" else "福袋", activity.binding.navText1.text)
            assertEquals("我的", activity.binding.navText4.text)
            assertEquals(2, activity.binding.viewPager2.adapter!!.itemCount)
            val home = activity.supportFragmentManager.fragments.single() as HomeFragment
            assertTrue(home.binding.syfdTv.text.matches(Regex("今日剩余福袋:\\d+个")))
        }
    }

    @Test
    fun bottomBarSwitchesPageAndHighlight() {
        val activity = launch()
        activity.binding.apply {
            my.performClick()
            idle()
            assertEquals(1, viewPager2.currentItem)
            assertTrue(activity.supportFragmentManager.fragments.any { it is MyFragment && it.isResumed })
            assertEquals(R.mipmap.my_icon_true, shadowOf(navImage4.drawable).createdFromResId)
            assertEquals(R.mipmap.home_icon_false, shadowOf(navImage1.drawable).createdFromResId)
            assertEquals(Color.parseColor("#299BFF"), navText4.currentTextColor)
            assertEquals(Color.parseColor("#222222"), navText1.currentTextColor)
            home.performClick()
            idle()
            assertEquals(0, viewPager2.currentItem)
            assertTrue(activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed })
            assertEquals(R.mipmap.home_icon_true, shadowOf(navImage1.drawable).createdFromResId)
            assertEquals(R.mipmap.my_icon_false, shadowOf(navImage4.drawable).createdFromResId)
            assertEquals(Color.parseColor("#299BFF"), navText1.currentTextColor)
            assertEquals(Color.parseColor("#222222"), navText4.currentTextColor)
        }
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
