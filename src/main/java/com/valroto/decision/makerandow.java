/*
 * Simpler generator bound to the collection layout. It reads start, end and count from the mb
 * fields and appends that many random integers, repeats allowed, to a text view. The inputs must
 * be present and numeric. Start must be below end, both within plus or minus 100000, and the count
 * at most 1000.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class makerandow extends Activity {
	EditText start,end,num;
	TextView t;
	@Override
	protected void onCreate(Bundle savedInstanceState) {ADRTLogCatReader.onContext(this,"com.aide.ui");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
	}
   public void creat(View v) {
	start = (EditText)findViewById(R.id.mbstart);
	end = (EditText)findViewById(R.id.mbend);
	num = (EditText)findViewById(R.id.mbnum);
	t =(TextView)findViewById(R.id.mbTextView);
    String ss = start.getText().toString();
	String se = end.getText().toString();
	String sn = num.getText().toString();
    int s,ee,n;	
	if(ss.equals("")||se.equals("")||sn.equals("")){Toast.makeText(this, "请把数据填写完整", Toast.LENGTH_SHORT).show();}
	else{
    	try {
    	s = Integer.parseInt(ss);
    	ee = Integer.parseInt(se);
    	n = Integer.parseInt(sn);
    	} catch (NumberFormatException e) {Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();return;}
    	if (s>=ee) {Toast.makeText(this, "区间起始值必须小于区间结束值", Toast.LENGTH_SHORT).show();}
    	else if(!(Math.abs(s)<=100000&&Math.abs(ee)<=100000)){Toast.makeText(this, "数字太大了，只支持-100000到100000这个区间", Toast.LENGTH_SHORT).show();}
    	else if (n>1000) {Toast.makeText(this, "最多生成1000个随机数", Toast.LENGTH_SHORT).show();}
    	else {
    		// Cleared first so each press replaces the previous list instead of extending it; a
    		// negative count leaves it empty.
    		t.setText("");
        	for (int x=1;x<=n;x++) {
    		   // Same inclusive mapping as elsewhere: s=-2, ee=2 gives width 5, so values from -2
    		   // to 2.
    		   int p = (int)(Math.random()*(ee-s+1))+s;
               t.append(p+"\n");
            }
    	}    		
    }
  }   
}
