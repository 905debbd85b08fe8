package com.skt.nugumobilecall.network

import com.skt.nugumobilebase.network.SecondaryServer

/**
 * No members of its own; everything comes from SecondaryServer.
 */
internal class CallApiClient : SecondaryServer()
