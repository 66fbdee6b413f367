/*
 * Hosts a menu screen that restores a saved header image and the two draw-mode checkboxes from the
 * "updata" preferences, shows the app's version name, and fills a list whose taps open help, an
 * update check, other activities or an image picker. The launching intent's "viewnum" extra
 * decides which item array is listed and whether the checkbox row shows, and its "version" and
 * "newversion" strings feed the update check and later screens. change and change1 keep the
 * checkboxes opposite to each other, and back and the Back key both write them to the same
 * preferences before finishing with the inleft/outleft transition. A picked image URI is shown at
 * once and stored under "img" for the next onCreate.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class menu extends Activity {
	/**
	 * Set by SettingsItemClickListener after its second donate tap and cleared by
	 * ResetDonateFlagTask 3 seconds later; while it is true, any item that listener does not match
	 * opens pay.
	 */
	private boolean bool=false;
	private ImageView image;
	Animation anim;
	private String version;
	private String newversion;
	private LinearLayout checklayout;// 初始化时隐藏
	private CheckBox have;// 有放回抽取
	private CheckBox nohave;// 无放回抽取
	/**
	 * Shared by the click listeners as a two-tap state: null means the next donate tap shows the
	 * first message, non-null means the next tap is the second one.
	 */
	private Toast mtoast;
	private LinearLayout layout;
	/**
	 * Request code passed to the picker in changeimg and checked again in onActivityResult, so
	 * other results are ignored.
	 */
	private static final int LOCAL_IMAGE_CODE=1;
	private static final String IMAGE_TYPE="image/*";

	/**
	 * Index 5 of this array and index 7 of datalist2 hold the last entry, which onCreate may
	 * relabel at random.
	 */
	String[] datalist1=new String[]{"查看帮助","检查更新","更改图标","关于软件","随机数生成器","请开发者吃个馒头"}; 
	/**
	 * Used when viewnum is 5; it adds the two list entries in front of datalist1's items.
	 */
	String[] datalist2=new String[]{"真心话列表","大冒险列表","查看帮助","检查更新","更改图标","关于软件","随机数生成器","请开发者吃个馒头"}; 
	int num;
	int viewnum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		setContentView(R.layout.menu);
		image=(ImageView)findViewById(R.id.menuImageView);
		anim=AnimationUtils.loadAnimation(this,R.anim.outleft);// 加载出场动画
		SharedPreferences settings=getSharedPreferences("updata",
				Context.MODE_WORLD_READABLE);
		
		// An empty default means no image was ever saved, so the layout's own image stays.
		String path=settings.getString("img","");
		if(!path.equals("")){
			Uri uri=Uri.parse(settings.getString("img",""));
			image.setImageURI(uri);
			
		}
		layout=(LinearLayout)findViewById(R.id.menulayout);
		
		TextView textview=(TextView)findViewById(R.id.menuTextView);
		
		String appVer="版本："+"v"+getVersionName();
		textview.setText(appVer+"\n"+"by："+"示例开发者");
		have=(CheckBox)findViewById(R.id.haveCheckBox);// 有放回抽取
		nohave=(CheckBox)findViewById(R.id.noCheckBox);// 无放回抽取
		checklayout=(LinearLayout)findViewById(R.id.checkLinearLayout);// 初始化时隐藏
		
		
		// Math.random() is in [0,1), so r ends up between 1 and 7; e.g. 0.95 gives 1+6.65=7.65,
		// cast to 7, which matches no branch and keeps the default label, while 1 to 6 each
		// replace the last entry of both arrays.
		int r=(int)(1+Math.random()*(7));
		if(r==1){
			datalist1[5]="给宅男开发者买个飞机杯";// 菜单1
			datalist2[7]="给宅男开发者买个飞机杯";// 菜单2
		}
		if(r==2){
			datalist1[5]="请开发者吃一次外卖";// 菜单1
			datalist2[7]="请开发者吃一次外卖";// 菜单2
		}
		if(r==3){
			datalist1[5]="请开发者吃碗泡面";// 菜单1
			datalist2[7]="请开发者吃碗泡面";// 菜单2
		}
		if(r==4){
			datalist1[5]="我，秦始皇，打钱，封太子";// 菜单1
			datalist2[7]="我，秦始皇，打钱，封太子";// 菜单2
		}
		if(r==5){
			datalist1[5]="我，女娲，打钱，捏人";// 菜单1
			datalist2[7]="我，女娲，打钱，捏人";// 菜单2
		}
		if(r==6){
			datalist1[5]="我，周立波，打钱，夸你";// 菜单1
			datalist2[7]="我，周立波，打钱，夸你";// 菜单2
		}
		
		Intent intent =this.getIntent();
		// Defaults to 0 when the extra is absent; the checkbox row stays visible only for 4.
		viewnum=intent.getIntExtra("viewnum",0);
		if(viewnum!=4){
			checklayout.setVisibility(View.GONE);// 则隐藏
		}
		SharedPreferences settings1=getSharedPreferences("updata",
				Context.MODE_WORLD_READABLE);
		// First-run defaults leave nohave checked and have unchecked, so the mode starts without
		// replacement.
		nohave.setChecked(settings1.getBoolean("nohave",true));
		have.setChecked(settings1.getBoolean("have",false));
		// Both strings are parsed as numbers in the click handlers, so they must be present and
		// numeric when those items are tapped.
		version=intent.getStringExtra("version");
		newversion=intent.getStringExtra("newversion");
		ArrayAdapter<String> adapter;
		
		// Both adapters use the same row layout; only the item array differs.
		if(viewnum!=5){
			adapter = new ArrayAdapter<String>(this, R.layout.menubuju, R.id.menubujuTextView1,
					datalist1);
		}else{
			adapter = new ArrayAdapter<String>(this, R.layout.menubuju, R.id.menubujuTextView1,
					datalist2);
		}
		
		
		final ListView listView2;
		listView2 = (ListView) findViewById(R.id.menulistview2);
		listView2.setAdapter(adapter);
		// The listener matches on item text, not position, so the randomly relabelled last entry
		// falls through to its final else branch.
		listView2.setOnItemClickListener(new MainMenuItemClickListener());
	}	
	/**
	 * Flips both boxes from the current state of have, so after each call exactly one of them is
	 * checked.
	 */
	public void change(View v) {// 切换抽取模式
		
			if (have.isChecked()) {
				have.setChecked(false);
				nohave.setChecked(true);
				Toast.makeText(this, "已切换为无放回抽取模式",
							Toast.LENGTH_SHORT).show();
			} else {
				nohave.setChecked(false);
				have.setChecked(true);
				Toast.makeText(this, "已切换为有放回抽取模式",
						Toast.LENGTH_SHORT).show();
			}
		
	}

	/**
	 * Unlike change, it does not flip have: it keeps have as it is, sets nohave to its opposite
	 * and toasts the resulting mode.
	 */
	public void change1(View v) {// 根据当前勾选状态重设抽取模式
		
			if (!have.isChecked()) {
				have.setChecked(false);
				nohave.setChecked(true);
				Toast.makeText(this, "已切换为无放回抽取模式",
							Toast.LENGTH_SHORT).show();
			} else {
				nohave.setChecked(false);
				have.setChecked(true);
				Toast.makeText(this, "已切换为有放回抽取模式",
						Toast.LENGTH_SHORT).show();
			}
		
	}
	public void changeimg(View view){
		
		Toast.makeText(this,"图片大小最好是1M以下，太大容易造成卡顿",Toast.LENGTH_SHORT).show();
		// The result comes back through onActivityResult under LOCAL_IMAGE_CODE.
		Intent i= new Intent(Intent.ACTION_PICK);
		//设置类型
		i.setType(IMAGE_TYPE);
		//打开文件选择器
		this.startActivityForResult(i,LOCAL_IMAGE_CODE);
		
	}
	// 获取版本号
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		// Stays empty if the package lookup fails, so the header then reads just "v".
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	public void back(View v){
		
		SharedPreferences settings=getSharedPreferences("updata",
				Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor=settings.edit();
		//写入各个控件的数据

		editor.putBoolean("have",have.isChecked());
		editor.putBoolean("nohave",nohave.isChecked());
		// commit writes synchronously, so the mode is stored before the activity finishes.
		editor.commit();
		//延时关闭页面
		Handler handler = new Handler();
        // A zero delay still posts the finish to the message queue, so it runs after this click
        // handler returns.
        handler.postDelayed(new BackFinishTask(),0);
	}
	/*关闭页面并播放返回动画*/@SuppressWarnings("unused")
	class BackFinishTask implements Runnable {
		/**
		 * run calls overridePendingTransition straight after finish so the inleft/outleft
		 * animation replaces the default exit animation.
		 */
		private final menu activity = menu.this;
	
		@Override
		public void run() {
			activity.finish();
			activity.overridePendingTransition(R.anim.inleft,R.anim.outleft);
		}
		/**
		 * Clears the shared bool flag when run.
		 */
		class ResetBackFlagTask implements Runnable {
			
			@Override
			public void run() {
				bool=false;
			}
		}
		/**
		 * Does nothing itself; an AlertDialog closes on its own after a button press.
		 */
		class NoopBackDialogListener implements DialogInterface.OnClickListener {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// non-operational
			}
		}
		
	}
	/*关闭页面并播放返回动画*/@SuppressWarnings("unused")
	class DelayedFinishTask implements Runnable {
		/**
		 * Same finish-and-animate step as BackFinishTask.run.
		 */
		private final menu activity = menu.this;
	
		@Override
		public void run() {
			activity.finish();
			activity.overridePendingTransition(R.anim.inleft,R.anim.outleft);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {switch (keyCode) {
	// Stores the same two booleans as back, so leaving with either the button or the Back key
	// keeps the chosen mode.
	case KeyEvent.KEYCODE_BACK: 
		SharedPreferences settings=getSharedPreferences("updata",
				Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor=settings.edit();
		//写入各个控件的数据
		
		editor.putBoolean("have",have.isChecked());
		editor.putBoolean("nohave",nohave.isChecked());
		editor.commit();
		finish();
		menu.this.overridePendingTransition(R.anim.inleft,R.anim.outleft);
		return super.onKeyDown(keyCode, event);
	default:
		return super.onKeyDown(keyCode, event);
	}}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Acts only on this request, an OK result and a non-null intent; a cancelled pick leaves
		// the image and preference unchanged.
		if(requestCode ==LOCAL_IMAGE_CODE&& resultCode ==Activity.RESULT_OK&& data !=null){
			image.setImageURI(data.getData());
			// Stored as text; onCreate turns it back into a Uri with Uri.parse.
			String imguri = data.getData().toString();
			SharedPreferences settings=getSharedPreferences("updata",Context.MODE_WORLD_READABLE);
			settings.edit().putString("img",imguri).commit();
			
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
		private final menu activity = menu.this;
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			String selected = (String) adapter.getItemAtPosition(position);

			// Shown with setCancelable(false), so the "知道了" button is the only way to close it.
			if (selected.equals("查看帮助")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				dialog.setTitle("帮助");
				dialog.setMessage("做决定：\n1、长按选择项/收藏项可以删除\n2、单击收藏项即可载入数据\n3、添加收藏时，输入已存在的收藏标题可以覆盖原有的数据\n4、各模块的收藏夹数据相互独立\n抓阄：\n1、当人名列表为空时，只抽取事件。当事件为空时，只抽取人名，\n2、当人名、事件都不为空时，同时抽取两种并组合。\n3、可以输入相同的事件，但是不可以输入相同的人名。\n4、抽取模式有“有放回抽取”和“无放回抽取”，默认为“无放回抽取”\n真心话大冒险：\n1、点击左上角的菜单可以查看真心话列表和大冒险列表\n2、在真心话大冒险查看列表页面可以通过长按某一项选择编辑或者删除操作\n");
				dialog.setCancelable(false);
				dialog.setNegativeButton(
						"知道了",
						new DismissDialogListener());
						dialog.show();
			} else if (selected.equals("检查更新")) {
				// Both strings are parsed as floats, e.g. version "1.2" and newversion "1.3" give
				// 1.2 < 1.3 and open the view intent; equal or lower values only toast.
				if (Float.parseFloat(version)<Float.parseFloat(newversion)){
				Intent browserIntent  = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.coolapk.com/apk/com.valroto.decision");
				browserIntent.setData(content_url);
			
				
				activity.startActivity(browserIntent);
				
				}else{
					Toast.makeText(activity,"已是最新版本",Toast.LENGTH_LONG).show();
				}
			} else if (selected.equals("关于软件")) {
					Intent intent = new Intent(activity,about.class);
					// Passed on as a double, so newversion must parse as a number here too.
					intent.putExtra("newversion",Double.parseDouble(activity.newversion));
					activity.startActivity(intent);
			} else if(selected.equals("随机数生成器")){
				Intent intent = new Intent(activity,makerandom.class);
				activity.startActivity(intent);
			}else if(selected.equals("真心话列表")){
				Intent intent = new Intent(activity,see.class);
				intent.putExtra("zxhordmx","zxh");
				activity.startActivity(intent);
			}else if(selected.equals("大冒险列表")){
				Intent intent = new Intent(activity,see.class);
				intent.putExtra("zxhordmx","dmx");
				activity.startActivity(intent);
			}else if (selected.equals("更改图标")) {
				activity.changeimg(view);
				
			}  else {
				
				// First tap creates and shows the toast; the second tap changes its text, clears
				// mtoast so a third tap starts over, and opens pay.
				if (mtoast == null) {// 无论何时只会存在一个 Toast 对象
					mtoast = Toast.makeText(activity, "我一向视金钱如粪土",
							Toast.LENGTH_LONG);
					mtoast.show();
				} else {
					mtoast.setText("我一向很爱粪土");
					mtoast.show();
					mtoast=null;
					
					Intent intent = new Intent(activity,pay.class);
					intent.putExtra("newversion",Double.parseDouble(activity.newversion));
					activity.startActivity(intent);
				}
			}
		}

	
		
		/**
		 * Empty handler; the negative button dismisses the dialog on its own.
		 */
		class DismissDialogListener implements DialogInterface.OnClickListener {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// non-operational
			}
		}
	}
	/**
	 * Reads the tapped item's text and takes no further action.
	 */
	class NoopItemClickListener implements AdapterView.OnItemClickListener {
		private final menu activity = menu.this;

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			String selected = (String) adapter.getItemAtPosition(position);
		}
	}
	/**
	 * Reads the tapped item's text and takes no further action.
	 */
	class NoopItemClickListener2 implements AdapterView.OnItemClickListener {
		private final menu activity = menu.this;

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			String selected = (String) adapter.getItemAtPosition(position);
		}
	}
	/**
	 * Matches its own labels; any label it does not match goes to the bool gate or the two-tap
	 * donate messages.
	 */
	class SettingsItemClickListener implements AdapterView.OnItemClickListener {
		private final menu activity = menu.this;

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			String selected = (String) adapter.getItemAtPosition(position);
			if (selected.equals("帮助")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("帮助");
				dialog.setMessage("做决定：\n1、长按选择项/收藏项可以删除\n2、单击收藏项即可载入数据\n3、添加收藏时，输入已存在的收藏标题可以覆盖原有的数据\n4、各模块的收藏夹数据相互独立\n5、在‘随机数做决定’页面双击添加按钮可进入随机数生成器\n抓阄：\n1、当人名列表为空时，只抽取事件。当事件为空时，只抽取人名，这两种抽取都是无放回抽取，因为有放回抽取可以通过随机数做决定实现。\n2、当人名、事件都不为空时，同时抽取两种并组合，抽取模式有“有放回抽取”和“无放回抽取”，默认为“无放回抽取”\n真心话大冒险：\n1、点击左上角的菜单可以查看真心话列表和大冒险列表\n2、在真心话大冒险查看列表页面可以通过长按某一项选择编辑或者删除操作\n");
				dialog.setCancelable(false);
				dialog.setNegativeButton(
						"知道了",
						new ConfirmDialogListener());
				dialog.show();
			} else if (selected.equals("检查更新")) {
				// Opens the view intent when the parsed newversion is below the parsed version,
				// e.g. 1.0 < 1.1; otherwise it toasts.
				if (Float.parseFloat(activity.newversion) < Float.parseFloat(activity.version)) {
				Intent browserIntent  = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.coolapk.com/apk/com.valroto.decision");
				browserIntent.setData(content_url);
			
				
				activity.startActivity(browserIntent);
				} else {
					Toast.makeText(activity, "已是最新版本", Toast.LENGTH_LONG).show();
				}
			} else if (selected.equals("关于")) {
				
				Intent intent = new Intent(activity,about.class);
				
				activity.startActivity(intent);
			} else if (activity.bool) {
				
				Intent intent = new Intent(activity,pay.class);
				
				activity.startActivity(intent);
			} else {
				
				if (activity.mtoast == null) {// 无论何时只会存在一个 Toast 对象
					activity.mtoast = Toast.makeText(activity, "我觉得没有人会真的捐赠，所以我就做着玩玩",
							Toast.LENGTH_LONG);
					activity.mtoast.show();
				} else {
					activity.mtoast.setText("好吧，其实是我还没有学会怎么调用支付宝▼_▼");
					activity.mtoast.show();
					// Clearing mtoast makes the following tap start the two-message cycle again
					// once bool has been reset.
					activity.mtoast = null;
					activity.bool = true;
					Handler handler = new Handler();
					// After 3000 ms ResetDonateFlagTask sets bool back to false, closing the
					// window for opening pay.
					handler.postDelayed(new ResetDonateFlagTask(), 3000);// 3秒
				}
			}
		}

		class ConfirmDialogListener implements DialogInterface.OnClickListener {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// non-operational
			}
		}

		/**
		 * Runs on the main thread through the Handler above, so it changes bool on the same thread
		 * as the click handlers.
		 */
		class ResetDonateFlagTask implements Runnable {
			
			@Override
			public void run() {
				activity.bool = false;
			}
		}
	}

	class DonateItemClickListener implements AdapterView.OnItemClickListener {
		private final menu activity = menu.this;
		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			// The checks are separate ifs rather than else-ifs; since the labels differ, at most
			// one branch runs for a tap.
			String selected = (String) adapter.getItemAtPosition(position);
			if (selected.equals("帮助")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("帮助");
				dialog.setMessage("长按选择项/收藏项可以删除\n单击收藏项即可载入数据\n添加收藏时，输入已存在的收藏标题可以覆盖原有的数据");
				dialog.setCancelable(false);
				dialog.setNegativeButton(
						"取消",
						new CancelHelpDialogListener());
				dialog.show();
			}
			// Cycles the same two messages as the other donate branches but never opens pay.
			if(selected.equals("请开发者吃个馒头")){
				if(activity.mtoast==null){
					activity.mtoast =  Toast.makeText(activity, "我觉得没有人会真的捐赠，所以我就做着玩玩", Toast.LENGTH_LONG);
					activity.mtoast.show();
				}else{
					activity.mtoast.setText("好吧，其实是我还没有学会怎么调用支付宝▼_▼");
					activity.mtoast.show();
					activity.mtoast=null;
				}
			}if(selected.equals("关于")){
				Intent intent = new Intent(activity,about.class);
				activity.startActivity(intent);
			}

		}
		/**
		 * Empty handler; the "取消" button dismisses the dialog on its own.
		 */
		class CancelHelpDialogListener implements DialogInterface.OnClickListener {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// non-operational
			}
		}
	}
}
