/*
 * Feeds a ViewPager2 a fixed list of fragments, one page per entry, handing back the very
 * instances it was given.
 */
package com.solvania.haoyunlai.Tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(activity: FragmentActivity, private val list: List<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = list.size

    override fun createFragment(position: Int) = list[position]
}
