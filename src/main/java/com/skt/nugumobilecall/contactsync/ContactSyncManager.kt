package com.skt.nugumobilecall.contactsync

import android.util.LongSparseArray
import com.google.gson.Gson
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.contact.data.model.OemContact
import com.skt.nugumobilecall.contact.data.model.OemMdnDetail
import com.skt.nugumobilecall.contact.data.network.ContactNetworkSource
import com.skt.nugumobilecall.contact.domain.model.OemContactEntity
import com.skt.nugumobilecall.contact.source.ContactPhoneSource
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.Executors

/**
 * 연락처 동기화 정책 담당
 *
 * @param contactsApi 동기화에 사용할 API 핸들러
 * @param contactsSyncStorage 동기화 타임스탬프, 해시, UUID 관리 저장소
 * @param contactDataSource 연락처 조회 데이터소스
 */
internal class ContactSyncManager(
    private val contactsApi: ContactNetworkSource,
    private val contactsSyncStorage: ContactSyncStorage,
    private val contactDataSource: ContactPhoneSource
) {

    /**
     * Created lazily, so the thread exists only after the first sync; all sync work shares this
     * one thread.
     */
    private val scheduler: Scheduler by lazy {
        io.reactivex.schedulers.Schedulers.from(
            Executors.newSingleThreadExecutor(
                RxThreadFactory("ContactSyncManagerThread")
            )
        )
    }

    /**
     * 연락처를 전체 로딩하고 id별로 그룹화하여 [OemContact] 리스트로 변환.
     */
    private fun loadContacts(): Single<List<OemContact>> =
        contactDataSource.loadContacts()
            .map(Function1Adapter(::mergeContactsById))
            .map { mergeContactById ->
                val oemContacts = mutableListOf<OemContact>()
                (0 until mergeContactById.size()).forEach { index ->
                    val id = mergeContactById.keyAt(index)
                    val logs = mergeContactById.valueAt(index)
                    // LongSparseArray keeps keys in ascending order, so contacts come out sorted
                    // by id and the hash does not depend on load order.
                    oemContacts.add(buildOemContact(id, logs))
                }
                oemContacts
            }

    /**
     * OemContact 리스트를 Gson으로 직렬화한 뒤 MD5 해시를 계산.
     */
    private fun hashContacts(list: List<OemContact>): String {
        // The anonymous subclass keeps the List element type, which a plain class literal would
        // lose to erasure.
        val type = object : com.google.gson.reflect.TypeToken<List<OemContact>>() {}.type
        val json = Gson().toJson(list, type)
        return md5Hex(json)
    }

    /**
     * 문자열에 대한 MD5 해시를 16진수 문자열로 반환.
     */
    private fun md5Hex(str: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(str.toByteArray())
            // Each byte becomes two uppercase hex digits, for example -1 becomes FF, so a digest
            // is 32 characters.
            return digest.joinToString("") { "%02X".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            NuguLogger.logException(e)
            // The failure is logged and not rethrown, so the sync carries on with this value as
            // its hash.
            return ""
        }
    }

    /**
     * 주어진 OemContactEntity 리스트를 EntityId별로 병합하여
     * 하나의 리스트로 정리한 SparseArray를 생성.
     */
    private fun mergeContactsById(list: List<OemContactEntity>): LongSparseArray<MutableList<OemContactEntity>> {
        val result = LongSparseArray<MutableList<OemContactEntity>>()

        for (contact in list) {
            val id = contact.id
            // Entities sharing an id collect in input order, so the first one seen supplies the
            // display name.
            val existing = result[id] ?: mutableListOf()
            existing.add(contact)
            result.put(id, existing)
        }

        return result
    }

    /**
     * 동기화 상태 저장: 마지막 해시와 타임스탬프.
     */
    private fun saveSyncState(hash: String) {
        contactsSyncStorage.apply {
            lastHash = hash
            lastSyncDate = Date()
        }
    }

    /** contactId와 MDN 리스트를 OemContact로 매핑
     *
     * @param id 연락처 ID.
     * @param list 해당 연락처에 대한 OemContactEntity 리스트 (서로 다른 MDN 포함).
     * @return contactId와 MDN 상세 정보(OemMdnDetail) 리스트를 담은 OemContact 객체.
     * @throws NoSuchElementException list가 비어있을 경우 발생.
     */
    private fun buildOemContact(id: Long, list: List<OemContactEntity>): OemContact = list.map {
        // A missing or non-numeric type becomes null, which is labelled ETC.
        OemMdnDetail(it.number, phoneTypeLabel(it.type.toIntOrNull()))
    }.let {
        // Every list built by mergeContactsById holds at least one entity, so first() does not
        // throw here.
        OemContact(
            false,
            emptyList(),
            true,
            false,
            id,
            it,
            list.first().displayName ?: ""
        )
    }

    /**
     * 전화번호 타입 정수를 문자열 레이블로 변환.
     *
     * @param type 전화번호 타입 정수.
     * @return 전화번호 타입 레이블 MOBILE , HOME , OFFICE , ETC.
     */
    private fun phoneTypeLabel(type: Int?) = when (type) {
        3 -> "OFFICE"
        1 -> "HOME"
        2, 17 -> "MOBILE"
        else -> "ETC"
    }

    /**
     * 연락처 동기화: 전체 로딩 → 해시 비교 → 업로드 → 상태 저장.
     *
     *  @param force 참이면 해시가 이전과 같아도 업로드함
     *  @return        동기화 완료 Completable.
     */
    fun syncContacts(force: Boolean): Completable {
        return loadContacts()
            .subscribeOn(scheduler)
            .flatMapCompletable { contacts ->
                val newHash = hashContacts(contacts)
                val oldHash = contactsSyncStorage.lastHash
                val appUuid = contactsSyncStorage.appUuid

                NuguLogger.debug("hash: $newHash, lastHash: $oldHash, appUuid: $appUuid")

                // A missing appUuid fails this sync after the log line, so nothing is uploaded or
                // saved.
                requireNotNull(appUuid)

                // A null stored hash never equals the new one, so the first sync always uploads.
                if (!force && newHash == oldHash) {
                    Completable.complete()
                } else {
                    contactsApi.uploadContacts(appUuid, contacts).doOnComplete {
                        // Runs only after a successful upload, so a failed upload keeps the old
                        // hash and the next sync retries.
                        saveSyncState(newHash)
                    }
                }
            }
    }
}
