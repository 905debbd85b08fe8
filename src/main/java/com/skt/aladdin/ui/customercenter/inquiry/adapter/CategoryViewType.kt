/*
 * Lists the two row kinds of the inquiry category list. Each kind pairs a holder factory with a
 * viewType number for the shared item adapter.
 */
package com.skt.aladdin.ui.customercenter.inquiry.adapter

import com.skt.aladdin.ui.customercenter.inquiry.holder.LargeCategoryHolder
import com.skt.aladdin.ui.customercenter.inquiry.holder.SubCategoryHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * The viewType default is evaluated once for each constant, when the enum initializes, by calling
 * ItemKinds.IdGenerator.next().
 */
enum class CategoryViewType(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    INQUIRY_CATEGORY_LARGE(LargeCategoryHolder.LargeCategoryHolderFactory()),

    INQUIRY_CATEGORY_SUB(SubCategoryHolder.SubCategoryHolderFactory());
}
