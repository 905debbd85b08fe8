// Stand-in for the sticky-headers library (com.brandongogetap.stickyheaders), which no registry
// serves: the adapter hands its items to the layout manager.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
