/*
 * Checks that the about screen shows the version and that its button clears every stored spot.
 * That means rows in both tables, the day folder with its photo and audio files, and loose files
 * under jichewei on external storage. A second click, with jichewei turned into a plain file, is
 * still expected to report success.
 */
package com.quanovex.activity;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jalnonix.quanovex.R;
import com.quanovex.Harness;
import com.quanovex.db.JcwDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void showsVersionAndClearDeletesEverySpot() throws Exception {
		Application app = Harness.install();
		JcwDBHelper db = new JcwDBHelper(app);
		ContentValues cv = new ContentValues();
		cv.put("pic", "20261217/123.jpg");
		// The same ContentValues is reused, so the jcwd row gets both pic and jcwid=1.
		db.Insert(JcwDBHelper.jcwName, cv);
		cv.put("jcwid", 1);
		db.Insert(JcwDBHelper.jcwdName, cv);
		File root = new File(Environment.getExternalStorageDirectory(), "jichewei");
		File day = new File(root, "20261217");
		day.mkdirs();
		new File(day, "123.jpg").createNewFile();
		new File(day, "123.3gp").createNewFile();
		new File(root, "old.jpg").createNewFile();
		AboutUsActivity a = Harness.start(AboutUsActivity.class, new Intent());
		assertEquals("当前版本　V7.0.0", ((TextView) a.findViewById(R.id.aboutus_version_num)).getText().toString());
		a.findViewById(R.id.aboutus_ok_btn).performClick();
		// Both the jcw count and the jcwd row count must be zero, so their sum checks them at
		// once.
		assertEquals(0, db.getAllCount() + db.Query("select * from jcwd", null).getCount());
		assertFalse(day.exists());
		assertEquals(0, root.list().length);
		// Replacing the emptied folder with an ordinary file of the same name makes the second
		// clear meet a non-directory.
		assertTrue(root.delete() && root.createNewFile());
		a.findViewById(R.id.aboutus_ok_btn).performClick();
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
	}
}
