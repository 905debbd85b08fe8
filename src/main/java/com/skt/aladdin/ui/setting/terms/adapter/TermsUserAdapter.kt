/*
 * Shows the user's terms in a recycler list by observing the view model's termsList; each non-null
 * emission replaces the whole data set with TERMS_USER items and refreshes every row.
 */
package com.skt.aladdin.ui.setting.terms.adapter

import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.terms.TermsUserViewModel
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class TermsUserAdapter(
    delegation: ViewModelHolder<TermsUserViewModel>
) : LifecycleAdapter<SettingMenu, TermsUserViewModel>(delegation) {

    private fun setTermsUser(termsList: List<TermsUserInfo>) {
        dataSet.clear()
        dataSet.addItems(SettingMenu.TERMS_USER, termsList)
        notifyDataSetChanged()
    }

    init {
        // A null emission returns early, so the list already shown stays; clearing first in
        // setTermsUser means a new list replaces the old one rather than appending.
        observe(delegation.viewModel.termsList) { it ?: return@observe; setTermsUser(it) }
    }

    override fun createCreators(): Array<out ItemKinds> {
        return SettingMenu.values()
    }
}
