/*
 * Shows a tabbed Melon browser with a close button, launched through Launcher.createIntent.
 * onCreate reads the tab titles first and then wires the pager and the tab layout to each other,
 * so either one can drive the other. Changing page scrolls the newly shown MelonFragment back to
 * the top.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.music.contentprovider.melon.MelonFragment
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.MelonTabPagerAdapter
import com.skt.nugumobilebase.ui2.addOnPageChangeListener
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout

class AlarmMelonActivity : LostDeviceActivity() {

    /**
     * Filled in onCreate from R.array.melon_tab_titles before any setup runs, and read again by
     * setupTabs.
     */
    private lateinit var tabTitles: Array<String>
    private var tabCount = 0

    private fun setupTabs() {
        findViewById<CommonTabLayout>(ViewIds.tabLayout).apply {
            setupWithViewPager(this@AlarmMelonActivity.findViewById<BaseViewPager>(ViewIds.viewPager))
            // The tab callback moves the pager to the chosen tab's position, so tabs and pager
            // stay in step in both directions.
            addOnTabSelectedListener(onSelected = { tab ->
                tab.let { this@AlarmMelonActivity.findViewById<BaseViewPager>(ViewIds.viewPager).currentItem = it.position }
            })

            setTabNames(tabTitles.toList())
        }
    }

    private fun setupViewPager() {
        val pagerAdapter = MelonTabPagerAdapter(this, supportFragmentManager)
        findViewById<BaseViewPager>(ViewIds.viewPager).apply {
            adapter = pagerAdapter
            // Keeps every other page alive so tab fragments are not rebuilt on swipes; with 3
            // titles the limit is 2, so all 3 pages stay in memory.
            offscreenPageLimit = tabCount - 1
            // On each page change the current page is looked up by its
            // "android:switcher:<id>:<position>" tag, and only a MelonFragment that is added
            // is scrolled to top.
            addOnPageChangeListener(onSelected = {
                val pageFragment = supportFragmentManager.findFragmentByTag(
                    "android:switcher:${R.id.pagerTabLayout}:${this@AlarmMelonActivity.findViewById<BaseViewPager>(ViewIds.viewPager).currentItem}"
                )
                if (pageFragment is MelonFragment && pageFragment.isAdded) {
                    pageFragment.scrollToTop()
                }
            })
        }
        // Runs after the adapter is set so the tab layout has pages to mirror before the titles
        // are applied.
        setupTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_activity_melon)
        // Must come before setupViewPager, which reads tabCount for the offscreen limit and
        // tabTitles through setupTabs; otherwise the lateinit array would be read unset.
        tabTitles = resources.getStringArray(R.array.melon_tab_titles)
        tabCount = tabTitles.size
        setupViewPager()

        // The reload is tied to destroyDisposables, so its subscription is released with the
        // activity.
        ServiceManager.reloadService("SVC_MLN", destroyDisposables)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close action only finishes; this screen returns no result.
            R.id.actionClose -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ///// Launcher

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, AlarmMelonActivity::class.java)
    }
}
