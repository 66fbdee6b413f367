/*
 * Shared helpers that drive the app under Robolectric the way a user would. Activities are started
 * from real intents and built through create, start and resume. follow turns the intent an
 * activity just fired into the next activity, so navigation is traced one hop at a time. View
 * helpers find widgets by id or by exact visible text, and the dialog, toast and popup helpers
 * read the latest ones Robolectric recorded. Most actions end with idle, so tasks posted to the
 * main looper run before the test reads the screen.
 */
package com.valroto.decision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** 测试的共用部分：像用户一样从桌面图标启动应用、打字、点按钮、读屏幕。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** 按清单里 MAIN/LAUNCHER 的意图启动应用（首次运行会弹出帮助）。 */
    static Activity open() throws Exception {
        // Resolves the launcher intent from the installed manifest, so the test starts whichever
        // activity is declared as the entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valroto.decision");
        return start(launcher);
    }

    /** 启动应用，并点掉首次运行的帮助对话框。 */
    static MainActivity launch() throws Exception {
        MainActivity main = (MainActivity) open();
        AlertDialog help = dialog();
        if (help != null && help.isShowing()) {
            // The negative button closes the help; the guard covers a dialog that is absent or
            // already closed.
            help.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        idle(0);
        return main;
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the returned activity is visible with its
        // views inflated.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 打开上一个页面刚启动的页面。 */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second follow on the same
        // activity moves on to that activity's next launch.
        return (T) start(shadowOf(from).getNextStartedActivity());
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs every task due by then. idle(0) runs
        // only what is already due, while idle(300) lets delayed results appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 含有这个 id 的页面（ViewPager 的子页面或整个窗口）。 */
    static View page(Activity a, int id) {
        View v = a.findViewById(id);
        // Stops just below a ViewPager so the page itself is returned; a view outside any pager
        // climbs to the top view of its window.
        while (v.getParent() instanceof View && !(v.getParent() instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** 点击 root 里文字正好是 text 的按钮。 */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText also matches labels that only contain text, so this exact
            // comparison keeps a tap from landing on a longer label.
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                idle(0);
                return;
            }
        }
        // Reached only when no view under root shows exactly this text.
        throw new AssertionError("没有按钮：" + text);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 在 edit 所在的页面输入并点“添加”。 */
    static void add(Activity a, int edit, String items) {
        type(a, edit, items);
        tap(page(a, edit), "添加");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /** 点对话框的按钮（BUTTON_POSITIVE / BUTTON_NEGATIVE）。 */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    /** 在最近弹出的菜单里选一项。 */
    static void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Hands the listener set on the latest popup the menu item with this id, which is what a
        // user's tap would deliver.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle(0);
    }

    /** 列表每一行显示的文字。 */
    static List<String> rows(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // SimpleAdapter rows are maps whose "text" entry is what the row shows; other adapters
            // are read through String.valueOf of the item.
            out.add(String.valueOf(item instanceof Map ? ((Map<?, ?>) item).get("text") : item));
        }
        return out;
    }

    static void click(Activity a, int listId, int row, boolean longPress) {
        ListView list = (ListView) a.findViewById(listId);
        View view = list.getAdapter().getView(row, null, list);
        if (longPress) {
            // Long presses go straight to the listener, with the row number also used as the id.
            // Short clicks go through performItemClick, which calls the click listener.
            list.getOnItemLongClickListener().onItemLongClick(list, view, row, row);
        } else {
            list.performItemClick(view, row, row);
        }
        idle(0);
    }

    /** 像更新页面那样把网页标题交给第 3 页 coinweb 的 WebChromeClient（Robolectric 的 WebView 不加载网页）。 */
    static void pageTitle(MainActivity main, String title) {
        // Switching to the coin tab first shows the page that holds coinweb before it is looked
        // up.
        main.findViewById(R.id.coin).performClick();
        WebView web = (WebView) main.findViewById(R.id.coinweb);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        idle(0);
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is private mode. These are the same named files the app writes, so tests can read
        // or preset its stored state.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
