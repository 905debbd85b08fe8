package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Base class representing card data for display in AppCard API
 *
 * @property category Used for management of priority and data, [Category]
 * @property type Used for specify the card data subclasses, [Type]
 * @property playServiceId Used for UX scenario such as card data grouping and replacement
 */
@Keep
abstract class AppCard {
    @Keep
    enum class Align {
        LEFT, RIGHT, TOP, BOTTOM
    }

    @Keep
    enum class Type {
        Message,
        AudioPlayer,
        FullText1, FullText2,
        ImageText1, ImageText3, ImageText4,
        ImageTextButton1, ImageTextButton3
    }

    @Keep
    enum class Category {
        /**
         * Gson maps these lowercase JSON values, so renaming a constant leaves the wire format
         * unchanged.
         */
        @SerializedName("transient")
        TRANSIENT,
        @SerializedName("durable")
        DURABLE,
        @SerializedName("permanent")
        PERMANENT
    }

    var category: Category? = null

    var type: Type? = null

    var playServiceId: String? = null
}
