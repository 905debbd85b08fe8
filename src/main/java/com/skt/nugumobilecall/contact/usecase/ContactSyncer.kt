/*
 * Declares one contact sync call that takes a force flag.
 */
package com.skt.nugumobilecall.contact.usecase

import io.reactivex.Completable

interface ContactSyncer {
  fun syncContacts(force: Boolean): Completable
}
