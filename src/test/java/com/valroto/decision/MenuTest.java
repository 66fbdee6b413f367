/*
 * Checks the menu activity and each screen it opens. menuOf opens the menu from the main screen.
 * item clicks a row by visible name or by index, then follows to the started activity or returns
 * null when the row only toasts or shows a dialog. Several tests depend on what the main screen
 * already knows. The current page changes the menu's rows and check boxes. launchKnowingNewVersion
 * feeds in a page title carrying version 5.0, so the update and donate rows behave as when a newer
 * version exists. Stored state is checked through the same preference files the app uses.
 */
package com.valroto.decision;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** 菜单和它打开的页面。 */
public class MenuTest extends AppTest {

    /** 从主界面的菜单按钮打开菜单。 */
    static menu menuOf(MainActivity main) throws Exception {
        // The menu button is found by its visible text anywhere in the main window.
        tap(main.getWindow().getDecorView(), "菜单");
        return follow(main);
    }

    /** 点菜单里的某一项，返回它打开的页面（没有打开就是 null）。 */
    static <T extends Activity> T item(menu m, String name) throws Exception {
        // Looks up the row index from the list's displayed text, since the rows differ by page.
        return item(m, rows(m, R.id.menulistview2).indexOf(name));
    }

    static <T extends Activity> T item(menu m, int index) throws Exception {
        click(m, R.id.menulistview2, index, false);
        // Peeks first, so a row that starts nothing yields null instead of a failure inside
        // follow.
        return shadowOf(m).peekNextStartedActivity() == null ? null : AppTest.<T>follow(m);
    }

    /** 像更新页面那样把网页标题交给主界面，得知新版本 5.0。 */
    static MainActivity launchKnowingNewVersion() throws Exception {
        MainActivity main = launch();
        pageTitle(main, "5.0 做决定");
        // Declining the update prompt keeps the test on the main screen with version 5.0 still
        // known.
        press(AlertDialog.BUTTON_NEGATIVE);
        return main;
    }

    @Test
    public void menuShowsVersionItemsAndHelp() throws Exception {
        MainActivity main = launch();
        menu m = menuOf(main);
        assertEquals("版本：v4.5\nby：示例开发者", text(m, R.id.menuTextView));
        // The page 0 menu has six rows and hides the draw-mode check boxes.
        assertEquals(6, rows(m, R.id.menulistview2).size());
        assertEquals(View.GONE, m.findViewById(R.id.checkLinearLayout).getVisibility());
        item(m, "查看帮助");
        // 查看帮助 opens a dialog, not an activity, so item returns null here.
        assertEquals("帮助", dialogTitle());

        main.findViewById(R.id.mainImageView2).performClick();
        // The draw-mode check boxes appear when the menu is opened from the draw-lots page.
        assertEquals(View.VISIBLE, menuOf(main).findViewById(R.id.checkLinearLayout).getVisibility());
        main.findViewById(R.id.mainImageView3).performClick();
        m = menuOf(main);
        assertEquals(Arrays.asList("真心话列表", "大冒险列表", "查看帮助", "检查更新", "更改图标", "关于软件", "随机数生成器"),
                rows(m, R.id.menulistview2).subList(0, 7));
        assertEquals(View.GONE, m.findViewById(R.id.checkLinearLayout).getVisibility());
    }

    @Test
    public void checkForUpdateOpensThePageOnlyWhenNewer() throws Exception {
        menu m = menuOf(launch());
        // With no newer version known, the update row starts nothing and reports that the app is
        // current.
        assertNull(item(m, "检查更新"));
        assertEquals("已是最新版本", toast());

        m = menuOf(launchKnowingNewVersion());
        // Row 1 is the update row; it now fires a view intent for a web address.
        click(m, R.id.menulistview2, 1, false);
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.coolapk.com/apk/com.valroto.decision", view.getDataString());
    }

