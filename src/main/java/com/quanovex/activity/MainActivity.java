/*
 * Home screen with five buttons that open the other screens, plus a sixth that is only sized and
 * animated here. The note button is sized and animated but has no click handler in this class. In
 * the background it trims stored records to the newest 30 and deletes their picture files. It also
 * asks the map location service for a fix, saving the address and coordinates. It also posts the
 * installed version code to the update URL and offers a download when the server reports a higher
 * one. initObject must run before initPostion, because the button sizes in initPostion are
 * fractions of winSizeWidth, which initObject sets.
 */
package com.quanovex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.app.base.APPConfig;
import com.app.base.BaseActivity;
import com.app.util.XSize;
import com.quanovex.db.JcwDBHelper;
import com.quanovex.service.UpdateService;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.exception.XHttpException;
import com.jalnonix.http.XHttpRequest;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;
import com.jalnonix.util.XApp;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记车位的首页
 */
public class MainActivity extends BaseActivity implements AMapLocationListener  {
	
	/**
	 * Set in initObject; zero until then, which would give every button in initPostion a size of
	 * zero.
	 */
	private int winSizeWidth;		//屏幕宽（布局做适配参照）
	
	/**
	 * Shown only until the first touch on it; the touch marks "main" as seen, so later launches
	 * start with it hidden.
	 */
	private RelativeLayout masterLayout;		//界面的引导图层
	
	/**
	 * Written by get() in checkUpdate and read by update(); it stays null if the request throws,
	 * and update() then does nothing.
	 */
	private JSONObject reJsonObject;
	
	/**
	 * Shared by the pruning thread in clearData and by the history button, which queries on the UI
	 * thread.
	 */
	private JcwDBHelper jcwDBHelper;
	
	private Button picButton,aboutUsButton,feedbackButton,historyButton,findButton,noteButton;		//首页按钮
	
