/*
 * One instruction of a Recipe, with its step number, text, image and cooking time, each nullable.
 */
package com.skt.aladdin.ui.services.history.recipe.model

import androidx.annotation.Keep

@Keep
data class RecipeStep(
    val cookingTime: String? = null,
    val description: String? = null,
    val menuImage: String? = null,
    val step: Int? = null,
)
