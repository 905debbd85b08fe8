/*
 * Declares one Completable call that takes an MDN string to sync.
 */
package com.skt.nugumobilecall.contact.usecase

import io.reactivex.Completable

interface MdnSyncer {
  fun syncByMdn(mdn: String): Completable
}