	private LocationManagerProxy mLocationManagerProxy;
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.main_layout);
		
		//-----statis 记录页面--//
		TCAgent.onPageStart(getApplicationContext(),  "首页");	
	}
	
	
	//TalkingData的接入---//
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);	
	}
	protected void onPause() {
	    super.onPause();
	    TCAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		TCAgent.onPageEnd(getApplicationContext(), "首页");
	}

	
	
	@Override
	protected void initObject() {
		super.initObject();
		
		jcwDBHelper=new JcwDBHelper(getApplicationContext());
		
		winSizeWidth=XSize.screenWidth(getApplicationContext());
		
		//初始化定位对象
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Results arrive in onLocationChanged(AMapLocation) below; the four android.location
		// callbacks stay empty.
		mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);
		
		// Started here so the version check runs alongside the rest of the screen setup.
		checkUpdate();
	}
	
	@Override
	protected void initInterface() {
		super.initInterface();
		picButton=(Button)findViewById(R.id.main_pic_btn);
		aboutUsButton=(Button)findViewById(R.id.main_icon_btn);
		feedbackButton=(Button)findViewById(R.id.main_feedback_btn);
		historyButton=(Button)findViewById(R.id.main_history_btn);
		findButton=(Button)findViewById(R.id.main_search_btn);
		noteButton=(Button)findViewById(R.id.main_note_btn);
		masterLayout=(RelativeLayout)findViewById(R.id.main_bg_view);
		try {
			// If the package lookup throws, neither branch runs and the guide layer keeps the
			// visibility set in the layout.
			if(XUser.isFirstMaster(getApplicationContext(), "main"))
			{
				masterLayout.setVisibility(View.VISIBLE);
			}else
			{
				masterLayout.setVisibility(View.GONE);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initPostion() {
		super.initPostion();
		// Sizes scale with the screen: on a 1080-pixel-wide screen the note button gets 1080/1.7 =
		// 635 and the smaller buttons get 1080/3.5 = 308, because the int cast truncates the
		// fractions.
		int noteBtnWdith=(int) (winSizeWidth/1.7);
		int bigBtnWdith=(int) (winSizeWidth/3.5);
		XSize.caleSizeAndPostion(noteButton, 612, 612, noteBtnWdith, -1,(int) (winSizeWidth/2.2), winSizeWidth/24, -1);
		XSize.caleSizeAndPostion(findButton, 296, 296, bigBtnWdith,  winSizeWidth/10, (int) (winSizeWidth/2.8), -1, -1);
		XSize.caleSizeAndPostion(historyButton, 296, 296, bigBtnWdith,  winSizeWidth/30, -1, -1, -1);
		XSize.caleSizeAndPostion(feedbackButton, 296, 296, bigBtnWdith, (int) (winSizeWidth/4.5), -1, -1, -1);
		XSize.caleSizeAndPostion(picButton, 296, 296, bigBtnWdith, -1, -1, -1, -1);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		
		// Runs on its own thread, so the database and file work does not hold up the screen.
		clearData();
		
		// The Handler belongs to the UI thread, so the animation chain starts there 500 ms after
		// setup.
		new Handler().postDelayed(new Runnable(){
	        public void run() {
	        	animNoteButton();					//主界面动画
	        }
	     }, 500);
	}
	
	//清除数据
	protected void clearData()
	{
		// When more than 30 records exist, it removes the rows that getCanDelete(30) returns. For
		// each such jcw row it deletes that row's jcwd detail rows and their picture files, then
		// deletes all the jcw rows in one statement. For example, oids 3 and 5 build ",3,5", which
		// is trimmed to "3,5" and becomes "delete from jcw where oid in (3,5)". The loop runs at
		// least once when the cursor count is above zero, so the IN list is never empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int count = jcwDBHelper.getAllCount();
				if (count > 30) {
					Cursor cursor = jcwDBHelper.getCanDelete(30);
					Log.e("count", String.valueOf(cursor.getCount()));
					if (cursor.getCount() > 0) {
						String oids = "";
						while (cursor.moveToNext()) {
							Cursor pcursor = jcwDBHelper.Query("select * from jcwd where jcwid=?", new String[] {cursor.getString(cursor.getColumnIndex("oid"))});
							while (pcursor.moveToNext()) {
								// Picture files are deleted only while external storage is
								// mounted; the database rows are deleted either way.
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                     File file = new  File(Environment.getExternalStorageDirectory() + "/jichewei/" +pcursor.getString(pcursor.getColumnIndex("pic")));
                                     if (file.exists()) {
                                    	 file.delete();
									}
								}
							}
							pcursor.close();
							
							// The detail rows for each parent oid are deleted before the parent
							// rows are deleted at the end.
							jcwDBHelper.Excute("delete from jcwd where jcwid=" + cursor.getString(cursor.getColumnIndex("oid")));
							oids += "," + cursor.getString(cursor.getColumnIndex("oid"));
						}
						if (!oids.equals("")) {
							oids = oids.substring(1);
						}
						cursor.close();
						jcwDBHelper.Excute("delete from jcw where oid in (" + oids + ")");
					}
				}
				
			}
		}).start();
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		
		
		//新手引导的事件监听
		masterLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				try {
					// If saving the seen flag throws, the layer is still hidden for this session
					// but will show again on the next launch.
					XUser.setMaster(getApplicationContext(), "main");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				masterLayout.setVisibility(View.GONE);
				// Returning true consumes the touch on the guide layer.
				return true;
			}
		});
		
		noteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noteButton.setClickable(false);
				
				Intent intent = new Intent(getApplicationContext(), NoteActivity.class);
				startActivity(intent);
				
				noteButton.setClickable(true);
			
			}
		});
		
		findButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				findButton.setClickable(false);
				
				Intent intent = new Intent(getApplicationContext(), NoteActivity.class);
				startActivity(intent);
			
				findButton.setClickable(true);
			
			}
		});
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The record with the highest oid counts as the latest. Its oid goes to
				// FindActivity as the "jcwid" extra. With no records, a toast appears and the note
				// screen opens instead.
				String sq = "select * from jcw order by oid desc limit 1";
				Cursor cursor = jcwDBHelper.Query(sq, null);
				if (cursor.moveToNext()) {
					String jcwid = cursor.getString(cursor.getColumnIndex("oid"));
					Intent intent = new Intent(getApplicationContext(),FindActivity.class);
					intent.putExtra("jcwid", jcwid);
					startActivity(intent);
				}else
				{
					Toast.makeText(getApplicationContext(), "还没有记车位记录！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getApplicationContext(),NoteActivity.class);
					startActivity(intent);
				}
				cursor.close();
				
			}
		});
		
		aboutUsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(getApplicationContext(),AboutUsActivity.class);
				startActivity(intent);
				
			}
		});
		
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),FeedBackActivity.class);
				startActivity(intent);
			}
		});
	}
	
	//按钮依次缩放出现的动画--//
	protected void animNoteButton()
	{
		// First link of a chain: each button is made visible and scaled in, and its onAnimationEnd
		// starts the next button. The order is note, find, history, feedback, pic.
		Animation Anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_show);
		noteButton.setVisibility(View.VISIBLE);
		noteButton.startAnimation(Anim);
		Anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animFindButton();
			}
		});
	}
	/**
	 * Second link, started when the note button's animation ends; it hands over to the history
	 * button.
	 */
	protected void animFindButton()
	{
		Animation Anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_show);
		findButton.setVisibility(View.VISIBLE);
		findButton.startAnimation(Anim);
		Anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animHistoryButton();
			}
		});
	}
	/**
	 * Third link; it hands over to the feedback button.
	 */
	protected void animHistoryButton()
	{
		Animation Anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_show);
		historyButton.setVisibility(View.VISIBLE);
		historyButton.startAnimation(Anim);
		Anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animFeedBackButton();
			}
		});
	}
	/**
	 * Fourth link; it hands over to the pic button.
	 */
	protected void animFeedBackButton()
	{
		Animation Anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_show);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.startAnimation(Anim);
		Anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animPicButton();
			}
		});
	
	}
	/**
	 * Last link; its end callback does nothing, so the chain stops here.
	 */
	protected void animPicButton()
	{
		Animation Anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_show);
		picButton.setVisibility(View.VISIBLE);
		picButton.startAnimation(Anim);
		
		
		Anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}

	// 高德定位回调--//
	@Override
	public void onLocationChanged(Location location) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {

	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 counts as success; any other code, or a null location, clears the
		// saved address so an old address is not kept.
		if (location != null&&location.getAMapException().getErrorCode() == 0) {
			SharedPreferences pres=getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
			SharedPreferences.Editor editor=pres.edit();
			editor.putString("address", location.getAddress());
			editor.commit();
			// The longitude and latitude doubles are narrowed to float through a string, which
			// keeps only about seven significant digits.
			XUser.setUserLocation(getApplicationContext(),Float.parseFloat(String.valueOf(location.getLongitude())), Float.parseFloat(String.valueOf(location.getLatitude())));
		}else
		{
			SharedPreferences pres=getApplicationContext().getSharedPreferences("location", MODE_PRIVATE);
			SharedPreferences.Editor editor=pres.edit();
			editor.putString("address", "");
			editor.commit();
		}
	}
	
	//检查更新app--//
	protected void checkUpdate()
	{
		
		// 版本更新检查放在后台任务中执行
		AbTaskItem item = new AbTaskItem();
		// update() relies on get() having first stored the server response in reJsonObject; the
		// two share only that field.
		item.setListener(new AbTaskListener() {
			
			@Override
			public void update() {
				super.update();
				if (reJsonObject!=null) {
					try {
						// A prompt appears only when the code is 200 and data.vercode is above the
						// installed version code. For example, a server value of 12 against an
						// installed 11 shows the dialog, while 11 or lower does nothing.
						if (reJsonObject.getInt("code") == 200) {
							final JSONObject jsonObject = reJsonObject
								    .getJSONObject("data");
							if (jsonObject.getInt("vercode") > XApp.versionCode(getApplicationContext())) {
								// These APPConfig values are set before the dialog appears, so
								// other screens can see the newer version even if the user
								// declines.
								APPConfig.isNewVersion=true;
								APPConfig.versionString=jsonObject.getString("vername");
								APPConfig.dowloadUrlString=jsonObject.getString("downurl");
								AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						        builder.setTitle("更新检测");
						        builder.setMessage("检测到新版本，版本" + jsonObject.getString("vername")
						        		+"\n本次更新：\n" + jsonObject.getString("description") +"\n是否更新？");
						        builder.setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										
										try {
											Intent intent = new Intent();
										    // The download URL is passed to UpdateService as the
										    // "url" extra.
										    intent.putExtra("url", jsonObject.getString("downurl"));  
										    intent.setClass(MainActivity.this, UpdateService.class);  
										    startService(intent); 
										    
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
									}
								});
						        // Declining only closes the dialog; nothing is stored, so the next
						        // time checkUpdate runs the prompt appears again.
						        builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										dialog.dismiss();
										
									}
								});
						        
						        builder.show();
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void get() {
				super.get();
				try {
					JSONObject jsonObject = new JSONObject();
					JSONObject dataJsonObject = new JSONObject();
					// The body is {"params":{"vs":<installed version code>,"apptype":"0"}}, sent
					// as the form field "data".
					dataJsonObject.put("vs", XApp.versionCode(getApplicationContext()));
					dataJsonObject.put("apptype", "0");
					jsonObject.put("params", dataJsonObject);
					XRequestParams xRequestParams = new XRequestParams("data", jsonObject.toString());
					reJsonObject = XHttpRequest.getInstance().postJSON(APPConfig.UPDATEURL, xRequestParams);
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (XHttpException e) {
					e.printStackTrace();
					
				}
			}
		});
	
		AbTaskPool.getInstance().execute(item);

	}
}
