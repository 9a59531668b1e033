/*
 * Serves a 40x40 PNG from a loopback HttpServer that counts requests and drives XAsyncBitmapLoader
 * with a 20x10 target. Nothing loads before XApp.setDownPic2g3g(a, true), a view whose tag is not
 * the URL stays empty, and the result is scaled, sized and saved as a P_ file under the cache's
 * xcache folder. Repeat loads come from memory or disk, so only one request reaches the server.
 */
package com.jalnonix.bitmap;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnonix.util.XApp;
import com.quanovex.Harness;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class XAsyncBitmapLoaderTest {
	private Application a;

	private ImageView view(String tag) {
		ImageView v = new ImageView(a);
		// The 1x1 params give the loader something to overwrite; the tag is the URL a finished
		// load is matched against.
		v.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		v.setTag(tag);
		return v;
	}

	@Test
	public void loadsThroughMemoryAndDisk() throws Exception {
		a = Harness.install();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, read back when building the URL.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", e -> {
			hits.incrementAndGet();
			e.sendResponseHeaders(200, png.size());
			e.getResponseBody().write(png.toByteArray());
			e.close();
		});
		s.start();
		try {
			String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/p.png";
			XAsyncBitmapLoader l = new XAsyncBitmapLoader(a, 20, 10);
			ImageView off = view(url), other = view("x"), v = view(url);
			l.loadBitmap(off, url);
			new XApp().setDownPic2g3g(a, true);
			l.loadBitmap(other, url);
			l.loadBitmap(v, url);
			Harness.until(() -> v.getDrawable() != null);
			Bitmap b = ((BitmapDrawable) ((TransitionDrawable) v.getDrawable()).getDrawable(1)).getBitmap();
			// 40x40 becomes 20x10, so the target is applied without keeping the aspect ratio, and
			// the view's params get the same size.
			assertEquals("20x10 20x10", b.getWidth() + "x" + b.getHeight() + " " + v.getLayoutParams().width + "x" + v.getLayoutParams().height);
			assertNull(off.getDrawable());
			assertNull(other.getDrawable());
			assertTrue(new File(a.getCacheDir(), "xcache").list()[0].startsWith("P_"));
			ImageView m = view(url), d = view(url);
			l.loadBitmap(m, url);
			// The same Bitmap in a plain BitmapDrawable shows a repeat load answered from memory
			// without a fade.
			assertSame(b, ((BitmapDrawable) m.getDrawable()).getBitmap());
			new XAsyncBitmapLoader(a, 20, 10).loadBitmap(d, url);
			assertTrue(d.getDrawable() instanceof TransitionDrawable);
			assertEquals(20, d.getLayoutParams().width);
			assertEquals(1, hits.get());
			ImageView reused = view(url + "?2");
			l.loadBitmap(reused, url + "?2");
			// Retagged right after the call, so once the second file reaches disk the finished
			// load must leave this view empty.
			reused.setTag("y");
			Harness.until(() -> new File(a.getCacheDir(), "xcache").list().length == 2);
			assertNull(reused.getDrawable());
		} finally {
			s.stop(0);
		}
	}
}
