/*
 * Shows a remaining lucky-bag count that shrinks on a timer and lets the user draw either a
 * fortune sign or a lucky bag, depending on App.tf. The count is restored from App.sp in init and
 * written back in onStop and onDestroy, so it carries over between visits. The main-looper handler
 * drives both the countdown and the delayed reveals, and onDestroyView clears it. A click restarts
 * the loaded GIF for one loop. A delayed callback then takes a sign from getRandomSign and passes
 * it to showDialog, whose tf flag picks the sign or bag wording.
 */
package com.solvania.haoyunlai.Fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.shoppingproject.Tools.BaseFragment
import com.solvania.haoyunlai.R
import com.solvania.haoyunlai.Tools.App
import com.solvania.haoyunlai.Tools.toast
import com.solvania.haoyunlai.databinding.DialogBinding
import com.solvania.haoyunlai.databinding.HomeFragmentBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class HomeFragment : BaseFragment<HomeFragmentBinding>(HomeFragmentBinding::inflate) {
    /**
     * Remaining count shown in syfdTv; it is stored under "current_count" as a string, not as an
     * int.
     */
    var currentCount = 0
    /**
     * Set only when Glide delivers the GIF; both click handlers ignore taps while it is still
     * null.
     */
    var gifDrawable: GifDrawable? = null
    val random = Random
    /**
     * Checked at the start of each countdown tick; once false, the runnable stops rescheduling
     * itself.
     */
    var isRunning = true
    val handler = Handler(Looper.getMainLooper())

    override fun onStop() {
        super.onStop()
        Log.e("hhy", "存储:" + currentCount)
        // The count is saved here as well as in onDestroy, so the latest value is written even if
        // the fragment is stopped and never destroyed.
        App.sp.edit().putString("current_count", currentCount.toString()).apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The count and the pending reveals read binding, which is released with the view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("hhy", "存储:" + currentCount)
        App.sp.edit().putString("current_count", currentCount.toString()).apply()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // An empty value means nothing was stored yet, so the count starts at 98333.
        val count = App.sp.getString("current_count", "").toString()
        if (count.isNotEmpty()) {
            currentCount = count.toInt()
            Log.e("hhy", "data;" + currentCount)
        } else {
            Log.e("hhy", "为空")
            currentCount = 98333
        }
        Log.e("hhy", "取出:" + currentCount)
        binding.syfdTv.text = "今日剩余福袋:${currentCount}个"
        // Lowers the remaining count by 2-4 every 3 seconds
        val runnable = object : Runnable {
            override fun run() {
                if (!isRunning) return
                val decrementCount = random.nextInt(3) + 2
                // maxOf keeps the count from going negative: at 3 with a decrement of 4 it becomes
                // 0, and later ticks keep it at 0.
                currentCount = maxOf(0, currentCount - decrementCount)
                binding.syfdTv.text =
                    "今日剩余福袋:${currentCount}个"
                // Re-posting itself keeps the loop going; the handler.post below runs the first
                // tick right away.
                handler.postDelayed(this, 3000)
            }
        }
        handler.post(runnable)
        if (App.tf) {
            binding.button.text = "开始抽签"
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            binding.dayTv.text = currentDate
            Glide.with(this).asGif().load(R.drawable.gif).into(object : SimpleTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?,
                ) {
                    gifDrawable = resource
                    binding.image.setImageDrawable(resource)
                }
            })
            binding.button.setOnClickListener {
                if (gifDrawable != null) {
                    binding.text.visibility = View.GONE
                    // Stopping and then starting with a loop count of 1 plays the animation once
                    // per tap, and showSignLater waits 8 seconds before revealing the sign.
                    gifDrawable?.setLoopCount(1)
                    gifDrawable?.stop()
                    gifDrawable?.start()
                    showSignLater(true)
                }
            }
        } else {
            binding.dayTv.visibility = View.GONE
            binding.button.text = "我抢！"
            Glide.with(this).asGif().load(R.drawable.fudai).into(object : SimpleTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?,
                ) {
                    gifDrawable = resource
                    binding.image.setImageDrawable(resource)
                }
            })
            binding.button.setOnClickListener {
                // Once "tf" is stored as true, every later tap only shows the toast; nothing in
                // this class sets it back to false.
                if (App.sp.getBoolean("tf", false)) {
                    toast("今日已抽取，请明天再来!")
                    return@setOnClickListener
                } else if (gifDrawable != null) {
                    val edit = App.sp.edit()
                    edit.putBoolean("tf", true)
                    edit.apply()
                    val edit1 = App.sp.edit()
                    // The first draw records the count at that moment as last_draw_count. On a
                    // later draw the count is clamped to that value: with currentCount 98000 and a
                    // stored 97500, currentCount becomes 97500, and with no stored value 98329 is
                    // used.
                    val hasDrawn = App.sp.getBoolean("has_drawn", false)
                    if (!hasDrawn) {
                        val lastDrawCount = currentCount
                        edit1.putBoolean("has_drawn", true)
                        edit1.putInt("last_draw_count", lastDrawCount)
                        edit1.apply()
                    } else {
                        val lastDrawCount = App.sp.getInt("last_draw_count", 98329)
                        currentCount = minOf(currentCount, lastDrawCount)
                    }
                    binding.text.visibility = View.GONE
                    gifDrawable?.setLoopCount(1)
                    gifDrawable?.stop()
                    gifDrawable?.start()
                    showLuckyBagLater(false)
                }
            }
        }
    }

    private val signs = listOf("上上", "中吉", "中", "摸鱼", "暴富预备", "桃花含苞", "躺赢")
    /**
     * Working copy that getRandomSign consumes; signs stays intact for refilling it.
     */
    private val message = signs.toMutableList()
    fun getRandomSign(): String {
        // Only the first five remaining signs are picked, and removeAt drops the chosen sign, so
        // one instance repeats no sign until all seven are drawn; then the list starts over. The
        // last two entries become reachable only after earlier ones are removed.
        if (message.isEmpty()) message.addAll(signs)
        val index = (0..<minOf(5, message.size)).random(Random)
        return message.removeAt(index)
    }

    private fun showLuckyBagLater(tf: Boolean) {
        handler.postDelayed({
            val randomSign = getRandomSign()
            showDialog(randomSign,tf)
        }, 3000)
    }

    private fun showSignLater(tf: Boolean) {
        handler.postDelayed({
            val randomSign = getRandomSign()
            // Splits the sign into one character per line, so "中吉" becomes "中\n吉" for vertical
            // display in binding.text.
            val name = randomSign.toCharArray().joinToString("\n")
            binding.text.visibility = View.VISIBLE
            binding.text.text = name
            showDialog(randomSign,tf)
        }, 8000)
    }

    @SuppressLint("SetTextI18n")
    private fun showDialog(msg: String,tf: Boolean) {
        val dialogBinding = DialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireActivity()).setView(dialogBinding.root).show()
        // Transparent window, so only the inflated layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // tf is true for the sign draw and false for the lucky-bag draw, so "上上" shows as "恭喜:上上签"
        // or as "上上袋".
        if (tf){
            dialogBinding.tv.text = "恭喜:"+msg+"签"
        }else{
            dialogBinding.tv.text = msg+"袋"
        }
        // The else branch covers "躺赢", the only sign without its own case; only "摸鱼" changes its
        // text with tf.
        dialogBinding.centerTv.text = when (msg) {
            "上上" -> "前路坦途，贵人相助。"
            "中吉" -> "时运渐升，如沐春风，事业学业小有进展，"
            "中" -> "坚守本心，不被旁支干扰。"
            "摸鱼" -> if (tf)  "今日宜摆烂，忌内卷。工作随缘就好，奶茶火锅才是正经事，抽到此签者，摸鱼不被抓～" else "今日宜摆烂，忌内卷。工作随缘就好，奶茶火锅才是正经事，抽到此福袋者，摸鱼不被抓～"
            "暴富预备" -> "财运正在打包发货，预计 3-5 个工作日送达。在此之前，先好好搬砖攒运费哦～"
            "桃花含苞" -> "你的桃花正在隔壁桌喝茶，别急，它记路，过两天就来找你了（记得洗头）。"
            else -> "啥也不用干，好运自动找上门。建议今日啥也别计划，坐等惊喜砸脸～"
        }
        dialogBinding.qdButton.setOnClickListener {
            dialog.dismiss()
        }
    }
}
