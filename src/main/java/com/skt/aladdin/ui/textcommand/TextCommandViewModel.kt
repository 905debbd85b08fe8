/*
 * Holds the text-command screen state: the command list in commands and one-shot error events for
 * the view. getTextCommand fetches the list and publishes it. sendCommand, updateFavorite and
 * deleteCommand each run one use-case call behind the progress dialog and, on success, call
 * getTextCommand again, so the list is reloaded from the source rather than patched locally.
 * Failures go to an event subject instead of the list, so a failed change leaves the last loaded
 * list on screen.
 */
package com.skt.aladdin.ui.textcommand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.textcommand.domain.usecase.DeleteCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.GetCommandListUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.aladdin.ui.textcommand.domain.usecase.UpdateCommandFavoriteUseCase
import com.skt.aladdin.ui.textcommand.model.TextCommands
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TextCommandViewModel(
    private val getCommandListUseCase: GetCommandListUseCase,
    private val sendCommandUseCase: SendCommandUseCase,
    private val updateCommandFavoriteUseCase: UpdateCommandFavoriteUseCase,
    private val deleteCommandUseCase: DeleteCommandUseCase
) : BaseViewModel() {
    /**
     * Only getTextCommand writes this; the adapter reads it through commands.
     */
    private val commandsLiveData: MutableLiveData<TextCommands> = MutableLiveData()

    val commands: LiveData<TextCommands>
        get() = commandsLiveData

    private val deleteErrorSubject: EventSubject<Throwable> = EventSubject()
    val deleteErrorEvent: EventLiveData<Throwable>
        get() = deleteErrorSubject

    /**
     * Only updateFavorite reports into this, so the view can react to favorite failures apart from
     * other errors.
     */
    private val favoriteErrorSubject: EventSubject<Throwable> = EventSubject()
    val favoriteErrorEvent: EventLiveData<Throwable>
        get() = favoriteErrorSubject

    /**
     * Loads favorites and recent commands into commands. Failures go to the shared errorEventSubject.
     * Held by destroyDisposables, unlike the mutating calls below, which use clearDisposables.
     */
    fun getTextCommand() {
        getCommandListUseCase.getCommandList()
            .bindProgressDialog(this)
            .subscribe({
                commandsLiveData.value = it
            }, {
                errorEventSubject.setEvent(it)
            })
            .addTo(destroyDisposables)
    }

    fun sendCommand(command: String) {
        // take(1) reads the selection once, so a later device change does not send the command
        // again; filterMap unwraps the held device before it is passed to the use case.
        DeviceManager.selectedDevice
            .take(1)
            .filterMap { it.value }
            .flatMapCompletable { sendCommandUseCase.sendCommand(it, command) }
            .bindProgressDialog(this)
            .doOnComplete {
                // The message is given as a string resource id, and the list is reloaded right
                // after.
                intEventSubject.setEvent(R.string.text_command_send_complete)
                getTextCommand()
            }
            .subscribeBy(onError = { deleteErrorSubject.setEvent(it) })
            .addTo(clearDisposables)
    }

    fun updateFavorite(commandId: String, favorite: Boolean) {
        updateCommandFavoriteUseCase.updateFavorite(commandId, favorite)
            .bindProgressDialog(this)
            .doOnSuccess {
                getTextCommand()
            }
            .subscribeBy(onError = { favoriteErrorSubject.setEvent(it) })
            .addTo(clearDisposables)
    }

    fun deleteCommand(textCommandId: String) {
        deleteCommandUseCase.deleteCommand(textCommandId)
            .bindProgressDialog(this)
            .doOnSuccess {
                getTextCommand()
            }
            .subscribeBy(onError = { errorEventSubject.setEvent(it) })
            .addTo(clearDisposables)
    }
}
