// Stand-in for the sticky-headers library (com.brandongogetap.stickyheaders), which no registry
// serves: a vertical LinearLayoutManager that knows the header positions; it does not pin them.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler headerHandler;
    private boolean elevateHeaders;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }

    /**
     * Only stores the flag; the library uses it to raise the elevation of pinned headers.
     */
    public void elevateHeaders(boolean elevateHeaders) { this.elevateHeaders = elevateHeaders; }
}
