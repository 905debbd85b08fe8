/*
 * Builds the intent that opens the purchase list, storing the category's ordinal under the extra
 * key that onCreate reads.
 */
package com.skt.aladdin.ui.purchase

import android.content.Context
import android.content.Intent
import com.skt.aladdin.ui.purchase.category.PurchaseCategory

fun Context.purchaseListIntent(category: PurchaseCategory)
    = Intent(this, PurchaseListActivity::class.java).apply {
        putExtra("extra_purchase_category_type", category.ordinal)
    }
