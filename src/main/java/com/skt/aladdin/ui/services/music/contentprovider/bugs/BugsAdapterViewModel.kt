/*
 * Holds one BugsSelectionAdapter in LiveData, so views observing adapter receive whichever adapter
 * was last passed to setAdapter.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.music.contentprovider.bugs.list.BugsSelectionAdapter
import com.skt.nugumobilebase.viewmodel.BaseViewModel

class BugsAdapterViewModel : BaseViewModel() {

    private val adapterData: MutableLiveData<BugsSelectionAdapter> by lazy {
        MutableLiveData<BugsSelectionAdapter>()
    }
    val adapter: LiveData<BugsSelectionAdapter>
        get() = adapterData

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setAdapter(adapter: BugsSelectionAdapter) {
        adapterData.value = adapter
    }
}
