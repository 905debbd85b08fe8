/*
 * Backs the friend edit screen. loadContact fetches a contact by number, maps it to an editable
 * ContactEdit, and publishes it together with its first number. The screen then feeds name entries
 * into numberSubject and number choices through selectMdn. The two streams are combined to decide
 * whether saving is enabled. setRepresentativeMdn writes the edited name with the chosen number
 * moved to the front, then fires finishEvents. contact holds the stored version for comparison,
 * and internalFriend holds the edited one.
 */
package com.skt.nugumobilecall.ui.friend.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.usecase.ContactLookup
import com.skt.nugumobilecall.contact.usecase.ContactUpdater
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.friend.detail.mapper.ContactEntityMapper
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 * The four constructor arguments are supplied by the friend detail Koin module.
 */
class FriendEditViewModel(
    private val getContactUseCase: ContactLookup,
    private val updateContactUseCase: ContactUpdater,
    private val rxSchedulers: RxSchedulers,
    private val contactEditMapper: ContactEntityMapper
) : BaseViewModel() {

    /**
     * The stored contact as loaded. The saveEnabled comparison and the save itself both start from
     * it, never from the edited copy.
     */
    private var contact: ContactEntity? = null

    /**
     * Assigned only in loadContact's success handler, right after contact; reading it before a
     * load succeeds throws.
     */
    private lateinit var internalFriend: ContactEdit
    private val _friend = MutableLiveData<ContactEdit>()
    val friendLiveData: LiveData<ContactEdit>
        get() = _friend

    /**
     * Empty until a load succeeds. After that it holds the first number, or null if the contact
     * has none, and then whichever number selectMdn last chose.
     */
    private val _mdn = MutableLiveData<ContactEdit.ContactEditMdn>()
    val mdnLiveData: LiveData<ContactEdit.ContactEditMdn>
        get() = _mdn

    /**
     * First value gates saving; second is the entered name, where null is stored as an empty name.
     */
    val numberSubject = BehaviorSubject.create<Pair<Boolean, String?>>()
    /**
     * Starts at false so the combined stream can emit on the first number entry, before any number
     * is selected.
     */
    private val representativeSubject = BehaviorSubject.createDefault(false)

    /**
     * Posted only from the combined stream, so it stays unset until the first name entry arrives.
     */
    private val _saveEnabled = MutableLiveData<Boolean>()
    val saveEnabled: LiveData<Boolean>
        get() = _saveEnabled

    /**
     * Fired only after a successful save.
     */
    private val finishSubject = EventSubject<Unit>()
    val finishEvents: EventLiveData<Unit> = finishSubject

    /**
     * Each call adds another combined subscription, and all of them stay active until
     * destroyDisposables is cleared.
     */
    fun loadContact(id: String) {
        // The lookup runs on the io scheduler and its result is handled on main, with the progress
        // dialog bound to the request.
        getContactUseCase.getContactByNumber(id)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .doOnSuccess {
                contact = it

                internalFriend = contactEditMapper.map(it)
                _friend.postValue(internalFriend.copy())

                // firstOrNull gives null for a contact with no numbers, and the screen then
                // receives null as the selected number.
                _mdn.postValue(internalFriend.mdns.firstOrNull())
            }
            .subscribeBy(errorEventSubject::postEvent)
            .addTo(destroyDisposables)

        // Example with stored nickname "A": entry (true, "A") with no number change gives false,
        // (true, "B") gives true, and (false, "B") gives false whatever changed.
        Observables.combineLatest(numberSubject, representativeSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (numberEntered, representativeNumberChanged) ->
                val (firstFriend, name) = numberEntered
                // The name is kept here so setRepresentativeMdn saves what was typed.
                internalFriend.name = name.orEmpty()
                // Saving is possible once the name or the representative number differs from the stored contact
                _saveEnabled.postValue(firstFriend && (name != contact?.nickname || representativeNumberChanged))
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    /**
     * Posts the choice for the screen and flags whether it differs from the stored representative
     * number.
     */
    fun selectMdn(mdn: ContactEdit.ContactEditMdn) {
        _mdn.postValue(mdn)
        // True when the chosen number differs from the stored first number; before a load it is
        // compared against null.
        representativeSubject.onNext(mdn.displayMdn != contact?.mdns?.firstOrNull()?.displayMdn)
    }

    fun setRepresentativeMdn() {
        // Does nothing until a contact has loaded.
        val contact = contact ?: return
        // The selected number is moved to the front of the list, making it the representative one
        val firstMdn = contact.mdns.firstOrNull { it.displayMdn == _mdn.value?.displayMdn }
        // For stored numbers A, B, C with B selected, the result is B, A, C; with no match the
        // order is unchanged.
        val headMdns = firstMdn?.let { listOf(it) }.orEmpty()
        // Every entry equal to the selected one is dropped here, so duplicates collapse to the
        // single head entry.
        val tailMdns = contact.mdns.filter { it != firstMdn }

        // The saved copy keeps every other stored field and takes the typed name from
        // internalFriend, not the loaded nickname. On an error, the error goes to
        // errorEventSubject and no finish event is sent.
        updateContactUseCase.updateContact(
            contact.copy(
                mdns = headMdns + tailMdns,
                nickname = internalFriend.name
            )
        )
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .doOnComplete { finishSubject.postEvent(Unit) }
            .subscribeBy(errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    /** The edit form shows once a friend is loaded (the screen binds it to its scroll container). */
    val visibility: LiveData<Boolean> = androidx.lifecycle.Transformations.map(_friend) { it != null }
}
