/*
 * One row of the hidden contacts list, with a nullable profile image.
 */
package com.skt.nugumobilecall.ui.friend.hidden.model

data class HiddenContact(val contactId : String,
                         val profileImageUrl : String?,
                         val name : String,
                         val isNuguCallUser : Boolean)