    @Test
    public void drawModeIsStoredAndUsedByPageFour() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.mainImageView2).performClick();
        menu m = menuOf(main);
        // Each check box click shows a toast for the mode and writes it as a pair of opposite
        // flags, have and nohave, in updata.
        m.findViewById(R.id.haveCheckBox).performClick();
        assertEquals("已切换为有放回抽取模式", toast());
        tap(m.getWindow().getDecorView(), "返回");
        assertTrue(m.isFinishing());
        assertTrue(prefs("updata").getBoolean("have", false));
        assertFalse(prefs("updata").getBoolean("nohave", true));

        type(main, R.id.zhuajiuEditText, "甲");
        main.findViewById(R.id.zhuajiuButton).performClick();
        choose(R.id.name);
        for (int i = 0; i < 3; i++) {
            tap(page(main, R.id.zhuajiuEditText), "抽取");
        }
        // With replacement, the single name is drawn again on every tap, giving one line per draw.
        assertEquals("甲\n甲\n甲\n", text(main, R.id.zhuajiuresult));

        m = menuOf(main);
        m.findViewById(R.id.noCheckBox).performClick();
        assertEquals("已切换为无放回抽取模式", toast());
        // The back key also finishes the menu.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
        assertTrue(prefs("updata").getBoolean("nohave", false));
        assertFalse(prefs("updata").getBoolean("have", true));
    }

    private static String[] generate(makerandom r, String start, String end, String num, boolean repeats) {
        type(r, R.id.mrstart, start);
        type(r, R.id.mrend, end);
        type(r, R.id.mrnum, num);
        ((CheckBox) r.findViewById(R.id.mrCheckBox)).setChecked(repeats);
        ((TextView) r.findViewById(R.id.mrTextView)).setText("");
        tap(r.getWindow().getDecorView(), "生成");
        String out = text(r, R.id.mrTextView);
        // Numbers are one per line. The isEmpty check matters because splitting "" would give one
        // empty string, not an empty array.
        return out.isEmpty() ? new String[0] : out.split("\n");
    }

    @Test
    public void randomNumberGenerator() throws Exception {
        makerandom r = item(menuOf(launch()), "随机数生成器");
        String[] numbers = generate(r, "1", "10", "5", true);
        // Five numbers within 1 to 10, with repeats allowed.
        assertEquals(5, numbers.length);
        for (String n : numbers) {
            assertTrue(n, Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= 10);
        }
        numbers = generate(r, "1", "5", "5", false);
        Arrays.sort(numbers);
        // Without repeats, five numbers from a range of exactly five must be a permutation of 1 to
        // 5.
        assertArrayEquals(new String[] {"1", "2", "3", "4", "5"}, numbers);

        // Three distinct values cannot fill five places; the output stays empty and a toast
        // explains why.
        assertEquals(0, generate(r, "1", "3", "5", false).length);
        assertEquals("无法生成5个不重复的随机数", toast());
        // Each invalid input is refused with its own toast: a blank field, a minimum above the
        // maximum, a bound beyond ±100000, and text that does not parse as a number.
        generate(r, "1", "", "5", true);
        assertEquals("请把数据填写完整", toast());
        generate(r, "5", "1", "2", true);
        assertEquals("最小值必须小于最大值", toast());
        generate(r, "1", "200000", "2", false);
        assertEquals("数字太大了，只支持-100000到100000这个区间", toast());
        generate(r, "-", "5", "2", true);
        assertEquals("请输入正确的数字", toast());
        tap(r.getWindow().getDecorView(), "返回");
        assertTrue(r.isFinishing());
    }

    @Test
    public void truthListsEditDeleteAndAdd() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.mainImageView3).performClick();
        see dares = item(menuOf(main), "大冒险列表");
        // The dare list starts with the fifty built-in dares from mdata.
        assertEquals(50, rows(dares, R.id.seeListView).size());
        click(dares, R.id.seeListView, 2, true);
        // A long press opens a popup. Deleting row 2 shifts row 3 up and lowers the stored dmxnum
        // to 49.
        choose(R.id.delete);
        assertEquals(49, rows(dares, R.id.seeListView).size());
        assertEquals(mdata.datadmx[3], rows(dares, R.id.seeListView).get(2));
        assertEquals(49, prefs("dmx").getInt("dmxnum", 0));
        click(dares, R.id.seeListView, 1, true);
        choose(R.id.edit);
        // Editing opens dialogmenu with the row's text already filled in.
        assertEquals(mdata.datadmx[1], text(follow(dares), R.id.dialogmenuEditText));
        see list = item(menuOf(main), "真心话列表");
        assertEquals("真心话列表", text(list, R.id.seetitle));
        assertEquals(Arrays.asList(mdata.datazxh), rows(list, R.id.seeListView));

        // In the truth list, a plain click also brings up the edit and delete popup.
        click(list, R.id.seeListView, 0, false);
        choose(R.id.edit);
        dialogmenu edit = follow(list);
        assertEquals(mdata.datazxh[0], text(edit, R.id.dialogmenuEditText));
        type(edit, R.id.dialogmenuEditText, "你最喜欢哪种水果？");
        tap(edit.getWindow().getDecorView(), "确定");
        assertEquals("你最喜欢哪种水果？", rows(list, R.id.seeListView).get(0));
        // Saved under key "0". These lists use zero-based keys, so row n is stored as key n.
        assertEquals("你最喜欢哪种水果？", prefs("zxh").getString("0", null));

        click(list, R.id.seeListView, 1, false);
        choose(R.id.delete);
        // Deleting row 1 of 100 shifts the later rows down, so key "1" now holds datazxh[2] and
        // zxhnum becomes 99.
        assertEquals(99, rows(list, R.id.seeListView).size());
        assertEquals(mdata.datazxh[2], rows(list, R.id.seeListView).get(1));
        assertEquals(mdata.datazxh[2], prefs("zxh").getString("1", null));
        assertEquals(99, prefs("zxh").getInt("zxhnum", 0));

        tap(list.getWindow().getDecorView(), "添加");
        dialogmenu add = follow(list);
        assertEquals("添加", text(add, R.id.dialogmenuTextView1));
        // An empty addition is refused with a toast, and the same dialog is used for the retry
        // below.
        tap(add.getWindow().getDecorView(), "确定");
        assertEquals("什么也没有(*´◐∀◐`*)智障", toast());
        type(add, R.id.dialogmenuEditText, "你会做饭吗？");
        tap(add.getWindow().getDecorView(), "确定");
        // The new item is appended at index 99, and the count returns to 100.
        assertEquals("你会做饭吗？", rows(list, R.id.seeListView).get(99));
        assertEquals("你会做饭吗？", prefs("zxh").getString("99", null));
        assertEquals(100, prefs("zxh").getInt("zxhnum", 0));
    }

    @Test
    public void donateOpensPayOnTheSecondTap() throws Exception {
        menu m = menuOf(launch());
        // On a given menu, the first tap on row 5 only shows a toast; the second opens pay.
        assertNull(item(m, 5));
        assertEquals("我一向视金钱如粪土", toast());
        pay p = item(m, 5);
        TextView link = (TextView) p.findViewById(R.id.payTextView2);
        assertEquals("点我捐赠", link.getText().toString());
        // The donate link has alpha 0 when no newer version is known.
        assertEquals(0f, link.getAlpha(), 0f);

        m = menuOf(launchKnowingNewVersion());
        item(m, 5);
        // A fresh menu again needs two taps; with 5.0 known, the link is fully opaque.
        p = item(m, 5);
        assertEquals(1f, p.findViewById(R.id.payTextView2).getAlpha(), 0f);
    }

    @Test
    public void aboutAndChangeIcon() throws Exception {
        MainActivity main = launch();
        menu m = menuOf(main);
        about a = item(m, "关于软件");
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, "做决定", View.FIND_VIEWS_WITH_TEXT);
        // The about window must contain the text 做决定 somewhere.
        assertFalse(found.isEmpty());

        click(m, R.id.menulistview2, 2, false);
        // Row 2 warns about image size, then starts an image picker for a result.
        assertEquals("图片大小最好是1M以下，太大容易造成卡顿", toast());
        Intent pick = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://com.valroto.gallery/pictures/7");
        // Registering an empty stream gives the content resolver something to return for the
        // picked uri.
        shadowOf(m.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[0]));
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked uri must end up in the ImageView's private mUri field, read here by
        // reflection, and be stored under img in updata.
        assertEquals(picture, ReflectionHelpers.getField(m.findViewById(R.id.menuImageView), "mUri"));
        assertEquals(picture.toString(), prefs("updata").getString("img", null));
        m = menuOf(main);
        // A new menu shows the same icon, restored from the stored uri.
        assertEquals(picture, ReflectionHelpers.getField(m.findViewById(R.id.menuImageView), "mUri"));
    }
}
