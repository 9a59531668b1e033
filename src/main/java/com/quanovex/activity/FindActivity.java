/*
 * Shows one saved record: its time, address, a carousel of its photos and an optional voice note.
 * initObject reads the record id from the launching intent, and initData waits 500 ms before
 * calling LoadData, which fills the views from the jcw and jcwd tables through JcwDBHelper.
 * Picking a row in HistoryActivity returns result code 1000 with an "id" extra, which replaces
 * jcwid and reloads. Playing the voice note starts a Timer whose ticks reach doActionHandler and
 * cycle the play button through three frames until playback ends, fails or the activity stops.
 * Bitmaps decoded for the carousel stay in listBitmaps so they can be recycled on reload and in
 * onDestroy.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.app.base.BaseActivity;
import com.app.util.ReleaseImageHelper;
import com.quanovex.db.JcwDBHelper;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FindActivity extends BaseActivity {

	private Button backButton;
	private Button okButton;
	private Button playButton;
	private Button historyButton;
	
	private AbSlidingPlayView mSlidingPlayView;
	private LayoutInflater inflater;
	private ImageView nonePicImageView;
	
	private MediaPlayer mPlayer;
	private Timer mTimer = null;
	/**
	 * Frames for the play animation: doActionHandler moves currentIndex forward and wraps at the
	 * end, so with three frames the order is 0, 1, 2, 0, 1 and so on.
	 */
	private int[] pics = { R.drawable.bf001, R.drawable.bf002,
			R.drawable.bf003};
	private int currentIndex = 0;
	/**
	 * Created on the main thread together with the activity, so message 1 sent from the Timer
	 * thread is handled there and the button background changes on the UI thread.
	 */
	private Handler doActionHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 1:
				// With pics.length 3, index 2 wraps back to 0 instead of running past the end of
				// the array.
				if(currentIndex < pics.length-1){
					currentIndex = currentIndex + 1;
				} else {
					currentIndex = 0;
				}
				playButton.setBackgroundResource(pics[currentIndex]);
				break;
			}
		}
	};
	
	private String jcwid;
	private TextView timeTextView;
	private TextView locationTextView;
	private JcwDBHelper jcwDBHelper;
	/**
	 * Base folder for photo and voice file names, assigned only when external storage is mounted.
	 */
	private String rootPath;
	/**
	 * Every bitmap that LoadData decodes, kept so it can be recycled before the next load and in
	 * onDestroy.
	 */
	private List<Bitmap> listBitmaps = new ArrayList<Bitmap>();
	
	/**
	 * Voice file name relative to rootPath; null or empty means the record has none, and the play
	 * button is then disabled.
	 */
	private String voicePath;
	private RelativeLayout masterLayout;
	
	/**
	 * 从其它的Activity回来
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 from HistoryActivity causes a reload: its "id" extra becomes the
		// record to show, and initData reloads it after the usual delay.
		if(resultCode==1000){
			this.jcwid=data.getStringExtra("id");
			this.initData();
		}
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.find_layout);
		//统计页面
		TCAgent.onPageStart(getApplicationContext(), "找车位页面");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//统计时长
		TCAgent.onResume( this );	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//统计时长
		TCAgent.onPause( this );
	}

	@Override
	protected void initObject() {
		super.initObject();
		//接收参数
		this.jcwid=this.getIntent().getStringExtra("jcwid");
		jcwDBHelper = new JcwDBHelper(getApplicationContext());
		inflater = LayoutInflater.from(getApplicationContext());
		//路径
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	
			rootPath = Environment.getExternalStorageDirectory() + "/jichewei/";
		}	
	}
	
	@Override
	protected void initInterface() {
		super.initInterface();
		
		nonePicImageView=(ImageView)findViewById(R.id.find_none_pic);
		nonePicImageView.setVisibility(View.GONE);
		
		timeTextView = (TextView)findViewById(R.id.find_cur_time);
		locationTextView = (TextView)findViewById(R.id.find_cur_location);
		mSlidingPlayView = (AbSlidingPlayView)findViewById(R.id.mAbSlidingPlayView);
		backButton = (Button)findViewById(R.id.find_back_btn);
		playButton = (Button)findViewById(R.id.find_papapa_btn);
		okButton = (Button)findViewById(R.id.find_ok_btn);
		historyButton=(Button)findViewById(R.id.find_history_btn);
		masterLayout = (RelativeLayout)findViewById(R.id.find_bg_view);
		
		try {
			// The guide overlay is shown only when XUser.isFirstMaster returns true for the key
			// "find"; the touch listener in initEvent hides it.
			boolean ret = XUser.isFirstMaster(getApplicationContext(), "find");
			if(ret){
				masterLayout.setVisibility(View.VISIBLE);
			}else{
				masterLayout.setVisibility(View.GONE);
			}	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		//设置可加载视图的个数
		mSlidingPlayView.getViewPager().setOffscreenPageLimit(3);
        //设置导航的位置
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
        //设置每一页导航线
        mSlidingPlayView.setPageLineImage(ReleaseImageHelper.readBitmap(getApplicationContext(), R.drawable.displayimg), 
        		ReleaseImageHelper.readBitmap(getApplicationContext(), R.drawable.hideimg));
	}
	
	@Override
	protected void initPostion() {
		super.initPostion();
	} 

	@Override
	protected void initData() {
		super.initData();
		// LoadData runs 500 ms later through a Handler instead of inline; onActivityResult also
		// comes through here, so every reload has the same delay.
		new android.os.Handler().postDelayed(
			new Runnable() {
				public void run() {
					LoadData();
				}
			},500);
	}
	

	/**
	 * Recycles and forgets the previous load's bitmaps and pages, reads the record row, then adds
	 * one inflated page for each photo row. Each call rebuilds the carousel from scratch, so
	 * repeated reloads do not pile up pages.
	 */
	protected void LoadData(){
		//清除缓存
		for(int i=0;i<listBitmaps.size();i++){
			if (listBitmaps.get(i)!=null && !listBitmaps.get(i).isRecycled()) {
				Bitmap btm = listBitmaps.get(i);
				btm.recycle();
			}
		}
		listBitmaps.clear();
		mSlidingPlayView.removeAllViews();
		//查询当前车位
		Cursor cursor = jcwDBHelper.SelectByPK("jcw", this.jcwid);
		// Only the first row of the primary-key lookup is used; with no row the views keep their
		// old text and jcwid stays as it was.
		if(cursor.moveToNext()){
			this.voicePath=cursor.getString(cursor.getColumnIndex("voice"));	//语音路径
			if(this.voicePath!=null&&!this.voicePath.equals("")){
				playButton.setBackgroundResource(R.drawable.play);
				playButton.setClickable(true);
			}else{
				playButton.setBackgroundResource(R.drawable.norecord);
				playButton.setClickable(false);
			}
			
			// The photo query below is keyed by this oid, not by the id the screen was opened
			// with.
			this.jcwid=cursor.getString(cursor.getColumnIndex("oid"));			//查找关联的车位
			timeTextView.setText(cursor.getString(cursor.getColumnIndex("createdtime")));
			locationTextView.setText(cursor.getString(cursor.getColumnIndex("address")));
		}		
		cursor.close();
		//查询当前车位其他照片
		String sqld = "select * from jcwd where jcwid=? order by oid desc";
		// Rows come newest first because they are ordered by oid descending, and each row becomes
		// one carousel page.
		Cursor cursor2 = jcwDBHelper.Query(sqld, new String[]{this.jcwid });
		// With no photo rows, the placeholder image is shown and the carousel is hidden.
		if(cursor2.getCount() <= 0){
			nonePicImageView.setVisibility(View.VISIBLE);
			mSlidingPlayView.setVisibility(View.GONE);
		}else{
			nonePicImageView.setVisibility(View.GONE);
			mSlidingPlayView.setVisibility(View.VISIBLE);			
			while(cursor2.moveToNext()){
				String pic = cursor2.getString(cursor2.getColumnIndex("pic"));	//图片路径
				View view = inflater.inflate(R.layout.find_item_layout, null);
				ImageView imgageView = (ImageView)view.findViewById(R.id.mPlayImage);
				// Decoded from rootPath plus the stored name and added to listBitmaps so the next
				// load or onDestroy can recycle it.
				Bitmap img = ReleaseImageHelper.readBitmapFromFile(rootPath + pic);
				listBitmaps.add(img);
				imgageView.setImageBitmap(img);
				mSlidingPlayView.addView(view);
			}	
		}						
		cursor2.close();
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		
		// Any touch on the overlay records "find" through XUser.setMaster and hides the overlay;
		// returning true consumes the touch so views underneath never get it.
		masterLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					XUser.setMaster(getApplicationContext(), "find");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				masterLayout.setVisibility(View.GONE);
				return true;
			}
		});
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A choice made in the history list comes back through onActivityResult with
				// result code 1000.
				Intent intent= new Intent(getApplicationContext(), HistoryActivity.class);
                //1000请求的Code
				startActivityForResult(intent, 1000);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getApplicationContext(), "找到车位事件");
				finish();
			}
		});
		
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getApplicationContext(), "播发声音事件");
				// Stays unclickable until playback completes or fails or onStop resets it, so taps cannot
				// stack players.
				playButton.setClickable(false);
				// An earlier player is stopped and released first, so at most one MediaPlayer is
				// held at a time.
				if(mPlayer != null){
					if(mPlayer.isPlaying()){
						mPlayer.stop();
					}
					mPlayer.release();
					mPlayer=null;
				}
				mPlayer = new MediaPlayer();
				
				try {
					if(mTimer != null){
						mTimer.cancel();
						mTimer = null;
					}
					// The animation restarts from frame 0, and the new Timer's task fires at once
					// and then every 200 ms.
					currentIndex = 0;
					playButton.setBackgroundResource(pics[currentIndex]);
					
					mTimer = new Timer();
					setTimerTask();
					
					// prepare() is synchronous, so the click blocks until the file is ready; a
					// missing or unreadable file makes setDataSource or prepare throw and lands in
					// the catch.
					mPlayer.setDataSource(rootPath+voicePath);
					mPlayer.prepare();
					mPlayer.start();
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Completion undoes the click: the button is re-enabled, the timer
							// stopped and the still play image restored.
							playButton.setClickable(true);
							if(mTimer!=null){
								mTimer.cancel();
								mTimer = null;
							}
							currentIndex = 0;
							playButton.setBackgroundResource(R.drawable.play);
							mp.stop();
						}
					});			
				} catch (Exception e) {
					e.printStackTrace();
					// An unreadable voice file ends the animation as completion does.
					playButton.setClickable(true);
					if(mTimer != null){
						mTimer.cancel();
						mTimer = null;
					}
					playButton.setBackgroundResource(R.drawable.play);
				}				
			}
		});
		
		// Same voice check that LoadData makes; LoadData repeats it once the record has been read,
		// so the final button state matches the loaded record.
		if(this.voicePath!=null&&!this.voicePath.equals("")){
			playButton.setBackgroundResource(R.drawable.play);
			playButton.setClickable(true);
		}else{
			playButton.setBackgroundResource(R.drawable.norecord);
			playButton.setClickable(false);
		}
	}
	
	/**
	 * Maps the EXIF orientation tag of the file at path to 90, 180 or 270 degrees; any other tag
	 * value, or an IOException while reading, gives 0.
	 */
	public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
        } catch (IOException e) {
                e.printStackTrace();
        }
        return degree;
	}
	/*
	 * 旋转图片
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Bitmap.createBitmap maps the source through this matrix, so for 90 or 270 degrees the
        // returned bitmap has width and height swapped; the source bitmap is not changed.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,true);
        return resizedBitmap;
	}
	
	/**
	 * Needs mTimer to be non-null. Schedules message 1 with no first delay and a 200 ms period, so
	 * the frame changes five times a second until the timer is cancelled.
	 */
	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 0, 200);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//统计页面
		TCAgent.onPageEnd(getApplicationContext(), "找车位页面");
		// The timer and button reset sit inside this check because the click handler always
		// creates mPlayer before it starts a Timer.
		if(mPlayer!=null){
			if(mPlayer.isPlaying()){
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer=null;
			if(mTimer!=null){
				mTimer.cancel();
				mTimer = null;
			}
			
			playButton.setClickable(true);
			playButton.setBackgroundResource(R.drawable.play);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//清除缓存
		if(listBitmaps!=null){
			// Recycles each bitmap from the last LoadData that is still live; null entries are
			// skipped.
			for(int i=0;i<listBitmaps.size();i++){
				if (listBitmaps.get(i)!=null && !listBitmaps.get(i).isRecycled()) {
					Bitmap btm = listBitmaps.get(i);
					btm.recycle();
				}
			}
		}		
	}	
}
