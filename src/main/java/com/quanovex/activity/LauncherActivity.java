/*
 * Shows the launch screen, sets up TCAgent analytics and the XInit HTTP settings, and after a
 * two-second wait moves on to the next screen. XUser.isFirstSetup decides where to go:
 * StartActivity when it returns true, MainActivity when it returns false or throws
 * NameNotFoundException.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.app.base.APPConfig;
import com.app.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.XInit;
import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;

/**
 * 起始页面
 */
public class LauncherActivity extends BaseActivity{
	private ImageView imgImageView;
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.launcher_layout);
		
		// Analytics logging is switched off and uncaught exceptions are set to be reported before
		// anything else runs on this screen.
		TCAgent.LOG_ON=false;
		TCAgent.init( getApplicationContext() ); 
		TCAgent.setReportUncaughtExceptions(true); 
		
		XInit init = new XInit(this.getApplicationContext(), false);
		init.setIsDEBUG(false);
		// The HTTP base URL comes from APPConfig.ROOTURL, passed along with the two numeric
		// settings given here.
		init.setHttpConfig(APPConfig.ROOTURL, 5000, 3);
	}
	
	@Override
	protected void initData() {
		super.initData();
		imgImageView=(ImageView)findViewById(R.id.launcher_img);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.alphation);
        imgImageView.startAnimation(operatingAnim); 
		// After 2000 ms every branch finishes this activity once the next one has started, so
		// pressing back never returns to the launch screen.
		new Handler().postDelayed(
			new Runnable() {
				public void run() {
					try {
						Boolean isFirst = XUser.isFirstSetup(getApplicationContext());
						if(isFirst){
							Intent intent= new Intent(LauncherActivity.this.getApplicationContext(), StartActivity.class);
					        startActivity(intent);
					        finish();
						}else{
							Intent intent= new Intent(LauncherActivity.this.getApplicationContext(), MainActivity.class);
					        startActivity(intent);
					        finish();
						}
					} catch (PackageManager.NameNotFoundException e) {
						Intent intent= new Intent(LauncherActivity.this.getApplicationContext(), MainActivity.class);
				        startActivity(intent);
				        finish();
					}
				}
			},
			2000);
	}
}
