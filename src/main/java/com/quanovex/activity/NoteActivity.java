/*
 * Records a parking spot from this screen. The camera preview supports tap-to-focus and up to
 * eight photos, and a press-and-hold button records a voice clip. Photos and clip go into a dated
 * folder on external storage. The save button writes one "jcw" row plus one "jcwd" row per photo
 * through the task pool, then shows a share panel. Each of its three choices posts a status to the
 * share URL and opens FindActivity with the new row id. Location fixes cache the address in the
 * "location" preferences, which the location label and the share request both read.
 */
package com.quanovex.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.app.base.APPConfig;
import com.app.base.BaseActivity;
import com.app.util.ReleaseImageHelper;
import com.app.util.XSize;
import com.quanovex.db.JcwDBHelper;
import com.quanovex.view.FocusImageView;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.exception.XHttpException;
import com.jalnonix.http.XHttpRequest;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.model.XIUser;
import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;
import com.jalnonix.util.XApp;
import com.jalnonix.util.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the location callbacks below, only the AMapLocation overload does anything; the four
 * android.location-style ones are empty.
 */
public class NoteActivity extends BaseActivity implements AMapLocationListener {
	/**
	 * Opened in surfaceCreated, then released and set to null in surfaceDestroyed. The picture
	 * button and the focus touch handler check for null before using it.
	 */
	private Camera camera;
	/**
	 * One Parameters object shared by surfaceCreated, surfaceChanged and onFocus; onFocus adds
	 * focus areas to it and pushes it back with setParameters.
	 */
	private Parameters parameters = null;
	private TextView cruTime;
	private TextView cruLocation;
	private Button takePic;
	private Button takeAudio;
	private Button okButton;
	private Button backButton;
	private SurfaceView surfaceView;
	/**
	 * Count shown in the badge; it rises only after saveToSDCard returns, so it follows the number
	 * of saved photos in this activity.
	 */
	private int imgCount = 0;
	private TextView imgCountTextView;
	/**
	 * Row id returned by inserting the "jcw" row in the save task; the share buttons pass it on,
	 * and they are only visible after that task's update step.
	 */
	private long jcwid;
	/**
	 * Stays null when external storage is not mounted at initFolder time; startRecord checks this.
	 */
	private File dateFolder;
	private JcwDBHelper jcwDBHelper;
	/**
	 * An empty string means no recording; the save button accepts the spot only with a photo or a
	 * non-empty voicePath.
	 */
	private String voicePath = "";
	private ImageView thumbImageView;
	private View maskView;
	/**
	 * yyyyMMdd folder name, used as the prefix of every stored relative path.
	 */
	private String dirName = "";
	/**
	 * Relative paths of saved photos as "yyyyMMdd/<millis>.jpg", capped at eight by the picture
	 * button.
	 */
	private List<String> picList;
	private String createdTime = "";
	private ImageView recordImageView;
	/**
	 * Four animation frames cycled by doActionHandler while recording.
	 */
	private int[] pics = { R.drawable.record000, R.drawable.record001,
			R.drawable.record002, R.drawable.record003 };
	private int currentIndex = 0;
	private MediaRecorder mRecorder;
	private Timer mTimer;
	private RelativeLayout shareLayout;
	private ImageView hkaImageView;
	private ImageView ykwImageView;
	private ImageView ctdlImageView;
	private RelativeLayout masterLayout;
	/**
	 * Gate for the record button: cleared on release, and set back only when the delayed recorder
	 * stop has run.
	 */
	private Boolean iscanClickBoolean = true;
	private LocationManagerProxy mLocationManagerProxy;
	

