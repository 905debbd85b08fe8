/*
 * Describes an attached file by its download URL, original name and path, all nullable.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep

@Keep
data class AttachFile(val fileDownloadUrl: String?=null,
                      val fileOriginalName: String?=null,
                      val filePath: String?=null)
