package com.skt.aladdin.ui.deviceconnection.ui.btvotp

import androidx.lifecycle.LifecycleOwner

class DeviceConnectionBtvOtpActivityViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: n.b.c.j.a?,
    private val parameters: () -> n.b.c.i.a
) : () -> BtvOtpViewModel {

    /**
     * Each call resolves a BtvOtpViewModel for owner with the given qualifier and parameters.
     */
    override fun invoke(): BtvOtpViewModel {
        return n.b.b.a.d.a.b.b(owner, BtvOtpViewModel::class, qualifier, parameters)
    }
}
