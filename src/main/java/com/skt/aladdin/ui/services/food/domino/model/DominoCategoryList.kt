/*
 * Wraps a nullable category list, which is null when not supplied.
 */
package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.food.model.FoodCategory

@Keep
data class DominoCategoryList(val dominoCategoryList: List<FoodCategory>? = null)
