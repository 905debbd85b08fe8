/*
 * Cycles a list of voice guide sentences through this ViewSwitcher, sliding in the next one every
 * two seconds. setVoiceGuideMessage stores the first non-empty list and calls scheduleSentences.
 * That method zips the sentences with an Rx interval and shows each one on the main thread through
 * setText. When the list ends, it restarts after two more seconds while the view is attached and
 * focused. Attaching or regaining focus resumes the cycle, and detaching or losing focus clears
 * it. The requested flag blocks a second cycle from starting, and currentIndex lets a resumed
 * cycle skip sentences already shown.
 */
package com.skt.aladdin.ui.services.common.widget.voiceguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewSwitcher
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.model.ServiceItem.VoiceSentence
import io.reactivex.rxkotlin.Observables
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import java.util.concurrent.TimeUnit

/**
 * 음성 태그를 자연스럽게 변경해 주는 custom ViewSwitcher
 */
class VoiceGuideSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ViewSwitcher(context, attrs) {

    init {
        setInAnimation(context, R.anim.voice_anim_in)
        setOutAnimation(context, R.anim.voice_anim_out)
        // ViewSwitcher asks the factory for its two children, each a VoiceTextView built with this
        // view's attrs.
        setFactory(object : ViewFactory {
            override fun makeView(): View {
                return VoiceTextView(context, attrs)
            }
        })
    }

    private var sentences: List<VoiceSentence>? = null
    /**
     * Incremented by setText for each sentence shown, and set back to 0 when a cycle completes or
     * restarts from the top.
     */
    private var currentIndex = 0

    /**
     * True while a cycle subscription is live. Reads and writes lock on the class object, which
     * all instances share.
     */
    @Volatile
    private var requested = false
        get() = synchronized(VoiceGuideSwitcher::class.java) {
            field
        }
        set(value) = synchronized(VoiceGuideSwitcher::class.java) {
            field = value
        }

    private val viewDisposable by lazy {
        CompositeDisposable()
    }

    // 마지막으로 표시한 문장 다음부터 2초 간격으로 표시한다.
    private fun scheduleSentences(voiceSentence: List<VoiceSentence>?, initialDelay: Long = 0L) {
        if (!requested && voiceSentence != null) {
            requested = true
            // To resume with 5 sentences and currentIndex 2, the slice is positions 3..4.
            // Otherwise the index resets and the whole list plays.
            val tempList = if (currentIndex > 0 && currentIndex + 1 < voiceSentence.size) {
                voiceSentence.slice(IntRange(currentIndex + 1, voiceSentence.size - 1))
            } else {
                currentIndex = 0
                voiceSentence
            }
            // Sentences with a null or empty title are dropped before pairing, so they take no
            // time slot.
            val sentenceObservable = tempList.toObservable().filter { it.voiceTitle?.isNotEmpty() == true }
            val intervalObservable = Observable.interval(initialDelay, 2000L, TimeUnit.MILLISECONDS)
            // Each sentence waits for one tick: the first after initialDelay, then every 2000 ms.
            // The stream completes when the sentences run out.
            Observables.zip(sentenceObservable, intervalObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // requested must be false before rescheduling, or the guard in
                    // scheduleSentences would block the restart.
                    currentIndex = 0
                    requested = false
                    if (isAttachedToWindow && hasWindowFocus()) {
                        scheduleSentences(sentences, 2000L)
                    }
                }
                .subscribe({
                    val sentence = it.first
                    setText(sentence)
                }, {
                    // Clearing the flag on error lets a later attach or focus start a new cycle.
                    requested = false
                })
                .addTo(viewDisposable)
        }
    }

    private fun setText(text: VoiceSentence) {
        // The text goes into the hidden child, and then showNext swaps it in with the animations.
        nextView.run {
            currentIndex++
            (this as? VoiceTextView)?.run {
                setVoiceText(text.voiceTitle ?: "")
            }
        }
        showNext()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return VoiceGuideSwitcher::class.java.name
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAttachedToWindow && hasWindowFocus()) {
            scheduleSentences(sentences)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscription without running doOnComplete, so requested is reset here
        // by hand.
        viewDisposable.clear()
        requested = false
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (isAttachedToWindow && hasWindowFocus) {
            scheduleSentences(sentences)
        } else {
            viewDisposable.clear()
            requested = false
        }
    }

    /**
     * 처음 전달된 음성가이드 문구만 저장하고, 이후 호출에서는 저장된 문구로 다시 표시한다.
     */
    fun setVoiceGuideMessage(voiceGuideSentences: List<VoiceSentence>?) {
        // Null or empty input is ignored, and any stored list stays.
        if (voiceGuideSentences.isNullOrEmpty()) return
        if (sentences == null) {
            sentences = voiceGuideSentences
            scheduleSentences(voiceGuideSentences)
        } else {
            // Later lists are discarded. This only restarts the stored one, and does nothing while
            // a cycle is running.
            scheduleSentences(sentences)
        }
    }
}
