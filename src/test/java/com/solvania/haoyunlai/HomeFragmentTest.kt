/*
 * Drives HomeFragment inside MainActivity under Robolectric, and moves the main looper's clock
 * forward with idle so that timed work runs. One test follows the remaining lucky-bag count as it
 * falls, is saved to App.sp and goes on falling after a relaunch. Another draws signs until all
 * seven differ. The last checks that a second grab is refused.
 */
package com.solvania.haoyunlai

import com.solvania.haoyunlai.Tools.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val signs = listOf("上上", "中吉", "中", "摸鱼", "暴富预备", "桃花含苞", "躺赢")

    @Test
    fun remainingCountFallsIsSavedAndComesBack() {
        // The count is stored as a string. From 100 the checks expect a drop of 2 to 4 for every
        // three idle seconds.
        App.sp.edit().putString("current_count", "100").commit()
        val controller = launch()
        val home = controller.get().home()
        var last = home.shownCount()
        assertTrue(last in 96..98)
        repeat(3) {
            idle(3000)
            assertTrue(last - home.shownCount() in 2..4)
            last = home.shownCount()
        }
        controller.pause().stop().destroy()
        // Destroying must write the last shown count back. The ten seconds spent closed must not
        // lower it, since the relaunch again falls only 2 to 4.
        assertEquals(last.toString(), App.sp.getString("current_count", ""))
        idle(10_000)
        assertTrue(last - launch().get().home().shownCount() in 2..4)

        // Starting from 3, six idle seconds reach the floor, which must read 0 rather than a
        // negative number.
        App.sp.edit().putString("current_count", "3").commit()
        val low = launch().get().home()
        idle(6000)
        assertEquals("今日剩余福袋:0个", low.binding.syfdTv.text.toString())
        low.parentFragmentManager.beginTransaction().detach(low).commitNow()
        // Idling after the detach runs any pending timed work against a fragment that has no view,
        // where a crash would fail the test.
        idle(3000)
    }

    @Test
    fun drawingShowsSevenDifferentSignsThenStartsOver() {
        val controller = launch(tf = true)
        val home = controller.get().home()
        assertEquals("开始抽签", home.binding.button.text)
        assertTrue(home.binding.dayTv.text.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        home.awaitGif()
        val drawn = mutableSetOf<String>()
        // Seven draws must give seven different signs from the list of seven, so none repeats
        // until all are used. The eighth draw then starts over.
        repeat(7) {
            home.binding.button.performClick()
            idle(8000)
            val sign = home.binding.text.text.toString().replace("\n", "")
            assertTrue(sign in signs && drawn.add(sign))
            assertEquals(sign.toList().joinToString("\n"), home.binding.text.text.toString())
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("恭喜:${sign}签", dialog.text(R.id.tv))
            assertTrue(dialog.text(R.id.center_tv).isNotEmpty())
            dialog.findViewById<android.view.View>(R.id.qd_button).performClick()
            assertFalse(dialog.isShowing)
        }
        home.binding.button.performClick()
        idle(8000)
        assertTrue(home.binding.text.text.toString().replace("\n", "") in signs)
        home.binding.button.performClick()
        // A draw still running when the activity is destroyed must not crash once its time runs
        // out.
        controller.pause().stop().destroy()
        idle(8000)
    }

    @Test
    fun grabbingWorksOncePerFlag() {
        val home = launch().get().home()
        assertEquals("我抢！", home.binding.button.text)
        assertEquals(android.view.View.GONE, home.binding.dayTv.visibility)
        home.awaitGif()
        val count = home.currentCount
        home.binding.button.performClick()
        assertTrue(App.sp.getBoolean("tf", false) && App.sp.getBoolean("has_drawn", false))
        assertEquals(count, App.sp.getInt("last_draw_count", -1))
        idle(3000)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.text(R.id.tv).removeSuffix("袋") in signs)
        assertTrue(dialog.text(R.id.center_tv).isNotEmpty())

        home.binding.button.performClick()
        idle(3000)
        assertEquals("今日已抽取，请明天再来!", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog === ShadowAlertDialog.getLatestAlertDialog())
    }
}
