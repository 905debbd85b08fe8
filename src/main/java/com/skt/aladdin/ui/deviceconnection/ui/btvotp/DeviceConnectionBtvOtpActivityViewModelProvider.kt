/*
 * Supplies BtvOtpViewModel as a no-argument function that lazy can use; each call asks Koin for
 * the view model held by owner, using the qualifier and the lazily built parameters.
 */
package com.skt.aladdin.ui.deviceconnection.ui.btvotp

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.DefinitionParameters

class DeviceConnectionBtvOtpActivityViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: () -> DefinitionParameters
) : () -> BtvOtpViewModel {

    override fun invoke(): BtvOtpViewModel {
        return owner.getViewModel(qualifier, null, BtvOtpViewModel::class, parameters)
    }
}
