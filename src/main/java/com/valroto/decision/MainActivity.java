/*
 * Runs a five-page decision app inside one Activity: a numbered choice list, a dice roller with up
 * to six labelled faces, a coin toss, a name-and-event draw, and truth-or-dare cards. Each list
 * page keeps a String array, a count of filled slots and a SimpleAdapter's list of maps, and every
 * add, delete or clear must update all three together. onCreate builds the pages, reloads a saved
 * collection picked by the launching intent's "viewnum" and "collname" extras, and seeds
 * truth/dare entries into SharedPreferences on first run. Results come from Runnables posted on a
 * Handler after a short delay. viewnum tracks the current page (1-based) and is passed to every
 * activity this one starts.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * All page state lives in fields of this one Activity; the inner listener and task classes read
 * and write those fields directly.
 */
public class MainActivity extends Activity
{
    
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance and can be reached
	 * from code outside this object.
	 */
	public static MainActivity mainAct = null;
    /**
     * Caps the name and event lists and sizes their arrays; addzxh and adddmx also use it as the
     * growth step when their arrays fill up.
     */
    public static int maxnum = 1000;
    private ScrollView zjsv;
    private SimpleAdapter adapter, adapter2, adaptername, adapterthing;
    private WebView webView, updatawebview;
    private ArrayList<HashMap<String, Object>> listItem, listItem2, listItemname, listItemthing;
    private TextView title, endtv1, endtv2, endtv3, zhuajiuresult, content, zxhordmx;
    private ImageView imgtop1, imgtop2, imgtop3, collimg, imgview1, imgview2, imgview3;
    private TextView colltext;//收藏夹图标旁的文字，跟图标一起显示和隐藏
    private ViewPager viewPager;
    private LinearLayout zxhdmxcard, linelayout, toplayout;
    private EditText zxhdmxinput, zhuajiuinput;
    private View view1, view2, view3, view4, view5;
    private ListView listView;
	ListView listView2, listViewname, listViewthing;
    /**
     * Count of filled dice options; option i is always shown with dice face img2[i].
     */
    private int num2;//骰子的选择项和对应图片
    /**
     * Seven slots for at most six options: deleting with num2 at 6 shifts data2[6] into data2[5],
     * so the seventh slot has to exist and hold an empty string.
     */
    private String[] data2 = {"", "", "", "", "", "", ""};
    private int[] img2 = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
    /**
     * Count of filled entries in data; because filled slots stay packed from index 0, it is also
     * the index of the next free slot.
     */
    private int num;
    /**
     * arr counts draws in the current round; mode is the draw mode (1 to 6) last passed to
     * ischange.
     */
    int numname, numthing, arr, mode;//抓阄
    int temp, androidversion = 0;
    /**
     * 0 until the help dialog's button has been pressed once; read from the "updata" preferences.
     */
    private int dialog;
    /**
     * 101 slots for at most 100 options: a delete with num at 100 reads data[100], which is never
     * filled and stays "".
     */
    private String[] data = new String[101];
    private String[] dataname = new String[maxnum];
    private String[] datathing = new String[maxnum];
    /**
     * dataarr holds event indices and dataarr1 holds name indices already drawn in the current
     * round; only the first arr entries count.
     */
    private int[] dataarr = new int[maxnum];
    private int[] dataarr1 = new int[maxnum];
    /**
     * Running text of every draw in the round, one line per draw, shown in zhuajiuresult.
     */
    String zjstr = "";
    /**
     * Per-version flag from the "updata" preferences; 1 means the update prompt was answered for
     * the installed version.
     */
    private int updatanum;
    /**
     * Stays "1.0" until the version page's title supplies a version; passed on to the menu
     * activity.
     */
    private String newversion = "1.0";
    private Animation anim;
    private TextView textView1, textView2, textView3;
    /**
     * Page views in pager order, so pager position n shows lists.get(n).
     */
    private List<View> lists = new ArrayList<View>();
    private myadapter myAdapter;
    /**
     * item remembers the last selected page among the first three (0 to 2) so deci can return to
     * it; viewnum is the current page plus one.
     */
    private int item = 0, viewnum = 1;

/**
 * Counts mirrored from the "zxhnum" and "dmxnum" preferences; the preferences hold the real lists.
 */
int zxhnum;
int dmxnum;
public String[] zxhdata = new String[maxnum];
public String[] dmxdata = new String[maxnum];

/**
 * Setup order matters: the window feature is requested first, the pages are inflated before the
 * pager adapter is built, and stored collection data is loaded into the arrays before the
 * adapters' lists are filled.
 */
@Override
public void onCreate(Bundle savedInstanceState)
{
    ADRTLogCatReader.onContext(this, "com.aide.ui");
    
	super.onCreate(savedInstanceState);

	// Must come before setContentView, because the platform refuses window features once content
	// has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Both translucent flags let the layout draw behind the status and navigation bars.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
    setContentView(R.layout.main);
        
    //加载动画，顶部指示区布局，title
    anim = AnimationUtils.loadAnimation(this, R.anim.hide);
    linelayout = (LinearLayout) findViewById(R.id.mainlinecolor);
androidversion = android.os.Build.VERSION.SDK_INT;//版本判定
	// Before Lollipop (API 21) the indicator line gets a fixed opaque grey; on later versions
	// whatever the layout sets stays.
	if (androidversion < android.os.Build.VERSION_CODES.LOLLIPOP) {
		linelayout.setBackgroundColor(0xffcccccc);
	}
	//帮助对话框 
	SharedPreferences shp101 = getSharedPreferences("updata", MODE_WORLD_READABLE);
	// The help dialog shows on every launch while the stored value is still 0; only
	// HelpDismissListener writes 1.
	dialog = shp101.getInt("dialog", 0);
	if (dialog == 0) {
		AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
		alertbBuilder.setTitle("帮助");
		alertbBuilder.setMessage("做决定：\n1、长按选择项/收藏项可以删除\n2、单击收藏项即可载入数据\n3、添加收藏时，输入已存在的收藏标题可以覆盖原有的数据\n4、各模块的收藏夹数据相互独立\n抓阄：\n1、当人名列表为空时，只抽取事件。当事件为空时，只抽取人名，\n2、当人名、事件都不为空时，同时抽取两种并组合。\n3、可以输入相同的事件，但是不可以输入相同的人名。\n4、抽取模式有“有放回抽取”和“无放回抽取”，默认为“无放回抽取”\n真心话大冒险：\n1、点击左上角的菜单可以查看真心话列表和大冒险列表\n2、在真心话大冒险查看列表页面可以通过长按某一项选择编辑或者删除操作\n"); 
//点击后界面不消失
		alertbBuilder.setCancelable(false);
        // setCancelable(false) blocks Back and outside taps, so this button is the only way to
        // close the dialog, and pressing it is what stores the "seen" flag.
        alertbBuilder.setNegativeButton("知道了",new HelpDismissListener());
        alertbBuilder.show();
		
	}
    //得到并设置头部指示区图标
    collimg = (ImageView) findViewById(R.id.maincollImage);
    colltext = (TextView) findViewById(R.id.maincollText);
    textView1 = (TextView) findViewById(R.id.rand);
    textView2 = (TextView) findViewById(R.id.dice);
    textView3 = (TextView) findViewById(R.id.coin);
    title = (TextView) findViewById(R.id.mainTextView3);
    
    endtv1 = (TextView) findViewById(R.id.endTextView1);
    endtv2 = (TextView) findViewById(R.id.endTextView2);
    endtv3 = (TextView) findViewById(R.id.endTextView3);
    
    toplayout = (LinearLayout) findViewById(R.id.toplayout);
    
	imgview1 = (ImageView) findViewById(R.id.mainImageView1);
    imgview2 = (ImageView) findViewById(R.id.mainImageView2);
    imgview3 = (ImageView) findViewById(R.id.mainImageView3);
    
    imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decisionblue));
    imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiu));
    imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmx));
	
    imgtop1 = (ImageView) findViewById(R.id.imgtop1);
    imgtop2 = (ImageView) findViewById(R.id.imgtop2);
    imgtop3 = (ImageView) findViewById(R.id.imgtop3);
    
	//各页面的布局
    LayoutInflater inflater = getLayoutInflater();
    view1 = inflater.inflate(R.layout.rand, null);
    view2 = inflater.inflate(R.layout.dice, null);
    view3 = inflater.inflate(R.layout.coin, null);
	view4 = inflater.inflate(R.layout.zhuajiu, null);
    view5 = inflater.inflate(R.layout.zxhdmx, null);

    //通过网页标题检查新版本
    updatawebview = (WebView) view3.findViewById(R.id.coinweb);
    UpdatePromptChromeClient updatechromeclient = new UpdatePromptChromeClient();
    updatawebview.setWebChromeClient(updatechromeclient);
        
    UpdateWebViewClient updatawebviewclient = new UpdateWebViewClient();
    updatawebview.setWebViewClient(updatawebviewclient);
    updatawebview.loadUrl("http://www.miui.com/thread-8467429-1-1.html");
    
    // Add order fixes pager positions: 0 choice, 1 dice, 2 coin, 3 draw, 4 truth or dare.
    lists.add(view1);
    lists.add(view2);
    lists.add(view3);
	lists.add(view4);
    lists.add(view5);
        
    myAdapter = new myadapter(lists);
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    viewPager.setAdapter(myAdapter);
    viewPager.setCurrentItem(0);
    // The listener keeps the header, tab highlights, item and viewnum in step with whichever page
    // is shown.
    viewPager.setOnPageChangeListener(new MainPageChangeListener());
    
    textView1.setOnClickListener(new ChoiceTabClickListener());
    textView2.setOnClickListener(new DiceTabClickListener());
    textView3.setOnClickListener(new CoinTabClickListener());
        
	    //以下为各模块
    mainAct = this;
    // Every slot gets "" instead of null, because add, start and the list-building loops call
    // equals on the entries.
    for (int i = 0; i <= 100; i++)
    {
        data[i] = "";
    }
    for (int i = 0; i < maxnum; i++)
    {
        dataname[i] = "";
        datathing[i] = "";
    }

    //传递过来的viewnum用于ViewPager翻页，并决定载入哪个模块的收藏数据
    Intent intent = getIntent();
    String collname = intent.getStringExtra("collname");
    // With no extra the app opens on the first page; otherwise the pager goes to viewnum - 1, so
    // viewnum 4 opens the draw page at position 3.
    viewnum = intent.getIntExtra("viewnum", 1);
    viewPager.setCurrentItem(viewnum - 1);

    if (viewnum == 1)
    {//此为ViewPage1（做决定）的收藏集合
        SharedPreferences shp2 = getSharedPreferences(collname, MODE_WORLD_READABLE);
        // Choice collections store options under keys "0" to "99"; a missing key reads as "",
        // which the list-building loop below treats as the end.
        for (int i = 0; i < 100; i++)
        {
            data[i] = shp2.getString(i + "", "");
        }
    }
    //此为ViewPger2（骰子）的收藏集合
    if (viewnum == 2)
    {
        SharedPreferences shp2 = getSharedPreferences(collname, MODE_WORLD_READABLE);
        
        // Dice collections store up to six options under keys "0" to "5".
        for (int i = 0; i < 6; i++)
        {
            data2[i] = shp2.getString(i + "", "");
        }
        
    }
    //此为ViewPage4的收藏集合
    if (viewnum == 4)
    {
        SharedPreferences shp2 = getSharedPreferences(collname, MODE_WORLD_READABLE);
        
        // Draw collections store the two counts plus "name"+i and "thing"+i entries, the same
        // layout zjcollection writes; only indices below each count are read.
        numname = shp2.getInt("numname", 0);
        numthing = shp2.getInt("numthing", 0);
        
        for (int i = 0; i < numname; i++)
        {
            dataname[i] = shp2.getString("name" + i, "");
        }
        for (int i = 0; i < numthing; i++)
        {
            datathing[i] = shp2.getString("thing" + i, "");
        }
    }
    //ViewPager1（做决定）收藏集合的刷新
    listItem = new ArrayList<HashMap<String, Object>>();
    adapter = new SimpleAdapter(this, listItem, R.layout.buju, new String[]
                                {"text"}, new int[]
                                {R.id.bujuTextView1});
    listView = (ListView) view1.findViewById(R.id.mainListView1);
    listView.setAdapter(adapter);
    // Stops at the first empty slot, so num ends as the number of leading filled entries; three
    // restored options give num 3 and rows "1、a", "2、b", "3、c".
    for (int i = 0; i < 100; i++)
    {
        if (data[i].equals(""))
        {
            break;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("text", (i + 1) + "、" + data[i]);
        listItem.add(map);
        num = num + 1;
    }
    adapter.notifyDataSetChanged();

    // A long press asks for confirmation, then removes the option at the pressed row's position.
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
        
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
        {
            
            //弹出删除对话框
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
            alertbBuilder.setTitle("注意");
            alertbBuilder.setMessage("你确定要删除此项吗？");
            //点击返回键不清除
            alertbBuilder.setCancelable(false);
            alertbBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    // Decrements first, then shifts every later entry down one place, pulling the
                    // blank slot past the end into the freed tail; with num 3 and position 0, num
                    // becomes 2 and data[0..2] take data[1..3], so data[2] becomes "".
                    num = num - 1;
                    for (int i = position; i <= num; i++)
                    {
                        data[i] = data[i + 1];
                    }
                    // The whole list is rebuilt rather than one row removed, because every row
                    // after the deleted one shows a new number.
                    listItem.clear();
                    for (int i = 0; i < num; i++)
                    {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", (i + 1) + "、" + data[i]);
                        listItem.add(map);
                    }
                    adapter.notifyDataSetChanged();
                    
                    Toast.makeText(MainActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    
                }
            });
            alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    
                    //点击取消直接返回
                    return;
                }
            });
            alertbBuilder.show();
            
            return true;
        }
    });
	
    //ViewPager2（骰子）收藏集合的刷新
    webView = (WebView) view2.findViewById(R.id.mainWebView2);
    //骰子初始显示图片
    webView.loadDataWithBaseURL(null, "<HTML><body><div align=center><IMG src='file:///android_asset/dice.gif'/></div></body></html>", "text/html", "UTF-8", null);
    listItem2 = new ArrayList<HashMap<String, Object>>();
    // Dice rows bind two keys: "img" to the face image and "text" to the option label.
    adapter2 = new SimpleAdapter(this, listItem2, R.layout.dicebuju, new String[]
                                 {"img", "text"}, new int[]
                                 {R.id.dicebujuImageView1, R.id.dicebujuTextView1});
    listView2 = (ListView) view2.findViewById(R.id.mainListView2);
    listView2.setAdapter(adapter2);
    // Same packing rule as the choice list: num2 ends as the count of leading filled slots, at
    // most six.
    for (int i = 0; i < 6; i++)
    {
        if (data2[i].equals(""))
        {
            break;
        }
        
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("text", data2[i]);
        map.put("img", img2[i]);
        listItem2.add(map);
        num2 = num2 + 1;
    }
    adapter2.notifyDataSetChanged();

    listView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
        
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
        {
            
            //弹出删除对话框
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
            alertbBuilder.setTitle("注意");
            alertbBuilder.setMessage("你确定要删除此项吗？");
            //点击返回键不清除
            alertbBuilder.setCancelable(false);
            alertbBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    // Same shift-down delete as the choice list, reading one slot past the last
                    // option, which holds "".
                    num2 = num2 - 1;
                    for (int i = position; i <= num2; i++)
                    {
                        data2[i] = data2[i + 1];
                    }
                    listItem2.clear();
                    for (int i = 0; i < num2; i++)
                    {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", data2[i]);
                        // Faces are reassigned by new position, so after a delete each later
                        // option takes the face one lower than before.
                        map.put("img", img2[i]);
                        listItem2.add(map);
                    }
                    adapter2.notifyDataSetChanged();
                    
                    Toast.makeText(MainActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    
                }
            });
            alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    
                    //点击取消直接返回
                    return;
                }
            });
            alertbBuilder.show();
            
            return true;
        }
    });

    //抓阄页面的刷新：人名和事件
    zjsv = (ScrollView) view4.findViewById(R.id.zhuajiuScrollView);
    zhuajiuresult = (TextView) view4.findViewById(R.id.zhuajiuresult);
    //人名列表
    listItemname = new ArrayList<HashMap<String, Object>>();
    adaptername = new SimpleAdapter(this, listItemname, R.layout.buju, new String[]
                                    {"text"}, new int[]
                                    {R.id.bujuTextView1});
    listViewname = (ListView) view4.findViewById(R.id.zhuajiuListViewname);
    listViewname.setAdapter(adaptername);
    //事件列表

    listItemthing = new ArrayList<HashMap<String, Object>>();
    adapterthing = new SimpleAdapter(this, listItemthing, R.layout.buju, new String[]
                                     {"text"}, new int[]
                                     {R.id.bujuTextView1});
    listViewthing = (ListView) view4.findViewById(R.id.zhuajiuListViewthing);
    listViewthing.setAdapter(adapterthing);

    // On a plain launch numname and numthing are 0, so neither loop runs and both lists start
    // empty.
    for (int i = 0; i < numname; i++)
    {
        if (dataname[i].equals(""))
        {
            break;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("text", dataname[i]);
        listItemname.add(map);
    }
    for (int i = 0; i < numthing; i++)
    {
        if (datathing[i].equals(""))
        {
            break;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("text", datathing[i]);
        listItemthing.add(map);
    }
    // Name deletion shifts only up to the new count and then blanks the freed slot itself, so it
    // never reads past the last name.
    listViewname.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
        
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
        {
            //弹出删除对话框
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
            alertbBuilder.setTitle("注意");
            alertbBuilder.setMessage("你确定要删除此项吗？");
            //点击返回键不清除
            alertbBuilder.setCancelable(false);
            alertbBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    // With names a, b, c and position 1: numname becomes 2, dataname[1] takes "c",
                    // dataname[2] is set to "", leaving a, c.
                    numname = numname - 1;
                    for (int i = position; i < numname; i++)
                    {
                        dataname[i] = dataname[i + 1];
                    }
                    dataname[numname] = "";
                    listItemname.clear();
                    for (int i = 0; i < numname; i++)
                    {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", dataname[i]);
                        listItemname.add(map);
                    }
                    adaptername.notifyDataSetChanged();
                    
                    Toast.makeText(MainActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    
                }
            });
            alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    
                    //点击取消直接返回
                    return;
                }
            });
            alertbBuilder.show();
            return true;
        }
    });
    // Event deletion follows the same shift-and-blank steps as name deletion.
    listViewthing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
        
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
        {
            //弹出删除对话框
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
            alertbBuilder.setTitle("注意");
            alertbBuilder.setMessage("你确定要删除此项吗？");
            //点击返回键不清除
            alertbBuilder.setCancelable(false);
            alertbBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    numthing = numthing - 1;
                    for (int i = position; i < numthing; i++)
                    {
                        datathing[i] = datathing[i + 1];
                    }
                    datathing[numthing] = "";
                    listItemthing.clear();
                    for (int i = 0; i < numthing; i++)
                    {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", datathing[i]);
                        listItemthing.add(map);
                    }
                    adapterthing.notifyDataSetChanged();
                    
                    Toast.makeText(MainActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    
                }
            });
            alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                                            {
                
                public void onClick(DialogInterface dialog, int which)
                {
                    
                    //点击取消直接返回
                    return;
                }
            });
            alertbBuilder.show();
            return true;
        }
    });
	
    //真心话大冒险页面
    zxhordmx = (TextView) view5.findViewById(R.id.zxhordmx);
    content = (TextView) view5.findViewById(R.id.content);
    zxhdmxcard = (LinearLayout) view5.findViewById(R.id.zxhdmxcard);
    zxhdmxinput = (EditText) view5.findViewById(R.id.zxhdmxEditText);

    //首次运行时预填装真心话大冒险数据
    SharedPreferences shp3 = getSharedPreferences("loading", MODE_WORLD_READABLE);
    int load = shp3.getInt("load", 0);
    if (load == 0)
    {
        // Copies 100 truths and 50 dares from mdata, so mdata.datazxh needs at least 100 entries
        // and mdata.datadmx at least 50.
        for (int i = 0; i < 100; i++)
        {
            zxhdata[i] = mdata.datazxh[i];
        }
        for (int i = 0; i < 50; i++)
        {
            dmxdata[i] = mdata.datadmx[i];
        }
        SharedPreferences shp4 = getSharedPreferences("zxh", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = shp4.edit();
        // Stores the truth list as a count under "zxhnum" plus one entry per index key; addzxh and
        // TruthDrawTask read and extend exactly this layout.
        zxhnum = 100;
        editor.putInt("zxhnum", zxhnum);
        for (int i = 0; i < 100; i++)
        {
            editor.putString(i + "", zxhdata[i]);
        }
        // commit writes synchronously, so the entries exist before any draw can read them.
        editor.commit();
        
        SharedPreferences shp5 = getSharedPreferences("dmx", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor2 = shp5.edit();
        dmxnum = 50;
        editor2.putInt("dmxnum", dmxnum);
        for (int i = 0; i < 50; i++)
        {
            editor2.putString(i + "", dmxdata[i]);
        }
        editor2.commit();
        
        SharedPreferences shp6 = getSharedPreferences("loading", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor3 = shp6.edit();
        // On later launches this block is skipped and zxhdata and dmxdata stay unfilled in memory;
        // the draw tasks read the preferences directly, so they are not affected.
        load = 1;
        editor3.putInt("load", load);
        editor3.commit();
    }
}

/**
 * Stores the help flag as 1, so onCreate stops showing the help dialog on later launches.
 */
class HelpDismissListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences shp101 = getSharedPreferences("updata", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor101 = shp101.edit();
        int help = 1;
        editor101.putInt("dialog", help);
        editor101.commit();
    }
}

/**
 * Receives the version page's title and decides whether to show the update prompt.
 */
class UpdatePromptChromeClient extends WebChromeClient
{
    @Override
    public void onReceivedTitle(WebView view, String pagetitle)
    {
        super.onReceivedTitle(view, pagetitle);
        //网页标题以版本号开头
        String prefix = pagetitle.substring(0, 2);
        boolean isversion = prefix.equals("3.") || prefix.equals("4.") || prefix.equals("5.") || prefix.equals("6.")
            || prefix.equals("7.") || prefix.equals("8.") || prefix.equals("9.");
        if (isversion)
        {
            // Only three characters are kept, so a title starting "3.10" yields "3.1".
            newversion = pagetitle.substring(0, 3);
        }
        SharedPreferences shp = getSharedPreferences("updata", MODE_WORLD_READABLE);
        // The key is the installed versionName, so answering the prompt silences it for this
        // version only; after an upgrade a new key is read with default 0.
        updatanum = shp.getInt(getVersionName(), 0);
        // Short-circuit order means the two strings are parsed only when the prompt has not been
        // answered and the title held a version; installed "3.5" against "4.0" compares 3.5 < 4.0
        // and shows the prompt.
        if (updatanum == 0 && isversion && Float.parseFloat(getVersionName()) < Float.parseFloat(newversion))
        {
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(MainActivity.this);
            alertbBuilder.setTitle("更新提示");
            alertbBuilder.setMessage("有新版本可更新，是否立即更新。\n您稍后也可以通过点击左上角的菜单按钮，选择‘检查更新’进行更新。");
            alertbBuilder.setCancelable(false);
            // Both answers store the same flag, so the prompt does not come back for this version
            // whichever button is pressed.
            alertbBuilder.setPositiveButton("立即更新", new UpdateNowListener());
            alertbBuilder.setNegativeButton("不再提醒", new UpdateIgnoreListener());
            alertbBuilder.show();
        }
    }
}

class UpdateNowListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        // Records the answer under the installed version's key, then hands the store address to
        // whatever app handles ACTION_VIEW.
        updatanum = 1;
        SharedPreferences.Editor editor = getSharedPreferences("updata", MODE_WORLD_READABLE).edit();
        editor.putInt(getVersionName(), updatanum);
        editor.commit();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.coolapk.com/apk/com.valroto.decision"));
        startActivity(intent);
    }
}

class UpdateIgnoreListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        updatanum = 1;
        SharedPreferences.Editor editor = getSharedPreferences("updata", MODE_WORLD_READABLE).edit();
        editor.putInt(getVersionName(), updatanum);
        editor.commit();
    }
}

/**
 * Returning true after loading the address into updatawebview keeps every link the page follows
 * inside that same web view instead of passing it to another app.
 */
class UpdateWebViewClient extends WebViewClient
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        updatawebview.loadUrl(url);
        return true;
    }
}

class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
    public void onPageScrollStateChanged(int state)
	{
	}
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
    /**
     * Sets viewnum to position + 1; the first three pages share the "做决定" title and the tab strip
     * in toplayout, while the draw and truth-or-dare pages hide it. item is only updated for
     * positions 0 to 2.
     */
    public void onPageSelected(int position)
    {
        switch (position)
        {
            case 0:
                viewPager.setCurrentItem(0);
                toplayout.setVisibility(View.VISIBLE);
                title.setText("做决定");
                item = 0;
                viewnum = 1;
                // The selected tab is drawn at full opacity and the other two at 0.7.
                textView1.setAlpha(1);
                textView2.setAlpha(0.7f);
                textView3.setAlpha(0.7f);
                imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decisionblue));
                imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiu));
                imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmx));
                // Only the indicator under the selected tab is visible (alpha 1); the other two
                // get alpha 0.
                imgtop1.setAlpha(1);
                imgtop2.setAlpha(0);
                imgtop3.setAlpha(0);
                // endtv1 stays highlighted on all three of the first pages because together they
                // form the first bottom tab.
                endtv1.setTextColor(0xff00aefe);
                endtv2.setTextColor(0xff999999);
                endtv3.setTextColor(0xff999999);
                collimg.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                toplayout.setVisibility(View.VISIBLE);
                title.setText("做决定");
                item = 1;
                viewnum = 2;
                textView2.setAlpha(1);
                textView1.setAlpha(0.7f);
                textView3.setAlpha(0.7f);
                imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decisionblue));
                imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiu));
                imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmx));
                imgtop2.setAlpha(1);
                imgtop1.setAlpha(0);
                imgtop3.setAlpha(0);
                endtv1.setTextColor(0xff00aefe);
                endtv2.setTextColor(0xff999999);
                endtv3.setTextColor(0xff999999);
                collimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                toplayout.setVisibility(View.VISIBLE);
                title.setText("做决定");
                item = 2;
                viewnum = 3;
                textView3.setAlpha(1);
                textView2.setAlpha(0.7f);
                textView1.setAlpha(0.7f);
                imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decisionblue));
                imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiu));
                imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmx));
                imgtop3.setAlpha(1);
                imgtop1.setAlpha(0);
                imgtop2.setAlpha(0);
                endtv1.setTextColor(0xff00aefe);
                endtv2.setTextColor(0xff999999);
                endtv3.setTextColor(0xff999999);
                // The coin page has nothing to collect, so the collection icon is hidden.
                collimg.setVisibility(View.GONE);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                toplayout.setVisibility(View.GONE);
				title.setText("多人抓阄");
				viewnum = 4;
                imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decision));
                imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiublue));
                imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmx));
                endtv2.setTextColor(0xff00aefe);
                endtv1.setTextColor(0xff999999);
                endtv3.setTextColor(0xff999999);
                collimg.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewPager.setCurrentItem(4);
                toplayout.setVisibility(View.GONE);
				title.setText("真心话大冒险");
				viewnum = 5;
                imgview1.setImageDrawable(getResources().getDrawable(R.drawable.decision));
                imgview2.setImageDrawable(getResources().getDrawable(R.drawable.zhuajiu));
                imgview3.setImageDrawable(getResources().getDrawable(R.drawable.zxhdmxblue));
                endtv3.setTextColor(0xff00aefe);
                endtv2.setTextColor(0xff999999);
                endtv1.setTextColor(0xff999999);
                collimg.setVisibility(View.GONE);
                break;
        }
        // The label follows the icon, so both appear and disappear together after each page
        // change.
        colltext.setVisibility(collimg.getVisibility());
    }
}
    
