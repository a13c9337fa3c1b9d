/*
 * Exercises the nursery details screen: the back button, the phone dialog and its call intent,
 * both live-view options from the watch dialog, the check on the password's length, and the photo
 * strip opening a photo at its index. It also checks that the live screen shows the picture
 * declared in its layout. setUp builds a new activity for every test, and started activities are
 * read back from Robolectric's queue of started intents.
 */
package com.calranix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calranix.R;
import com.calranix.utils.MyHorizontalScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {
    private LiveDetailsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(LiveDetailsActivity.class);
    }

    /**
     * Returns the class of the next started activity, or null when none was started; each call
     * consumes that intent.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Opens the watch dialog, picks the password option, and returns the newest dialog, which is
     * the password one.
     */
    private Dialog openPasswordDialog() {
        activity.findViewById(R.id.watch_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.password_camera).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backClosesThePage() {
        activity.findViewById(R.id.details_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneDialogCallsTheNursery() {
        activity.findViewById(R.id.phone_call).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click may post its work, so the looper is run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        // The number is the scheme-specific part of the call URI; the dialog's message must end
        // with a newline and that same number.
        String number = call.getData().getSchemeSpecificPart();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\n" + number));
    }

    @Test
    public void publicCameraOpensTheLiveScreenAndQuitCloses() {
        activity.findViewById(R.id.watch_live).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.public_camera).performClick();
        assertEquals(LiveActivity.class.getName(), nextStarted());
        // Starting the live screen also dismisses the choice dialog.
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.watch_live).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_quitButton).performClick();
        assertFalse(dialog.isShowing());
        // The quit button closes the dialog and starts nothing; the earlier intent was already
        // consumed.
        assertNull(nextStarted());
    }

    @Test
    public void passwordOfFourCharactersOpensTheLiveScreenAndOthersAreRefused() {
        Dialog dialog = openPasswordDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("123");
        dialog.findViewById(R.id.password_sure).performClick();
        assertEquals("输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        dialog = openPasswordDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("1234");
        dialog.findViewById(R.id.password_sure).performClick();
        assertEquals(LiveActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoStripOpensTheTappedPhoto() {
        MyHorizontalScrollView strip = activity.findViewById(R.id.id_horizontalScrollView);
        LinearLayout photos = (LinearLayout) strip.getChildAt(0);
        // The strip shows eight photos.
        assertEquals(8, photos.getChildCount());
        photos.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped photo's index is passed as the "position" extra.
        assertEquals(2, intent.getIntExtra("position", -1));
    }

    @Test
    public void liveScreenShowsTheCameraStandIn() {
        LiveActivity live = Robolectric.setupActivity(LiveActivity.class);
        // The live layout's root view, the first child of the content frame, is the ImageView
        // showing the live mipmap.
        ImageView view = (ImageView) live.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        Drawable picture = view.getDrawable();
        assertEquals(R.mipmap.live, shadowOf(picture).getCreatedFromResId());
    }
}
