package com.quanovex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnonix.quanovex.R;
import com.quanovex.Harness;
import com.quanovex.db.JcwDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoteActivityTest.JpegCamera.class)
public class NoteActivityTest {

	/** A camera whose pictures are real JPEGs. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			s.onShutter();
			jpeg.onPictureTaken(out.toByteArray(), real);
		}
	}

	private NoteActivity note;

	private <T extends View> T view(int id) {
		return note.findViewById(id);
	}

	private Object field(String name) throws Exception {
		java.lang.reflect.Field f = NoteActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(note);
	}

	private void start() throws Exception {
		Harness.install().getSharedPreferences("location", 0).edit().putString("address", "人民路1号").commit();
		note = Harness.start(NoteActivity.class, new Intent());
	}

	private void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, 120, 0));
	}

	private ShadowMediaRecorder record() throws Exception {
		ImageView frames = view(R.id.record_imageView);
		touch(view(R.id.note_audio_btn), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, frames.getVisibility());
		Object first = frames.getDrawable();
		Harness.until(() -> frames.getDrawable() != first);
		ShadowMediaRecorder rec = shadowOf((MediaRecorder) field("mRecorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
		touch(view(R.id.note_audio_btn), MotionEvent.ACTION_UP);
		assertEquals(View.GONE, frames.getVisibility());
		Harness.idle(1000);
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, rec.getState());
		return rec;
	}

	private Cursor save() throws Exception {
		view(R.id.note_ok_btn).performClick();
		Harness.until(() -> view(R.id.share_big_bg).getVisibility() == View.VISIBLE);
		assertEquals("记车位成功", ShadowToast.getTextOfLatestToast());
		Cursor c = new JcwDBHelper(note).Query("select * from jcw", null);
		assertTrue(c.moveToNext());
		assertEquals(((TextView) view(R.id.note_cur_time)).getText(), c.getString(c.getColumnIndex("createdtime")));
		assertEquals("人民路1号", c.getString(c.getColumnIndex("address")));
		return c;
	}

	@Test
	public void focusesTakesEightPhotosRecordsAndSaves() throws Exception {
		start();
		SurfaceView preview = view(R.id.surfaceView);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		Harness.until(() -> shadowOf(preview).getOnTouchListener() != null);
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
		Camera camera = (Camera) field("camera");
		assertTrue(shadowOf(camera).isPreviewing());

		View focus = view(R.id.focusImageView);
		touch(preview, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, focus.getVisibility());
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertEquals(R.drawable.focus_focused, shadowOf(((ImageView) focus).getDrawable()).getCreatedFromResId());
		Harness.idle(1000);
		assertEquals(View.INVISIBLE, focus.getVisibility());

		File root = new File(Environment.getExternalStorageDirectory(), "jichewei"), dir = root.listFiles()[0];
		for (int i = 1; i <= 8; i++) {
			long t = System.currentTimeMillis();
			Harness.until(() -> System.currentTimeMillis() > t);
			view(R.id.note_papapa_btn).performClick();
			assertEquals(String.valueOf(i), ((TextView) view(R.id.note_pic_count)).getText().toString());
			assertNotNull(((ImageView) view(R.id.note_thumb_img)).getDrawable());
			assertEquals(i, dir.list().length);
		}
		view(R.id.note_papapa_btn).performClick();
		assertEquals("最多拍8张照片", ShadowToast.getTextOfLatestToast());
		assertEquals(8, dir.list().length);

		String voice = record().getOutputPath();
		Cursor c = save();
		assertEquals(new File(root, c.getString(c.getColumnIndex("voice"))).getPath(), voice);
		String pic = c.getString(c.getColumnIndex("pic"));
		Cursor d = new JcwDBHelper(note).Query("select pic from jcwd where jcwid=? order by oid", new String[] { c.getString(0) });
		assertEquals(8, d.getCount());
		d.moveToLast();
		assertEquals(pic, d.getString(0));
		assertTrue(pic.matches("\\d{8}/\\d+\\.jpg") && new File(root, pic).isFile());
	}

	@Test
	public void saveNeedsPhotoOrVoice() throws Exception {
		start();
		view(R.id.note_ok_btn).performClick();
		assertEquals("没有发现声音或者照片", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.share_big_bg).getVisibility());
		record();
		Cursor c = save();
		assertEquals("", c.getString(c.getColumnIndex("pic")));
		assertEquals(0, new JcwDBHelper(note).Query("select * from jcwd", null).getCount());
	}
}
