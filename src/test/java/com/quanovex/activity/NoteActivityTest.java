/*
 * Drives NoteActivity under Robolectric through focusing, photos, voice recording and saving, then
 * checks the jcw and jcwd rows and the files under jichewei on external storage. Two shadows add
 * failures: Camera.open throws while held is set, autoFocus throws without a running preview, and
 * MediaRecorder.prepare throws when its output folder is missing. The JpegCamera shadow's
 * takePicture stops the preview and delivers a real JPEG later on the main looper. The helpers are
 * used in order: start, preview, record, save. The private fields camera, parameters and mRecorder
 * are read by reflection, so renaming them breaks these tests.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NoteActivityTest.JpegCamera.class, NoteActivityTest.FileRecorder.class })
public class NoteActivityTest {

	/**
	 * A camera whose pictures are real JPEGs, delivered after takePicture returns with the preview
	 * stopped; as a real one, it can't focus without a preview, nor open while another app holds it.
	 */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static, so it outlives a test; the one test that sets it resets it in a finally block so
		 * later tests can open the camera.
		 */
		static boolean held;
		@RealObject Camera real;

		@Implementation
		protected static Camera open() {
			if (held) throw new RuntimeException("Fail to connect to camera service");
			return ShadowCamera.open();
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback cb) {
			if (!isPreviewing()) throw new RuntimeException("autoFocus failed");
			super.autoFocus(cb);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A blank 80x60 bitmap compressed as JPEG at quality 90, so the activity receives
			// bytes that decode into a thumbnail.
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The preview is already off when takePicture returns, while both callbacks wait for
			// the main looper; the raw callback is never called and the shutter callback must not
			// be null.
			stopPreview();
			new Handler(Looper.getMainLooper()).post(() -> {
				s.onShutter();
				jpeg.onPictureTaken(out.toByteArray(), real);
			});
		}
	}

	/** A recorder that, as a real one, can't prepare without the folder of its file. */
	@Implements(MediaRecorder.class)
	public static class FileRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			// The output folder must exist; the third test deletes the photo folder to make this
			// throw.
			if (!new File(getOutputPath()).getParentFile().isDirectory()) throw new RuntimeException("prepare failed");
			super.prepare();
		}
	}

	private NoteActivity note;

	private <T extends View> T view(int id) {
		return note.findViewById(id);
	}

	// The name must match a field declared on NoteActivity itself, or getDeclaredField throws
	// NoSuchFieldException.
	private Object field(String name) throws Exception {
		java.lang.reflect.Field f = NoteActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(note);
	}

	private void start() throws Exception {
		// commit stores the address synchronously before the activity starts; save expects the
		// same text in the address column.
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
		// Waiting for a different drawable proves the frame animation advances while the button is
		// held.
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

	/** Creates and sizes the preview surface, which opens the camera. */
	private SurfaceView preview() throws Exception {
		SurfaceView preview = view(R.id.surfaceView);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Waiting for the touch listener lets the activity finish setting up the view before the
		// surface callbacks fire.
		Harness.until(() -> shadowOf(preview).getOnTouchListener() != null);
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, 0, 480, 640);
		}
		return preview;
	}

	@Test
	public void focusesTakesEightPhotosRecordsAndSaves() throws Exception {
		start();
		SurfaceView preview = preview();
		Camera camera = (Camera) field("camera");
		assertTrue(shadowOf(camera).isPreviewing());

		View focus = view(R.id.focusImageView);
		shadowOf((Camera.Parameters) field("parameters")).setMaxNumFocusAreas(1);
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// With one focus area allowed, the tap at the view's corner (0, 0) must give a 300-unit
		// square pressed against x = -1000 and y = +1000 of the camera's -1000..1000 area space.
		assertEquals(new Rect(-1000, 700, -700, 1000), camera.getParameters().getFocusAreas().get(0).rect);
		assertEquals(View.VISIBLE, focus.getVisibility());
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertEquals(R.drawable.focus_focused, shadowOf(((ImageView) focus).getDrawable()).getCreatedFromResId());
		Harness.idle(1000);
		assertEquals(View.INVISIBLE, focus.getVisibility());

		// Only the first entry of jichewei is used, so the test relies on the photos all going to
		// that one folder.
		File root = new File(Environment.getExternalStorageDirectory(), "jichewei"), dir = root.listFiles()[0];
		for (int i = 1; i <= 8; i++) {
			long t = System.currentTimeMillis();
			// Lets the clock pass t so no two shots share a millisecond; the file count must grow
			// by exactly one per shot.
			Harness.until(() -> System.currentTimeMillis() > t);
			view(R.id.note_papapa_btn).performClick();
			touch(preview, MotionEvent.ACTION_UP);
			// Runs the posted shutter and picture callbacks, after which the count, thumbnail and
			// file for shot i must exist.
			Harness.idle(0);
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
		// Column 0 of the jcw row is the id the jcwd rows refer to; ordered by oid, the last of
		// the eight is also the picture kept in jcw's pic column.
		Cursor d = new JcwDBHelper(note).Query("select pic from jcwd where jcwid=? order by oid", new String[] { c.getString(0) });
		assertEquals(8, d.getCount());
		d.moveToLast();
		assertEquals(pic, d.getString(0));
		// pic is relative to jichewei: eight digits, a slash, digits and .jpg, naming a file that
		// exists.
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
		// A voice-only note stores an empty pic and no jcwd rows.
		assertEquals("", c.getString(c.getColumnIndex("pic")));
		assertEquals(0, new JcwDBHelper(note).Query("select * from jcwd", null).getCount());
	}

	@Test
	public void cameraStorageOrMicrophoneTroubleLeavesScreenUsable() throws Exception {
		JpegCamera.held = true;
		try {
			Harness.install();
			// With the camera held and storage unmounted, every action below must leave the screen
			// working and saving still refused.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			note = Harness.start(NoteActivity.class, new Intent());
			touch(preview(), MotionEvent.ACTION_UP);
			view(R.id.note_papapa_btn).performClick();
			touch(view(R.id.note_audio_btn), MotionEvent.ACTION_DOWN);
			touch(view(R.id.note_audio_btn), MotionEvent.ACTION_UP);
			Harness.idle(1000);
			view(R.id.note_ok_btn).performClick();
			assertEquals("没有发现声音或者照片", ShadowToast.getTextOfLatestToast());
		} finally {
			JpegCamera.held = false;
		}
		start();
		preview();
		// File.delete removes a folder only when it is empty, so this also proves no file was
		// written there yet.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jichewei").listFiles()[0].delete());
		view(R.id.note_papapa_btn).performClick();
		Harness.idle(0);
		assertEquals("0", ((TextView) view(R.id.note_pic_count)).getText().toString());
		assertTrue(view(R.id.note_papapa_btn).isClickable());
		assertTrue(shadowOf((Camera) field("camera")).isPreviewing());
		touch(view(R.id.note_audio_btn), MotionEvent.ACTION_DOWN);
		// prepare throws without the deleted folder, so the recorder never leaves its initial
		// state.
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf((MediaRecorder) field("mRecorder")).getState());
		touch(view(R.id.note_audio_btn), MotionEvent.ACTION_UP);
		Harness.idle(1000);
		view(R.id.note_ok_btn).performClick();
		assertEquals("没有发现声音或者照片", ShadowToast.getTextOfLatestToast());
	}
}
