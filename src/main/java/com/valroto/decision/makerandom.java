/*
 * Generates n random integers in the inclusive range start to end and lists them one per line in a
 * text view. The checkbox chooses between draws that may repeat, up to 1000, and distinct draws,
 * up to 500 and never more than the range holds. Both bounds are limited to plus or minus 100000.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class makerandom extends Activity {
	EditText start,end,num;
	CheckBox allown;
	TextView t;
	String randstr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {ADRTLogCatReader.onContext(this,"com.aide.ui");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makerandom);
	}
	public void back(View v) {finish();}
	public void creat(View v) {
	start = (EditText)findViewById(R.id.mrstart);
	end = (EditText)findViewById(R.id.mrend);
	num = (EditText)findViewById(R.id.mrnum);
	allown = (CheckBox)findViewById(R.id.mrCheckBox);
	t =(TextView)findViewById(R.id.mrTextView);
    String ss = start.getText().toString();
	String se = end.getText().toString();
	String sn = num.getText().toString();
    randstr = "";
    int s,ee,n;	
	if(ss.equals("")||se.equals("")||sn.equals("")){Toast.makeText(this, "请把数据填写完整", Toast.LENGTH_SHORT).show();}
	else{
    	try {
    	s = Integer.parseInt(ss);
    	ee = Integer.parseInt(se);
    	n = Integer.parseInt(sn);
    	} catch (NumberFormatException e) {Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();return;}
    	if (allown.isChecked()) {
    		if (s>=ee) {Toast.makeText(this, "最小值必须小于最大值", Toast.LENGTH_SHORT).show();}
    		else if (!(Math.abs(s)<=100000&&Math.abs(ee)<=100000)) {Toast.makeText(this, "数字太大了，只支持-100000到100000这个区间", Toast.LENGTH_SHORT).show();}
            else if (n>1000) {Toast.makeText(this, "最多生成1000个随机数", Toast.LENGTH_SHORT).show();}
    		else {
            	for (int x=1;x<=n;x++) {
        		   // Maps Math.random's [0,1) onto s..ee inclusive: for s=3, ee=5 the product lies
        		   // in [0,3), truncates to 0 to 2, giving 3 to 5.
        		   int p = (int)(Math.random()*(ee-s+1))+s;
                   randstr = randstr + p + "\n";
                   t.setText(randstr);
                   	}
    		}
        }
    	else {
    		if (s>=ee) {Toast.makeText(this, "最小值必须小于最大值", Toast.LENGTH_SHORT).show();}
    		else if(!(Math.abs(s)<=100000&&Math.abs(ee)<=100000)){Toast.makeText(this, "数字太大了，只支持-100000到100000这个区间", Toast.LENGTH_SHORT).show();}
    		else if (ee-s+1<n||n<0){Toast.makeText(this, "无法生成"+n+"个不重复的随机数", Toast.LENGTH_SHORT).show();}
    		else if (n>500){Toast.makeText(this, "最多生成500个随机数,过多容易造成卡顿", Toast.LENGTH_SHORT).show();}
            else {    
                int a[] = new int[n];
                int y=0;
                for (int x=0;x<=n-1;x++) {
            	   boolean allow2 = true;
            	   a[x]= (int)(Math.random()*(ee-s+1))+s;
            	   for (int q=0;q<=y-1;q++) {
                	   // Rejection sampling: on a duplicate, x is decremented so the same slot is
                	   // redrawn. y counts accepted values and equals x at the start of each pass,
                	   // so only earlier accepted values are compared.
                	   if (a[x] ==a[q]) {allow2 = false;x--;break;}
               	   }
            	   if (allow2) {
            		   y++;
            		   randstr = randstr + a[x] + "\n";
            		   t.setText(randstr);
            	   }
               }
    		}
       }    
	}
    }   
}
