/*
 * Turns the picker's personal and company contact lists, two section flags and a search query into
 * one flat list of headers, subheaders and entries. Each observed change or setQuery call stores
 * its value in a field and rebuilds the whole list from every current field, so the order in which
 * values arrive does not matter. Personal contacts are split by conference-call availability.
 * Company contacts are grouped by deviceGroupName and ordered with KoreanSearch.compareNames.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.list

import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel
import com.skt.nugumobilecall.ui.voiceconference.picker.list.ContactListAdapter.ContactListItemType.*
import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact
import com.skt.nugumobilecall.ui.voiceconference.picker.model.UserContact
import com.skt.nugumobilecall.util.KoreanSearch

class ContactListAdapter(
    lifecycleOwner: LifecycleOwner,
    private val vm: VoiceConferenceContactPickerViewModel,
    private val groupCallAvailableLabelText: String,
    private val groupCallNotAvailableLabelText: String,
) : BindingAdapter(lifecycleOwner, vm) {

    /**
     * These start empty, so a rebuild that runs before data arrives shows each header followed by
     * EMPTY, unless that section is hidden.
     */
    private var personalContacts: List<UserContact> = emptyList()
    private var companyContacts: List<CompanyContact> = emptyList()
    /**
     * Null means no value has been observed yet and counts as enabled: only an explicit false
     * hides a section's rows.
     */
    private var personalEnabled: Boolean? = null
    private var companyEnabled: Boolean? = null
    private var query: String? = null

    /**
     * Only non-null values reach the setters, and each one triggers a full rebuild.
     */
    init {
        lifecycleOwner.observe(vm.userContacts) { it?.let(::setPersonalContacts) }
        lifecycleOwner.observe(vm.deviceContacts) { it?.let(::setCompanyContacts) }
        lifecycleOwner.observe(vm.deviceSectionExpanded) { it?.let(::setPersonalEnabled) }
        lifecycleOwner.observe(vm.userSectionExpanded) { it?.let(::setCompanyEnabled) }
    }

    /**
     * Each view type reports its layout resource id as its type id, so every layout maps to
     * exactly one view type.
     */
    enum class ContactListItemType(private val resId: Int) : ViewType {
        SECTION_HEADER_PERSONAL_CONTACT(LayoutIds.item_section_header_personal_contact),
        SECTION_HEADER_PERSONAL_CONTACT_NO_BOTTOM_PADDING(LayoutIds.item_section_header_personal_contact_no_bottom_padding),
        SECTION_HEADER_COMPANY_CONTACT(LayoutIds.item_section_header_company_contact),
        SECTION_HEADER_COMPANY_CONTACT_NO_BOTTOM_PADDING(LayoutIds.item_section_header_company_contact_no_bottom_padding),
        SECTION_SUBHEADER_COMPANY_CONTACT(LayoutIds.item_section_subheader_company_contact),
        ENTRY_PERSONAL_CONTACT(LayoutIds.item_entry_personal_contact),
        ENTRY_COMPANY_CONTACT(LayoutIds.item_entry_company_contact),
        EMPTY(LayoutIds.item_empty),
        SEARCH_NO_RESULT(LayoutIds.item_search_no_result),
        ;

        override fun typeId(): Int = resId
    }

    private fun setCompanyContacts(companyContacts: List<CompanyContact>) {
        this.companyContacts = companyContacts
        rebuildItems()
    }

    private fun setPersonalContacts(personalContacts: List<UserContact>) {
        this.personalContacts = personalContacts
        rebuildItems()
    }

    private fun setCompanyEnabled(enabled: Boolean?) {
        companyEnabled = enabled
        rebuildItems()
    }

    private fun setPersonalEnabled(enabled: Boolean?) {
        personalEnabled = enabled
        rebuildItems()
    }

    /**
     * Null becomes an empty string and surrounding whitespace is dropped, so a query of only
     * spaces behaves like no query.
     */
    fun setQuery(query: String?) {
        this.query = query?.trim().orEmpty()
        rebuildItems()
    }

    private fun rebuildItems() {
        val items = Builder()
        // Rows are hidden only when the query is empty and the flag is exactly false. For example,
        // the query "kim" with personalEnabled false still lists matches. Headers are added in
        // every case.
        val personalContactEnabled = !(query.orEmpty().isEmpty() && personalEnabled == false)
        val companyContactEnabled = !(query.orEmpty().isEmpty() && companyEnabled == false)
        // An empty source list gives EMPTY, while a non-empty list filtered down to nothing gives
        // SEARCH_NO_RESULT. The no-padding header is used whenever at least one contact survives
        // the filter, even if the rows are then hidden.
        if (personalContacts.isEmpty()) {
            items.add(SECTION_HEADER_PERSONAL_CONTACT)
            if (personalContactEnabled) {
                items.add(EMPTY)
            }

        } else {
            val queryInner = query.orEmpty()
            val personalContacts = if (queryInner.isEmpty()) {
                personalContacts
            } else {
                // Contacts match by a substring of the name, by a KoreanSearch range on the name,
                // or by the mdn with hyphens removed. The query keeps its hyphens, so mdn "12-34"
                // matches "1234" but not "12-34".
                personalContacts.filter {
                    it.name.contains(queryInner)
                            || KoreanSearch.findMatchRange(it.name, queryInner) != null
                            || it.mdn.replace("-", "").contains(queryInner)

                }
            }

            if (personalContacts.isEmpty()) {
                items.add(SECTION_HEADER_PERSONAL_CONTACT)
                if (personalContactEnabled) {
                    items.add(SEARCH_NO_RESULT)
                }

            } else {
                items.add(SECTION_HEADER_PERSONAL_CONTACT_NO_BOTTOM_PADDING)
                if (personalContactEnabled) {
                    // The true group holds contacts with isConfCallAuth true and isMyMdn false,
                    // and it is always emitted first. groupBy keeps the original order and creates
                    // only keys that occur, so a subheader appears only above a non-empty group.
                    val splitted = personalContacts.groupBy {
                        it.isConfCallAuth && !it.isMyMdn
                    }
                    // 보이스컨퍼런스콜가능
                    splitted[true]?.let { companies ->
                        items.add(SECTION_SUBHEADER_COMPANY_CONTACT, groupCallAvailableLabelText)
                        companies.forEach {
                            items.add(ENTRY_PERSONAL_CONTACT, it)
                        }
                    }

                    // 보이스컨퍼런스콜불가능
                    splitted[false]?.let { others ->
                        items.add(SECTION_SUBHEADER_COMPANY_CONTACT, groupCallNotAvailableLabelText)
                        others.forEach {
                            items.add(ENTRY_PERSONAL_CONTACT, it)
                        }
                    }
                }
            }
        }

        if (companyContacts.isEmpty()) {
            items.add(SECTION_HEADER_COMPANY_CONTACT)
            if (companyContactEnabled) {
                items.add(EMPTY)
            }

        } else {
            val queryInner = query.orEmpty()
            val companyContacts = if (queryInner.isEmpty()) {
                companyContacts
            } else {
                // Company contacts match only on deviceName, by substring or KoreanSearch range,
                // with no number matching.
                companyContacts.filter {
                    it.deviceName.contains(queryInner)
                            || KoreanSearch.findMatchRange(it.deviceName, queryInner) != null
                }
            }
            // Company results are shown as "no result" when no contact survives the filter
            if (companyContacts.isEmpty()) {
                items.add(SECTION_HEADER_COMPANY_CONTACT)
                if (companyContactEnabled) {
                    items.add(SEARCH_NO_RESULT)
                }
            } else {
                items.add(SECTION_HEADER_COMPANY_CONTACT_NO_BOTTOM_PADDING)
                if (companyContactEnabled) {
                    // Sorting before groupBy leaves each group's entries in name order, because
                    // groupBy preserves encounter order. The keys are then sorted separately so
                    // that the groups appear in name order too.
                    val grouped = companyContacts
                        .sortedWith(ContactNameComparator)
                        .groupBy { it.deviceGroupName }
                    grouped.keys.sortedWith(LocaleStringComparator)
                        .forEach { companyName ->
                            items.add(SECTION_SUBHEADER_COMPANY_CONTACT, companyName)
                            grouped[companyName]?.let {
                                items.addAll(ENTRY_COMPANY_CONTACT, it)
                            }
                        }
                }
            }

        }

        // The freshly built list goes to applyItems on every rebuild; no change is patched in
        // place here.
        applyItems(items.getItems(), true)

    }

    /**
     * Group names use the same compareNames rule as contact names, so both levels sort
     * consistently.
     */
    private object LocaleStringComparator : Comparator<String> {
        override fun compare(first: String, second: String): Int {
            return KoreanSearch.compareNames(first, second)
        }
    }


    private object ContactNameComparator : Comparator<CompanyContact> {
        override fun compare(first: CompanyContact, second: CompanyContact): Int {
            return KoreanSearch.compareNames(first.deviceName, second.deviceName)
        }
    }
}
