/*
 * Checks that favourites are saved per page, listed, loaded back and deleted. save goes from a
 * page's favourite button through the title dialog activity. open and load go from the main screen
 * to the favourites list and back to a fresh main screen, each hop using follow on the activity
 * that started the next. The first test fills three pages and checks that each list shows only its
 * own titles. The second covers an empty title and overwriting a title that already exists.
 */
package com.valroto.decision;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.Arrays;

import org.junit.Test;

/** 收藏：dialog 存收藏，collection 列出、载入和删除。 */
public class CollectionTest extends AppTest {

    /** 在 id 所在的页面上点“收藏”，在 dialog 里输入标题并确定。 */
    static void save(MainActivity main, int id, String title) throws Exception {
        tap(page(main, id), "收藏");
        Activity dialog = follow(main);
        type(dialog, R.id.dialogEditText, title);
        tap(dialog.getWindow().getDecorView(), "确定");
    }

    static collection open(MainActivity main) throws Exception {
        main.findViewById(R.id.maincollImage).performClick();
        return follow(main);
    }

    /** 点收藏项：回到主界面并载入数据。 */
    static MainActivity load(collection coll, int row) throws Exception {
        click(coll, R.id.collectionListView, row, false);
        assertTrue(coll.isFinishing());
        Intent next = shadowOf(coll).peekNextStartedActivity();
        // Peeks rather than takes the intent, so follow below still finds it queued.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return follow(coll);
    }

    @Test
    public void eachPageListsLoadsAndDeletesItsOwnFavourites() throws Exception {
        MainActivity main = launch();
        add(main, R.id.mainEditText1, "苹果 香蕉");
        save(main, R.id.mainEditText1, "水果");
        assertEquals("已收藏", toast());
        add(main, R.id.mainEditText1, "橘子");
        save(main, R.id.mainEditText1, "三种");
        main.findViewById(R.id.dice).performClick();
        add(main, R.id.mainEditText2, "一 二");
        save(main, R.id.mainEditText2, "骰子面");
        main.findViewById(R.id.mainImageView2).performClick();
        type(main, R.id.zhuajiuEditText, "张三 李四");
        main.findViewById(R.id.zhuajiuButton).performClick();
        choose(R.id.name);
        type(main, R.id.zhuajiuEditText, "扫地");
        main.findViewById(R.id.zhuajiuButton).performClick();
        choose(R.id.thing);
        save(main, R.id.zhuajiuEditText, "值日");
        assertEquals("已收藏", toast());

        // The draw-lots page is current, so its list holds only 值日, although four favourites were
        // saved across the pages.
        assertEquals(Arrays.asList("值日"), rows(open(main), R.id.collectionListView));
        main.findViewById(R.id.dice).performClick();
        assertEquals(Arrays.asList("骰子面"), rows(open(main), R.id.collectionListView));
        main.findViewById(R.id.rand).performClick();
        collection coll = open(main);
        // Back on the first tab, both titles appear in the order they were saved.
        assertEquals(Arrays.asList("水果", "三种"), rows(coll, R.id.collectionListView));

        MainActivity loaded = load(coll, 0);
        // This favourite was saved before 橘子 was added, so loading restores only the two fruits
        // present then.
        assertEquals(Arrays.asList("1、苹果", "2、香蕉"), rows(loaded, R.id.mainListView1));

        loaded.findViewById(R.id.mainImageView2).performClick();
        MainActivity duty = load(open(loaded), 0);
        // Loading a draw-lots favourite moves the pager to index 3 and refills both the name list
        // and the task list.
        assertEquals(3, ((ViewPager) duty.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("张三", "李四"), rows(duty, R.id.zhuajiuListViewname));
        assertEquals(Arrays.asList("扫地"), rows(duty, R.id.zhuajiuListViewthing));

        duty.findViewById(R.id.mainImageView1).performClick();
        duty.findViewById(R.id.dice).performClick();
        MainActivity dice = load(open(duty), 0);
        assertEquals(Arrays.asList("一", "二"), rows(dice, R.id.mainListView2));

        dice.findViewById(R.id.rand).performClick();
        coll = open(dice);
        click(coll, R.id.collectionListView, 0, true);
        assertEquals("你确定要删除此项吗？", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling leaves both entries in place.
        assertEquals(2, rows(coll, R.id.collectionListView).size());
        click(coll, R.id.collectionListView, 0, true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已删除", toast());
        // Deleting row 0 moves 三种 up to row 0, and reopening the list shows that the shifted order
        // was written to storage.
        assertEquals(Arrays.asList("三种"), rows(coll, R.id.collectionListView));
        coll = open(dice);
        assertEquals(Arrays.asList("三种"), rows(coll, R.id.collectionListView));
        // 三种 was saved after 橘子 was added, so it loads all three fruits.
        assertEquals(Arrays.asList("1、苹果", "2、香蕉", "3、橘子"), rows(load(coll, 0), R.id.mainListView1));
    }

    @Test
    public void dialogNeedsATitleAndOverwritesAnExistingOne() throws Exception {
        MainActivity main = launch();
        add(main, R.id.mainEditText1, "甲 乙");
        save(main, R.id.mainEditText1, "");
        // An empty title is refused with a toast and saves nothing; the list later holds just one
        // entry.
        assertEquals("请输入收藏项标题", toast());
        save(main, R.id.mainEditText1, "天干");

        // A second launch gives a new main screen, while the stored favourites remain.
        main = launch();
        add(main, R.id.mainEditText1, "丙");
        save(main, R.id.mainEditText1, "天干");
        // Reusing a title asks for confirmation. Confirming replaces the old data, so the list
        // still has one 天干, and it loads only 丙.
        assertEquals("注意", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已覆盖", toast());
        collection coll = open(main);
        assertEquals(Arrays.asList("天干"), rows(coll, R.id.collectionListView));
        assertEquals(Arrays.asList("1、丙"), rows(load(coll, 0), R.id.mainListView1));
    }
}
