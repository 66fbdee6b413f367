/*
 * Builds and runs a side menu screen whose list entries open help, an update check, the about
 * screen, the two list viewers or a donation screen. onCreate picks one of two label arrays from
 * the "viewnum" extra, may swap in a random label for the donation entry, and attaches
 * MenuItemClickListener. The listener dispatches on the tapped item's text. The donation entry
 * goes through a tap sequence that uses the shared mtoast and bool fields and a delayed reset
 * task.
 */
package com.valroto.decision;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class menu2 extends Activity{

    /**
     * Full menu with the two list viewers first; index 3 holds the donation label, which onCreate
     * may replace.
     */
    String datalist2[] = {"真心话列表", "大冒险列表", "帮助", "请开发者吃个馒头", "检查更新", "关于"};
    /**
     * Short menu without the list viewers; index 1 holds the same donation label as datalist2[3].
     */
    String datalist1[] = {"帮助", "请开发者吃个馒头", "检查更新", "关于"};
    /**
     * Non-null only between the first and second donation tap, so it doubles as a tap counter.
     */
    private Toast mtoast;
    int viewnum;
    int num;
    private String version, newversion;
    /**
     * True for 3 seconds after the second donation tap; a third tap in that window opens the pay
     * screen.
     */
    private Boolean bool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.menu);

        // Yields 1 to 4, e.g. Math.random() of 0.6 gives 1 + 2.4 = 3.4, cast to 3; r of 4 keeps
        // the default label.
        int r = (int) (1 + Math.random() * (4));

        if (r == 1) {
            datalist1[1] = "给宅男开发者买个飞机杯";
            datalist2[3] = "给宅男开发者买个飞机杯";
        }

        if (r == 2) {
            datalist1[1] = "请开发者吃一次外卖";
            datalist2[3] = "请开发者吃一次外卖";
        }

        if (r == 3) {
            datalist1[1] = "请开发者吃碗泡面";
            datalist2[3] = "请开发者吃碗泡面";
        }

        Intent intent = getIntent();
        // A missing extra gives 0, which selects the full list; only 3 selects the short one.
        viewnum = intent.getIntExtra("viewnum", 0);
        // Both version strings must parse as floats for the update check below.
        version = intent.getStringExtra("version");
        newversion = intent.getStringExtra("newversion");

        ArrayAdapter adapter;
        if (viewnum == 3) {
            adapter = new ArrayAdapter(this, R.layout.menubuju, R.id.mrend, datalist1);
        } else {
            adapter = new ArrayAdapter(this, R.layout.menubuju, R.id.mrend, datalist2);
        }
        ListView lv = findViewById(R.id.mrstart);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new MenuItemClickListener());

    }

    /**
     * Setting the transition right after finish makes the closing use these animations instead of
     * the default ones.
     */
    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.hide, R.anim.inleft);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Plays the same exit animation as back() before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.hide, R.anim.inleft);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Matching on text rather than position lets one listener serve both arrays, whose positions
     * differ.
     */
    class MenuItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            String str = parent.getItemAtPosition(position).toString();
            if (str.equals("帮助")) {
                AlertDialog.Builder b = new AlertDialog.Builder(menu2.this);
                b.setTitle("帮助");
                b.setMessage("做决定：\n1、长按选择项/收藏项可以删除\n2、单击收藏项即可载入数据\n" +
                        "3、添加收藏时，输入已存在的收藏标题可以覆盖原有的数据\n" +
                        "4、各模块的收藏夹数据相互独立\n" +
                        "5、在‘随机数做决定’页面双击添加按钮可进入随机数生成器\n" +
                        "抓阄：\n" +
                        "1、当人名列表为空时，只抽取事件。当事件为空时，只抽取人名，这两种抽取都是无放回抽取，因为有放回抽取可以通过随机数做决定实现。\n" +
                        "2、当人名、事件都不为空时，同时抽取两种并组合，抽取模式有“有放回抽取”和“无放回抽取”，默认为“无放回抽取”\n" +
                        "真心话大冒险：\n" +
                        "1、点击左上角的菜单可以查看真心话列表和大冒险列表\n" +
                        "2、在真心话大冒险查看列表页面可以通过长按某一项选择编辑或者删除操作\n");
                b.setCancelable(false);
                b.setNegativeButton("知道了", new DismissDialogListener());
                b.show();

            } else if (str.equals("检查更新")) {

                // Compares as floats, so "1.10" becomes 1.1 and counts as older than "1.9"; only a
                // strictly lower current version opens the store page.
                float v = Float.parseFloat(version);
                float vv = Float.parseFloat(newversion);

                if (v < vv) {
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://www.coolapk.com/apk/com.valroto.decision");
                    browserIntent.setData(content_url);
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(menu2.this, "已是最新版本", Toast.LENGTH_LONG).show();
                }

            } else if (str.equals("关于")) {
                Intent aboutintent = new Intent(menu2.this, about.class);
                startActivity(aboutintent);
            } else if (str.equals("真心话列表")) {
                Intent seeintent = new Intent(menu2.this, see.class);
                seeintent.putExtra("zxhordmx", "zxh");
                startActivity(seeintent);
            } else if (str.equals("大冒险列表")) {
                Intent seeintent = new Intent(menu2.this, see.class);
                seeintent.putExtra("zxhordmx", "dmx");
                startActivity(seeintent);
            } else if (bool){
                Intent payintent = new Intent(menu2.this, pay.class);
                startActivity(payintent);
            } else {
                // First tap stores and shows a toast. A second tap while it is stored changes its
                // text, clears it and sets bool. The cycle then restarts once the reset task
                // clears bool.
                if (mtoast == null) {
                    mtoast = Toast.makeText(menu2.this, "我觉得没有人会真的捐赠，所以我就做着玩玩", Toast.LENGTH_LONG);
                    mtoast.show();
                } else {
                    mtoast.setText("好吧，其实是我还没有学会怎么调用支付宝▼_▼");
                    mtoast.show();
                    mtoast = null;
                    bool = true;
                    Handler handler = new Handler();
                    // Runs on the main thread after 3000 ms, ending the window in which a tap
                    // opens the pay screen.
                    handler.postDelayed(new PayFlagResetTask(), 3000);
                }
            }
        }

        class PayFlagResetTask implements Runnable{
            @Override
            public void run() {
                bool = false;
            }
        }

        /**
         * Does nothing itself; the dialog still closes because its buttons dismiss it after the
         * click, which is the only way out since it is not cancelable.
         */
        class DismissDialogListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        }

    }
}
