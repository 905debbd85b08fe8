/*
 * Shows the voice settings screen: it builds a list of voice categories from the view model, plays
 * voice samples, and sends the user to the ticket list when a voice needs a ticket. Data flows one
 * way: onCreate registers observers on the view model's LiveData streams and then calls
 * loadVoices, and each emission rebuilds views, plays a sample, opens a dialog or sets the
 * activity result. Item bindings receive the view model, so taps in the list go back to it and
 * come out again through these observers. A single MediaPlayer is shared between onResume, onPause
 * and playVoiceSample.
 */
package com.skt.aladdin.ui.setting.voice

import android.app.Activity
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.databinding.LayoutSettingVoiceGoTicketBinding
import com.skt.aladdin.databinding.LayoutSettingVoiceItemCelebBinding
import com.skt.aladdin.databinding.LayoutSettingVoiceItemNuguBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceCategory
import com.skt.aladdin.ui.setting.voice.data.NuguVoiceItem
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class NuguVoiceSettingsActivity : LostDeviceActivity() {
    private val viewModel: VoiceSettingViewModel by viewModel()
    /**
     * Exists only between onResume and onPause and is null at other times, so a sample requested
     * while paused is silently dropped by playVoiceSample.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the code of the first voice reported by getSelectedVoice and stays empty until then.
     * It is never replaced afterwards, so every later selection is compared to that first code.
     */
    private var selectedVoice: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_voice)
        viewModel.getVoiceCategories().observe(this) { categories ->
            val itemContainer = findViewById<LinearLayout>(R.id.categoryContainer) as ViewGroup
            // Each emission rebuilds the whole list, so clearing first keeps categories from being
            // added twice.
            itemContainer.removeAllViews()

            categories.forEach { category ->
                val categoryView = itemContainer.createCategoryView(category)
                itemContainer.addView(categoryView)
            }
        }
        viewModel.getVoiceCodeEvent().observe(this) {
            // A voice code event asks for confirmation first, and only the positive button opens
            // the ticket list for that code. The subscription is added to destroyDisposables, and
            // dialog errors are only logged.
            showCommonPopup(
                R.string.voice_settings_purchase_dialog,
                R.string.common_cancel,
                R.string.voice_settings_purchase_confirm
            ).doOnSuccess { dialogButton ->
                if (dialogButton == InputDialog.DialogButton.POSITIVE) {
                    startActivity(ticketListIntent(it))
                }
            }.subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }

        // Unlike the voice code event above, this opens the ticket list at once, with no dialog.
        viewModel.getDefaultVoiceCode().observe(this) {
            startActivity(ticketListIntent(it))
        }

        viewModel.getSelectedVoiceId().observe(this) { url ->
            playVoiceSample(url)
        }

        // Example: the first emission with code A stores A and returns OK. A later emission with B
        // returns OK, and a return to A returns CANCELED because it matches the stored first code.
        viewModel.getSelectedVoice().observe(this) {
            if(selectedVoice.isEmpty())
            {
                selectedVoice = it.code
                setResult(Activity.RESULT_OK)
            }
            else if(selectedVoice != it.code){
                setResult(Activity.RESULT_OK)
            }
            else setResult(Activity.RESULT_CANCELED)
        }

        viewModel.getErrors().observe(this) { throwable ->
            processCommonError(throwable)
        }

        // Runs after every observer is registered so that no emission is missed. Missing extras
        // are passed as empty strings rather than null.
        viewModel.loadVoices(
            intent.getStringExtra("selected_voice_code") ?: "",
            voiceDeviceId() ?: ""
        )
    }

    // Deep link query first, then the intent extra, then the selected device's id
    private fun voiceDeviceId(): String? =
        intent.data?.getQueryParameter("deviceId")
            ?: intent.getStringExtra("device_id")
            ?: DeviceInfo2.getAppVersion()

    override fun onPause() {
        // Stopping and releasing here frees the native player while the screen is hidden. Setting
        // it to null makes playVoiceSample a no-op until onResume creates a new one.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh player is made on every resume. The prepared listener starts playback once the
        // prepareAsync call in playVoiceSample finishes, so a sample starts asynchronously and not
        // inside that call.
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener {
                start()
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
    }

    private fun ViewGroup.createCategoryView(category: NuguVoiceCategory): View =
        layoutInflater.inflate(
            R.layout.layout_setting_voice_category,
            this,
            false
        ).apply {
            findViewById<TextView>(R.id.categoryName).text = category.name
            // Every voice row is followed by a 1dp divider.
            category.voices.forEach { voiceItem ->
                findViewById<LinearLayout>(R.id.itemContainer).addView(
                    createItemView(voiceItem, findViewById<LinearLayout>(R.id.itemContainer))
                )
                findViewById<LinearLayout>(R.id.itemContainer).addView(createDividerView())
            }
            // Every voice in this category needs a ticket: offer the ticket entry
            if (category.voices.all { it.isTicketRequired }) {
                // Because all() is true for an empty list, a category with no voices also gets
                // this ticket entry.
                findViewById<LinearLayout>(R.id.itemContainer).addView(createGoTicketView(category))
                findViewById<LinearLayout>(R.id.itemContainer).addView(createDividerView())
            }
        }

    /**
     * Ticket-required voices use the celeb layout, and all other voices use the NUGU layout.
     */
    private fun createItemView(voiceItem: NuguVoiceItem, itemContainer: ViewGroup): View =
        if (voiceItem.isTicketRequired) {
            createVoiceItemView(voiceItem, itemContainer)
        } else {
            createNuguVoiceItemView(voiceItem, itemContainer)
        }

    private fun createNuguVoiceItemView(voiceItem: NuguVoiceItem, container: ViewGroup): View =
        LayoutSettingVoiceItemNuguBinding.inflate(
            layoutInflater,
            container,
            false
        ).let { binding ->
            binding.lifecycleOwner = this
            binding.setVoiceViewModel(viewModel)
            binding.setVoiceItem(voiceItem)
            binding.root
        }

    private fun createVoiceItemView(voiceItem: NuguVoiceItem, container: ViewGroup): View =
        LayoutSettingVoiceItemCelebBinding.inflate(
            layoutInflater,
            container,
            false
        ).let { binding ->
                binding.lifecycleOwner = this
                binding.setVoiceItem(viewModel)
                binding.setCelebItem(voiceItem)
                binding.root
            }

    private fun createGoTicketView(ticket: NuguVoiceCategory): View =
        LayoutSettingVoiceGoTicketBinding.inflate(
            layoutInflater,
            null,
            false
        ).let { binding ->
                binding.lifecycleOwner = this
                binding.setVoiceItem(viewModel)
                binding.setTicket(ticket)
                binding.root
            }

    private fun createDividerView(): View =
        View(this).apply {
            // Fills the parent's width and is 1dp high, converted to pixels for the screen
            // density.
            setBackgroundColor(ContextCompat.getColor(this@NuguVoiceSettingsActivity, R.color.listHeaderDivider))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(1f).toInt()
            )
        }

    private fun playVoiceSample(url: String) {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                // Interrupts a sample that is still playing so that a new selection replaces it
                // instead of overlapping it.
                player.stop()
            }
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
            try {
                // reset puts the player back into the idle state, which setDataSource requires.
                // This lets the same player be reused for each new URL.
                player.reset()
                player.setAudioAttributes(audioAttributes)
                player.setDataSource(url)
                player.prepareAsync()
            } catch (e: Exception) {
                // Failures from setting the source, such as a bad URL or an I/O error, go to the
                // common error handling, and no sample is played.
                processCommonError(e)
            }
        }
    }

}
