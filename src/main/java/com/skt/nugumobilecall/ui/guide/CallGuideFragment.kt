/*
 * Shows one call guide web page. It reads its Type from arguments, attaches the base class's web
 * view to a container, and loads the server web URL followed by the type's path.
 */
package com.skt.nugumobilecall.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.ui.DefaultWebFragment
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds

class CallGuideFragment : DefaultWebFragment() {

    private lateinit var type: Type

    companion object {
        fun createFragment(): CallGuideFragment {
            return CallGuideFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Arguments must hold a Type under "type"; if it is absent, this cast throws because Type
        // is non-null.
        type = arguments?.getSerializable("type") as Type
        return inflater.inflate(LayoutIds.fragmentCallGuide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getWebView()?.enableDisallowIntercept()
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the web view fills the
        // width and sizes its height to its content.
        requireView().findViewById<LinearLayout>(ViewIds.webViewContainer).addView(getWebView(), -1, -2)
        // For NUGU_CALL this appends /v2/call/guide1.html to the server web URL.
        loadPageUrl("${BuildEnvironment.server.webviewUrl}${type.path}")
    }

    fun scrollToTop() {
        requireView().findViewById<NestedScrollView>(ViewIds.scrollView).scrollTo(0, 0)
    }

    enum class Type(val path: String) {
        NUGU_CALL("/v2/call/guide1.html"),
        UTILIZE("/v2/call/guide2.html"),
        CAUTION("/v2/call/guide3.html")
    }
}
