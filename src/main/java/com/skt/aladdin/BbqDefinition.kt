/*
 * Koin definition producing a BBQ food view model over a new food repository, so every call gets
 * its own repository.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.bbq.BbqFoodViewModel
import com.skt.aladdin.ui.services.food.network.FoodRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object BbqDefinition : Function2<Scope, DefinitionParameters, BbqFoodViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BbqFoodViewModel {
        return BbqFoodViewModel(FoodRepository())
    }

}
