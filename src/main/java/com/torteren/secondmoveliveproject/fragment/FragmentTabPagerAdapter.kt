/*
 * Gives a ViewPager a fixed list of fragments, with each tab's title taken from titles at the same
 * position.
 */
package com.torteren.secondmoveliveproject.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 带标签标题的 Fragment 适配器
 */
class FragmentTabPagerAdapter(fm: FragmentManager, private val list: List<Fragment>, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    // 没有标题时使用默认标题
    override fun getPageTitle(position: Int): CharSequence? {
        // An empty titles list falls back to the base class title. Otherwise titles needs an entry
        // for every fragment position.
        if (titles.isEmpty()) {
            return super.getPageTitle(position)
        } else {
            return titles[position]
        }
    }
}
