/*
 * Collects up to 100 characters of feedback with a live counter and posts it to the feedback
 * endpoint on a background task. On submit, get() builds the request and stores the JSON response
 * in the object field. update() then reads that field, reports success on code 200 and closes the
 * screen. The field is the only state the two task callbacks share.
 */
package com.quanovex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.app.base.APPConfig;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.activity.XBaseActivity;
import com.jalnonix.exception.XHttpException;
import com.jalnonix.http.XHttpRequest;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.quanovex.R;
import com.jalnonix.util.XApp;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends XBaseActivity {

	private Button backButton;
	private Button commitButton;
	private EditText contentEditText;
	private TextView numTextView;
	private AbTaskPool abTaskPool;
	private String contentStr;

	/**
	 * Limit checked in afterTextChanged; the toast and the "/100" counter text repeat the number,
	 * so change them together.
	 */
	private int canInputLength = 100;
	/**
	 * Written by get() and read by update(); it stays null when the request throws before any
	 * response is assigned.
	 */
	private JSONObject object;

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.feedback_layout);
		TCAgent.onPageStart(getApplicationContext(), "反馈页面");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TCAgent.onPageEnd(getApplicationContext(), "反馈页面");
	}

	@Override
	protected void initObject() {
		super.initObject();
		abTaskPool = AbTaskPool.getInstance();
	}

	@Override
	protected void initElements() {
		super.initElements();
		backButton = (Button) findViewById(R.id.feedback_back_btn);
		commitButton = (Button) findViewById(R.id.feedback_ok_btn);
		contentEditText = (EditText) findViewById(R.id.feedback_txtvalue);
		numTextView = (TextView) findViewById(R.id.feedback_txtnumber);
	}

	@Override
	protected void initInterFace() {
		super.initInterFace();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is empty after trim, such as only spaces, is rejected with a prompt
				// and nothing is sent.
				if (contentEditText.getText().toString().trim().equals("")) {
					showToast("请输入您对我们的建议");
				} else {
					// The button stays disabled until update() makes it clickable again, which
					// stops repeated submissions while one is running.
					commitButton.setClickable(false);
					showLoadingView("提交中...");
					AbTaskItem item = new AbTaskItem();
					item.setListener(new AbTaskListener() {
						@Override
						public void update() {
							super.update();
							commitButton.setClickable(true);
							hideLoadingView();
							if (object != null) {
								try {
									if (object.getInt("code") == 200) {
										showToast("反馈成功");
										finish();
									} else {
										showToast("反馈失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast("反馈失败");
							}
						}

						@Override
						public void get() {
							super.get();

							try {
								JSONObject pJsonObject = new JSONObject();
								pJsonObject.put("content", contentEditText
										.getText().toString().trim());
								pJsonObject.put("phonetype",
										XApp.getPhoneModel());
								pJsonObject.put("apptype", "0");
								pJsonObject.put("osversion",
										XApp.getOsVersion());
								JSONObject pJsonObject2 = new JSONObject();
								pJsonObject2.put("params", pJsonObject);
								XRequestParams params = new XRequestParams();
								params.put("data", pJsonObject2.toString());
								// Only the relative path FEADBACKURL is passed here; any exception
								// below is printed, leaving the field unchanged.
								object = XHttpRequest.getInstance().postJSON(
										APPConfig.FEADBACKURL, params);
							} catch (XHttpException e) {
								Log.e("error", e.getMessage());
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
					abTaskPool.execute(item);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		contentEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text before the change so afterTextChanged can compare its length with
				// canInputLength.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Kept in contentStr so the counter below shows the current text length.
				contentStr = s.toString();
				selectionStart = contentEditText.getSelectionStart();
				selectionEnd = contentEditText.getSelectionEnd();
				if (temp.length() > canInputLength) {
					Toast.makeText(FeedBackActivity.this, "最多可输入100个字",
							Toast.LENGTH_SHORT).show();
					// Over the limit, removes the character just before the cursor (from
					// selectionStart - 1 to selectionEnd) and restores the cursor position; the
					// counter is not updated on this path.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					// setText inside afterTextChanged triggers this watcher again for the
					// shortened text.
					contentEditText.setText(s);
					contentEditText.setSelection(tempSelection);
				} else {
					// For example, 37 characters shows "37/100".
					numTextView.setText(String.valueOf(contentStr.length())
							+ "/100");
				}
			}
		});
	}

	@Override
	protected void initCaption() {
		super.initCaption();
	}

}
