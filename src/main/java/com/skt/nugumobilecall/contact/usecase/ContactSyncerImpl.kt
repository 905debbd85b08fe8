/*
 * Delegates contact syncing to ContactSyncManager, passing the force flag unchanged and adding no
 * scheduler.
 */
package com.skt.nugumobilecall.contact.usecase

import com.skt.nugumobilecall.contactsync.ContactSyncManager
import io.reactivex.Completable

internal class ContactSyncerImpl(private val contactsSynchronizer: ContactSyncManager) : ContactSyncer {
  override fun syncContacts(force: Boolean): Completable {
    return contactsSynchronizer.syncContacts(force)
  }
}
