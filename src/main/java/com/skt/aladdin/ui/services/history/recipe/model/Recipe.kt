/*
 * Describes one recipe, keeping its ingredients in three separate lists and its instructions as a
 * list of RecipeStep entries.
 */
package com.skt.aladdin.ui.services.history.recipe.model

import androidx.annotation.Keep

/**
 * Every field is nullable with a null default, so any part can be absent and callers must check
 * before use.
 */
@Keep
data class Recipe(
    val foodDescription: String? = null,
    val id: String? = null,
    val keyPoint: String? = null,
    val linkUrl: String? = null,
    val mainImage: String? = null,
    val mandatoryIngredients: List<String>? = null,
    val optionalIngredients: List<String>? = null,
    val seasoningIngredients: List<String>? = null,
    val serving: String? = null,
    val steps: List<RecipeStep>? = null,
    val title: String? = null,
)
