/*
 * Checks the main screen's page switching, its back-key handling, and that every activity in the
 * manifest can start. assertPage bundles what changes per page: the pager index, the title text,
 * and the visibility of the top tab bar and of the favourites icon and label. The last test
 * launches each declared activity with one shared set of extras, so activities that read them find
 * values.
 */
package com.valroto.decision;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 主界面：五个页面、标签和底栏的切换、返回键；清单里的每个页面都能打开。 */
public class MainScreenTest extends AppTest {

    private static void assertPage(MainActivity main, int index, String title, int top, int coll) {
        assertEquals(index, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(title, text(main, R.id.mainTextView3));
        assertEquals(top, main.findViewById(R.id.toplayout).getVisibility());
        assertEquals(coll, main.findViewById(R.id.maincollImage).getVisibility());
        assertEquals(coll, main.findViewById(R.id.maincollText).getVisibility());
    }

    @Test
    public void tabsAndBottomBarSwitchPageAndTitle() throws Exception {
        MainActivity main = launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // Page 0 shows both the top tabs and the favourites entry.
        assertPage(main, 0, "做决定", View.VISIBLE, View.VISIBLE);

        main.findViewById(R.id.dice).performClick();
        assertPage(main, 1, "做决定", View.VISIBLE, View.VISIBLE);
        main.findViewById(R.id.coin).performClick();
        // The coin page keeps the top tabs but hides favourites.
        assertPage(main, 2, "做决定", View.VISIBLE, View.GONE);
        main.findViewById(R.id.mainImageView2).performClick();
        // Draw lots has its own title and hides the top tabs.
        assertPage(main, 3, "多人抓阄", View.GONE, View.VISIBLE);
        main.findViewById(R.id.mainImageView3).performClick();
        // Truth or dare hides both the top tabs and favourites.
        assertPage(main, 4, "真心话大冒险", View.GONE, View.GONE);
        // 底栏“做决定”回到上次停留的上方标签页
        main.findViewById(R.id.mainImageView1).performClick();
        assertPage(main, 2, "做决定", View.VISIBLE, View.GONE);
        main.findViewById(R.id.rand).performClick();
        assertPage(main, 0, "做决定", View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void backKeyKeepsTheAppRunning() throws Exception {
        MainActivity main = launch();
        // true means MainActivity consumed the key, and it must not be finishing afterwards.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        launch();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] all = pm.getPackageInfo("com.valroto.decision", PackageManager.GET_ACTIVITIES).activities;
        // The manifest declares exactly ten activities.
        assertEquals(10, all.length);
        for (ActivityInfo info : all) {
            Intent intent = new Intent().setComponent(new ComponentName(info.packageName, info.name))
                    .putExtra("viewnum", 1).putExtra("version", "4.5").putExtra("zxhordmx", "zxh")
                    .putExtra("data", "").putExtra("collname", "无此收藏1");
            // All ten activities get the same extras; only the type of newversion differs.
            if (info.name.endsWith(".pay") || info.name.endsWith(".about")) {
                intent.putExtra("newversion", 1.0);
            } else {
                intent.putExtra("newversion", "1.0");
            }
            // An activity that finishes itself during setup fails with its class name as the
            // message.
            assertFalse(info.name, start(intent).isFinishing());
        }
    }
}
