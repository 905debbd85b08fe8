/*
 * Shows one tab's list of celeb voices or alarms in a RecyclerView, with a settings row appended.
 * newInstance stores the tab in the arguments, and onViewCreated reads it back, creates the
 * adapter against the view lifecycle and subscribes to the matching LiveData of the view model
 * shared with the host activity. Each emission rebuilds the settings row from resources and
 * submits the whole list. onDestroyView detaches the adapter and drops the binding, so nothing
 * outlives the view.
 */
package com.skt.aladdin.ui.services.celeb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.skt.aladdin.R
import com.skt.aladdin.databinding.CelebFragmentBinding
import com.skt.aladdin.ui.services.celeb.model.CelebAlarm
import com.skt.aladdin.ui.services.celeb.model.CelebSettings
import com.skt.aladdin.ui.services.celeb.model.CelebVoice
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** 유명인 내역, RecyclerView가 들어있는 Fragment */
class CelebFragment : BaseFragment() {

    companion object {

        /** Fragment를 생성하여 반환한다. */
        fun newInstance(tab: CelebViewModel.CelebTab) =
            CelebFragment().apply {
                // The tab is stored as its enum name and read back with valueOf in onViewCreated;
                // a name that matches no constant throws IllegalArgumentException there.
                arguments = bundleOf("tab" to tab.name)
            }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    private var binding: CelebFragmentBinding? = null

    private val viewModel: CelebViewModel by sharedViewModel()

    /**
     * Created in onViewCreated for each new view, because viewLifecycleOwner exists only after
     * onCreateView and changes when the view is recreated.
     */
    private lateinit var adapter: CelebAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CelebFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@CelebFragment.viewModel)
            // Ties binding expressions to the view's lifecycle rather than the fragment's, which
            // can outlive the view.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is cleared before the binding is dropped so the RecyclerView stops holding
        // it once the view is gone.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CelebAdapter(viewLifecycleOwner, viewModel)
        // Without a tab argument, nothing is observed and the list stays empty, though the adapter
        // is still attached.
        arguments?.getString("tab")?.let {
            when (CelebViewModel.CelebTab.valueOf(it)) {
                CelebViewModel.CelebTab.VOICE_TAB -> {
                    observeVoices()
                }
                CelebViewModel.CelebTab.ALARM_TAB -> {
                    observeAlarms()
                }
            }
        }
        // LiveData delivers values only once the view lifecycle is started, so attaching here,
        // after observe, still precedes the first submit.
        binding?.recyclerView?.adapter = adapter
        // A new binding is inflated for each view, so adding the decoration on every onViewCreated
        // does not stack dividers on one RecyclerView.
        binding?.recyclerView?.addItemDecoration(DividerDecoration(requireContext()))
    }

    private fun observeVoices() {
        viewModel.voiceList.observe(
            viewLifecycleOwner,
            object : Observer<List<CelebVoice>> {
                override fun onChanged(t: List<CelebVoice>?) {
                    val icon = ResourcesCompat.getDrawable(resources, R.drawable.celeb_icon_setting, null) // TODO 하드 코딩 수정
                    val title = getString(R.string.celeb_voice_settings)
                    // The subtitle formats the voice settings title into the celeb_go_settings
                    // string.
                    val subTitle = getString(R.string.celeb_go_settings, title)
                    // Replaces the whole list: all voices, then the settings row.
                    adapter.submitVoices(t!!, CelebSettings(icon, subTitle))
                }
            }
        )
    }

    private fun observeAlarms() {
        viewModel.alarmList.observe(
            viewLifecycleOwner,
            object : Observer<List<CelebAlarm>> {
                override fun onChanged(t: List<CelebAlarm>?) {
                    val icon = ResourcesCompat.getDrawable(resources, R.drawable.celeb_icon_alram, null) // TODO 하드 코딩 수정
                    val title = getString(R.string.celeb_alarm_settings)
                    // Same as the voice case, but it uses the alarm settings title and icon.
                    val subTitle = getString(R.string.celeb_go_settings, title)
                    adapter.submitAlarms(t!!, CelebSettings(icon, subTitle))
                }
            }
        )
    }
}
