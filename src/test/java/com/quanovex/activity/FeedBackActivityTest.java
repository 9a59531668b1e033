/*
 * Sends feedback through FeedBackActivity to the local StubServer and checks the toast, whether
 * the screen closes, and what the server received. send() starts a fresh activity, enters text,
 * checks the character counter and clicks submit, then runs the looper until a toast appears.
 * Resetting toasts first keeps an earlier toast from ending that wait.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnonix.quanovex.R;
import com.quanovex.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	private FeedBackActivity send(String text) throws Exception {
		ShadowToast.reset();
		FeedBackActivity a = Harness.start(FeedBackActivity.class, new Intent());
		((EditText) a.findViewById(R.id.feedback_txtvalue)).setText(text);
		// The counter shows the raw length including spaces, so " 车位不好找 " reads 7/100.
		assertEquals(text.length() + "/100", ((TextView) a.findViewById(R.id.feedback_txtnumber)).getText().toString());
		a.findViewById(R.id.feedback_ok_btn).performClick();
		Harness.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	@Test
	public void sendsTextWithDeviceAndRefusesEmptyOrFailed() throws Exception {
		Harness.install();
		StubServer server = Harness.server(700);
		try {
			FeedBackActivity a = send(" 车位不好找 ");
			assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
			JSONObject p = server.feedbacks.get(0);
			// The server receives the text with its surrounding spaces trimmed.
			assertEquals("车位不好找", p.getString("content"));
			assertEquals(Build.MODEL, p.getString("phonetype"));
			assertEquals(Build.VERSION.RELEASE, p.getString("osversion"));
			assertFalse(send("  ").isFinishing());
			assertEquals("请输入您对我们的建议", ShadowToast.getTextOfLatestToast());
			server.refuse(500);
			// With the server answering 500 the screen stays open, and the received count stays at
			// 1, so neither the blank nor the refused send reached the list.
			assertFalse(send("好").isFinishing());
			assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
			assertEquals(1, server.feedbacks.size());
			EditText text = a.findViewById(R.id.feedback_txtvalue);
			text.setText("好".repeat(100));
			text.setSelection(100);
			// Appending a 101st character is expected to be rejected with a toast, leaving the 100
			// characters and the cursor at 100.
			text.getText().append("车");
			assertEquals("最多可输入100个字", ShadowToast.getTextOfLatestToast());
			assertEquals("好".repeat(100), text.getText().toString());
			assertEquals(100, text.getSelectionStart());
		} finally {
			server.stop();
		}
	}
}
