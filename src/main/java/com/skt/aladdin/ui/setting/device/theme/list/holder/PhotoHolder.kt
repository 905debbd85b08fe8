/*
 * Shows one theme photo tile with edit and delete buttons. Each button's clicks go into the shared
 * holder subject with the position, view type, clicked view id and the parameter of the last bind,
 * so the handler knows which action and photo were chosen. bind sets the tile's ratio, which
 * buttons are visible and the image. The ThemeListView calls then switch the tile between its
 * normal look and its rearrange look.
 */
package com.skt.aladdin.ui.setting.device.theme.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.gallery.source.ImageSource
import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListView
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.ImageScale
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.backgroundResource
import io.reactivex.subjects.PublishSubject

class PhotoHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView), ThemeListView {

    class Factory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): PhotoHolder {
            val view = inflater.inflate(R.layout.holder_theme_photo, parent, false)
            return PhotoHolder(view, holderSubject)
        }
    }

    /**
     * isEditMode is a var, but bind reads it only at bind time, so a change shows after the next
     * bind.
     */
    data class PhotoParameter(val displayRatio: Float, var isEditMode: Boolean, val photoItem: ImageSource)

    /**
     * Clicks read this lazily, so a button tapped before the first PhotoParameter bind would
     * throw, since the field is lateinit.
     */
    private lateinit var parameter: PhotoParameter

    init {
        itemView.findViewById<ImageView>(ViewIds.ivThemePhotoEdit).clicks().map {
            // The parameter is taken when the click arrives, so the event carries whatever photo
            // was last bound to this recycled holder.
            ViewHolderData(adapterPosition, itemViewType, R.id.ivThemePhotoEdit, parameter)
        }.subscribe(holderSubject)
        itemView.findViewById<ImageView>(ViewIds.ivThemePhotoDelete).clicks().map {
            ViewHolderData(adapterPosition, itemViewType, R.id.ivThemePhotoDelete, parameter)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Only PhotoParameter data is handled. Other types leave every view as the last bind set
        // it.
        when(val data = item.data) {
            is PhotoParameter -> {
                parameter = data
                itemView.findViewById<AspectRatioFrameLayout>(ViewIds.flThemePhoto).apply {
                    setAspectRatio(parameter.displayRatio)
                }

                // Delete shows only in edit mode. Edit shows only for local files, so a local
                // photo outside edit mode shows edit without delete.
                itemView.findViewById<ImageView>(ViewIds.ivThemePhotoDelete).visibility = if(parameter.isEditMode) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(ViewIds.ivThemePhotoEdit).visibility = if(parameter.photoItem.isLocalFile) View.VISIBLE else View.GONE

                // The image loads from the photo's path with a placeholder while loading and a
                // borderless error image on failure, using ImageScale.NONE.
                itemView.findViewById<ImageView>(ViewIds.ivThemePhoto).apply {
                    if (parameter.photoItem is ImageInfo) {
                        setImageData(
                            parameter.photoItem.imagePath,
                            errorImage = CommonImageStyle.COMMON_BORDERLESS_LARGE,
                            placeholder = R.drawable.common_no_img_without_border,
                            strategy = ImageScale.NONE
                        )
                    } else {
                        setImageData(
                            parameter.photoItem.imagePath,
                            errorImage = CommonImageStyle.COMMON_BORDERLESS_LARGE,
                            placeholder = R.drawable.common_no_img_without_border,
                            strategy = ImageScale.NONE
                        )
                    }
                }
            }
        }
    }

    // Restores the normal background and shows the delete button.
    override fun showLoading() {
        // Setting delete visible here overrides the edit-mode choice made in bind until the photo
        // is bound again.
        itemView.findViewById<View>(ViewIds.vThemePhotoBackground).backgroundResource = R.drawable.bg_theme_photo
        itemView.findViewById<ImageView>(ViewIds.ivThemePhotoDelete).visibility = View.VISIBLE
    }

    // Shows the selected background used while rearranging and hides the delete button.
    override fun hideLoading() {
        // Hiding delete here lasts until showLoading or the next bind changes it.
        itemView.findViewById<View>(ViewIds.vThemePhotoBackground).backgroundResource = R.drawable.bg_theme_rearrange_selected
        itemView.findViewById<ImageView>(ViewIds.ivThemePhotoDelete).visibility = View.GONE
    }
}
