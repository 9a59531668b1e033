/*
 * Shows the installed version and, when APPConfig flags a newer one, a tappable line that starts
 * UpdateService with the download URL. A clear button empties two database tables and deletes
 * files under a folder on external storage. Page start and end, resume and pause are reported
 * through TCAgent analytics calls. The view fields are found in initInterface, filled in initData
 * and wired in initEvent, which relies on the order set by BaseActivity.onCreate.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.APPConfig;
import com.app.base.BaseActivity;
import com.quanovex.db.JcwDBHelper;
import com.quanovex.service.UpdateService;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.quanovex.R;
import com.jalnonix.util.XApp;

import java.io.File;

public class AboutUsActivity extends BaseActivity {

	private Button backButton;
	private Button clearButton;
	private TextView newvTextView;
	private TextView versionTextView;
	private JcwDBHelper jcwDBHelper;

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.aboutus_layout);
		// Starts the page timer under this label, which onStop ends with the same label.
		TCAgent.onPageStart(getApplicationContext(), "关于我们页面");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this); // 保持和onResume成对调用,在onPause()最后面调用
	}

	@Override
	protected void initObject() {
		super.initObject();
		// Uses the application context, and is created in initObject so it exists before initEvent
		// attaches the clear listener that uses it.
		jcwDBHelper = new JcwDBHelper(getApplicationContext());
	}

	@Override
	protected void initInterface() {
		super.initInterface();
		backButton = (Button) findViewById(R.id.aboutus_back_btn);
		clearButton = (Button) findViewById(R.id.aboutus_ok_btn);
		newvTextView = (TextView) findViewById(R.id.aboutus_new_version);
		versionTextView = (TextView) findViewById(R.id.aboutus_version_num);
	}

	@Override
	protected void initPostion() {
		super.initPostion();
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// versionName can throw NameNotFoundException, in which case the label keeps whatever
			// text the layout gives it.
			String versionString = XApp.versionName(getApplicationContext());
			versionTextView.setText("当前版本　V" + versionString);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The flag is read only once per onCreate, so a later change to APPConfig does not update
		// this view until the activity is created again.
		if (APPConfig.isNewVersion) {
			newvTextView.setVisibility(View.VISIBLE);
			newvTextView.setText("检测到新版本 V" + APPConfig.versionString
					+ "，点击更新");
			newvTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent serviceIntent = new Intent();
					// Passes the download URL under the "url" extra, which is the empty string if
					// nothing has set it.
					serviceIntent.putExtra("url", APPConfig.dowloadUrlString);
					serviceIntent.setClass(AboutUsActivity.this,
							UpdateService.class);
					startService(serviceIntent);
				}
			});
		} else {
			newvTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// All clearing runs synchronously on the main thread inside this click, and the
				// button is made clickable again at the end.
				clearButton.setClickable(false);
				Toast.makeText(getApplicationContext(), "正在清理...",
						Toast.LENGTH_SHORT).show();
				// Both tables are emptied first, whether or not external storage is available.
				jcwDBHelper.Excute("delete from jcwd");
				jcwDBHelper.Excute("delete from jcw");
				// Files are removed only when external storage is mounted; otherwise only the
				// database rows are cleared.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File fileFolder = new File(Environment
							.getExternalStorageDirectory() + "/jichewei/");
					if (fileFolder.exists()) {
						File[] fleFile = fileFolder.listFiles();
						// listFiles() gives null when jichewei is a plain file or can't be read.
						for (int i = 0; fleFile != null && i < fleFile.length; i++) {
							// Clears one level deep: files inside each subfolder are deleted, then
							// the entry itself. The return values of delete are not checked, so
							// the success toast below shows regardless.
							if (fleFile[i].isDirectory() && fleFile[i].listFiles() != null) {
								for (File f : fleFile[i].listFiles()) {
									f.delete();
								}
							}
							fleFile[i].delete();
						}
					}
				}
				Toast.makeText(getApplicationContext(), "清理成功",
						Toast.LENGTH_SHORT).show();
				clearButton.setClickable(true);
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the page timing that initContentView started.
		TCAgent.onPageEnd(getApplicationContext(), "关于我们页面");
	}
}
