// Stand-in for the ZListView library's ShowMode: LayDown keeps the bottom view still, PullOut slides it in with the surface.
package com.socks.zlistview.enums;

public enum ShowMode {
	LayDown, PullOut
}
