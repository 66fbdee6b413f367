/*
 * Launches MainActivity as on first run, saves its opening screen as a PNG, closes the help
 * dialog, then checks the zxh, dmx and loading preference stores. A second launch must leave the
 * same help dialog showing.
 */
package com.valroto.decision;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** 应用的启动：从桌面图标打开，把第一屏存成 target/start.png（README 的启动命令）。 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsHelpOnceAndFillsTruthOrDare() throws Exception {
        Activity main = open();
        assertTrue(main instanceof MainActivity);
        View decor = main.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the activity must already be measured; a zero
        // width or height makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("帮助", dialogTitle());
        // The preference checks below run only after the negative button closes the help dialog.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(100, prefs("zxh").getInt("zxhnum", 0));
        assertEquals(50, prefs("dmx").getInt("dmxnum", 0));
        assertEquals(1, prefs("loading").getInt("load", 0));
        // Each key "0" to "99" in zxh must hold the entry at the same index of mdata.datazxh.
        for (int i = 0; i < 100; i++) {
            assertEquals(mdata.datazxh[i], prefs("zxh").getString(i + "", null));
        }
        // Only the last dmx entry, key "49", is compared.
        assertEquals(mdata.datadmx[49], prefs("dmx").getString("49", null));
        // Distinct counts equal to the array lengths prove neither source array holds duplicates.
        assertEquals(100, Arrays.stream(mdata.datazxh).distinct().count());
        assertEquals(50, Arrays.stream(mdata.datadmx).distinct().count());

        AlertDialog help = dialog();
        open();
        // assertSame demands the very same dialog object, so a later launch must not build a new
        // one.
        assertSame(help, dialog());
    }
}
