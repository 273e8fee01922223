/*
 * Restyles custom tab views as selection changes. A selected tab gets the primary text color and
 * its icon from HomeActivity.navIconsActive, and an unselected tab gets light grey and
 * navIconsInActive, both looked up by tab position. Each tab needs a custom view containing
 * nav_label and nav_icon.
 */
package com.welnovan.wallpapers.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welnovan.wallpapers.R
import com.google.android.material.tabs.TabLayout

class HomeActivityInitializeFieldsTabListener(private val homeActivity: HomeActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The !! throws if the tab has no custom view.
        val view = tab.customView!!
        val navLabel = view.findViewById<TextView>(R.id.nav_label)
        val navIcon = view.findViewById<ImageView>(R.id.nav_icon)

        // Set selected tab's text and icon color here
        navLabel.setTextColor(ContextCompat.getColor(homeActivity.applicationContext, R.color.color_primary))
        // tab.position indexes an array of size tabsCount, so positions must stay below it.
        navIcon.setImageResource(homeActivity.navIconsActive[tab.position])
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView!!
        val navLabel = view.findViewById<TextView>(R.id.nav_label)
        val navIcon = view.findViewById<ImageView>(R.id.nav_icon)

        // Set unselected tab's text and icon color here
        navLabel.setTextColor(ContextCompat.getColor(homeActivity.applicationContext, R.color.color_light_grey))
        navIcon.setImageResource(homeActivity.navIconsInActive[tab.position])
    }

    /**
     * Reselection changes nothing, since the tab already has its selected style.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
