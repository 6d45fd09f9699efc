/*
 * Runs a screen with three buttons: a feedback dialog, a simulated cache clear, and a link that
 * opens WebViewActivity with App.url passed as the "url" extra. The feedback dialog accepts a
 * submission only when both fields are filled. The cache size shown is random, and clearing it
 * shows a loading message for two seconds before setting "0 Kb". The shared main-looper handler
 * holds that delay and is emptied in onDestroyView.
 */
package com.solvania.haoyunlai.Fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import com.example.shoppingproject.Tools.BaseFragment
import com.solvania.haoyunlai.Activity.WebViewActivity
import com.solvania.haoyunlai.Tools.App
import com.solvania.haoyunlai.Tools.toast
import com.solvania.haoyunlai.databinding.FkDialogBinding
import com.solvania.haoyunlai.databinding.MyFragmentBinding
import kotlin.random.Random

class MyFragment : BaseFragment<MyFragmentBinding>(MyFragmentBinding::inflate) {
    val handler = Handler(Looper.getMainLooper())

    override fun init() {
        binding.button1.setOnClickListener {
            val dialogBinding = FkDialogBinding.inflate(layoutInflater)
            val dialog = AlertDialog.Builder(requireActivity()).setView(dialogBinding.root).show()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // An empty title is reported before an empty body, and the dialog stays open until
            // both are filled; the entered text goes no further than these checks.
            dialogBinding.qdButton.setOnClickListener {
                val title = dialogBinding.title.text.toString()
                val body = dialogBinding.body.text.toString()
                if (title.isEmpty()) {
                    toast("标题不能为空")
                    return@setOnClickListener
                }
                if (body.isEmpty()) {
                    toast("内容不能为空")
                    return@setOnClickListener
                }
                toast("提交成功")
                dialog.dismiss()
            }
        }
        binding.hc.text = generateRandomCacheSize()
        binding.button2.setOnClickListener {
            showLoadingMsg("清理缓存中...")
            // This 2-second delay is all the clearing there is; the dismiss call is paired with
            // the showLoadingMsg above.
            handler.postDelayed({
                toast("清理成功")
                binding.hc.text = "0 Kb"
                dismiss()
            }, 2000)
        }
        binding.button3.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), WebViewActivity::class.java).putExtra("url", App.url))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending clear reads binding, which is released with the view; close its loading dialog.
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    fun generateRandomCacheSize(): String {
        // Draws from [0.0, 999.99) and formats to two decimals in the default locale, so 123.456
        // becomes "123.46 Kb".
        val randomSize = Random.nextDouble(0.0, 999.99)
        val formattedSize = String.format("%.2f", randomSize)
        return "$formattedSize Kb"
    }
}
