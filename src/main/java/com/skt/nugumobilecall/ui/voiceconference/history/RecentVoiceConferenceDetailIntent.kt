package com.skt.nugumobilecall.ui.voiceconference.history

import android.content.Context
import android.content.Intent

/**
 * Creates a [Intent] to [RecentVoiceConferenceDetailActivity]
 *
 * @param kamailioId a kamailio id which user wants to show details.
 * @return a [RecentVoiceConferenceDetailActivity] intent for kamailioId.
 *          Returned intent will contain the "kamailio_id" extra for kamailioId.
 */
fun Context.recentVoiceConferenceDetailIntent(kamailioId: String): Intent = Intent(this, RecentVoiceConferenceDetailActivity::class.java)
    .putExtra("kamailio_id", kamailioId)
