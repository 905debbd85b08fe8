/*
 * Shows one tab per subcategory of a parent category, with each page supplied by
 * CategoryTabPagerAdapter. onCreate reads the parent category and the category response from the
 * intent and collects their names into tabNames. setupTabs then builds the pager, the tab layout
 * and the analytics logging from that list.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import android.os.Bundle
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.audiobook.pager.CategoryTabPagerAdapter
import com.skt.aladdin.ui.audiobook.pager.TabPagerAdapter
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonTabLayout

class AudioBookTabListActivity :LostDeviceActivity() {
    private var category: AudienCategory? = null
    private var categoryResponse: ResponseNuguAudienCategory? = null
    private val tabNames: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.audiobook_activity_tab_list)

        category = intent.getParcelableExtra("category")

        categoryResponse = intent.getParcelableExtra("categories")
        // Categories whose catNm is null get no tab name.
        categoryResponse?.categoryList?.filter { it.catNm != null }?.forEach {
            tabNames.add(it.catNm!!)
        }

        setupTabs()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        appBar.toolbar.title = category?.catNm
    }

    private fun setupTabs() {
        val viewPager: BaseViewPager = findViewById(ViewIds.viewPager)
        val tabNamesArray: Array<String> = tabNames.toTypedArray()
        val tabPagerAdapter: TabPagerAdapter = CategoryTabPagerAdapter(tabNamesArray, supportFragmentManager, category?.catNm)

        categoryResponse?.let {
            it.categoryList?.let { list ->
                tabPagerAdapter.items = list.toMutableList()
            }
        }

        viewPager.run {
            adapter = tabPagerAdapter
            // The limit is one less than the tab count, so every page stays loaded; with 4 tabs, 3
            // off-screen pages are kept.
            offscreenPageLimit = tabNames.size - 1
        }

        // The same event, carrying the parent category name, is logged once on opening and again
        // on each tab selection below.
        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.refTag043, arrayOf(category?.catNm ?: ""))

        findViewById<CommonTabLayout>(ViewIds.tabLayout).run {
            setupWithViewPager(viewPager)
            // A null tab is ignored; otherwise the pager moves to the selected tab's position.
            addOnTabSelectedListener({
                it?.let { tab ->
                    viewPager.currentItem = tab.position
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.refTag043, arrayOf(category?.catNm ?: ""))
                }
            })

            setTabNames(tabNames.toList())
        }
    }
}
