// Stand-in for the andbase library's AbTaskListener: get() runs in the background, update() then on the main thread.
package com.ab.task;

public class AbTaskListener {
	public void get() {
	}

	public void update() {
	}
}
