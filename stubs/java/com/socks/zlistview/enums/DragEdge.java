// Stand-in for the ZListView library's DragEdge: the edge a swipe item's bottom view sits at.
package com.socks.zlistview.enums;

public enum DragEdge {
	Left, Right
}
