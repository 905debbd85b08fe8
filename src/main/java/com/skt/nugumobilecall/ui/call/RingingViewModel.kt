package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilebase.viewmodel.BaseViewModel

/** The ringing screen's view model (the call module defines it; the ringing binding takes it as its call info). */
class RingingViewModel : BaseViewModel()
