/*
 * Reads phone-number rows from the device's contacts provider and turns each row into an
 * OemContactEntity, emitting the whole list once through a Single that subscribes on the IO
 * scheduler. The query keeps only rows flagged as having a phone number and orders them with
 * SORT_ORDER. It hands the cursor to ContactRowParser, whose column lookups depend on the order of
 * PROJECTION.
 */
package com.skt.nugumobilecall.contact.source

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilecall.contact.domain.model.OemContactEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList

internal class ContactPhoneSource {

  fun loadContacts(): Single<List<OemContactEntity>> {
    // A null cursor from query becomes an IllegalStateException error, use closes the cursor after
    // parsing, and a query with no matching rows still emits an empty list.
    return Single.create<List<OemContactEntity>> { emitter ->
      getAppContentResolver().query(
        CommonDataKinds.Phone.CONTENT_URI,
        PROJECTION,
        "${CommonDataKinds.Phone.HAS_PHONE_NUMBER}=1",
        null,
        SORT_ORDER
      )?.use { it.parseList(ContactRowParser()) }
        ?.let { emitter.onSuccess(it) }
        ?: emitter.onError(IllegalStateException("Contact cursor is null"))
    }.subscribeOn(Schedulers.io())
  }

  private fun getAppContentResolver(): ContentResolver {
    // Uses the application-wide resolver, so the application instance must exist before
    // loadContacts is subscribed.
    return ForegroundAwareApplication.instance.contentResolver
  }

  private inner class ContactRowParser : MapRowParser<OemContactEntity> {
    override fun parseRow(columns: Map<String, Any?>): OemContactEntity {
      // The ID is cast without a null check, while the other columns are read with safe casts.
      val id = columns[PROJECTION[0]] as Long
      val name = columns[PROJECTION[1]] as? String
      val phoneNumber = columns[PROJECTION[2]] as? String
      val phoneNumberLabel = columns[PROJECTION[3]] as? String
      // Missing numbers and labels become empty strings, but the name stays null when absent.
      return OemContactEntity(
        id,
        name,
        phoneNumber.orEmpty(),
        phoneNumberLabel.orEmpty()
      )
    }
  }

  companion object {
    /**
     * ContactRowParser reads these entries by index 0 to 3, so reordering the array changes which
     * value lands in each field.
     */
    private val PROJECTION = arrayOf(
      CommonDataKinds.Phone.CONTACT_ID,
      CommonDataKinds.Phone.DISPLAY_NAME,
      CommonDataKinds.Phone.NUMBER,
      CommonDataKinds.Phone.TYPE
    )
  }

  // Hangul names first, then upper-case Latin, then lower-case Latin, then everything else
  private val SORT_ORDER =
    "case when substr(${CommonDataKinds.Phone.DISPLAY_NAME}, 1, 1) BETWEEN '\u3131' AND '\ud7a3'  then 1  " +
      "when substr(${CommonDataKinds.Phone.DISPLAY_NAME}, 1, 1) BETWEEN 'A' AND 'Z' then 2  " +
      "when substr(${CommonDataKinds.Phone.DISPLAY_NAME}, 1, 1) BETWEEN 'a' AND 'z' then 3  " +
      "else 4 end, ${CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
}
