/*
 * Loads the launch intent's "url" extra into its WebView; a missing extra becomes the text "null"
 * via toString().
 */
package com.solvania.haoyunlai.Activity

import com.solvania.haoyunlai.Tools.BaseActivity
import com.solvania.haoyunlai.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity<ActivityWebViewBinding>(ActivityWebViewBinding::inflate) {
    override fun initView() {
        toBack("隐私政策")
        val url = intent.getStringExtra("url").toString()
        binding.webView.loadUrl(url)
    }
}
