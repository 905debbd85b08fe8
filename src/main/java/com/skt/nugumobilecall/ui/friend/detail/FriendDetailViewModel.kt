/*
 * Holds one contact's detail for the friend detail screen. A load method fetches a ContactEntity
 * off the main thread, keeps it, and publishes its mapped ContactDetail. Click handlers turn user
 * actions into one-shot events, and favorite, hidden and invite changes are posted as confirm
 * lambdas that the screen runs to start the update. Each Rx chain runs on the io scheduler,
 * delivers on main, and is added to destroyDisposables. The favorite and hidden updates copy from
 * the entity kept by the last successful load, so they run only once a load has succeeded.
 */
package com.skt.nugumobilecall.ui.friend.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.usecase.ContactLookup
import com.skt.nugumobilecall.contact.usecase.ContactUpdater
import com.skt.nugumobilecall.contact.usecase.MdnSyncer
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.home.contacts.mapper.FriendDetailMapper
import com.skt.nugumobilecall.rx.RxSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class FriendDetailViewModel(private val getContactUseCase: ContactLookup,
                            private val updateContactUseCase: ContactUpdater,
                            private val inviteUseCase: MdnSyncer,
                            private val rxSchedulers: RxSchedulers,
                            private val contactDetailMapper: FriendDetailMapper):BaseViewModel(){
    /**
     * The last loaded entity. It stays null until a load succeeds, and setFavorite and setHidden
     * copy from it.
     */
    private var contactEntity: ContactEntity? = null
    private val detailLiveData = MutableLiveData<ContactDetail>()
    /**
     * Same object as detailLiveData, exposed read-only through detailData.
     */
    private val _detailData = detailLiveData
    val detailData:LiveData<ContactDetail> get() = _detailData
    private val updateLiveData = MutableLiveData<ContactDetail>()
    private val _updateData = updateLiveData
    private val _favoriteConfirmEvent = EventSubject<() -> Unit>()
    fun getFavoriteConfirmEvent(): EventLiveData<() -> Unit> = _favoriteConfirmEvent
    private val _hiddenConfirmEvent = EventSubject<() -> Unit>()
    fun getHiddenConfirmEvent(): EventLiveData<() -> Unit> = _hiddenConfirmEvent
    private val updateDoneEvent = EventSubject<Unit>()
    private val toastEvent = EventSubject<Unit>()
    private val _inviteConfirmEvent = EventSubject<() -> Unit>()
    private val inviteDoneEvent = EventSubject<Unit>()
    private val _editEvent = EventSubject<ContactDetail>()
    private val _numberEvent = EventSubject<String>()
    private val _removeEvent = EventSubject<ContactDetail>()
    private val _errorEvent = EventSubject<Throwable>()

    val errorEvent: EventLiveData<Throwable> get() = _errorEvent


    /**
     * The public names cross over the private fields: inviteEvent fires from toastEvent,
     * updateDoneDataEvent from inviteDoneEvent, and toastDataEvent from updateDoneEvent.
     */
    val inviteEvent: EventLiveData<Unit> get() = toastEvent
    val inviteConfirmEvent: EventLiveData<() -> Unit> get() = _inviteConfirmEvent
    val updateDoneDataEvent: EventLiveData<Unit> get() = inviteDoneEvent
    val updateDetailLiveData: LiveData<ContactDetail> get() = _updateData
    val editEvent: EventLiveData<ContactDetail> get() = _editEvent
    val removeEvent: EventLiveData<ContactDetail> get() = _removeEvent
    val numberEvent: EventLiveData<String> get() = _numberEvent
    val toastDataEvent: EventLiveData<Unit> get() = updateDoneEvent

    // When silent is set, the loaded detail is also published to the update live data.
    fun loadContactById(contactId:String,silent:Boolean){
        // The id is passed to getContactByNumber. Observing on main lets the success callback set
        // LiveData values directly, which must happen on the main thread. Errors go to the base
        // class errorEventSubject.
        getContactUseCase.getContactByNumber(contactId)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .doOnSuccess(Consumer {
                contactEntity = it
                detailLiveData.value = contactDetailMapper.toFriendDetail(it)
                if(silent){
                    updateLiveData.value = detailLiveData.value
                }
            })
            .subscribeBy(onError = {
                super.errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun loadContactByUserId(userId:String,silent: Boolean){
        // Same flow as loadContactById, but the contact is looked up with getContactByName.
        getContactUseCase.getContactByName(userId)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .bindProgressDialog(this)
            .doOnSuccess(Consumer {
                contactEntity = it
                detailLiveData.value = contactDetailMapper.toFriendDetail(it)
                if(silent){
                    updateLiveData.value = detailLiveData.value
                }
            })
            .subscribeBy(onError = {
                super.errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun onInviteClick(contact:ContactDetail){
        // inviteEvent fires on every click, before any of the checks below.
        toastEvent.postEvent(Unit)
        // Example: an already invited contact gets only inviteEvent and the alreadyInvitedToast
        // id, and no confirm lambda is posted.
        if(contact.isInvited){
            intEventSubject.postEvent(StringIds.alreadyInvitedToast)
            return
        }
        if(!contact.isInviteable){


            // A contact that isn't inviteable fires updateDoneDataEvent and stops here.
            inviteDoneEvent.postEvent(Unit)
            return
        }
        // The sync starts only when the screen invokes this lambda. On completion toastDataEvent
        // fires, and errors go to errorEvent rather than the base error subject.
        _inviteConfirmEvent.postEvent {
            inviteUseCase.syncByMdn(contact.displayNumber)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .bindProgressDialog(this)
                .doOnComplete(Action {
                    updateDoneEvent.postEvent(Unit)
                })
                .subscribeBy(onError = {
                    _errorEvent.postEvent(it)
                }).addTo(destroyDisposables)

        }

    }

    fun onEditClick(contact: ContactDetail){
        _editEvent.postEvent(contact)
    }

    fun onRemoveClick(contact:ContactDetail){
        if(contact.isFriend){
            _removeEvent.postEvent(contact)
        }
    }

    fun onNumberClick(number:String){
        _numberEvent.postEvent(number)
    }

    fun onFavoriteClick(){
        // The choice is made from the displayed detail, while setFavorite works from
        // contactEntity.
        val detail = detailLiveData.value
        // A null detail, or an isBlocked of null or false, counts as not favorite, so the confirm
        // lambda is posted. Only true turns the favorite off, directly and without confirmation.
        if(detail?.isBlocked != true){
            _favoriteConfirmEvent.postEvent {
                setFavorite(true)
            }
        }else{
            setFavorite(false)
        }
    }

    fun onHiddenClick(){
        // Nothing happens before a load succeeds. A hidden value of null counts as not hidden, so
        // the confirm lambda is posted.
        val contactEntity = contactEntity ?: return
        if(contactEntity.hidden != true){
            _hiddenConfirmEvent.postEvent {
                setHidden(true)
            }
        }else{
            setHidden(false)
        }
    }

    private fun setFavorite(favorite:Boolean){
        contactEntity?.let {
            // The favorite state is written into the entity's block field. A null contactEntity
            // skips the update entirely.
            val updEntity = it.copy(block = favorite)
            updateContactUseCase.updateContact(updEntity)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .bindProgressDialog(this)
                .doOnComplete(Action {
                    // On success neither contactEntity nor detailLiveData changes; only another
                    // load call refreshes them. The toast id is picked from the on/off pair by
                    // favorite.
                    updateDoneEvent.postEvent(Unit)
                    intEventSubject.postEvent(favorite.pick(StringIds.favoriteOnToast,StringIds.favoriteOffToast))
                })
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
        }
    }

    // Hiding a contact also clears its favorite flag.
    private fun setHidden(hidden:Boolean){
        contactEntity?.let {
            // Both directions write block = false, so unhiding does not restore an earlier
            // favorite.
            val updEntity = it.copy(block = false,hidden = hidden)
            updateContactUseCase.updateContact(updEntity)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .bindProgressDialog(this)
                .doOnComplete(Action {
                    updateDoneEvent.postEvent(Unit)
                    intEventSubject.postEvent(hidden.pick(StringIds.hiddenOnToast,StringIds.hiddenOffToast))
                })
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
        }
    }

}
