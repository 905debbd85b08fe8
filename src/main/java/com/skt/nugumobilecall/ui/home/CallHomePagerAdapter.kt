/*
 * Supplies the home screen's tab fragments by position, with three or four tabs. The
 * resume-only-current behavior means only the visible page is resumed.
 */
package com.skt.nugumobilecall.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilecall.ui.home.contactlist.HomeFragment
import com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsFragment
import com.skt.nugumobilecall.ui.home.contacts.CallListFragment
import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceListFragment

class CallHomePagerAdapter(
    fragmentManager: FragmentManager,
    private val voiceConferenceEnabled: Boolean,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    // The voice conference tab is only present when it is enabled
    override fun getCount() = if (voiceConferenceEnabled) 4 else 3

    /**
     * Each call builds a new fragment for its position. Position 3 is reached only when getCount
     * returns 4. A position outside 0 to 3 throws IllegalArgumentException.
     */
    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        val fragment: BaseFragment = when (position) {
            0 -> RecentCallsFragment()
            1 -> HomeFragment()
            2 -> CallListFragment()
            3 -> VoiceConferenceListFragment()
            else -> throw IllegalArgumentException()
        }

        return fragment
    }
}
