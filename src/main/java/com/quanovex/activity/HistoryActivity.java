/*
 * Lists saved records a page at a time and returns the chosen one to the caller. initData runs
 * refreashFunc, whose task loads page 1 from JcwDBHelper into newList in get() and then moves
 * those rows into list and notifies the adapter in update(). An empty first page swaps the list
 * for a placeholder image and a button that opens NoteActivity. Tapping a row sets result code
 * 1000 with the row's oid under "id" and closes, which FindActivity checks in onActivityResult.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.app.base.BaseActivity;
import com.quanovex.adapter.HistoryAdapter;
import com.quanovex.db.JcwDBHelper;
import com.socks.zlistview.widget.ZListView;
import com.tendcloud.tenddata.TCAgent;
import com.jalnonix.quanovex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends BaseActivity {
	private Button backButton;
	private ZListView listView;
	private List<HashMap<String, String>> list;
	
	private JcwDBHelper jcwDBHelper;
	/**
	 * Rows per page; pageIndex is the last page loaded and pageCount the total from getPageCount,
	 * and refreashFunc resets both.
	 */
	private int pageSize = 30;
	private int pageIndex = 1;
	private int pageCount = 1;
	private HistoryAdapter adapter;
	
	private String rootPath;
	private AbTaskPool abTaskPool;
	private AbTaskItem refreashItem;
	private AbTaskItem loaddMoreItem;
	/**
	 * Carries rows from a task's get() to its update(); update() clears it after adding them, so a
	 * later update cannot add the same rows twice.
	 */
	private List<HashMap<String, String>> newList;
	
	private Button noteButton;
	private ImageView noneImageView;
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.history_layout);
		//统计页面
		TCAgent.onPageStart(getApplicationContext(), "历史记录页面");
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
	protected void onStop() {
		super.onStop();
		//统计页面
		TCAgent.onPageEnd(getApplicationContext(), "历史记录页面");	
	}
	
	@Override
	protected void initObject() {
		super.initObject();

		jcwDBHelper = new JcwDBHelper(getApplicationContext());
		abTaskPool = AbTaskPool.getInstance();
		
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	
			rootPath = Environment.getExternalStorageDirectory() + "/jichewei/";
		}	
	}
	
	@Override
	protected void initInterface() {
		super.initInterface();
		noteButton=(Button)findViewById(R.id.history_ok_btn);
		noneImageView=(ImageView)findViewById(R.id.history_none_img);
		
		noteButton.setVisibility(View.GONE);
		noneImageView.setVisibility(View.GONE);
		
		backButton = (Button)findViewById(R.id.history_back_btn);
		listView = (ZListView)findViewById(R.id.history_listview);
		//禁止刷新
		listView.setPullRefreshEnable(false);
		//禁止加载更多
		listView.setPullLoadEnable(false);
		//数据
		list = new ArrayList<HashMap<String, String>>();
		newList = new ArrayList<HashMap<String, String>>();
		// The adapter receives rootPath as it stands, which is null when external storage is not
		// mounted.
		adapter = new HistoryAdapter(getApplicationContext(), list, rootPath);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initPostion() {
		super.initPostion();
	} 

	@Override
	protected void initData() {
		super.initData();
		this.refreashFunc();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		//返回
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		         /**则第index个Item获取方式*/
				HashMap<String,String> map = list.get(position-1);  
				// map comes from position minus one, so position 1 is the first record; a null
				// entry leaves the screen open.
				if(map!=null){
					// The oid goes back under "id" with result code 1000, the pair FindActivity
					// checks before it reloads.
					String oid=map.get("oid");
					Intent intent=new Intent();
					intent.putExtra("id", oid);
					//设置返回码和返回携带的数据
					setResult(1000,intent);
					finish();
				}
			}
		});
		
		//拍照
		noteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after starting NoteActivity takes this screen off the back stack, so
				// going back from NoteActivity skips it.
				Intent intent= new Intent(HistoryActivity.this, NoteActivity.class);
                startActivity(intent);
                finish();
			}
		});
	}	
	//刷新
	private void refreashFunc(){
		// A new task item on each call; get() resets to page 1 and re-reads pageCount before
		// loading, so a refresh always restarts paging.
		refreashItem = new AbTaskItem();
		refreashItem.setListener(new AbTaskListener() {
			@Override
			public void update() {
				super.update();
				if(newList!=null&&newList.size()>0){
					list.clear();
					list.addAll(newList);
					newList.clear();
					adapter.notifyDataSetChanged();
				}else{
					// Empty first page: the list is hidden and the placeholder image and
					// NoteActivity button are shown.
					noteButton.setVisibility(View.VISIBLE);
					noneImageView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			@Override
			public void get() {
				super.get();
				pageIndex = 1;
				pageCount = jcwDBHelper.getPageCount(pageSize);
				Cursor cursor=jcwDBHelper.SelectPage(pageIndex, pageSize);
				newList=LoadCursor(cursor);
			}
		});
		abTaskPool.execute(refreashItem);				
	}
	
	
	/**
	 * Loads the next page and adds it after the current rows. Once pageIndex reaches pageCount,
	 * get() loads nothing and newList stays empty, so update() changes nothing; with pageCount 3,
	 * every call after page 3 leaves the list as it is.
	 */
	protected void loadMoreFunc(){
		loaddMoreItem = new AbTaskItem();
		loaddMoreItem.setListener(new AbTaskListener() {
			@Override
			public void update() {
				super.update();
				if(newList!=null&&newList.size()>0){
					list.addAll(newList);
					newList.clear();
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void get() {
				super.get();
				if(pageIndex < pageCount){
					pageIndex = pageIndex + 1;
					Cursor cursor=jcwDBHelper.SelectPage(pageIndex, pageSize);
					newList=LoadCursor(cursor);
				}
			}
		});
		abTaskPool.execute(loaddMoreItem);			
	}
	
	/**
	 * Reads every remaining row and then closes the cursor, so the caller must not use it again;
	 * null createdtime, address and pic become empty strings, while a null oid is stored as null.
	 */
	protected List<HashMap<String, String>> LoadCursor(Cursor cursor){
		List<HashMap<String, String>> myList=new ArrayList<HashMap<String, String>>();
		while(cursor.moveToNext()){
			HashMap<String, String> map = new HashMap<String, String>(); 
			String oid=cursor.getString(cursor.getColumnIndex("oid"));
			String time=cursor.getString(cursor.getColumnIndex("createdtime"));
			String location=cursor.getString(cursor.getColumnIndex("address"));
			String pic=cursor.getString(cursor.getColumnIndex("pic"));
			
			map.put("oid", oid);
			if(time!=null){
				map.put("createdtime", time);
			}else{
				map.put("createdtime", "");
			}
			if(location!=null){
				map.put("address", location);
			}else{
				map.put("address", "");
			}	
			if(pic!=null){
				map.put("pic", pic);
			}else{
				map.put("pic", "");
			}
			myList.add(map);
		}		
		cursor.close();
		return myList;
	}
}
