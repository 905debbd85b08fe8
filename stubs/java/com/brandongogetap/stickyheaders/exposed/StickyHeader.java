// Stand-in for the sticky-headers library (com.brandongogetap.stickyheaders), which no registry
// serves: marks a list item as a header.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
