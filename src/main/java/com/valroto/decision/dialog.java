/*
 * Activity shown as a translucent, title-less dialog that saves the current screen's data as a
 * named collection item. The launching intent's viewnum chooses the index preferences file
 * collectionlist<viewnum>. For screens 1 and 2 it also chooses which string array is copied from
 * the intent extras into a preferences file named title+viewnum. ok checks the title and then
 * takes one of three paths: it passes the title to MainActivity.mainAct.zjcollection for screen 4,
 * writes a new item and appends it to the index, or asks before overwriting an existing item
 * through OverwriteConfirmListener.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

public class dialog extends Activity {
	private String title;//获取到的收藏子项标题
	private String collectionlist;//collection子项表名
	/**
	 * data is filled with empty strings in onCreate and later replaced by the intent's array;
	 * saving reads indices 0 to 99 of data for screen 1 and 0 to 5 of data2 for screen 2.
	 */
	private String[] data = new String[101],data2 = {"","","","","","",""};//收藏的子项数据
    private int viewnum;//收藏的是哪个界面的数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.dialog);
		for (int x=0;x<=100;x++)
        {
            data[x] =""; 
        }
		Intent dataintent = getIntent();
		viewnum  = dataintent.getIntExtra("viewnum", 0);
		// One index file per screen, e.g. viewnum 1 gives collectionlist1; an absent extra gives 0
		// and so collectionlist0.
		collectionlist = "collectionlist"+viewnum;
	}
	public void ok(View v){
		EditText et = (EditText)findViewById(R.id.dialogEditText);		
        title = et.getText().toString();
        // This check runs before the empty check on every screen, since the title later becomes
        // part of a preferences file name.
        if (title.contains("/")) {
			Toast.makeText(this, "收藏项标题不能含有“/”", Toast.LENGTH_SHORT).show();
        }
        else if(viewnum==4){
			if (title.equals("")) {
				Toast.makeText(this, "请输入收藏项标题", Toast.LENGTH_SHORT).show();		
			} else{
				MainActivity.mainAct.zjcollection(title);
				finish();
		        overridePendingTransition(0,R.anim.down);
			}
        }
		else if(title.equals("")){
				Toast.makeText(this, "请输入收藏项标题", Toast.LENGTH_SHORT).show();		
				
		} else{
			SharedPreferences sp = getSharedPreferences(collectionlist,MODE_WORLD_READABLE);
			Editor et5 = sp.edit();
			// num counts index entries; keys "1" to num each hold a saved title+viewnum, so a
			// duplicate is found by scanning them all.
			int a = sp.getInt("num",0);
			boolean over=false;
			for (int d=1;d<=a;d++){
				String mm = sp.getString(d+"", "");
				if ((title+viewnum).equals(mm)){
					over = true;
					break;
				}
			}
			// On a duplicate nothing is written yet; the non-cancelable alert defers the write to
			// OverwriteConfirmListener.
			if (over){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
				alertDialog.setTitle("注意");  
				alertDialog.setMessage("此收藏标题已存在，点击继续将会覆盖之前的数据。你确认要覆盖吗？");  
				alertDialog.setCancelable(false);        
				alertDialog.setPositiveButton("确定", new OverwriteConfirmListener());  
				alertDialog.setNegativeButton("取消", new OverwriteCancelListener());  
				alertDialog.show();
			}else{
				SharedPreferences sp2 = getSharedPreferences(title+viewnum,MODE_WORLD_READABLE);
				Editor et2 = sp2.edit();
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				// Only screens 1 and 2 copy data; any other viewnum commits an empty file but
				// still gets an index entry below.
				if (viewnum ==1) {		
					data = bundle.getStringArray("data");
					for (int i=0;i<100;i++)
					{
						et2.putString(String.valueOf(i), data[i]);
					}
				}
				if (viewnum ==2) {		
					data2 = bundle.getStringArray("data2");
					for (int i=0;i<6;i++)
					{
						et2.putString(String.valueOf(i), data2[i]);
					}
				}
				et2.commit();
				Toast.makeText(this,"已收藏", Toast.LENGTH_SHORT).show();
				// A new item takes the next index slot: with num 2 and title "a" on screen 1, num
				// becomes 3 and key "3" maps to "a1".
				a++;
				et5.putInt("num",a);
		        et5.putString(a+"",title+viewnum);
		        et5.commit();		
				finish();
		        overridePendingTransition(0,R.anim.down);
			}
        }
	}
	public void cancell(View v){
		finish();
        overridePendingTransition(0,R.anim.down);
	}
	class OverwriteConfirmListener implements DialogInterface.OnClickListener{  
        //这是确认按钮的响应函数  
        @Override  
        public void onClick(DialogInterface dialog, int which) {  
        	// Rewrites the same keys the new-item path writes, but leaves the index untouched
        	// because the entry already exists.
        	SharedPreferences sp2 = getSharedPreferences(title+viewnum,MODE_WORLD_READABLE);
			Editor et2 = sp2.edit();
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (viewnum ==1) {		
				data = bundle.getStringArray("data");
				for (int i=0;i<100;i++)
				{
					et2.putString(String.valueOf(i), data[i]);
				}
			}
			if (viewnum ==2) {		
				data2 = bundle.getStringArray("data2");
				for (int i=0;i<6;i++)
				{
					et2.putString(String.valueOf(i), data2[i]);
				}
			}
			et2.commit();
			Toast.makeText(dialog.this,"已覆盖", Toast.LENGTH_SHORT).show();
			finish();
	        overridePendingTransition(0,R.anim.down);
        }  
  
    }  
    /**
     * The alert closes itself on this button, while the activity stays open so another title can
     * be entered.
     */
    class OverwriteCancelListener implements DialogInterface.OnClickListener{  
        //这是取消按钮的响应函数  
        @Override  
        public void onClick(DialogInterface dialog, int which) {  
        }  
    } 
}
