/*
 * Lists the row kinds of the 11st product list and pairs each kind with the factory that builds
 * its view holder. Each constant's view type comes from ItemKinds.IdGenerator.next(), evaluated
 * once per constant when the enum is created. KEYWORD_TITLE and TITLE use the same holder type but
 * still get separate view types, and so do KEYWORD_PRODUCT and PRODUCT.
 */
package com.skt.aladdin.ui.services.elevenst.adapter

import com.skt.aladdin.ui.services.elevenst.holder.AutoPayHolder
import com.skt.aladdin.ui.services.elevenst.holder.KeywordResultHolder
import com.skt.aladdin.ui.services.elevenst.holder.MoreProductHolder
import com.skt.aladdin.ui.services.elevenst.holder.ProductHolder
import com.skt.aladdin.ui.services.elevenst.holder.TitleHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class ItemType(
        private val factory: ViewHolderFactory,
        private val span: Int = ItemKinds.IdGenerator.next()
): ItemKinds {
    HEADER(AutoPayHolder.AutoPayHolderFactory()),
    KEYWORD_TITLE(TitleHolder.TitleHolderFactory()),
    KEYWORD_PRODUCT(ProductHolder.ProductHolderFactory()),
    KEYWORD_RESULT(KeywordResultHolder.KeywordResultHolderFactory()),
    TITLE(TitleHolder.TitleHolderFactory()),
    PRODUCT(ProductHolder.ProductHolderFactory()),
    MORE_PRODUCT(MoreProductHolder.MoreProductHolderFactory());


    /**
     * Returns the number taken from IdGenerator when the enum was created, not the ordinal.
     */
    override val viewType: Int get() = span

    override val viewFactory: ViewHolderFactory get() = factory
}
