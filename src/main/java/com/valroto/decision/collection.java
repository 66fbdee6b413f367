/*
 * Lists the saved favourites of one main-screen page, reopens the main screen with a chosen
 * favourite, and deletes a favourite after confirmation. Favourites live in a preferences file
 * named collectionlist plus the page number. That file holds a count under "num" and entries under
 * keys "1" to num, each a title with the page number appended. onCreate loads every entry into
 * data and listItem at the same indices, and the click, long-click and delete listeners rely on
 * list position matching those indices. pos carries the long-pressed row into the confirm
 * listener.
 */
package com.valroto.decision;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class collection extends Activity
{
	private ArrayList<HashMap<String,Object>>listItem;
	SimpleAdapter adapter;
	ListView listView;
	String collectionlist;//collection子项表名
	int viewnum;//收藏的是哪个界面的数据
	int num;
	int pos;
	private String[] data=new String[1000];//收藏项名称：标题+viewnum
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.collection);
		// Defaults to page 1 when the caller sends no viewnum, so the file read is then
		// collectionlist1.
		viewnum=getIntent().getIntExtra("viewnum",1);
		collectionlist="collectionlist"+viewnum;
		listItem=new ArrayList<HashMap<String,Object>>();
		adapter=new SimpleAdapter(this,listItem,R.layout.buju,new String[]{"text"},new int[]{R.id.bujuTextView1});
		listView=(ListView)findViewById(R.id.collectionListView);
		listView.setAdapter(adapter);
		SharedPreferences read=getSharedPreferences(collectionlist,MODE_WORLD_READABLE);
		num=read.getInt("num",0);
		for(int i=0;i<num;i++)
		{
			data[i]=read.getString((i+1)+"","");
			//显示用户输入的标题（去掉末尾的viewnum）
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			// Strips as many trailing characters as the page number has digits: with viewnum 1, a
			// stored "水果1" shows as "水果".
			hashMap.put("text",data[i].substring(0,data[i].length()-String.valueOf(viewnum).length()));
			listItem.add(hashMap);
		}
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnItemLongClickListener(new ItemLongClickListener());
	}
	class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?>parent,View view,int position,long row)
		{
			//载入收藏数据：重新打开主界面
			Intent intent=new Intent(collection.this,MainActivity.class);
			// Sends the stored string with its page-number suffix, not the displayed title.
			intent.putExtra("collname",data[position]);
			intent.putExtra("viewnum",viewnum);
			// CLEAR_TOP clears any activities above an existing MainActivity in the task, and
			// finish() removes this list as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?>parent,View view,int position,long row)
		{
			// Kept in a field because the dialog's confirm listener receives no row position.
			pos=position;
			//弹出删除对话框
			AlertDialog.Builder alertbBuilder=new AlertDialog.Builder(collection.this);
			alertbBuilder.setTitle("注意");
			alertbBuilder.setMessage("你确定要删除此项吗？");
			alertbBuilder.setCancelable(false);
			alertbBuilder.setPositiveButton("确定",new DeleteConfirmListener());
			alertbBuilder.setNegativeButton("取消",null);
			alertbBuilder.show();
			// Returning true consumes the long press, so no ordinary item click follows it.
			return true;
		}
	}
	class DeleteConfirmListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog,int which)
		{
			listItem.remove(pos);
			adapter.notifyDataSetChanged();
			//后面的收藏项前移一位
			SharedPreferences.Editor editor=getSharedPreferences(collectionlist,MODE_WORLD_READABLE).edit();
			// Shifts each later entry down one slot in data and in the file, then drops the last
			// key. With num 3 and pos 0, key 1 takes old entry 2, key 2 takes old entry 3, key 3
			// is removed and num becomes 2.
			for(int i=pos;i<num-1;i++)
			{
				data[i]=data[i+1];
				editor.putString((i+1)+"",data[i]);
			}
			editor.remove(num+"");
			num=num-1;
			editor.putInt("num",num);
			editor.commit();
			Toast.makeText(collection.this,"已删除",Toast.LENGTH_SHORT).show();
		}
	}
	public void back(View v)
	{
		finish();
	}
}