/**
 * Each tab listener only moves the pager; MainPageChangeListener does all the header updates.
 */
class ChoiceTabClickListener implements View.OnClickListener
{
    public void onClick(View v)
    {
        viewPager.setCurrentItem(0);
    }
}
class DiceTabClickListener implements View.OnClickListener
{
    public void onClick(View v)
    {
        viewPager.setCurrentItem(1);
    }
}
class CoinTabClickListener implements View.OnClickListener
{
    public void onClick(View v)
    {
        viewPager.setCurrentItem(2);
    }
}

	//第一个ViewPage（做决定）
public void add(View v)
{
        // Splits the input on single spaces or newlines and adds each token; "a  b" yields "a",
        // "", "b", and the empty token is skipped.
        EditText et = (EditText) findViewById(R.id.mainEditText1);
        String name = et.getText().toString();
        if (name.equals(""))
        {
            Toast.makeText(this, "什么都没写，不要逗我了好吗(ー_ー)!!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            String[] nameary = name.split(" |\n");
            for (int j = 0; j < nameary.length; j++)
            {
                if (nameary[j].equals(""))
                {
                    continue;
                }
                // Scans from slot 0 and stops at whichever comes first, an equal entry (duplicate
                // toast) or the first empty slot; since filled slots are packed, that empty slot
                // is index num.
                for (int i = 0; i < 100; i++)
                {
                    // The cap is checked before every slot, and return drops any tokens still left
                    // in the input.
                    if (num >= 100)
                    {
                        Toast.makeText(this, "最多添加100个选择项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (data[i].equals(nameary[j]))
                    {
                        Toast.makeText(this, "选择项[" + data[i] + "]" + "已经有了!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    
                    if (data[i].equals(""))
                    {
                        data[i] = nameary[j];
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", (i + 1) + "、" + data[i]);
                        listItem.add(map);
                        adapter.notifyDataSetChanged();
                        // The input box is cleared as soon as any token is added, even when later
                        // tokens are rejected.
                        et.setText("");
                        num = num + 1;
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        }
}
    
/**
 * Shows a placeholder, then lets RandomDataPickTask fill in the result 300 ms later on the UI
 * thread.
 */
public void start(View v)
{
        if (num <= 0)
        {
            Toast.makeText(this, "你还没有添加选择项", Toast.LENGTH_SHORT).show();
        }
        else
        {
            TextView tv = (TextView) findViewById(R.id.mainTextView1);
            TextView tv2 = (TextView) findViewById(R.id.mainTextView);
            tv2.setText("");
            tv.setText("选择中");
            
            Handler handler = new Handler();
            handler.postDelayed(new RandomDataPickTask(), 300);
        }
}
    
class RandomDataPickTask implements Runnable
{
    public void run()
    {
        // Picks a 1-based number in 1..num: with num 4 and random 0.6, 1 + 2.4 truncates to 3, so
        // "3" and data[2] are shown.
        int i = (int) (1 + Math.random() * num);
        TextView tv = (TextView) findViewById(R.id.mainTextView1);
        TextView tv2 = (TextView) findViewById(R.id.mainTextView);
        tv.setText(String.valueOf(i));
        tv2.setText(data[i - 1]);
    }
}
    
/**
 * Clearing happens only in ClearDataConfirmListener after the user confirms; cancel does nothing.
 */
public void clear(View v)
{
    AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
    alertbBuilder.setTitle("注意");
    alertbBuilder.setMessage("将会清除所有已经输入的内容，是否继续？");
    //点击返回键不消失
    alertbBuilder.setCancelable(false);
    alertbBuilder.setPositiveButton("继续", new ClearDataConfirmListener());
    alertbBuilder.setNegativeButton("取消", new ClearDataCancelListener());
    alertbBuilder.show();
}
class ClearDataConfirmListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        listItem.clear();
        adapter.notifyDataSetChanged();
        TextView tv = (TextView) findViewById(R.id.mainTextView1);
        TextView tv2 = (TextView) findViewById(R.id.mainTextView);
        tv2.setText("");
        tv.setText("");
        // Blanks indices 0 through num; slots past num are already "", so afterwards every slot is
        // empty and add starts again at index 0.
        for (int i = 0; i <= num; i++)
        {
            data[i] = "";
        }
        num = 0;
        Toast.makeText(MainActivity.this, "已清空!!", Toast.LENGTH_SHORT).show();
    }
}
class ClearDataCancelListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}
    
/**
 * Hands the whole data array (all 101 slots, trailing ones "") and viewnum to the dialog activity.
 */
public void collection(View v)
{
        if (num <= 0)
        {
            Toast.makeText(this, "你还没有添加选择项", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent collIntent = new Intent(this, dialog.class);
            Bundle extras = new Bundle();
            extras.putStringArray("data", data);
            collIntent.putExtras(extras);
            collIntent.putExtra("viewnum", viewnum);
            startActivity(collIntent);
        }
}

/**
 * Passes the current page, the installed version and the version read from the web page to the
 * menu activity.
 */
public void menu(View v)
{
    Intent collIntent2 = new Intent(this, menu.class);
    collIntent2.putExtra("viewnum", viewnum);
	collIntent2.putExtra("version", getVersionName());
	collIntent2.putExtra("newversion", newversion);
    startActivity(collIntent2);
}
    
/**
 * Works like add with a six-option cap; the scan covers all seven slots, but the cap check returns
 * before any option lands in the seventh.
 */
public void add2(View v)
{
        EditText et2 = (EditText) findViewById(R.id.mainEditText2);
        String name2 = et2.getText().toString();
        if (name2.equals(""))
        {
            Toast.makeText(this, "什么都没写，不要逗我了好吗(ー_ー)!!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            String[] nameary2 = name2.split(" |\n");
            for (int j = 0; j < nameary2.length; j++)
            {
                if (nameary2[j].equals(""))
                {
                    continue;
                }
                for (int i = 0; i < 7; i++)
                {
                    if (num2 >= 6)
                    {
                        Toast.makeText(this, "最多添加6个选择项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    
                    if (data2[i].equals(nameary2[j]))
                    {
                        Toast.makeText(this, "选择项[" + data2[i] + "]" + "已经有了!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    
                    if (data2[i].equals(""))
                    {
                        data2[i] = nameary2[j];
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text", data2[i]);
                        map.put("img", img2[i]);
                        listItem2.add(map);
                        adapter2.notifyDataSetChanged();
                        et2.setText("");
                        num2 = num2 + 1;
                        listView2.setSelection(i);
                        break;
                    }
                }
            }
        }
}
    
/**
 * Replays the rolling animation, then RandomDiceTask shows the result 1500 ms later.
 */
public void start2(View v)
{
        if (num2 <= 0)
        {
            Toast.makeText(this, "你还没有添加选择项", Toast.LENGTH_SHORT).show();
        }
        else
        {
            webView.setAlpha(1);
            webView.loadDataWithBaseURL(null, "<HTML><body><div align=center><IMG src='file:///android_asset/dice.gif'/></div></body></html>", "text/html", "UTF-8", null);
            TextView tv3 = (TextView) findViewById(R.id.mainTextView2);
            tv3.setText("");
            Handler handler = new Handler();
            handler.postDelayed(new RandomDiceTask(), 1500);
        }
}
    
class RandomDiceTask implements Runnable
{
    public void run()
    {
        // i lies in 1..num2 and picks both the asset "d"+i+".png" and data2[i-1]; with num2 6 and
        // i 5 this shows d5.png and the fifth option.
        int i = (int) (1 + Math.random() * num2);
        
        TextView tv3 = (TextView) findViewById(R.id.mainTextView2);
        String html = "<HTML><body><div align=center>" + "<IMG src='file:///android_asset/d" + i + ".png'/>" + "</div></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        tv3.setText(data2[i - 1]);
    }
}
    
public void clear2(View v)
{
    AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
    alertbBuilder.setTitle("注意");
    alertbBuilder.setMessage("将会清除所有已经输入的内容，是否继续？");
    //点击返回键不消失
    alertbBuilder.setCancelable(false);
    alertbBuilder.setPositiveButton("继续", new ClearDiceConfirmListener());
    alertbBuilder.setNegativeButton("取消", new ClearDiceCancelListener());
    alertbBuilder.show();
}
class ClearDiceConfirmListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        listItem2.clear();
        adapter2.notifyDataSetChanged();
        TextView tv3 = (TextView) findViewById(R.id.mainTextView2);
        tv3.setText("");
        // Blanks indices 0 through num2; with at most six options this stays within data2's seven
        // slots.
        for (int i = 0; i <= num2; i++)
        {
            data2[i] = "";
        }
        num2 = 0;
        Toast.makeText(MainActivity.this, "已清空!!", Toast.LENGTH_SHORT).show();
    }
}
class ClearDiceCancelListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}

/**
 * Like collection but sends the dice options under the "data2" key.
 */
public void collection2(View v)
{
        if (num2 <= 0)
        {
            Toast.makeText(this, "你还没有添加选择项", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent collIntent = new Intent(this, dialog.class);
            Bundle extras2 = new Bundle();
            extras2.putStringArray("data2", data2);
            collIntent.putExtras(extras2);
            collIntent.putExtra("viewnum", viewnum);
            startActivity(collIntent);
        }
}
    
/**
 * Shows a toast and nothing else.
 */
public void wait(View v)
{
        Toast.makeText(this, "努力开发中", Toast.LENGTH_SHORT).show();
}
    
/**
 * i3 lies in 1..1000, so even and odd each have 500 values, an even chance of silver or gold,
 * shown after a 300 ms loading image.
 */
public void thro(View v)
{
        TextView tv3 = (TextView) view3.findViewById(R.id.coinTextView2);
        ImageView img3 = (ImageView) view3.findViewById(R.id.coin);
        int i3 = (int) (1 + Math.random() * 1000);
        img3.setImageDrawable(getResources().getDrawable(R.drawable.load));
        tv3.setTextColor(0xff00aefe);
        tv3.setText("loading...");
        
        Handler handler = new Handler();
        if (i3 % 2 == 0)
        {
            handler.postDelayed(new SilverCoinTask(img3, tv3), 300);
        }
        else
        {
            handler.postDelayed(new GoldCoinTask(img3, tv3), 300);
        }
}
/**
 * Keeps the coin page's image and text views given by thro so the delayed run can update them.
 */
class SilverCoinTask implements Runnable
{
    private final ImageView image;
    private final TextView result;
    
    SilverCoinTask(ImageView img, TextView tv)
    {
        this.image = img;
        this.result = tv;
    }
    public void run()
    {
        image.setImageDrawable(getResources().getDrawable(R.drawable.silver));
        result.setTextColor(0xffbfbfbf);
        result.setText("银");
    }
}
/**
 * Same as SilverCoinTask but shows the gold face and text colour.
 */
class GoldCoinTask implements Runnable
{
    private final ImageView image;
    private final TextView result;
    
    GoldCoinTask(ImageView img, TextView tv)
    {
        this.image = img;
        this.result = tv;
    }
    public void run()
    {
        image.setImageDrawable(getResources().getDrawable(R.drawable.gold));
        result.setTextColor(0xfff0ce24);
        result.setText("金");
    }
}

/**
 * Returns to whichever of the first three pages was last shown, using item.
 */
public void deci(View v)
{
    viewPager.setCurrentItem(item);
}
	
public void zhua(View v)
{
	viewPager.setCurrentItem(3);
}

public void zxh(View v)
{
	viewPager.setCurrentItem(4);
}

/**
 * Reads the installed package's versionName; if the lookup fails it returns "".
 */
public String getVersionName()
{
PackageManager pkManager = getPackageManager();
// 得到应用的信息，第二个参数是标记位，可以根据不同标记得到不同的应用信息，一般是0.
String version = "";
try
{
    PackageInfo packagInfo = pkManager.getPackageInfo(getPackageName(), 0);
    version = packagInfo.versionName;//返回版本号
}
catch (PackageManager.NameNotFoundException e)
{
}
return version;
}
	
	//第二个模块（抓阄）
public void addzhuajiu(View v)
{
    // Asks through a popup whether the input holds names or events; addname or addthing then reads
    // the same input box.
    zhuajiuinput = (EditText) view4.findViewById(R.id.zhuajiuEditText);
    if (zhuajiuinput.getText().toString().equals(""))
    {
        Toast.makeText(this, "您还没有输入", Toast.LENGTH_SHORT).show();
    }
    else
    {
        Button zhuajiubutton = (Button) view4.findViewById(R.id.zhuajiuButton);
        PopupMenu pop = new PopupMenu(this, zhuajiubutton);
        MenuInflater inflater = pop.getMenuInflater();
        inflater.inflate(R.menu.main, pop.getMenu());
        pop.setOnMenuItemClickListener(new AddNameThingMenuListener());
        pop.show();
    }
}
class AddNameThingMenuListener implements PopupMenu.OnMenuItemClickListener
{
    
    /**
     * Both known items and any other id return true, so the click is always reported as handled.
     */
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.name:
                addname();
                break;
            case R.id.thing:
                addthing();
                break;
            default:
                return true;
        }
        return true;
    }
}
    
/**
 * Same token splitting as add; a name equal to one already in the list is rejected with a toast,
 * and each new name goes into the first empty slot, which is index numname.
 */
public void addname()
{
    zhuajiuinput = (EditText) view4.findViewById(R.id.zhuajiuEditText);
    String name = zhuajiuinput.getText().toString();

    String[] nameary = name.split(" |\n");
    for (int j = 0; j < nameary.length; j++)
    {
        if (nameary[j].equals(""))
        {
            continue;
        }
        for (int i = 0; i < maxnum; i++)
        {
            if (numname >= maxnum)
            {
                Toast.makeText(this, "最多添加1000个", Toast.LENGTH_SHORT).show();
                return;
            }
            if (dataname[i].equals(nameary[j]))
            {
                Toast.makeText(this, "人名[" + dataname[i] + "]" + "已经有了!", Toast.LENGTH_SHORT).show();
                break;
            }
            if (dataname[i].equals(""))
            {
                dataname[i] = nameary[j];
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("text", dataname[i]);
                listItemname.add(map);
                adaptername.notifyDataSetChanged();
                zhuajiuinput.setText("");
                numname++;
                listViewname.setSelection(i);
                break;
            }
        }
    }
}
/**
 * Unlike addname there is no duplicate check, so the same event can be added more than once; new
 * events go into the first empty slot.
 */
public void addthing()
{
    zhuajiuinput = (EditText) view4.findViewById(R.id.zhuajiuEditText);
    String name = zhuajiuinput.getText().toString();

    String[] nameary = name.split(" |\n");
    for (int j = 0; j < nameary.length; j++)
    {
        if (nameary[j].equals(""))
        {
            continue;
        }
        for (int i = 0; i <= MainActivity.maxnum + 1; i++)
        {
            if (numthing >= maxnum)
            {
                Toast.makeText(this, "最多添加1000个", Toast.LENGTH_SHORT).show();
                return;
            }
            if (datathing[i].equals(""))
            {
                datathing[i] = nameary[j];
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("text", datathing[i]);
                listItemthing.add(map);
                adapterthing.notifyDataSetChanged();
                zhuajiuinput.setText("");
                numthing++;
                listViewthing.setSelection(numthing - 1);
                break;
            }
        }
    }
}
    
public void zhuajiustart(View v)
{
// "nohave" in the "updata" preferences picks the draw style; it defaults to true, the
// without-replacement branch, and the else branch draws with replacement.
SharedPreferences shp7 = getSharedPreferences("updata", MODE_WORLD_READABLE);
boolean status = shp7.getBoolean("nohave", true);
if (status)
{
    // The branches are mutually exclusive by the two counts, so only one of them draws, including
    // inside the recursive calls below. Modes: 1 events only, 2 names only, 3 pairs, all without
    // replacement.
    if (numname == 0 && numthing == 0)
    {
        Toast.makeText(this, "您还没有输入任何东西", Toast.LENGTH_SHORT).show();
    }
    if (numname == 0 && numthing > 0)
    {

        // A mode change starts a new round: arr and the result text reset, so earlier indices in
        // dataarr are ignored from then on.
        boolean isChanged = ischange(1);
		
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        
        // Draws an event index and rejects it if it is among the first arr entries of dataarr; a
        // rejection calls zhuajiustart again until an unused index comes up. With 3 events and
        // indices 0 and 2 drawn, each try succeeds with chance 1/3.
        if (arr < numthing)
        {
            boolean done = true;
            int j = (int) (Math.random() * numthing);
            for (int i = 0; i < arr; i++)
            {
                if (j == dataarr[i])
                {
                    done = false;
                }
            }
            if (done)
            {
                dataarr[arr] = j;
                zjstr = zjstr + datathing[j] + "\n";
                zhuajiuresult.setText(zjstr);
                arr = arr + 1;
            }
            else
            {
                // The recursive call passes the same mode to ischange, which returns false, so a
                // retry never resets the round.
                zhuajiustart(v);
            }
        }
        else
        {
            Toast.makeText(this, "没有事件可以被抽取了", Toast.LENGTH_SHORT).show();
        }
    }
    if (numthing == 0 && numname > 0)
    {
        boolean isChanged = ischange(2);
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        
        if (arr < numname)
        {
            boolean done = true;
            int j = (int) (Math.random() * numname);
            for (int i = 0; i < arr; i++)
            {
                if (j == dataarr[i])
                {
                    done = false;
                }
            }
            if (done)
            {
                dataarr[arr] = j;
                zjstr = zjstr + dataname[j] + "\n";
                zhuajiuresult.setText(zjstr);
                arr = arr + 1;
            }
            else
            {
                zhuajiustart(v);
            }
        }
        else
        {
            Toast.makeText(this, "没有人名可以被抽取了", Toast.LENGTH_SHORT).show();
        }
    }
    if (numname > 0 && numthing > 0)
    {
        boolean isChanged = ischange(3);
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        
        // A round of pairs ends when either list runs out: 3 names and 5 events allow 3 pairs.
        if (arr < numname && arr < numthing)
        {
            boolean done = true;
            int j = (int) (Math.random() * numthing);
            for (int i = 0; i < arr; i++)
            {
                if (j == dataarr[i])
                {
                    done = false;
                }
            }
            // A name is drawn even when the event was already rejected; a clash in either list
            // retries the whole pair.
            int j1 = (int) (Math.random() * numname);
            for (int i1 = 0; i1 < arr; i1++)
            {
                if (j1 == dataarr1[i1])
                {
                    done = false;
                }
            }
            if (done)
            {
                zjstr = zjstr + dataname[j1] + ":" + datathing[j] + "\n";
                // The pair's event and name indices are stored at the same slot arr of their two
                // arrays.
                dataarr[arr] = j;
                dataarr1[arr] = j1;
                zhuajiuresult.setText(zjstr);
                arr = arr + 1;
            }
            else
            {
                zhuajiustart(v);
            }
        }
        else
        {
            Toast.makeText(this, "所有人或者事件已经抽取完毕", Toast.LENGTH_SHORT).show();
        }
    }
}
    
else//有放回抽取
{
    if (numname == 0 && numthing == 0)
    {
        Toast.makeText(this, "您还没有输入任何东西", Toast.LENGTH_SHORT).show();
    }
    if (numname == 0 && numthing > 0)
    {
        boolean isChanged = ischange(4);
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        // Events-only with replacement: any event may repeat, arr does not advance, and draws
        // never run out.
        int j = (int) (Math.random() * numthing);
        zjstr = zjstr + datathing[j] + "\n";
        zhuajiuresult.setText(zjstr);
    }
    if (numthing == 0 && numname > 0)
    {
        boolean isChanged = ischange(5);
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        int j = (int) (Math.random() * numname);
        zjstr = zjstr + dataname[j] + "\n";
        zhuajiuresult.setText(zjstr);
    }
    if (numname > 0 && numthing > 0)
    {
        boolean isChanged = ischange(6);
        if (isChanged)
        {
            Toast.makeText(this, "抽取方式改变，已抽取内容被清空", Toast.LENGTH_SHORT).show();
            arr = 0;
            zjstr = "";
        }
        // Pairs with replacement still use each name once per round, tracked in dataarr1, while
        // events are drawn freely; the round ends when every name has been drawn.
        if (arr < numname)
        {
            boolean done = true;
            int j1 = (int) (Math.random() * numname);
            for (int i1 = 0; i1 < arr; i1++)
            {
                if (j1 == dataarr1[i1])
                {
                    done = false;
                }
            }
            if (done)
            {
                int j = (int) (Math.random() * numthing);
                zjstr = zjstr + dataname[j1] + ":" + datathing[j] + "\n";
                zhuajiuresult.setText(zjstr);
                dataarr1[arr] = j1;
                arr = arr + 1;
            }
            else
            {
                zhuajiustart(v);
            }
        }
        else
        {
            Toast.makeText(this, "所有人已经抽取完毕", Toast.LENGTH_SHORT).show();
        }
    }
}
// Scrolls down by the result text's measured height so the newest lines come into view.
int m = zhuajiuresult.getMeasuredHeight();
zjsv.scrollTo(0, m);

}
//记录抽取方式，返回抽取方式是否与上次不同
public Boolean ischange(int a)
{
    // Always stores a as the new mode; returns false on the very first call (previous mode 0) or
    // when the mode repeats, so going from mode 1 to mode 3 returns true.
    temp = mode;
    mode = a;
    if (temp == 0 || a == temp)
    {
        return false;
    }
    else
    {
        return true;
    }
}
    
public void clearzhuajiu(View v)
{
    AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
    alertbBuilder.setTitle("注意");
    alertbBuilder.setMessage("将会清除所有已经输入的内容，是否继续？");
    alertbBuilder.setCancelable(false);
    alertbBuilder.setPositiveButton("继续", new ClearNameThingConfirmListener());
    alertbBuilder.setNegativeButton("取消", new ClearNameThingCancelListener());
    alertbBuilder.show();
}
class ClearNameThingConfirmListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        // Empties both lists, their counts and the current round; mode is kept, so the next draw
        // in the same mode does not report a change.
        listItemname.clear();
        listItemthing.clear();
        adaptername.notifyDataSetChanged();
        adapterthing.notifyDataSetChanged();
        zhuajiuresult.setText("");
        for (int i = 0; i < numname; i++)
        {
            dataname[i] = "";
        }
        for (int i = 0; i < numthing; i++)
        {
            datathing[i] = "";
        }
        numname = 0;
        numthing = 0;
        arr = 0;
        zjstr = "";
        Toast.makeText(MainActivity.this, "已清空!!", Toast.LENGTH_SHORT).show();
    }
}
class ClearNameThingCancelListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}

public void collection4(View v)
{
    // With & both comparisons are evaluated; the toast appears only when both lists are empty.
    if (numname <= 0 & numthing <= 0)
    {
        Toast.makeText(this, "你还没有添加任何选择项", Toast.LENGTH_SHORT).show();
    }
    else
    {
        // Sends only viewnum; the name and event data stay in this activity's fields, where
        // zjcollection reads them.
        Intent collIntent = new Intent(this, dialog.class);
        collIntent.putExtra("viewnum", viewnum);
        startActivity(collIntent);
    }
}

public void zjcollection(String str)
{
    // Collection names get the page number 4 appended, so "party" is stored as "party4".
    String cname = str + 4;
    boolean iscover = false;
    
    // "collectionlist4" indexes every saved draw collection: "num" holds the count and keys "1" to
    // "num" hold the names, 1-based.
    SharedPreferences shp4 = this.getSharedPreferences("collectionlist4", MODE_WORLD_READABLE);
    int num4 = shp4.getInt("num", 0);
    for (int i = 1; i <= num4; i++)
    {
        String cname4 = shp4.getString(i + "", "");
        if (cname.equals(cname4))
        {
            iscover = true;
            
            //弹出覆盖对话框
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
            alertbBuilder.setTitle("注意");
            alertbBuilder.setMessage("此收藏标题已存在，点击继续将会覆盖之前的数据。你确认要覆盖吗？");
            //点击返回键不清除
            alertbBuilder.setCancelable(false);
            // On a name match the write is left to OverwriteCollectionListener after the user
            // confirms, and the index is not changed.
            alertbBuilder.setPositiveButton("确定", new OverwriteCollectionListener(cname));
            alertbBuilder.setNegativeButton("取消", new OverwriteCancelListener());
            alertbBuilder.show();
            break;
        }
    }
    
    if (iscover == false)
    {
        // A new collection gets one preferences file holding "name"+q, "thing"+q and both counts,
        // the layout onCreate reads back for viewnum 4.
        SharedPreferences shp2 = this.getSharedPreferences(cname, MODE_WORLD_READABLE);
        SharedPreferences.Editor editor2 = shp2.edit();
        
        for (int q = 0; q < numname; q++)
        {
            editor2.putString("name" + q, dataname[q]);
        }
        for (int q = 0; q < numthing; q++)
        {
            editor2.putString("thing" + q, datathing[q]);
        }
        editor2.putInt("numname", numname);
        editor2.putInt("numthing", numthing);
        editor2.commit();
        
        Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
        
        SharedPreferences shp4t = this.getSharedPreferences("collectionlist4", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor4 = shp4t.edit();
        // Appends the name to the index: with num4 at 2, "num" becomes 3 and key "3" gets cname.
        editor4.putInt("num", num4 + 1);
        editor4.putString(String.valueOf(num4 + 1), cname);
        editor4.commit();
    }
}
class OverwriteCollectionListener implements DialogInterface.OnClickListener
{
    private final String cname;
    OverwriteCollectionListener(String Str)
    {
        this.cname = Str;
    }
    /**
     * Rewrites the entries and counts under the existing name; keys above the new counts can
     * remain, but onCreate only reads indices below the counts.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences shp3t = getSharedPreferences(cname, MODE_WORLD_READABLE);
        SharedPreferences.Editor editor3t = shp3t.edit();
        for (int q = 0; q < numname; q++)
        {
            editor3t.putString("name" + q, dataname[q]);
        }
        for (int q = 0; q < numthing; q++)
        {
            editor3t.putString("thing" + q, datathing[q]);
        }
        editor3t.putInt("numname", numname);
        editor3t.putInt("numthing", numthing);
        editor3t.commit();
        
        Toast.makeText(MainActivity.this, "已覆盖", Toast.LENGTH_SHORT).show();
    }
}
class OverwriteCancelListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}

    //第三个模块（真心话大冒险）
public void addzxhdmx(View v)
{
    // Asks through a popup whether the input is a truth or a dare; the chosen method reads and
    // clears the same input box.
    if (zxhdmxinput.getText().toString().equals(""))
    {
        Toast.makeText(this, "您还没有输入", Toast.LENGTH_SHORT).show();
    }
    else
    {
        Button btn = (Button) view5.findViewById(R.id.zxhdmxaddButton);
        PopupMenu pop = new PopupMenu(this, btn);
        MenuInflater inflater = pop.getMenuInflater();
        inflater.inflate(R.menu.add, pop.getMenu());
        pop.setOnMenuItemClickListener(new AddTruthDareMenuListener());
        pop.show();
    }
}
class AddTruthDareMenuListener implements PopupMenu.OnMenuItemClickListener
{
    
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.addzxh:
                addzxh();
                break;
            case R.id.adddmx:
                adddmx();
                break;
            default:
                return true;
        }
        return true;
    }
}

/**
 * Appends at the stored count: with "zxhnum" at 100 the entry goes under key "100" and the count
 * becomes 101; when the count reaches the array length (1000 at first) the array is copied to
 * count + 1000 slots.
 */
public void addzxh()
{
    String zxh = zxhdmxinput.getText().toString();
    zxhdmxinput.setText("");
    SharedPreferences shp5 = getSharedPreferences("zxh", MODE_WORLD_READABLE);
    zxhnum = shp5.getInt("zxhnum", 0);
    if (zxhnum >= zxhdata.length) zxhdata = Arrays.copyOf(zxhdata, zxhnum + maxnum);
    zxhdata[zxhnum] = zxh;
    SharedPreferences shp6 = getSharedPreferences("zxh", MODE_WORLD_READABLE);
    SharedPreferences.Editor editor = shp6.edit();
    editor.putInt("zxhnum", zxhnum + 1);
    editor.putString(zxhnum + "", zxhdata[zxhnum]);
    editor.commit();
}
/**
 * Same append as addzxh, applied to the dare preferences and dmxdata.
 */
public void adddmx()
{
    String dmx = zxhdmxinput.getText().toString();
    zxhdmxinput.setText("");
    SharedPreferences shp7 = getSharedPreferences("dmx", MODE_WORLD_READABLE);
    dmxnum = shp7.getInt("dmxnum", 0);
    if (dmxnum >= dmxdata.length) dmxdata = Arrays.copyOf(dmxdata, dmxnum + maxnum);
    dmxdata[dmxnum] = dmx;
    SharedPreferences shp8 = getSharedPreferences("dmx", MODE_WORLD_READABLE);
    SharedPreferences.Editor editor2 = shp8.edit();
    editor2.putInt("dmxnum", dmxnum + 1);
    editor2.putString(dmxnum + "", dmxdata[dmxnum]);
    editor2.commit();
}

/**
 * Shows the face-down card first; TruthDrawTask turns it face up with a result 300 ms later.
 */
public void zxhbutton(View v)
{
    zxhdmxcard.setBackgroundResource(R.drawable.carddown);
    content.setText("");
    zxhordmx.setText("");
    Handler handler = new Handler();
    handler.postDelayed(new TruthDrawTask(), 300);
}
class TruthDrawTask implements Runnable
{
    public void run()
    {
        zxhdmxcard.setBackgroundResource(R.drawable.cardup);
        SharedPreferences shp8 = getSharedPreferences("zxh", MODE_WORLD_READABLE);
        zxhnum = shp8.getInt("zxhnum", 0);
        // Picks an index in 0..zxhnum-1 and reads it from the preferences; with a count of 0 the
        // index is 0 and the missing key reads as "".
        int i = (int) (Math.random() * zxhnum);
        String str = shp8.getString(i + "", "");
        content.setText(str);
        zxhordmx.setText("真心话");
    }
}

public void dmxbutton(View v)
{
    zxhdmxcard.setBackgroundResource(R.drawable.carddown);
    content.setText("");
    zxhordmx.setText("");
    Handler handler = new Handler();
    handler.postDelayed(new DareDrawTask(), 300);
}
/**
 * Same as TruthDrawTask for the dare list in the "dmx" preferences.
 */
class DareDrawTask implements Runnable
{
    public void run()
    {
        zxhdmxcard.setBackgroundResource(R.drawable.cardup);
        SharedPreferences shp9 = getSharedPreferences("dmx", MODE_WORLD_READABLE);
        dmxnum = shp9.getInt("dmxnum", 0);
        int i = (int) (Math.random() * dmxnum);
        String str = shp9.getString(i + "", "");
        content.setText(str);
        zxhordmx.setText("大冒险");
    }
}

public void zxhdmxbutton(View v)
{
    // i lies in 1..1000; 501 to 1000 (500 values) draws a truth and 1 to 500 a dare, an even
    // chance of each.
    int i = (int) (1 + Math.random() * 1000);
    if (i > 500)
    {
        zxhbutton(view5);
    }
    else
    {
        dmxbutton(view5);
    }
}
/**
 * Opens the collection activity with the current page number.
 */
public void tocollection(View v)
{
    Intent collIntent = new Intent(this, collection.class);
    collIntent.putExtra("viewnum", viewnum);
    startActivity(collIntent);
}

public void togame(View v)
{
    Intent collIntent = new Intent(this, rotate.class);
    startActivity(collIntent);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
    // Back sends the task to the background instead of finishing the activity, so the lists held
    // in fields persist while the process stays alive; returning true consumes the key.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
        this.moveTaskToBack(false);//程序后台运行
        return true;
    }
    return super.onKeyDown(keyCode, event);
}

}
