package com.skt.aladdin

import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.food.network.FoodRepository
import kotlin.jvm.functions.Function2

object BbqDefinition : Function2<n.b.c.l.a, n.b.c.i.a, BbqFoodViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BbqFoodViewModel {
        // A fresh FoodRepository is built on each call; nothing is taken from scope or parameters.
        return BbqFoodViewModel(FoodRepository())
    }

}
