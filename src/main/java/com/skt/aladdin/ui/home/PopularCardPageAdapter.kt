/*
 * Binds a popular-utterance page of five flipper rows and flips them on a timer. Each row has two
 * faces: row i shows rank i+1 and, on its second face, rank i+6, so the five rows cover ranks 1 to
 * 10. A 3-second main-thread interval calls showNext on every row's ViewFlipper together, and each
 * flip animates for 500 ms. The interval subscription is added to the CompositeDisposable passed
 * in, so disposing that stops the flipping.
 */
package com.skt.aladdin.ui.home

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class PopularCardPageAdapter(
        private val attachDisposable: CompositeDisposable
) : InflatingPagerAdapter(R.layout.page_item_popular_card) {
    /**
     * Advances all rows in lockstep on each tick; the tick count itself is unused.
     */
    private class PopularCardFlipper(private val views: List<View>) : Consumer<Long> {
        override fun accept(l: Long) {
            views.forEach { view ->
                view.findViewById<ViewFlipper>(ViewIds.vfPopular).showNext()
            }
        }
    }

    private fun loadFlipAnimation(context: Context, resId: Int): Animation {
        val animation = AnimationUtils.loadAnimation(context, resId)
        animation.duration = 500
        return animation
    }

    private fun getUtteranceText(context: Context,
                                 index: Int,
                                 list: List<AllPopularUtterances.PocUtterance.Utterance>?): String
            = list?.getOrNull(index)?.sentence?.let {
        context.getString(R.string.common_voice_sentence_wrapper, it)
    } ?: ""

    private fun bindFlipperItems(views: List<View>, utterances: List<AllPopularUtterances.PocUtterance.Utterance>?) {
        views.forEachIndexed { index, view ->
            var start = index
            val context = view.context
            view.findViewById<ViewFlipper>(ViewIds.vfPopular).apply {
                inAnimation = loadFlipAnimation(context, R.anim.home_popular_card_down_to_up_in)
                outAnimation = loadFlipAnimation(context, R.anim.home_popular_card_down_to_up_out)

                findViewById<TextView>(ViewIds.tvRankingNumberStart).text = (start + 1).toString()
                findViewById<TextView>(ViewIds.tvPopularUtteranceStart).text =
                        getUtteranceText(context, start, utterances)

                // Shifting by five puts the second half of the ranking on the end face.
                start += 5

                findViewById<TextView>(ViewIds.tvRankingNumberEnd).text = (start + 1).toString()
                findViewById<TextView>(ViewIds.tvPopularUtteranceEnd).text =
                        getUtteranceText(context, start, utterances)
            }
        }
    }

    private fun startFlipTimer(views: List<View>) {
        Observable.interval(3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(PopularCardFlipper(views))
                .addTo(attachDisposable)
    }

    override fun bindItem(itemView: View, position: Int) {
        (items[position] as? AllPopularUtterances.PocUtterance)?.let { popularUtterances ->
            val allViews = listOf(
                    itemView.findViewById<View>(ViewIds.popularItem1),
                    itemView.findViewById<View>(ViewIds.popularItem2),
                    itemView.findViewById<View>(ViewIds.popularItem3),
                    itemView.findViewById<View>(ViewIds.popularItem4),
                    itemView.findViewById<View>(ViewIds.popularItem5)
            )

            bindFlipperItems(allViews, popularUtterances.utterances)
            // Each bind starts a new interval timer for this page.
            startFlipTimer(allViews)
        }
    }
}
