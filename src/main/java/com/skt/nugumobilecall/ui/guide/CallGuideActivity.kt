/*
 * Hosts the call guide as tabbed pages. Titles come from a string array, a view pager holds the
 * guide pages, and the tab layout mirrors the pager. A collapsing app bar fades the large title
 * out and the toolbar title in. Selecting a page logs an analytics event with its title and
 * scrolls that page's guide fragment back to the top. A close menu item finishes the screen.
 */
package com.skt.nugumobilecall.ui.guide

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilecall.AppResources
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.MenuResIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.guide.pager.GuidePagerAdapter
import kotlin.math.abs

class CallGuideActivity : BaseActivity() {

    private lateinit var tabTitles : Array<String>
    private var tabCount : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityCallGuide)
        // Titles and count must be set before the pager setup, which reads both; the lateinit
        // titles would throw if read earlier.
        tabTitles = resources.getStringArray(AppResources.callGuideTabTitles)
        tabCount = tabTitles.size
        setupViewPager()
        setupTabLayout()
    }

    private fun setupTabLayout() {
        val tabLayout = findViewById<CommonTabLayout>(ViewIds.tabLayout)
        tabLayout.setupWithViewPager(findViewById<BaseViewPager>(ViewIds.viewPager))
        // Tapping a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener({
            findViewById<BaseViewPager>(ViewIds.viewPager).currentItem = it.position
        })
        tabLayout.setTabNames(tabTitles.toList())
    }

    private fun setupViewPager() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener { verticalOffset: Int ->
            val appBar = findViewById<AppBarLayout>(ViewIds.appBarLayout)
            val range = appBar.totalScrollRange.toFloat()
            // Offset runs from 0 when expanded to 1 when fully collapsed; with range 200 and
            // vertical offset -100 it is 0.5.
            val offset = abs(verticalOffset) / range
            // At 0.5 the title layout alpha is 0.5 while the toolbar title is 0.25, so the squared
            // curve makes the toolbar title appear late.
            findViewById<LinearLayout>(ViewIds.titleLayout).alpha = 1 - offset
            findViewById<TextView>(ViewIds.toolbarTitle).alpha = offset * offset
        }

        val pagerAdapter = GuidePagerAdapter(this, supportFragmentManager)
        val viewPager = findViewById<BaseViewPager>(ViewIds.viewPager)
        viewPager.adapter = pagerAdapter
        // With three titles the limit is 2, so pages up to two positions away stay created.
        viewPager.offscreenPageLimit = (tabCount - 1)
        // Logs the selected tab's title, then scrolls the current page's guide fragment to the
        // top; a missing fragment or one of another type is skipped.
        viewPager.addOnPageChangeListener(onSelected = {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.refTag061, arrayOf(tabTitles[it]))
            // FragmentPagerAdapter registers its pages under "android:switcher:<viewId>:<position>"
            val fragment = supportFragmentManager.findFragmentByTag("android:switcher:${ViewIds.viewPager}:${viewPager.currentItem}")
            val callGuideFragment = fragment as? CallGuideFragment
            callGuideFragment?.let {
                if(callGuideFragment.isAdded) {
                    callGuideFragment.scrollToTop()
                }
            }
        })
        setupTabLayout()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuResIds.callGuide, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if(item.itemId == ViewIds.close) {
            finish()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