	@Override
	protected void initContentView() {
		super.initContentView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.note_layout);
		// A single recorder is reused for every recording and released in onDestroy.
		mRecorder= new MediaRecorder(); 
		TCAgent.onPageStart(getApplicationContext(), "记车位页面");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		TCAgent.onPageEnd(getApplicationContext(), "记车位页面");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRecorder.release();
	}
	@Override
	protected void initObject() {
		super.initObject();
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		// Fixed once per activity; shown in the time label and stored as the spot's created time.
		createdTime = sDateFormat.format(new Date(System.currentTimeMillis()));  
		jcwDBHelper = new JcwDBHelper(this.getApplicationContext());
		picList = new ArrayList<String>();	
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Registers this activity for location results, which arrive in
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);	
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void initInterface() {
		super.initInterface();
		// 初始化按钮
		cruTime = (TextView) this.findViewById(R.id.note_cur_time);
		// createdTime comes from initObject, which must therefore have run before this.
		cruTime.setText(createdTime);		
		
		cruLocation = (TextView) this.findViewById(R.id.note_cur_location);		
		// Shows the cached address until a fresh fix replaces it.
		getAddress();
		
		recordImageView = (ImageView) this.findViewById(R.id.record_imageView);
		
		backButton = (Button) this.findViewById(R.id.note_back_btn);
		thumbImageView = (ImageView) this.findViewById(R.id.note_thumb_img);
		imgCountTextView = (TextView) this.findViewById(R.id.note_pic_count);
		takePic = (Button) this.findViewById(R.id.note_papapa_btn);
		takeAudio = (Button) this.findViewById(R.id.note_audio_btn);
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
		mFocusImageView = (FocusImageView) this.findViewById(R.id.focusImageView);
		okButton = (Button) this.findViewById(R.id.note_ok_btn);
		maskView = this.findViewById(R.id.mask_surfaceView);
		shareLayout = (RelativeLayout) this.findViewById(R.id.share_big_bg);
		hkaImageView = (ImageView) this.findViewById(R.id.note_hka_btn);
		ykwImageView = (ImageView) this.findViewById(R.id.note_ykw_btn);
		ctdlImageView = (ImageView) this.findViewById(R.id.note_ctdl_btn);
		masterLayout = (RelativeLayout)this.findViewById(R.id.note_bg_view);
		 
		try {
			// The first-use guide overlay for "note"; touching it records that it was seen and
			// hides it.
			if(XUser.isFirstMaster(getApplicationContext(),"note")){
				 masterLayout.setVisibility(View.VISIBLE);		 
			}else{
				 masterLayout.setVisibility(View.GONE);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		recordImageView.setVisibility(View.GONE);
		// Only registers the surface callback; the camera itself is opened later in
		// surfaceCreated.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initSurfaceView();
			}			
		}).start();
		
	}
	@Override
	protected void initPostion() {
		super.initPostion();
	}
	@Override
	protected void initData() {
		super.initData();
		// maskView and the badge are bound in initInterface, so this must run after it.
		maskView.setVisibility(View.GONE);
		imgCountTextView.setText(String.valueOf(imgCount));
		initFolder();
	}
	/**
	 * Builds /jichewei/ and then /jichewei/yyyyMMdd/ with mkdir, which creates one level only, so
	 * the parent must be made first. Nothing is created when storage is not mounted.
	 */
	protected void initFolder(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		dirName = sdf.format(date);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/jichewei/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			dateFolder = new File(Environment.getExternalStorageDirectory()
					+ "/jichewei/" + dirName + "/");
			if (!dateFolder.exists()) {
				dateFolder.mkdir();
			}
		}
	}
	/**
	 * Posts the chosen status (0, 1 or 2 from the three share buttons) as
	 * {"params":{longitude,latitude,location,uuid,status}} in the form field "data". Coordinates
	 * fall back to 0,0 when no user location is stored. Failures are only printed, and update does
	 * nothing.
	 */
	protected void doShare(final int status){
		AbTaskItem item = new AbTaskItem(new AbTaskListener() {
        	
            @Override
            public void update() {
                super.update();

            }

            @Override
            public void get() {
                super.get();
                
                try {
                	SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
                	XIUser user = XUser.getUserLocation(getApplicationContext());
	  	      		JSONObject jObject =new JSONObject();	
					JSONObject paramsObj = new JSONObject();						
					if(user != null)
					{
						paramsObj.put("longitude",user.getLongitude());
						paramsObj.put("latitude", user.getLatitude());	
					}else{
						paramsObj.put("longitude",0);
						paramsObj.put("latitude", 0);	
					}					
					// The address cached by onLocationChanged; it is empty after a failed fix.
					paramsObj.put("location", sharedPreferences.getString("address", ""));									
				  	paramsObj.put("uuid", XApp.uuid(getApplicationContext()));				  		
				  	paramsObj.put("status",status);
				  	jObject.put("params", paramsObj);
				  	XRequestParams requestParams = new XRequestParams("data", jObject.toString());
				  	XHttpRequest.getInstance().postJSON(APPConfig.SHAREURL, requestParams);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (XHttpException e) {
					e.printStackTrace();
				}
	  	      	
            }         
        });
        AbTaskPool.getInstance().execute(item);	  	      	
	}
	@Override
	protected void initEvent() {
		super.initEvent();
		// Returning true consumes the touch, so the overlay hides on the first press.
		masterLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					XUser.setMaster(getApplicationContext(),"note");
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				masterLayout.setVisibility(View.GONE);
				return true;
			}
		});
		hkaImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot post twice before finish.
				hkaImageView.setClickable(false);
				doShare(0);
				Intent intent = new Intent(NoteActivity.this,FindActivity.class);
				intent.putExtra("jcwid", String.valueOf(jcwid));
				startActivity(intent);
				NoteActivity.this.finish();
								
			}
		});
		ykwImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ykwImageView.setClickable(false);
				doShare(1);
				Intent intent = new Intent(NoteActivity.this,FindActivity.class);
				intent.putExtra("jcwid", String.valueOf(jcwid));
				startActivity(intent);
				NoteActivity.this.finish();
			}
		});
		ctdlImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ctdlImageView.setClickable(false);		
				doShare(2);
				Intent intent = new Intent(NoteActivity.this,FindActivity.class);
				intent.putExtra("jcwid", String.valueOf(jcwid));
				startActivity(intent);
				NoteActivity.this.finish();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NoteActivity.this.finish();
			}
		});
		takePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getApplicationContext(),"拍照事件");
				if (picList.size() >= 8) {
					NoteActivity.this.showToast("最多拍8张照片");
				} else if (camera != null) {
					// Stays disabled until the finally block of onPictureTaken; TouchListener also
					// reads it to skip focusing during a capture.
					takePic.setClickable(false);
					camera.takePicture(new MyShutterCallback(), null,
							new MyPictureCallback());
				}
			}
		});
		takeAudio.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// 按下开始录音
					if(iscanClickBoolean)
						startRecord();
					break;

				case MotionEvent.ACTION_UP: 
					if(iscanClickBoolean){					
						TCAgent.onEvent(getApplicationContext(),"录音事件");
						iscanClickBoolean = false;	
						stopRecord();
						
					}
					
					break;
				}
				return true;
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getApplicationContext(),"记车位事件");
				// Requires at least one photo or a recording.
				if (picList.size() > 0 || !voicePath.equals("")) {
					NoteActivity.this.showLoadingView("保存中...");
			        AbTaskItem item = new AbTaskItem();
			        item.setListener(new AbTaskListener() {
			        	
			            @Override
			            public void update() {
			                NoteActivity.this.hideLoadingView();			              
			                Toast.makeText(getApplicationContext(), "记车位成功",
								Toast.LENGTH_SHORT).show();
			                shareLayout.setVisibility(View.VISIBLE);
			            }

			            @Override
			            public void get() {
			    			ContentValues cv = new ContentValues();
			    			cv.put("voice",voicePath);
			    			// Takes the label text, which is either the cached address or the
			    			// latest fix.
			    			cv.put("address", cruLocation.getText().toString());
			    			cv.put("createdtime",createdTime);
			    			// The returned id links each "jcwd" photo row to this spot.
			    			jcwid = jcwDBHelper.Insert("jcw", cv);
			    			String picUrl = "";
			    			for(int i=0;i<picList.size();i++){
			    					ContentValues cValues = new ContentValues();
			    					cValues.put("pic",picList.get(i));
			    					cValues.put("jcwid",jcwid);
			    					jcwDBHelper.Insert("jcwd", cValues);
			    					// Keeps the last photo as the spot's cover; with three photos,
			    					// the third path is written into the "jcw" row by UpdateByPK.
			    					if(i == (picList.size()-1)){
			    						picUrl = picList.get(i);
			    					}
			    				}
			    			ContentValues cuValues = new ContentValues();
			    			cuValues.put("pic",picUrl);
			    			jcwDBHelper.UpdateByPK("jcw", cuValues, String.valueOf(jcwid));
			            }         
			        });
			        AbTaskPool.getInstance().execute(item);
				} else {
					Toast.makeText(getApplicationContext(), "没有发现声音或者照片",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Each message with what 1 advances one frame and wraps, so with four frames the index runs
	 * 0,1,2,3,0.
	 */
	private Handler doActionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 1:
				if (currentIndex < pics.length-1) {
					currentIndex++;
				} else {
					currentIndex = 0;
				}
				// The Handler was created with the activity, so this bitmap change runs on the
				// activity's thread, not the timer's.
				recordImageView.setImageBitmap(ReleaseImageHelper.readBitmap(NoteActivity.this.getApplicationContext(), pics[currentIndex]));
				break;
			default:
				break;

			}
		};
	};

	private void setTimerTask() {
		// Fires immediately and then every 200 ms, so a full cycle of four frames takes 800 ms.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 0, 200);
	}

	/**
	 * Decodes the full JPEG, turns it 90 degrees to match the portrait preview, re-encodes it and
	 * writes it under dateFolder as <millis>.jpg. An IOException goes to the caller before the
	 * path is added.
	 */
	public void saveToSDCard(byte[] data) throws IOException {
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap rotBitmap = rotaingImageView(90, bm);
		// The original can be recycled because createBitmap returned a separate rotated copy.
		bm.recycle();
		String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		File jpgFile = new File(dateFolder, fileName);
		FileOutputStream outputStream = new FileOutputStream(jpgFile); 
		byte[] buffer = XStream.bitMap2Bytes(rotBitmap);		
		outputStream.write(buffer);	
		outputStream.close();
		// Added only after the write and close succeeded.
		picList.add(dirName + "/" + fileName);
		rotBitmap.recycle();
	}

	protected void initSurfaceView() {	
		// Push buffers are the surface type the legacy Camera preview expects on older platform
		// versions.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new SurfaceCallback());
		surfaceView.setOnTouchListener(new TouchListener());					
	}

	
	/**
	 * The thumbnail currently shown; it is recycled before a new one replaces it.
	 */
	Bitmap thumRoBitmap;

	private final class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// 打开摄像头
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				// 设置拍摄方向90度
				camera.setDisplayOrientation(90);
				// 设置摄像头的参数
				parameters = camera.getParameters();
				// 图片格式
				parameters.setPictureFormat(ImageFormat.JPEG);
				// 预览帧率
				parameters.setPreviewFrameRate(5);
				// Flash and focus modes are set only when the device reports the feature, because
				// setParameters can reject unsupported modes.
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					//自动闪光灯
					parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
				}
				
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
					//自动对焦
					parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
				}
				//图片质量
				parameters.setJpegQuality(60);
				// If any step throws, the exception is only printed, and the preview may not
				// start.
				camera.setParameters(parameters);
				camera.startPreview();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * 这个方法在Surface尺寸或格式改变时会执行
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// No camera was opened (another app holds it), so there is nothing to set.
			if (camera == null) {
				return;
			}
			parameters.setPreviewSize(width, height);
			parameters.setPictureSize(width, height);
			camera.startPreview();
		}

		/*
		 * 这个方法在Surface销毁时会执行
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Nulling the field makes the picture button and touch handler ignore the gone camera.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}
	private FocusImageView mFocusImageView; 
	/**
	 * Passes the focus result to the indicator view so it can show success or failure.
	 */
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {  
        @Override  
        public void onAutoFocus(boolean success, Camera camera) {  
            if (success) {  
                mFocusImageView.onFocusSuccess();  
            } else {  
                mFocusImageView.onFocusFailed();  
            }  
        }  
    }; 
	private final class MyPictureCallback implements PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) { 
			try {
				// The thumbnail is decoded on its own, because saveToSDCard decodes and recycles
				// its own bitmap from the same data.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				// Cuts a centred square of 50 dp a side, in pixels for this screen's density.
				Bitmap b = ThumbnailUtils.extractThumbnail(bitmap,
						XSize.dp2Px(NoteActivity.this.getApplicationContext(), 50),
						XSize.dp2Px(NoteActivity.this.getApplicationContext(), 50));
				bitmap.recycle();
				// The photo is saved first, so a failed save leaves the count and thumbnail as
				// they were.
				saveToSDCard(data);
				if (thumRoBitmap != null && !thumRoBitmap.isRecycled()) {
					thumRoBitmap.recycle();
					thumRoBitmap = null;
				}
				// Turned by the same 90 degrees as the saved photo so the thumbnail matches it.
				thumRoBitmap = rotaingImageView(90, b);
				b.recycle();
				imgCount++;
				imgCountTextView.setText(String.valueOf(imgCount));
				thumbImageView.setImageBitmap(thumRoBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				maskView.setVisibility(View.GONE);
				takePic.setClickable(true);
				// The preview stops after takePicture, so it must be restarted before the next
				// shot or a focus tap, also when saving failed.
				camera.startPreview();
			}
		}
	}
	protected void onFocus(Point point, AutoFocusCallback autoFocusCallback) {  
        // Cameras without focus-area support just run a plain autofocus.
        if (parameters.getMaxNumFocusAreas() <= 0) {  
            camera.autoFocus(autoFocusCallback);  
            return; 
        }  
        List<Camera.Area> areas = new ArrayList<Camera.Area>();  
        // The tap is in view pixels. The camera takes −1000..1000 across what its sensor sees,
        // which the 90-degree display orientation turns: the view's y runs along the camera's x,
        // its x against the camera's y.
        int x = point.y * 2000 / surfaceView.getHeight() - 1000;
        // Multiplying before dividing keeps precision in integer maths. A 1080×1920 view tapped at
        // (540, 480) gives x = 480·2000/1920 − 1000 = −500 and y = 1000 − 540·2000/1080 = 0.
        int y = 1000 - point.x * 2000 / surfaceView.getWidth();
        // The focus area is a square 600 units wide centred on that point, clamped to the
        // −1000..1000 range that Camera.Area accepts. For example, point (900, 200) gives left
        // 600, top −100, right 1500 → 1000, bottom 500.
        int left = x - 300;  
        int top = y - 300;  
        int right = x + 300;  
        int bottom = y + 300;  
        left = left < -1000 ? -1000 : left;  
        top = top < -1000 ? -1000 : top;  
        right = right > 1000 ? 1000 : right;  
        bottom = bottom > 1000 ? 1000 : bottom;  
        // The weight of 100 lies inside the 1..1000 range that Camera.Area accepts; there is only
        // one area.
        areas.add(new Area(new Rect(left, top, right, bottom), 100));  
        parameters.setFocusAreas(areas);  
        // If the device rejects the areas, autofocus still runs with the previous parameters.
        try {  
            camera.setParameters(parameters);  
        } catch (Exception e) {  
            e.printStackTrace();
        }  
        camera.autoFocus(autoFocusCallback);  
    }  
	
	private final class MyShutterCallback implements ShutterCallback {
		@Override
		public void onShutter() {
			maskView.setVisibility(View.VISIBLE);
			// Plays the click sound only when the notification stream volume is above zero, so a
			// muted device stays silent.
			AudioManager mgr = (AudioManager) NoteActivity.this.getSystemService(Context.AUDIO_SERVICE);
			int volume = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			MediaPlayer shootMP = null;
			boolean silent = (volume == 0);
			if(! silent) {
			    if(shootMP == null) {
			        // create returns null when the file cannot be played, which the next check
			        // handles.
			        shootMP = MediaPlayer.create(NoteActivity.this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
			    }
			    if( shootMP != null ) {
			        shootMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			            @Override
			            public void onCompletion(MediaPlayer mp) {
			                // Each click sound gets its own player, released once it finishes.
			                mp.release();
			            }
			        });
			        shootMP.start();
			    }
			}
		}
	}
	private final class TouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// No focus without a camera, nor while a picture is taken: its preview is
				// stopped then and autoFocus would throw.
				if (camera == null || !takePic.isClickable()) {
					break;
				}
				// Coordinates are in pixels of the surface view, which is what onFocus maps.
				final Point point = new Point((int) event.getX(),  
		        		(int) event.getY()); 
				onFocus(point, autoFocusCallback);  
                // Starts the indicator at the tap point; autoFocusCallback ends it.
                mFocusImageView.startFocus(point);
				break;
			}
			return true;
		}
	}
	
	/**
	 * Restarts the frame animation and configures the recorder anew for each press. The
	 * MediaRecorder states need source, then format, then file, then encoder, before prepare.
	 */
	protected void startRecord(){
		// Without mounted storage there is no folder to record into.
		if (dateFolder == null) {
			return;
		}
		//播放动画
		recordImageView.setVisibility(View.VISIBLE);
		// A cancelled Timer cannot schedule again, so a new one is made below.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		currentIndex = 0;
		recordImageView.setImageBitmap(ReleaseImageHelper.readBitmap(this.getApplicationContext(), pics[currentIndex]));
		mTimer = new Timer();
		setTimerTask();		
		// The file name is the current time in milliseconds; voicePath is only set once start
		// succeeds.
		String fileName = System.currentTimeMillis() + ".3gp";
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(dateFolder.getAbsolutePath() + "/" + fileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {  
			mRecorder.prepare(); 
			mRecorder.start();
			// Like the photo entries, voicePath is relative to the jichewei folder, as
			// "yyyyMMdd/<millis>.3gp". Setting it once recording has started is what makes the
			// save button accept a recording.
			voicePath = dirName + "/" + fileName;
        } catch (Exception e) {  
            e.printStackTrace();  
            // A recorder that failed to prepare goes back to its initial state for the next try.
            mRecorder.reset();
        }   
		
	}
	
	/**
	 * The animation stops at once, but the recorder is stopped one second later through a Handler
	 * on the calling thread, so capture goes on for that second. The gate stays false until then.
	 */
	protected void stopRecord(){			
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		currentIndex = 0;	
		recordImageView.setVisibility(View.GONE);		
		
		if(mRecorder != null ){
			mRecorder.setOnErrorListener(null);  
	        mRecorder.setPreviewDisplay(null);  
	        new Handler().postDelayed(new Runnable() {  
	            @Override  
	            public void run() {  
	                try {						
	                	// stop throws when too little was captured; either way the gate is
	                	// reopened. The recorder returns to its initial state for the next
	                	// startRecord, and a later recording replaces voicePath.
	                	mRecorder.stop();									
	                	iscanClickBoolean = true;
	                } catch (Exception e) { 	                	
	                	iscanClickBoolean = true;
	                    e.printStackTrace();  
	                }  
	            }  
	        }, 1000);  
		}		
	}
	public void onLocationChanged(Location location) {
		
	}
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// An error code of 0 marks a usable fix.
		if(aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0)
		{				
			SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// commit writes at once, so a share posted right after reads the new address.
			editor.putString("address",aMapLocation.getAddress());
			editor.commit();
			//保存经纬度
			XUser.setUserLocation(getApplicationContext(),Float.parseFloat(String.valueOf(aMapLocation.getLongitude())),Float.parseFloat(String.valueOf(aMapLocation.getLatitude())));
			cruLocation.setText(aMapLocation.getAddress());
		}else{
			SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Clearing the cached address makes a later share send an empty location.
			editor.putString("address","");
			editor.commit();
			cruLocation.setText(aMapLocation != null ? aMapLocation.getAddress() : "");  
		}
	}
	
	protected void getAddress(){
		//获取缓存中的位置信息
		SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
		// Shows the address left by the last fix, or an empty label if there has been none.
		cruLocation.setText(sharedPreferences.getString("address",""));		
	}
	/**
	 * Returns a new bitmap and leaves the input alone; callers recycle it. At 90 degrees, width
	 * and height swap, so 1600×1200 becomes 1200×1600, with filtering on.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

}
