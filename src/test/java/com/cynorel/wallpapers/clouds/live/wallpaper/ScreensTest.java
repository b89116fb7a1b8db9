/*
 * Robolectric tests that drive the real activities and dialogs the way a user does. They launch
 * from the manifest's launcher intent, press back into the exit screen, pick menu items and follow
 * each started Intent into the next activity. The helpers chain these steps, so every test begins
 * at the main menu. Dialog fragments are found by the tags their hosts use, and they are only read
 * or clicked after the main looper has run, because fragment commits and button handlers are
 * posted there. Ad state is static, so each test first decrements the counter until an
 * interstitial is available again.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.wallpapers.clouds.live.wallpaper.ads.Ads;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;
import com.cynorel.wallpapers.clouds.live.wallpaper.screens.ExitActivity;
import com.cynorel.wallpapers.clouds.live.wallpaper.screens.MainMenuActivity;
import com.cynorel.wallpapers.clouds.live.wallpaper.screens.SettingsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens, each reached as a user reaches it from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counters left by earlier tests would change whether the exit screen uses its interstitial.
     * Decrementing until the ad is available gives every test the same start, and the loop ends
     * because decrements stop at zero.
     */
    @Before
    public void resetAdCounter() {
        while (!Ads.isInterstitialAdAvailable()) Ads.decrementAdCounter();
    }

    private MainMenuActivity startApp() {
        // Taking the real launch intent checks that the manifest's launcher is MainMenuActivity,
        // instead of assuming it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // layout and RecyclerView are ready.
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    private <T extends Activity> T open(Class<T> screen, Activity from) {
        // getNextStartedActivity removes and returns the oldest intent this activity started that
        // has not been read yet. The class name check catches a move to the wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private ExitActivity openExitScreen() {
        MainMenuActivity mainMenu = startApp();
        // Back on the main menu must finish it and start ExitActivity.
        mainMenu.onBackPressed();
        assertTrue(mainMenu.isFinishing());
        return open(ExitActivity.class, mainMenu);
    }

    private SettingsActivity openSettings() {
        ExitActivity exit = openExitScreen();
        // These helpers reach settings through the exit screen's menu.
        shadowOf(exit).clickMenuItem(R.id.actionSettings);
        return open(SettingsActivity.class, exit);
    }

    private static AlertDialog showDialog(AppCompatActivity activity, String tag) {
        // Advancing the clock by a second runs the fragment commit and any work posted within that
        // second, so the DialogFragment exists and has built its dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag))
                .requireDialog();
    }

    private static void clickButton(AlertDialog dialog) {
        // The dialog's button handler runs on the main looper.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void galleryShowsTenImagesAndATapChoosesTheBackground() {
        MainMenuActivity mainMenu = startApp();
        RecyclerView images = mainMenu.findViewById(R.id.rv_images);
        // All five rows are laid out as children only because the class runs with an 800dp tall
        // screen. On a shorter screen fewer row views would exist, and getChildAt would miss rows.
        assertEquals(5, images.getChildCount());
        for (int index = 0; index < 10; index++) {
            // Image index i sits in row i / 2, on the left when i is even and on the right when it
            // is odd. For example, index 5 is row 2 on the right, and it must show img_5.
            ImageView image = images.getChildAt(index / 2).findViewById(index % 2 == 0 ? R.id.img_left : R.id.img_right);
            assertEquals(app.getResources().getIdentifier("img_" + index, "drawable", app.getPackageName()),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Row 2, right column: MainMenuActivity saves 2 * 2 + 1 = 5.
        images.getChildAt(2).findViewById(R.id.img_right).performClick();
        assertEquals(5, AppsPrefs.getBackground(app));
        // Row 0, left column saves 0, which shows that a later tap overwrites the earlier choice.
        images.getChildAt(0).findViewById(R.id.img_left).performClick();
        assertEquals(0, AppsPrefs.getBackground(app));
    }

    @Test
    public void exitScreenShowsTheBannerAndTheInterstitialOnlyWhenConnected() {
        ExitActivity exit = openExitScreen();
        // Opening the exit screen uses the available interstitial, so availability turns false.
        assertFalse(Ads.isInterstitialAdAvailable());
        ViewGroup banner = exit.findViewById(R.id.bannerExit);
        // The banner container's first child must be the AdView that the exit screen adds.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        resetAdCounter();
        // After the counter reset, the next exit screen opens with no active network. Availability
        // staying true shows that no interstitial was used.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openExitScreen();
        assertTrue(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void mainMenuAndBackOpenTheMainMenuAndExitCloses() {
        ExitActivity exit = openExitScreen();
        // The main-menu button finishes the exit screen and starts MainMenuActivity.
        exit.findViewById(R.id.btnMainMenu).performClick();
        assertTrue(exit.isFinishing());
        open(MainMenuActivity.class, exit);

        exit = openExitScreen();
        // Back does the same as the main-menu button.
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        open(MainMenuActivity.class, exit);

        exit = openExitScreen();
        // The exit button finishes the screen without starting anything.
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void rateStoresTheRatingAndOpensTheStorePage() {
        ExitActivity exit = openExitScreen();
        // First pass: activity checks are off, so the market: intent is recorded as started even
        // though nothing resolves it.
        shadowOf(exit).clickMenuItem(R.id.actionRate);
        AlertDialog dialog = showDialog(exit, "RateDialog");
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        // OK saves the rating set on the bar, 4, before opening the link.
        clickButton(dialog);
        assertEquals(4f, AppsPrefs.getRating(app), 0f);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(exit).getNextStartedActivity().getData());

        // With no app for market: links, the https page opens.
        Uri https = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        // Registers a resolver for the https intent only.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, https), browser);
        // With activity checks on, starting an intent that has no resolver throws
        // ActivityNotFoundException, so the market: link fails and RateDialog falls back to the
        // https link.
        shadowOf(app).checkActivities(true);
        shadowOf(exit).clickMenuItem(R.id.actionRate);
        dialog = showDialog(exit, "RateDialog");
        // The reopened dialog's bar shows the 4 saved in the first pass.
        assertEquals(4f, ((RatingBar) dialog.findViewById(R.id.rating_bar)).getRating(), 0f);
        clickButton(dialog);
        assertEquals(https, shadowOf(exit).getNextStartedActivity().getData());
    }

    private ExitActivity share() throws Exception {
        ExitActivity exit = openExitScreen();
        // The share menu item shows the WaitDialog and starts an AsyncTask.
        shadowOf(exit).clickMenuItem(R.id.actionShare);
        // The serial executor runs this after the share task's background work.
        FutureTask<Void> shareDone = new FutureTask<>(() -> null);
        // AsyncTask's serial executor runs tasks one at a time and in order, so once this empty
        // task finishes, the share task's background work is done. get waits at most ten seconds.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(shareDone);
        shareDone.get(10, TimeUnit.SECONDS);
        // Runs the task's completion on the main looper. That completion must remove the
        // WaitDialog and start the share or show the error.
        shadowOf(getMainLooper()).idle();
        assertNull(exit.getSupportFragmentManager().findFragmentByTag("WaitDialog"));
        return exit;
    }

    @Test
    public void shareSendsTheImageAndTheStoreLink() throws Exception {
        ExitActivity exit = share();
        // The share task writes the image into the pictures folder under the app's external files
        // directory, and it must not be empty.
        File image = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(exit).getNextStartedActivity();
        // The send intent arrives wrapped in a chooser, carried in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be the content Uri that FileProvider builds for that file under the
        // app's provider authority.
        assertEquals(FileProvider.getUriForFile(app, "com.cynorel.wallpapers.clouds.live.wallpaper.provider", image),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text must end with the web store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void shareWithoutStorageShowsAMessage() throws Exception {
        // An unknown external storage state makes sharing fail. The expected result is an error
        // toast and no started intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        ExitActivity exit = share();
        assertEquals("An error occured, please try later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    private RecyclerView showBackgrounds(SettingsActivity settings) {
        settings.findViewById(R.id.prefs_background).performClick();
        // The dialog's RecyclerView is read from the AlertDialog that the settings row opened.
        return showDialog(settings, "BackgroundsListDialog").findViewById(R.id.rv_backgrounds);
    }

    private static RadioButton radio(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only rows that have been laid out, and null for
        // the others.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.radio_background);
    }

    @Test
    public void backgroundListStoresTheChoiceAndCancelKeepsIt() {
        SettingsActivity settings = openSettings();
        RecyclerView list = showBackgrounds(settings);
        // Nothing has been saved yet, so background 0 is the checked one.
        assertTrue(radio(list, 0).isChecked());
        // Tapping row 3 saves 3 and then closes the dialog. Running the looper lets the close
        // finish before the test checks that the tag is gone.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, AppsPrefs.getBackground(app));
        shadowOf(getMainLooper()).idle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("BackgroundsListDialog"));

        // A new dialog builds a new adapter, which reads the stored 3, so row 3 is checked and row
        // 0 is not.
        list = showBackgrounds(settings);
        assertTrue(radio(list, 3).isChecked());
        assertFalse(radio(list, 0).isChecked());
        // The positive button closes the dialog without changing the stored choice.
        clickButton(showDialog(settings, "BackgroundsListDialog"));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("BackgroundsListDialog"));
        assertEquals(3, AppsPrefs.getBackground(app));
    }

    @Test
    public void licenceShowsItsLinkAndOkCloses() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.prefs_licence).performClick();
        AlertDialog dialog = showDialog(settings, "LicenceDialog");
        CharSequence licence = ((TextView) dialog.findViewById(R.id.txtLicence)).getText();
        // The licence text must carry exactly one link span.
        assertEquals(1, ((Spanned) licence).getSpans(0, licence.length(), URLSpan.class).length);
        clickButton(dialog);
        assertFalse(dialog.isShowing());
        // The fragment must be removed as well, not just its dialog hidden.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("LicenceDialog"));
    }

    @Test
    public void withdrawingConsentNeedsTheBoxAndClosesTheApp() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.prefs_withdraw_consent).performClick();
        AlertDialog dialog = showDialog(settings, "GDPR_Dlg");
        View ok = dialog.findViewById(R.id.button_ok_withdraw_consent);
        View row = dialog.findViewById(R.id.container_check_box_withdraw_consent);
        AppCompatCheckBox box = dialog.findViewById(R.id.view_check_box_withdraw_consent);
        // OK starts disabled until the consent box is checked.
        assertFalse(ok.isEnabled());
        // A tap on the row toggles the box, and OK follows its state; a second tap turns both off
        // again.
        row.performClick();
        assertTrue(ok.isEnabled() && box.isChecked());
        row.performClick();
        assertFalse(ok.isEnabled() || box.isChecked());
        // Back must not dismiss the dialog, so it stays open until OK is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        row.performClick();
        // Checking the box again and pressing OK closes the dialog and ends the settings screen
        // through withdrawClickBtnOk.
        ok.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(settings.isFinishing());
    }
}
