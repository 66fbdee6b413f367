/*
 * Shows and edits one of two string lists kept in SharedPreferences, picked by the "zxhordmx"
 * intent extra: "zxh" selects the "zxh" file and count key "zxhnum", and any other value selects
 * "dmx" and "dmxnum". Each entry is stored under its index as a string key, and the count key says
 * how many there are. onCreate loads them into both the data array and the adapter's row maps, so
 * index i means the same entry in both. A tap or long press records the row in pos and opens a
 * popup whose edit item starts dialogmenu and whose delete item calls delete(). edit and adddata
 * are public so that callers holding seeact can update the list.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class see extends Activity
{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance's teardown never wipes a newer one's reference.
	 */
	public static see seeact;
	private ArrayList<HashMap<String,Object>>listItem;
	SimpleAdapter adapter;
	ListView listView;
	String zxhordmx;
	/**
	 * Entry count; adddata and delete keep it equal to the stored count key.
	 */
	int num;
	SharedPreferences read;
	TextView title;
	/**
	 * Row chosen by the last tap or long press; edit and delete both act on this index.
	 */
	int pos;
	/**
	 * Starts with 1000 slots, is replaced by a num-sized array when more entries are stored, and
	 * grows by 1000 in adddata when full.
	 */
	private String[] data=new String[1000];
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.see);
		seeact=this;
		// The extra must be present, since equals is called on it below.
		zxhordmx=getIntent().getStringExtra("zxhordmx");
		listItem=new ArrayList<HashMap<String,Object>>();
		adapter=new SimpleAdapter(this,listItem,R.layout.buju,new String[]{"text"},new int[]{R.id.bujuTextView1});
		listView=(ListView)findViewById(R.id.seeListView);
		listView.setAdapter(adapter);
		title=(TextView)findViewById(R.id.seetitle);
		if(zxhordmx.equals("zxh"))
		{
			title.setText("真心话列表");
			read=getSharedPreferences("zxh",MODE_WORLD_READABLE);
			num=read.getInt("zxhnum",0);
		}
		else{
			title.setText("大冒险列表");
			read=getSharedPreferences("dmx",MODE_WORLD_READABLE);
			num=read.getInt("dmxnum",0);
		}
		// For example, a stored count of 1500 gives a 1500-slot array.
		if(num>data.length)data=new String[num];
		for(int i=0;i<num;i++)
		{
			// Keys run "0", "1", and so on; a missing key yields the getString default.
			data[i]=read.getString(i+"","");
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			hashMap.put("text",data[i]);
			listItem.add(hashMap);		
		}
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnItemLongClickListener(new ItemLongClickListener());
	}
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?>parent,View view,int position,long row)
		{
			pos=position;
			PopupMenu popMenu=new PopupMenu(see.this,view);
			popMenu.getMenuInflater().inflate(R.menu.see,popMenu.getMenu());
			// MenuItemClickListener is an inner class of ItemClickListener, so a throwaway
			// ItemClickListener hosts it and both paths share one menu handler.
			popMenu.setOnMenuItemClickListener(new ItemClickListener().new MenuItemClickListener());
			popMenu.show();
			// Returning true consumes the long press, so onItemClick does not also fire for it.
			return true;
		}
	}
	class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?>parent,View view,int position,long row)
		{
			pos=position;
			//显示弹出式菜单
			PopupMenu popMenu=new PopupMenu(see.this,view);
			//装载菜单
			popMenu.getMenuInflater().inflate(R.menu.see,popMenu.getMenu());
			//为弹出菜单添加监听器
			popMenu.setOnMenuItemClickListener(new MenuItemClickListener());
			popMenu.show();
		}
		class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				//根据不同的菜单来判断操作
				switch(item.getItemId())
				{
					case R.id.edit:
						Intent intent=new Intent(see.this,dialogmenu.class);
						intent.putExtra("data",data[pos]);
						startActivity(intent);
						break;
					case R.id.delete:
						delete();
						break;
					default:
						break;
				}
				return true;
			}
		}
	}
	/**
	 * Overwrites entry pos in the row map, the data array and the stored key pos; the count is
	 * unchanged.
	 */
	public void edit(String message)
	{
		if(zxhordmx.equals("zxh"))
		{
			HashMap<String,Object>map=listItem.get(pos);
			map.put("text",message);
			listItem.set(pos,map);
			data[pos]=message;
			adapter.notifyDataSetChanged();
			SharedPreferences.Editor editor=getSharedPreferences("zxh",MODE_WORLD_READABLE).edit();
			editor.putString(pos+"",message);
			editor.commit();
			
		}
		else{
			HashMap<String,Object>map=listItem.get(pos);
			map.put("text",message);
			listItem.set(pos,map);
			data[pos]=message;
			adapter.notifyDataSetChanged();
			SharedPreferences.Editor editor=getSharedPreferences("dmx",MODE_WORLD_READABLE).edit();
			editor.putString(pos+"",message);
			editor.commit();
		}
	}
	/**
	 * Removes row pos, then shifts the stored entries down so the keys stay contiguous. With num 3
	 * and pos 0, key 0 takes key 1, key 1 takes key 2, and key 2 takes the default for the absent
	 * key 3. The count then drops to 2, which leaves index 2 past the end.
	 */
	public void delete()
	{
		if(zxhordmx.equals("zxh"))
		{
			listItem.remove(pos);
			adapter.notifyDataSetChanged();
			SharedPreferences.Editor editor=getSharedPreferences("zxh",MODE_WORLD_READABLE).edit();
			for(int i=pos;i<num;i++)
			{
				// Re-fetched on each step so the read reflects the previous commit.
				read=getSharedPreferences("zxh",MODE_WORLD_READABLE);
				data[i]=read.getString((i+1)+"","");
				editor.putString(i+"",data[i]);
				editor.commit();
			}
			num=num-1;
			editor.putInt("zxhnum",num);
			editor.commit();
		}
		else{
			listItem.remove(pos);
			adapter.notifyDataSetChanged();
			SharedPreferences.Editor editor=getSharedPreferences("dmx",MODE_WORLD_READABLE).edit();
			for(int i=pos;i<num;i++)
			{
				read=getSharedPreferences("dmx",MODE_WORLD_READABLE);
				data[i]=read.getString((i+1)+"","");
				editor.putString(i+"",data[i]);
				editor.commit();
			}
			num=num-1;
			editor.putInt("dmxnum",num);
			editor.commit();
		}
	}
	/**
	 * Appends at index num. For example, with num 1000 and a 1000-slot array, the array is copied
	 * to 2000 slots before data[1000] is written.
	 */
	public void adddata(String message)
	{
		if(num==data.length)data=Arrays.copyOf(data,num+1000);
		data[num]=message;
		HashMap<String,Object>hashMap=new HashMap<String,Object>();
		hashMap.put("text",message);
		listItem.add(hashMap);
		num=num+1;
		adapter.notifyDataSetChanged();
		if(zxhordmx.equals("zxh"))
		{
			SharedPreferences.Editor editor=getSharedPreferences("zxh",MODE_WORLD_READABLE).edit();
			editor.putInt("zxhnum",num);
			// num has already been incremented, so num-1 is the new entry's index; it is committed
			// together with the count.
			editor.putString(String.valueOf(num-1),message);
			editor.commit();
		}
		else{
			SharedPreferences.Editor editor=getSharedPreferences("dmx",MODE_WORLD_READABLE).edit();
			editor.putInt("dmxnum",num);
			editor.putString(String.valueOf(num-1),message);
			editor.commit();
		}
	}
	public void back(View v)
	{
		finish();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(seeact==this)seeact=null;
	}
	public void add(View v)
	{
		Intent intent=new Intent(see.this,dialogmenu.class);
		// Same launch as the edit menu item, but the data extra is empty instead of an existing
		// entry.
		intent.putExtra("data","");
		startActivity(intent);
		
	}
}
