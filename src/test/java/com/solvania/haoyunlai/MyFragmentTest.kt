/*
 * Exercises MyFragment's three rows under Robolectric: feedback checks in a dialog, cache clearing
 * behind a loading dialog, and opening the privacy page in WebViewActivity. Each test reaches the
 * page by tapping the bottom bar's my tab instead of building the fragment alone.
 */
package com.solvania.haoyunlai

import android.widget.EditText
import com.solvania.haoyunlai.Activity.WebViewActivity
import com.solvania.haoyunlai.Fragment.MyFragment
import com.solvania.haoyunlai.Tools.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets a freshly
     * launched activity.
     */
    private val activity = launch().get()
    /**
     * Lazy, so the tab tap happens on first use. The fragment is then found in the activity's
     * fragment manager, which holds the pager's pages.
     */
    private val my: MyFragment by lazy {
        activity.binding.my.performClick()
        idle()
        activity.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
    }

    @Test
    fun feedbackNeedsTitleAndBody() {
        my.binding.button1.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val submit = dialog.findViewById<android.view.View>(R.id.qd_button)
        // The title is checked before the body, and the dialog stays open until both are filled.
        submit.performClick()
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.title).setText("标题")
        submit.performClick()
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.body).setText("内容")
        submit.performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun clearingCacheShowsLoadingThenZero() {
        assertTrue(my.binding.hc.text.matches(Regex("\\d+\\.\\d{2} Kb")))
        my.binding.button2.performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        assertEquals("清理缓存中...", loading.text(R.id.tv_msg))
        // Within two idle seconds the success toast appears, the size resets and the loading
        // dialog closes.
        idle(2000)
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        assertEquals("0 Kb", my.binding.hc.text.toString())
        assertFalse(loading.isShowing)
    }

    @Test
    fun privacyPolicyOpensTheShippedPage() {
        my.binding.button3.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(App.url, intent.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", web.supportActionBar!!.title)
        assertEquals(App.url, shadowOf(web.binding.webView).lastLoadedUrl)
        web.assets.open(App.url.removePrefix("file:///android_asset/")).close()
        // The home item stands for the action bar's back arrow that toBack turns on.
        shadowOf(web).clickMenuItem(android.R.id.home)
        assertTrue(web.isFinishing)
    }
}
