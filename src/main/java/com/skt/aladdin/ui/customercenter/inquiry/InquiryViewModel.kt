/*
 * Backs the customer inquiry screen by loading category code lists one level at a time and by
 * submitting an inquiry through InquiryApi as a map of multipart form bodies.
 * loadInquiryCategories tags each fetched list with the InquiryType it should fill and publishes
 * the pair on categories. submitInquiry gathers the text, the three category codes, the platform
 * code, the consent flag, device and carrier details only when consent is given, and an optional
 * image. Success is pushed to LiveData, failures go to errorEventSubject, and both subscriptions
 * are kept in destroyDisposables.
 */
package com.skt.aladdin.ui.customercenter.inquiry

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategory
import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategoryCode
import com.skt.aladdin.ui.customercenter.inquiry.network.InquiryApi
import com.skt.nugumobilebase.common.ClientPlatform
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.functions.Function
import java.io.File
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import com.skt.nugumobilebase.ForegroundAwareApplication

class InquiryViewModel(
    private val api: InquiryApi
) : BaseViewModel() {
    /**
     * Holds a list together with the level it belongs to, so a single observer can tell which
     * selector to fill, for example MEDIUM with the children of the chosen large category.
     */
    private val categoriesMutable = MutableLiveData<Pair<InquiryType, List<InquiryCategoryCode>>>()
    val categories: LiveData<Pair<InquiryType, List<InquiryCategoryCode>>>
        get() = categoriesMutable

    /**
     * Carries no data, and each emitted Unit only signals that an inquiry was accepted.
     */
    private val submitResultMutable = MutableLiveData<Unit>()
    val submitResult: LiveData<Unit>
        get() = submitResultMutable

    /**
     * Compares Build.MANUFACTURER without regard to case, so LG and LGE give the same code, and
     * any maker not listed gets the fallback code.
     */
    private fun getPhoneManufacturerCode(): String {
        val manufacturer = Build.MANUFACTURER

        return when {
            manufacturer.equals("SAMSUNG", true) -> "MBL_MNFCTUR_SAMSUNG"
            manufacturer.equals("LG", true) || manufacturer.equals("LGE", true) -> "MBL_MNFCTUR_LG"
            manufacturer.equals("PANTECH", true) -> "MBL_MNFCTUR_PANTECH"
            else -> "MBL_MNFCTUR_ETC"
        }
    }

    /**
     * Reads the network operator name from the telephony service of the application instance and
     * maps it to a carrier code without regard to case, and an empty name or any other operator
     * falls to the last branch.
     */
    private fun getRadioCompanyCode(): String {
        val telephonyManager = ForegroundAwareApplication.instance
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephonyManager.networkOperatorName

        return when {
            operatorName.equals("SKTelecom", true) -> "TCO_SKT"
            operatorName.equals("olleh", true) -> "TCO_KT"
            operatorName.equals("lg u+", true) -> "TCO_LGT"
            else -> "TCO_ECT"
        }
    }

    fun submitInquiry(
        content: String,
        isProvisionInformation: Boolean,
        largeCode: String,
        mediumCode: String,
        smallCode: String,
        file: File?
    ) {
        // Collects one multipart form body per field name.
        val nHashMap = HashMap<String, RequestBody>()

        val inquireContent = RequestBody.create(MediaType.parse("multipart/form-data"), content)
        nHashMap["inquireContent"] = inquireContent

        val requestInquireTypeFirst =
            RequestBody.create(MediaType.parse("multipart/form-data"), largeCode)
        nHashMap["inquireTypeFirst"] = requestInquireTypeFirst

        val requestInquireTypeSecond =
            RequestBody.create(MediaType.parse("multipart/form-data"), mediumCode)
        nHashMap["inquireTypeSecond"] = requestInquireTypeSecond

        val requestInquireTypeThird =
            RequestBody.create(MediaType.parse("multipart/form-data"), smallCode)
        nHashMap["inquireTypeThird"] = requestInquireTypeThird

        val requestPhoneOS = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            ClientPlatform.ANDROID.code
        )
        nHashMap["phoneOs"] = requestPhoneOS

        // The consent flag goes into every request, while the device fields below are added only
        // when it is true.
        val requestAgreement = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            isProvisionInformation.toYesNo()
        )
        nHashMap["phoneBaseInfoAgreeYesno"] = requestAgreement

        if (isProvisionInformation) {
            val requestRcCompany =
                RequestBody.create(MediaType.parse("multipart/form-data"), getRadioCompanyCode())
            nHashMap["telecomCompanyCode"] = requestRcCompany

            val requestCompany =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    getPhoneManufacturerCode()
                )
            nHashMap["phoneManufacturer"] = requestCompany

            val requestModel =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    Build.MODEL
                )
            nHashMap["phoneModelNumber"] = requestModel

            // Joins the build ID and the incremental version with a dot, so ID ABC and incremental
            // 123 give ABC.123.
            val requestBuildNumber =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    "${Build.ID}.${Build.VERSION.INCREMENTAL}"
                )
            nHashMap["phoneBuildNumber"] = requestBuildNumber

            val requestVersion =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    Build.VERSION.RELEASE
                )
            nHashMap["phoneOsVersion"] = requestVersion

            val requestAppVersion =
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    "3.6.0"
                )
            nHashMap["appVersion"] = requestAppVersion
        }

        // A file that is null or no longer on disk is dropped without notice and the inquiry goes
        // out without an attachment, and an attached file is declared as image/png.
        if (file != null && file.exists()) {
            val target = File(file.absolutePath)
            val responseBody =
                RequestBody.create(MediaType.parse("image/png"), target)
            // The part key carries the file name into the multipart Content-Disposition header
            nHashMap["uploadFile\"; filename=\"" + target.name] = responseBody
        }

        // setValue must run on the main thread, so the success update depends on the chain
        // delivering its result there.
        this.api.createInquiry(nHashMap)
            .bindProgressDialog(this)
            .doOnSuccess {
                submitResultMutable.setValue(Unit)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * parentCategoryTypeCode chooses which children the server returns, while
     * targetChildCategoryType only labels the result for the observer.
     */
    fun loadInquiryCategories(
        parentCategoryTypeCode: String,
        targetChildCategoryType: InquiryType
    ) {
        api.getInquiryCategory(parentCategoryTypeCode)
            .bindProgressDialog(this)
            .map(InquiryCategoryCodeMapper)
            .doOnSuccess {
                categoriesMutable.setValue(Pair(targetChildCategoryType, it))
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Unwraps the response to its inquireTypeCodeList, and because it is a stateless object every
     * load reuses the same mapper instance.
     */
    private object InquiryCategoryCodeMapper : Function<InquiryCategory, List<InquiryCategoryCode>> {
        override fun apply(t: InquiryCategory): List<InquiryCategoryCode> {
            return t.inquireTypeCodeList
        }
    }
}
