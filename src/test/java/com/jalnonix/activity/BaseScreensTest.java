/*
 * Robolectric tests that BaseActivity, XBaseActivity, XBaseFragmentActivity and XBaseFragment run
 * their init hooks in a fixed order when created, and that each offers working showLoadingView,
 * hideLoadingView and showToast. Every subclass appends hook names to one static list, which check
 * compares with the expected order and clears before testing the dialog and the toast.
 */
package com.jalnonix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.jalnonix.quanovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
	static List<String> hooks = new ArrayList<String>();
	/**
	 * Expected order for the three X-prefixed bases; BaseActivity uses other hook names, such as
	 * initInterface and initPostion, and its own order.
	 */
	static final String X = "initContentView initElements initObject initInterFace initCaption initData initEvent";

	public static class B extends BaseActivity {
		protected void initContentView() { hooks.add("initContentView"); }
		protected void initObject() { hooks.add("initObject"); }
		protected void initInterface() { hooks.add("initInterface"); }
		protected void initPostion() { hooks.add("initPostion"); }
		protected void initData() { hooks.add("initData"); }
		protected void initEvent() { hooks.add("initEvent"); }
	}

	public static class A extends XBaseActivity {
		protected void initContentView() { hooks.add("initContentView"); }
		protected void initElements() { hooks.add("initElements"); }
		protected void initObject() { hooks.add("initObject"); }
		protected void initInterFace() { hooks.add("initInterFace"); }
		protected void initCaption() { hooks.add("initCaption"); }
		protected void initData() { hooks.add("initData"); }
		protected void initEvent() { hooks.add("initEvent"); }
	}

	public static class FA extends XBaseFragmentActivity {
		protected void initContentView() { hooks.add("initContentView"); }
		protected void initElements() { hooks.add("initElements"); }
		protected void initObject() { hooks.add("initObject"); }
		protected void initInterFace() { hooks.add("initInterFace"); }
		protected void initCaption() { hooks.add("initCaption"); }
		protected void initData() { hooks.add("initData"); }
		protected void initEvent() { hooks.add("initEvent"); }
	}

	public static class F extends XBaseFragment {
		protected void initContentView(LayoutInflater i, ViewGroup c, Bundle s) {
			fragmentView = new View(getActivity());
			hooks.add("initContentView");
		}
		protected void initElements() { hooks.add("initElements"); }
		protected void initObject() { hooks.add("initObject"); }
		protected void initInterFace() { hooks.add("initInterFace"); }
		protected void initCaption() { hooks.add("initCaption"); }
		protected void initData() { hooks.add("initData"); }
		protected void initEvent() { hooks.add("initEvent"); }
	}

	private static String tip() {
		// Reads the message view of the most recently created dialog, here the loading dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tipTextView)).getText().toString();
	}

	// Hooks in order, then the loading dialog and the toast through the screen's public calls.
	private void check(Object s, String order) throws Exception {
		// Hooks recorded during setup are compared first; clearing them keeps them out of the next
		// check, since the fragment test calls check twice.
		assertEquals(order, String.join(" ", hooks));
		hooks.clear();
		Class<?> c = s.getClass();
		// getMethod finds only public methods, inherited ones included, so these helpers must stay
		// public on each base class.
		c.getMethod("showLoadingView").invoke(s);
		// The call without a message is expected to show "loading...".
		assertEquals("loading...", tip());
		c.getMethod("showLoadingView", String.class).invoke(s, "wait");
		// Captured after the "wait" call so the same instance can be checked as showing and then
		// hidden.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("wait", tip());
		assertTrue(d.isShowing());
		c.getMethod("hideLoadingView").invoke(s);
		assertFalse(d.isShowing());
		c.getMethod("showToast", String.class).invoke(s, "hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baseActivity() throws Exception {
		check(Robolectric.buildActivity(B.class).setup().get(), "initContentView initObject initInterface initPostion initData initEvent");
	}

	@Test
	public void xBaseActivity() throws Exception {
		check(Robolectric.buildActivity(A.class).setup().get(), X);
	}

	@Test
	public void xBaseFragmentActivityAndFragment() throws Exception {
		FA a = Robolectric.buildActivity(FA.class).setup().get();
		check(a, X);
		F f = new F();
		// Added to the activity's content root; executePendingTransactions runs the commit at once
		// so the view exists before the checks.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(f.getView());
		check(f, X);
	}
}
