/*
 * Builds an explicit Intent that opens ContactSearchActivity.
 */
package com.skt.nugumobilecall.ui.contact.search

import android.content.Context
import android.content.Intent

fun Context.contactsSearchIntent(): Intent = Intent(this, ContactSearchActivity::class.java)
