/*
 * Checks SXDialogManager under Robolectric. Each test starts the game activity, opens a dialog
 * through the static API, and reads back what the dialog shows and which message reached the game.
 * UnitySendMessage writes each message to Android's log under the tag "Unity", and
 * lastMessageToTheGame reads the newest entry there.
 */
package com.fennevia.sxnative.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.tellero.paomian4.VivoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SXDialogManagerTest {

    @Before
    public void startGame() {
        // Brings the game activity through its full create, start and resume sequence before each
        // test.
        Robolectric.buildActivity(VivoPlayerActivity.class).setup();
    }

    private static String lastMessageToTheGame() {
        // Idling the main looper runs any posted work first, so a message sent from a click
        // callback is in the log before the last entry is read. An empty log throws here.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void okDialogShowsItsTextAndSendsSubmitOrCancelWithItsId() {
        int id = SXDialogManager.SXShowDialogOK("提示", "确定退出吗？", "确定", "取消");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        // The first label goes on the negative button and the second on the positive one. Clicking
        // the negative button sends OnSubmit, and clicking the positive one sends OnCancel.
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("SXDialogManager.OnSubmit(" + id + ")", lastMessageToTheGame());

        int next = SXDialogManager.SXShowDialogOK("提示", "确定退出吗？", "确定", "取消");
        // Ids come from a counter, so the next dialog gets the previous id plus one.
        assertEquals(id + 1, next);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("SXDialogManager.OnCancel(" + next + ")", lastMessageToTheGame());
    }

    @Test
    public void dismissClosesTheDialogOfItsIdAndIgnoresOthers() {
        int id = SXDialogManager.SXShowDialog("提示", "加载中");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An id that matches no open dialog leaves the showing dialog open.
        SXDialogManager.SXDissmissDialog(id + 100);
        assertTrue(dialog.isShowing());
        SXDialogManager.SXDissmissDialog(id);
        assertFalse(dialog.isShowing());
    }
}
