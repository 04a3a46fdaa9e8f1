/*
 * ExitDialog as a user meets it, shown by the example host; the test is the listener.
 */
package app.exit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.ouhang.nn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest implements ExitDialog.ExitListener {
    /**
     * Built with setup(), so the host has already run onCreate, which gives ToastUtil the
     * application context that the back-key test needs for its toast.
     */
    private final ActivityController<ExampleHostActivity> controller =
            Robolectric.buildActivity(ExampleHostActivity.class).setup();
    private final ExampleHostActivity host = controller.get();
    /**
     * Each listener call adds a space-terminated word, so one string comparison checks which calls
     * happened, in what order, and that no others did.
     */
    private String calls = "";

    @Override
    public void onCancel() {
        calls += "cancel ";
    }

    @Override
    public void confirm() {
        calls += "confirm ";
    }

    private Dialog show(ExitDialog fragment) {
        fragment.show(host.getSupportFragmentManager(), "exit");
        // Idling the main looper runs the pending fragment transaction, so the dialog exists and
        // is showing before getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private ExitDialog backPressed() {
        // Goes through the host's own onBackPressed, which shows the dialog under the tag "exit";
        // the lookup below depends on that same tag.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (ExitDialog) host.getSupportFragmentManager().findFragmentByTag("exit");
    }

    @Test
    public void backOnHostShowsDialogWithItsViewsAndAd() {
        ExitDialog fragment = backPressed();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.confirm) instanceof AppCompatButton);
        assertTrue(dialog.findViewById(R.id.unconfirm).isShown());
        assertTrue(dialog.findViewById(R.id.exit_x).isShown());
        float density = host.getResources().getDisplayMetrics().density;
        // The expected width is 307 dp in pixels: at density 1.5 that is Math.round(460.5) = 461.
        assertEquals(Math.round(307 * density), dialog.getWindow().getAttributes().width);
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        FrameLayout ad = dialog.findViewById(R.id.dialog_ad_container);
        // The host's addAd returns the scope itself, whose setAdConfig adds exactly one view to
        // the container.
        assertEquals(1, ad.getChildCount());

        FrameLayout noAd = new FrameLayout(host);
        // An ad host that returns null means no ad, so this container must stay empty.
        fragment.loadAd(scope -> null, noAd);
        assertEquals(0, noAd.getChildCount());

        // Recreating the activity restores the fragment; the restored dialog must load its ad
        // again and report cancel to the new host, which then finishes.
        controller.recreate();
        ExampleHostActivity restored = controller.get();
        dialog = ((ExitDialog) restored.getSupportFragmentManager().findFragmentByTag("exit")).getDialog();
        assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.dialog_ad_container)).getChildCount());
        dialog.findViewById(R.id.unconfirm).performClick();
        assertTrue(restored.isFinishing());
    }

    @Test
    public void confirmDismissesThenTellsListener() {
        Dialog dialog = show(new ExitDialog(host, this));
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm ", calls);
    }

    @Test
    public void cancelTellsListenerAndStaysOpenUnlessModeOneHidesIt() {
        Dialog dialog = show(new ExitDialog(host, this));
        dialog.findViewById(R.id.unconfirm).performClick();
        // Cancel leaves the dialog open and only informs the listener.
        assertTrue(dialog.isShowing());
        assertEquals("cancel ", calls);

        dialog.dismiss();
        ExitDialog modeOne = new ExitDialog(host, this);
        modeOne.setMode(1);
        // In mode 1 the cancel button is GONE, not merely invisible.
        assertEquals(View.GONE, show(modeOne).findViewById(R.id.unconfirm).getVisibility());
    }

    @Test
    public void closeDismissesWithoutTellingListener() {
        Dialog dialog = show(new ExitDialog(host, this));
        dialog.findViewById(R.id.exit_x).performClick();
        assertFalse(dialog.isShowing());
        // The close button dismisses without any listener call, so calls stays empty.
        assertEquals("", calls);
    }

    @Test
    public void backKeyToastsThenWaitsThenHostExits() {
        ExitDialog fragment = backPressed();
        Dialog dialog = fragment.getDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // BackKey is an inner class, so it is bound to this fragment and reads its activity field.
        ExitDialog.BackKey keys = fragment.new BackKey();
        fragment.activity = null;
        // With no activity, back is still consumed but no toast appears.
        assertTrue(keys.onKey(dialog, KeyEvent.KEYCODE_BACK, back));
        assertNull(ShadowToast.getTextOfLatestToast());

        fragment.activity = host;
        press(dialog);
        assertEquals("再次点击返回键退出app", ShadowToast.getTextOfLatestToast());
        // The second press shows no new toast and does not finish; only the third press finishes
        // the host.
        press(dialog);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(host.isFinishing());
        press(dialog);
        assertTrue(host.isFinishing());
        // Keys other than back are not consumed.
        assertFalse(keys.onKey(dialog, KeyEvent.KEYCODE_VOLUME_UP, back));
    }

    private void press(Dialog dialog) {
        // The dialog must consume both the down and the up event of each press.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void linksOpenTheirPagesInLinkColor() {
        ExitDialog fragment = backPressed();
        assertOpens(fragment.new AgreementSpan(), "https://example.com/agreement");
        assertOpens(fragment.new PolicySpan(), "https://example.com/policy");
    }

    private void assertOpens(ClickableSpan span, String address) {
        // onClick does not need the widget here, so null is passed; the page opens through the
        // host, whose next started activity is read below.
        span.onClick(null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(address, started.getDataString());
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        // Links are drawn in opaque 0xFF43A0FF with no underline.
        assertEquals(0xFF43A0FF, paint.getColor());
        assertFalse(paint.isUnderlineText());
    }
}
