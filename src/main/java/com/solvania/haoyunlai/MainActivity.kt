/*
 * Main screen that hosts two fragments in a swipe-disabled ViewPager2 and switches pages only
 * through the bottom navigation items. Each item's click runs setBottomNav to recolor the icons
 * and labels, then changes the page.
 */
package com.solvania.haoyunlai

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import com.solvania.haoyunlai.Fragment.HomeFragment
import com.solvania.haoyunlai.Fragment.MyFragment
import com.solvania.haoyunlai.Tools.App
import com.solvania.haoyunlai.Tools.BaseActivity
import com.solvania.haoyunlai.Tools.ViewPagerAdapter
import com.solvania.haoyunlai.databinding.ActivityMainBinding

/**
 * 主页面
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    override fun initView() {
        val list = ArrayList<Fragment>()
        list.add(HomeFragment())
        list.add(MyFragment())
        binding.apply {
            // The first tab's label depends on the App.tf flag.
            if (App.tf) {
                navText1.text = "祈福"
            } else {
                navText1.text = "福袋"
            }
            // Swiping is turned off so the page and the highlighted bottom item can only change
            // together through the click handlers.
            viewPager2.isUserInputEnabled = false
            viewPager2.adapter = ViewPagerAdapter(this@MainActivity, list)
            home.setOnClickListener {
                setBottomNav(navImage1, R.mipmap.home_icon_true, navText1)
                viewPager2.setCurrentItem(0)
            }
            my.setOnClickListener {
                setBottomNav(navImage4, R.mipmap.my_icon_true, navText4)
                viewPager2.setCurrentItem(2)
            }
        }
    }

    fun setBottomNav(shapeableImageView: ShapeableImageView, img: Int, textView: TextView) {
        binding.apply {
            // Every item is reset to its unselected icon and gray text first, then the given pair
            // is highlighted; reversing the order would undo the highlight.
            navImage1.setImageResource(R.mipmap.home_icon_false)
            navImage4.setImageResource(R.mipmap.my_icon_false)

            navText1.setTextColor(Color.parseColor("#222222"))
            navText4.setTextColor(Color.parseColor("#222222"))

            shapeableImageView.setImageResource(img)
            textView.setTextColor(Color.parseColor("#299BFF"))
        }
    }
}
