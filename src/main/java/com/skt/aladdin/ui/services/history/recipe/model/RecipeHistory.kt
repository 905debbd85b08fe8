/*
 * Links a userId to one Recipe, with its own Long id, the recipe's string id and a creation date
 * string.
 */
package com.skt.aladdin.ui.services.history.recipe.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.history.model.EditModeHolder

@Keep
data class RecipeHistory(
    val createdDate: String? = null,
    val id: Long? = null,
    val recipe: Recipe? = null,
    val recipeId: String? = null,
    val userId: String? = null,
) : EditModeHolder()
