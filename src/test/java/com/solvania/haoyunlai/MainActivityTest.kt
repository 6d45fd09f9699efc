/*
 * Checks MainActivity's two-page pager and bottom bar under Robolectric. In both modes set through
 * App.tf, the first tab carries that mode's label and the home page is resumed with a count shown.
 * Tapping each tab moves the pager and swaps both tabs' icons and text colours.
 */
package com.solvania.haoyunlai

import android.graphics.Color
import com.solvania.haoyunlai.Fragment.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsBothPagesAndTheModeLabel() {
        for (tf in listOf(false, true)) {
            val activity = launch(tf).get()
            assertEquals(if (tf) "祈福" else "福袋", activity.binding.navText1.text)
            assertEquals("我的", activity.binding.navText4.text)
            // The pager holds only home and my, so item 0 is home and item 1 is my.
            assertEquals(2, activity.binding.viewPager2.adapter!!.itemCount)
            val home = activity.home()
            assertTrue(home.isResumed)
            assertTrue(home.binding.syfdTv.text.matches(Regex("今日剩余福袋:\\d+个")))
        }
    }

    @Test
    fun bottomBarSwitchesPageAndHighlight() {
        val activity = launch().get()
        val blue = Color.parseColor("#299BFF")
        val grey = Color.parseColor("#222222")
        activity.binding.apply {
            for (onMy in listOf(true, false)) {
                (if (onMy) my else home).performClick()
                // idle lets the page change and the fragment lifecycle settle before they are
                // read.
                idle()
                assertEquals(if (onMy) 1 else 0, viewPager2.currentItem)
                assertTrue(activity.supportFragmentManager.fragments.any { it.isResumed && (it is MyFragment) == onMy })
                val myIcon = if (onMy) R.mipmap.my_icon_true else R.mipmap.my_icon_false
                // createdFromResId tells which mipmap the icon was last set from.
                assertEquals(myIcon, shadowOf(navImage4.drawable).createdFromResId)
                val homeIcon = if (onMy) R.mipmap.home_icon_false else R.mipmap.home_icon_true
                assertEquals(homeIcon, shadowOf(navImage1.drawable).createdFromResId)
                assertEquals(if (onMy) blue else grey, navText4.currentTextColor)
                assertEquals(if (onMy) grey else blue, navText1.currentTextColor)
            }
        }
    }
}
