/*
 * Exercises the main-screen pages through their widgets: the choice picker, the dice, the coin and
 * its spin game, draw lots and truth or dare. The update prompt, driven by the coin page's web
 * title, is tested too. Helpers type into a page, press its buttons by visible text and read the
 * results, and idle calls let delayed results appear. The draw-lots helpers pair the add button
 * with a popup choice of list, and lines reads the drawn result area one entry per line. Tests
 * that need a stored setting write it to preferences before launch.
 */
package com.valroto.decision;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** 主界面五个页面的功能，照用户的操作来：输入、点按钮、看屏幕。 */
public class PagesTest extends AppTest {

    private static List<String> lines(MainActivity main) {
        String result = text(main, R.id.zhuajiuresult);
        // An empty result gives an empty list rather than one blank line.
        return result.isEmpty() ? Arrays.<String>asList() : Arrays.asList(result.split("\n"));
    }

    private static void addZhuajiu(MainActivity main, String input, int item) {
        type(main, R.id.zhuajiuEditText, input);
        main.findViewById(R.id.zhuajiuButton).performClick();
        // The add button opens a popup, and the chosen item decides between the name list and the
        // task list.
        choose(item);
    }

    private static void draw(MainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            tap(page(main, R.id.zhuajiuEditText), "抽取");
        }
    }

    private static void clearAll(MainActivity main, int page) {
        tap(page(main, page), "清空");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已清空!!", toast());
    }

    @Test
    public void decidePicksOneOfTheChoices() throws Exception {
        MainActivity main = launch();
        // Input is split on both spaces and newlines, and rows are numbered from 1.
        add(main, R.id.mainEditText1, "苹果 香蕉\n橘子");
        List<String> three = Arrays.asList("1、苹果", "2、香蕉", "3、橘子");
        assertEquals(three, rows(main, R.id.mainListView1));
        add(main, R.id.mainEditText1, "苹果");
        // A duplicate is refused with its name in the toast; an empty input gets its own toast.
        assertEquals("选择项[苹果]已经有了!", toast());
        add(main, R.id.mainEditText1, "");
        assertEquals("什么都没写，不要逗我了好吗(ー_ー)!!", toast());

        tap(page(main, R.id.mainEditText1), "开始");
        assertEquals("选择中", text(main, R.id.mainTextView1));
        // The pick appears after a delay. mainTextView1 then holds the 1-based number and
        // mainTextView the chosen text, for example 2 with 香蕉 for row "2、香蕉".
        idle(300);
        int n = Integer.parseInt(text(main, R.id.mainTextView1));
        assertEquals(three.get(n - 1), n + "、" + text(main, R.id.mainTextView));

        click(main, R.id.mainListView1, 1, true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已删除", toast());
        // Deleting row 1 renumbers the rest, so 橘子 becomes 2.
        assertEquals(Arrays.asList("1、苹果", "2、橘子"), rows(main, R.id.mainListView1));
        clearAll(main, R.id.mainEditText1);
        assertTrue(rows(main, R.id.mainListView1).isEmpty());
        tap(page(main, R.id.mainEditText1), "开始");
        // Starting with an empty list only shows a toast.
        assertEquals("你还没有添加选择项", toast());
    }

    @Test
    public void diceShowsTheFaceItRolled() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.dice).performClick();
        add(main, R.id.mainEditText2, "一 二 三 四 五 六 七");
        // Seven faces exceed the limit of six, so the first six are kept and a toast warns.
        assertEquals("最多添加6个选择项", toast());
        List<String> faces = Arrays.asList("一", "二", "三", "四", "五", "六");
        assertEquals(faces, rows(main, R.id.mainListView2));

        tap(page(main, R.id.mainEditText2), "开始");
        idle(1500);
        int n = faces.indexOf(text(main, R.id.mainTextView2)) + 1;
        assertTrue(n >= 1);
        WebView web = (WebView) main.findViewById(R.id.mainWebView2);
        // The face's position, counted from 1, picks the image in the HTML loaded into the
        // WebView: face 三 gives d3.png.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("d" + n + ".png"));

        click(main, R.id.mainListView2, 0, true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(faces.subList(1, 6), rows(main, R.id.mainListView2));
        clearAll(main, R.id.mainEditText2);
        assertTrue(rows(main, R.id.mainListView2).isEmpty());
    }

    @Test
    public void coinLandsGoldOrSilverAndOpensTheGame() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.coin).performClick();
        Set<String> seen = new HashSet<String>();
        // Tosses up to sixty times until both outcomes have been seen. Each toss shows loading...
        // first and the result after 300 ms, and each result has its own asserted text colour.
        for (int i = 0; i < 60 && seen.size() < 2; i++) {
            tap(page(main, R.id.coinTextView2), "抛");
            assertEquals("loading...", text(main, R.id.coinTextView2));
            idle(300);
            TextView result = (TextView) main.findViewById(R.id.coinTextView2);
            seen.add(result.getText().toString());
            assertEquals(result.getText().toString().equals("金") ? 0xfff0ce24 : 0xffbfbfbf, result.getCurrentTextColor());
        }
        assertEquals(new HashSet<String>(Arrays.asList("金", "银")), seen);

        tap(page(main, R.id.coinTextView2), "更多");
        // 更多 only shows a toast; 转一转 opens the spin game.
        assertEquals("努力开发中", toast());
        tap(page(main, R.id.coinTextView2), "转一转");
        rotate game = follow(main);
        tap(game.getWindow().getDecorView(), "开始");
        float angle = game.findViewById(R.id.rotateImageView).getRotation();
        // After 开始, the image's rotation stays within [0, 360).
        assertTrue(angle >= 0 && angle < 360);
        tap(game.getWindow().getDecorView(), "返回");
        assertTrue(game.isFinishing());
    }

    @Test
    public void drawLotsWithoutReplacement() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.mainImageView2).performClick();
        main.findViewById(R.id.zhuajiuButton).performClick();
        // Pressing add with no input shows a toast.
        assertEquals("您还没有输入", toast());
        addZhuajiu(main, "张三 李四", R.id.name);
        addZhuajiu(main, "张三", R.id.name);
        assertEquals("人名[张三]已经有了!", toast());
        addZhuajiu(main, "扫地 洗碗 做饭", R.id.thing);
        assertEquals(Arrays.asList("张三", "李四"), rows(main, R.id.zhuajiuListViewname));
        assertEquals(Arrays.asList("扫地", "洗碗", "做饭"), rows(main, R.id.zhuajiuListViewthing));

        // By default, two draws use each of the two names once and never repeat a task; each line
        // reads name:task.
        draw(main, 2);
        Set<String> names = new HashSet<String>(), things = new HashSet<String>();
        for (String line : lines(main)) {
            String[] pair = line.split(":");
            assertTrue(pair[0], names.add(pair[0]) && Arrays.asList("张三", "李四").contains(pair[0]));
            assertTrue(pair[1], things.add(pair[1]) && Arrays.asList("扫地", "洗碗", "做饭").contains(pair[1]));
        }
        assertEquals(2, names.size());
        draw(main, 1);
        // A third draw finds no names left.
        assertEquals("所有人或者事件已经抽取完毕", toast());

        click(main, R.id.zhuajiuListViewname, 0, true);
        press(AlertDialog.BUTTON_POSITIVE);
        // Long presses delete row 0 from the names and row 2 from the tasks.
        click(main, R.id.zhuajiuListViewthing, 2, true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("李四"), rows(main, R.id.zhuajiuListViewname));
        assertEquals(Arrays.asList("扫地", "洗碗"), rows(main, R.id.zhuajiuListViewthing));
        clearAll(main, R.id.zhuajiuEditText);
        assertTrue(rows(main, R.id.zhuajiuListViewname).isEmpty() && rows(main, R.id.zhuajiuListViewthing).isEmpty());
        // Clearing empties both lists and the drawn results.
        assertTrue(lines(main).isEmpty());

        addZhuajiu(main, "甲 乙", R.id.name);
        draw(main, 1);
        // With only names present, the first draw reports the changed mode and resets what was
        // drawn. After two draws both names appear, and a further draw finds none left.
        assertEquals("抽取方式改变，已抽取内容被清空", toast());
        draw(main, 1);
        assertEquals(new HashSet<String>(Arrays.asList("甲", "乙")), new HashSet<String>(lines(main)));
        draw(main, 1);
        assertEquals("没有人名可以被抽取了", toast());

        clearAll(main, R.id.zhuajiuEditText);
        addZhuajiu(main, "丙 丁", R.id.thing);
        draw(main, 2);
        // With only tasks present, each task is drawn once, and then none are left.
        assertEquals(new HashSet<String>(Arrays.asList("丙", "丁")), new HashSet<String>(lines(main)));
        draw(main, 1);
        assertEquals("没有事件可以被抽取了", toast());
    }

    @Test
    public void drawLotsWithReplacementGivesEachNameOnce() throws Exception {
        // Setting nohave to false before launch makes draw lots draw with replacement.
        prefs("updata").edit().putBoolean("nohave", false).commit();
        MainActivity main = launch();
        main.findViewById(R.id.mainImageView2).performClick();
        addZhuajiu(main, "张三 李四", R.id.name);
        addZhuajiu(main, "扫地", R.id.thing);
        draw(main, 2);
        // Each name is drawn once, while the single task repeats for both names.
        assertEquals(new HashSet<String>(Arrays.asList("张三:扫地", "李四:扫地")), new HashSet<String>(lines(main)));
        draw(main, 1);
        assertEquals("所有人已经抽取完毕", toast());
    }

    @Test
    public void truthOrDareDrawsFromTheStoredLists() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.mainImageView3).performClick();
        // Each button fills content after 300 ms from the built-in truth or dare lists. 随机 clears
        // the label at once and picks one of the two after the delay.
        tap(page(main, R.id.content), "真心话");
        idle(300);
        assertEquals("真心话", text(main, R.id.zxhordmx));
        assertTrue(Arrays.asList(mdata.datazxh).contains(text(main, R.id.content)));
        tap(page(main, R.id.content), "大冒险");
        idle(300);
        assertEquals("大冒险", text(main, R.id.zxhordmx));
        assertTrue(Arrays.asList(mdata.datadmx).contains(text(main, R.id.content)));
        tap(page(main, R.id.content), "随机");
        assertEquals("", text(main, R.id.zxhordmx));
        idle(300);
        assertTrue(Arrays.asList("真心话", "大冒险").contains(text(main, R.id.zxhordmx)));

        main.findViewById(R.id.zxhdmxaddButton).performClick();
        assertEquals("您还没有输入", toast());
        type(main, R.id.zxhdmxEditText, "唱一首歌");
        main.findViewById(R.id.zxhdmxaddButton).performClick();
        // The dare is appended under key "50", and dmxnum becomes 51.
        choose(R.id.adddmx);
        assertEquals(51, prefs("dmx").getInt("dmxnum", 0));
        assertEquals("唱一首歌", prefs("dmx").getString("50", null));
        tap(main.getWindow().getDecorView(), "菜单");
        menu m = follow(main);
        click(m, R.id.menulistview2, 1, false);
        List<String> dares = rows(follow(m), R.id.seeListView);
        // Row 1 of this page's menu is the dare list, which now has the new dare at index 50.
        assertEquals("唱一首歌", dares.get(50));
    }

    @Test
    public void updatePromptFollowsTheVersionInThePageTitle() throws Exception {
        MainActivity main = launch();
        // A web title beginning with 5.0, above the v4.5 the menu shows, raises the update prompt;
        // its positive button fires a view intent.
        pageTitle(main, "5.0 做决定");
        assertEquals("更新提示", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.coolapk.com/apk/com.valroto.decision", view.getDataString());
        AlertDialog shown = dialog();
        pageTitle(main, "5.0 做决定");
        // The same title again raises no second prompt.
        assertSame(shown, dialog());

        // Removing key 4.5 from updata lets the same title raise the prompt again.
        prefs("updata").edit().remove("4.5").commit();
        pageTitle(main, "5.0 做决定");
        press(AlertDialog.BUTTON_NEGATIVE);
        // Declining stores 1 under key 4.5 in updata.
        assertEquals(1, prefs("updata").getInt("4.5", 0));
        prefs("updata").edit().remove("4.5").commit();
        shown = dialog();
        // With that key removed, a title without a version number raises no prompt.
        pageTitle(main, "MIUI论坛");
        assertSame(shown, dialog());

        tap(main.getWindow().getDecorView(), "菜单");
        // The menu is started with the version read from the title as its newversion extra.
        assertEquals("5.0", shadowOf(main).getNextStartedActivity().getStringExtra("newversion"));
    }
}
