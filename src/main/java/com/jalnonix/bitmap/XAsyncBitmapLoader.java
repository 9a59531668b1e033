/*
 * Loads network images into ImageViews. It checks a soft-reference memory map first, then an
 * XDiskLruCache under keys prefixed "P_", and finally downloads on an AsyncTask. Downloaded
 * bitmaps are scaled to the constructor's width and height, stored in both caches and shown with a
 * fade-in. A view is filled only when its tag equals the requested URL, which is checked before
 * loading and again after the download finishes.
 */
package com.jalnonix.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnonix.util.XApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * @Description:
 *   异步加载图片，使用内存软引用缓存和 XDiskLruCache 磁盘缓存
 */
public class XAsyncBitmapLoader {
	private Context context;
	private int widthpx,heightpx;
 	/**
 	 * The disk cache limit is 1024 * 1024 * 4 = 4194304 bytes.
 	 */
 	private int DISK_CACHE_SIZE = 1024 * 1024 * 4;
	private String MY_CACHE_DIR = "xcache";
	private XDiskLruCache mDiskLruCache;
	private HashMap<String,SoftReference<Bitmap>> imageCache = null;
	
	
	public XAsyncBitmapLoader(Context _context ,int width,int height){
		
		context = _context;
		widthpx = width;
		heightpx = height;
		
		imageCache = new HashMap<String,SoftReference<Bitmap>>();
		
		File cacheDir = XDiskLruCache.getDiskCacheDir(context, MY_CACHE_DIR);
		mDiskLruCache = XDiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
	 
	} 

	public void loadBitmap(ImageView imageView, String imageURL){

		final Object tag = imageView.getTag();
		final String tagString = tag == null ? null : tag.toString();

		// Nothing happens unless the caller has already set the view's tag to this exact URL.
		if(tagString!=null && tagString.equals(imageURL)){

			// When the key is present but the bitmap has been collected, the disk lookup is
			// skipped and the image is downloaded again.
			if(imageCache.containsKey(imageURL)){ 
				SoftReference<Bitmap>  tBitmap = imageCache.get(imageURL);
				Bitmap btBitmap = tBitmap.get();
				if(btBitmap!=null){ 
					setImageBitmap(imageView,btBitmap,false);
					return;
				}
			}else{
				// A disk hit fades in and is put back into the memory map for faster later
				// lookups.
				final Bitmap inBitmap = mDiskLruCache.get("P_"+imageURL);
				if(inBitmap!=null){ 
					setImageBitmap(imageView,inBitmap,true);
					imageCache.put(imageURL, new SoftReference<Bitmap>(inBitmap));
					return;
				}
			}
			
			// The download starts only when XApp.downPic2g3g returns true for this context.
			if(XApp.downPic2g3g(context))
				new LoadBitMapTask(imageURL,imageView).execute();				 
			
		}  
		
	}
	
	
	/**
	 * The caller must close the returned stream; connecting and reading each time out after 5000
	 * ms.
	 */
	protected InputStream getStreamFromURL(String url) throws IOException{
		URL usUrl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) usUrl.openConnection();
		con.setDoInput(true);
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		con.connect();
		InputStream is = con.getInputStream(); 
		return is;
	}
	
	//设置透明效果
	public void setImageBitmap(ImageView imageView,Bitmap bitmap,boolean isTran){
		// Both branches size the view to the bitmap's pixel dimensions; the transition branch also
		// cross-fades from transparent over 300 ms.
		if(isTran){
			TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT),new BitmapDrawable(bitmap)});
			td.setCrossFadeEnabled(true);
			ViewGroup.LayoutParams  para = imageView.getLayoutParams();
			para.height = bitmap.getHeight();
			para.width = bitmap.getWidth(); 
			imageView.setLayoutParams(para);
			imageView.setImageDrawable(td);
			td.startTransition(300);
		}else{
			ViewGroup.LayoutParams  para = imageView.getLayoutParams();
			para.height = bitmap.getHeight();
			para.width = bitmap.getWidth(); 
			imageView.setLayoutParams(para);
			imageView.setImageBitmap(bitmap);
		}
	}
	

	/**
	 * Downloads in doInBackground off the UI thread, then caches and displays the result in
	 * onPostExecute on the UI thread.
	 */
	class LoadBitMapTask extends AsyncTask<Void, Void, Bitmap>{
		
		private String imageURL;
		private ImageView imageView;
		private ByteArrayOutputStream boStream;
		public  LoadBitMapTask(String url,ImageView view){

			imageURL = url; 
			imageView = view;
		}
		
		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				InputStream bitmapIs = getStreamFromURL(imageURL);
				// decodeStream returns null for data it cannot decode, and onPostExecute ignores a
				// null result.
				bitmap = BitmapFactory.decodeStream(bitmapIs);
				bitmapIs.close();

				 
			} catch (IOException e) {
 				e.printStackTrace();
			}
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap tBitmap) {
 			super.onPostExecute(tBitmap);
			if (tBitmap != null) {

				boStream = new ByteArrayOutputStream();
				
				// OPTIONS_RECYCLE_INPUT recycles the full-size download, so only bmp2 may be used
				// after this.
				Bitmap bmp2 = ThumbnailUtils.extractThumbnail(tBitmap, widthpx,heightpx, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				bmp2.compress(Bitmap.CompressFormat.JPEG, 60, boStream);				
 				
				imageCache.put(imageURL, new SoftReference<Bitmap>(bmp2));
				// A list may have given the view to another URL meanwhile; then the image is only cached.
				if(imageURL.equals(String.valueOf(imageView.getTag())))
					setImageBitmap(imageView,bmp2,true);
				mDiskLruCache.put("P_"+imageURL, bmp2);
				try {
					boStream.close();
				} catch (IOException e) {
 					e.printStackTrace();
				}
			}
    	}
	}
	
	public void Destroy(){
	}
	
}
