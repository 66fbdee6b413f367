/*
 * Translucent dialog activity for entering one text item for see.seeact. The "data" intent extra
 * holds the current text. When it is empty the dialog acts as an add: the label is changed and ok1
 * calls adddata. Otherwise it edits that item and ok1 calls edit. Both buttons and the back key
 * close it with the same slide-down animation.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class dialogmenu extends Activity {
	TextView tv;
	View re;
	String string="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {ADRTLogCatReader.onContext(this,"com.aide.ui");		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.dialogmenu);
		tv =(TextView)findViewById(R.id.dialogmenuTextView1);
		Intent intent = getIntent();
		String so = intent.getStringExtra("data");
		// Kept so ok1 can still tell add from edit after the user changes the field.
		string = so;
		if (so.equals("")){
			tv.setText("添加");
		}
		EditText et = (EditText)findViewById(R.id.dialogmenuEditText);
		et.setText(so);
	}
	public String ok1(View v){
		EditText et = (EditText)findViewById(R.id.dialogmenuEditText);		
        String title = et.getText().toString();
        // An empty entry only shows a toast and keeps the dialog open.
        if (title.equals("")) {
			Toast.makeText(this, "什么也没有(*´◐∀◐`*)智障", Toast.LENGTH_SHORT).show();		
        }else{
        	if (string.equals("")) {
				see.seeact.adddata(title);
			} else{
				see.seeact.edit(title);
			}
			finish();
	        overridePendingTransition(0,R.anim.down);
        }
        // The entered text is returned in both cases, including the empty case where nothing was
        // saved.
        return title;
	}
	public void cancell1(View v){
		finish();
        overridePendingTransition(0,R.anim.down);
	}
		@Override  
	  // 捕获返回键  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	      // Back closes with the same exit animation as the buttons, then the default handling
	      // still runs.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	  finish();
	          overridePendingTransition(0,R.anim.down);


	      }  
	      return super.onKeyDown(keyCode, event);  
	  }
    /**
     * Acts on the tapped label. Edit shows re and puts initialData into the collectiontitle field.
     * Delete calls see.seeact.delete and closes. Cancel only closes. Each label is compared
     * separately, so any other label does nothing.
     */
    class MenuItemClickListener implements OnItemClickListener{
    	private final String initialData;
		MenuItemClickListener(String s) {
			this.initialData = s;
		}
		//重写onItemClick方法
	   @Override
	   public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		   String selected = (String) parent.getItemAtPosition(pos);		
		   if (selected.equals("编辑")) {
		    	re.setVisibility(View.VISIBLE);
		    	EditText et = (EditText)findViewById(R.id.collectiontitle);
		    	et.setText(initialData);
		   }
		   if (selected.equals("删除")) {
			   see.seeact.delete();
			   finish();
		        overridePendingTransition(0,R.anim.down);			   
		    }
		   if (selected.equals("取消")){
			   finish();
		        overridePendingTransition(0,R.anim.down);
		   }
	  	}
    }
}
