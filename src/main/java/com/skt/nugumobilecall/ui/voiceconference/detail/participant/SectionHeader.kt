/*
 * Titles a list section whose header row the sticky headers library can keep pinned.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail.participant

import com.brandongogetap.stickyheaders.exposed.StickyHeader

data class SectionHeader(val title: String) : StickyHeader
