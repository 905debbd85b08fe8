/*
 * Groups a view holder's position, view type, view id and data, defaulting to -1 and null.
 */
package com.skt.nugumobilebase.widget.recyclerview.model

data class ViewHolderData(
    val holderPosition: Int = -1,
    val holderViewType: Int = -1,
    val holderViewId: Int = -1,
    val holderData: Any? = null
)
