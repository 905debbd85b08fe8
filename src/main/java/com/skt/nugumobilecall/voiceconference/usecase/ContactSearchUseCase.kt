/*
 * Contract that maps a String parameter to a list of contacts delivered in a Single.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.SingleUseCase
import com.skt.nugumobilecall.contact.domain.model.ContactEntity

interface ContactSearchUseCase : SingleUseCase<List<ContactEntity>, String>
