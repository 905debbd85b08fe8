/*
 * Lists the customer menu entries, each with the string resource used as its row title.
 */
package com.skt.aladdin.ui.customercenter.main.item

import com.skt.aladdin.R

enum class CustomerMenuItem (val titleRes: Int) {
    INQUIRY(R.string.customer_menu_inquiry),
    INQUIRY_LIST(R.string.customer_menu_inquiry_list),
    MANUAL(R.string.customer_menu_manual)
}
