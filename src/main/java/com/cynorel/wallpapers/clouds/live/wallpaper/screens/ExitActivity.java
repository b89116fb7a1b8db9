/*
 * Exit screen that shows a banner ad and offers two buttons: one returns to the main menu, the
 * other just finishes. It also hosts toolbar actions for settings, rating and sharing. On create,
 * it loads an adaptive banner sized to the screen width. When a network is connected, it also
 * shows the interstitial, bypassing the Ads skip counter. Sharing runs ShareImageTask: it shows a
 * WaitDialog, decodes the img_0 drawable on a worker thread, writes it as a JPEG to external
 * storage and opens a chooser with the image and a store link. If the image can't be decoded or
 * written, it shares text only.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.ads.Ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.BANNER_ID;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.GP_ADDITIONAL_LINK;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.SHARE_JPG;

public class ExitActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        setUpBanner();
        setUpToolbar();
        // Checks only connectivity; the interstitial still stays hidden if
        // Ads.createInterstitialAd hasn't run or the ad hasn't loaded.
        if (isNetworkAvailable()) Ads.showObligatoryInterstitialAd();
        RelativeLayout btnMainMenu = findViewById(R.id.btnMainMenu);
        // Goes through onBackPressed, so this button opens the main menu and then finishes, the
        // same as Back.
        btnMainMenu.setOnClickListener(v -> onBackPressed());
        RelativeLayout btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(v -> exit());
    }

    private void setUpBanner() {
        // bannerExit must be a RelativeLayout, or this assignment throws ClassCastException.
        RelativeLayout bannerLayout = findViewById(R.id.bannerExit);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(BANNER_ID);
        bannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner call expects. For example, 1080 px at density 2.625 gives (int) 411.4 = 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        openMainMenu();
        exit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other ID falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.actionSettings:
                openSettings();
                return true;
            case R.id.actionRate:
                startRate();
                return true;
            case R.id.actionShare:
                shareApp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main_menu);
        // Without this view in the layout, no support action bar is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void openMainMenu() {
        startActivity(new Intent(this, MainMenuActivity.class));
    }

    private void exit() {
        finish();
    }

    private void startRate() {
        RateDialog rateDialog = new RateDialog();
        rateDialog.show(getSupportFragmentManager(), "RateDialog");
    }

    private void shareApp() {
        share();
    }

    /**
     * AsyncTask runs shareImage off the main thread, with the WaitDialog shown before the work and
     * dismissed after it.
     */
    private void share() {
        ShareImageTask shareImageTask = new ShareImageTask(this, new WaitDialog());
        shareImageTask.execute();
    }

    /**
     * True only when an active network exists and reports connected; it doesn't test whether a
     * server is actually reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The task is static, so it holds no hidden reference to the activity, and the activity itself
     * is held weakly. The wait dialog, by contrast, is also kept in a strong field.
     */
    private static class ShareImageTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<ExitActivity> activityReference;
        private WeakReference<WaitDialog> waitDialogReference;
        private WaitDialog waitDialog;

        ShareImageTask(ExitActivity activity, WaitDialog waitDialog) {
            activityReference = new WeakReference<>(activity);
            waitDialogReference = new WeakReference<>(waitDialog);
            this.waitDialog = waitDialogReference.get();
        }

        @Override
        protected void onPreExecute() {
            ExitActivity activity = activityReference.get();
            waitDialog.show(activity.getSupportFragmentManager(),"WaitDialog");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread, so the chooser activity is started from here as well.
            shareImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            // Runs on the main thread after shareImage has returned.
            waitDialog.dismiss();
        }

        private void shareImage() {
            ExitActivity activity = activityReference.get();
            // Always uses the img_0 drawable, whatever background is stored in preferences.
            Bitmap previewBitmap = loadBitmapSafety(activity, R.drawable.img_0);
            if (previewBitmap != null) {
                shareWithImg(activity, previewBitmap);
            } else {
                shareWithoutImg(activity);
            }
        }

        private Bitmap loadBitmapSafety(Context context, int resId) {
            // Starts at full resolution, sample size 1.
            return loadBitmapSafety(context, resId, 1);
        }

        // Retries with a larger sample size on OutOfMemoryError, up to 4
        private Bitmap loadBitmapSafety(Context context, int resId, int inSampleSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves the width and height, keeping about a quarter of the
            // pixels; retries raise the size by one each time.
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            } catch (OutOfMemoryError e) {
                // After a fourth failure it gives up with null, which makes shareImage share text
                // only.
                if (inSampleSize == 4) {
                    return null;
                }
                bitmap = loadBitmapSafety(context, resId, inSampleSize + 1);
            } catch (Exception e) {
                return null;
            }
            return bitmap;
        }

        private void shareWithImg(Context context, Bitmap bitmap) {
            String externalStoragePicturesDirectory = null;
            try {
                // getExternalFilesDir returns null when shared storage isn't available; toString
                // then throws the NullPointerException caught below.
                File file = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
                externalStoragePicturesDirectory = file.toString();
            } catch (NullPointerException e) {
                // Toasts need the main thread, and this runs on the worker.
                ((ExitActivity) context).runOnUiThread(() ->
                        Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
                // Shares nothing at all, unlike the write failure below, which falls back to text.
                return;
            }

            File directory = new File(externalStoragePicturesDirectory);
            // exists() short-circuits mkdirs. If the directory can't be created, nothing is shared
            // and no message is shown.
            boolean directoryExists = directory.exists() || directory.mkdirs();

            if (directoryExists) {
                File externalStorageFile = new File(directory, SHARE_JPG);

                // try-with-resources closes the stream whether the write succeeds or fails.
                try (OutputStream fOut = new FileOutputStream(externalStorageFile)) {
                    // 100 is the highest JPEG quality. compress returns false when the write fails.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        throw new IOException("Could not write " + externalStorageFile);
                    }
                    fOut.flush();
                } catch (Exception e) {
                    // Without a written image, sharing falls back to text only.
                    e.printStackTrace();
                    shareWithoutImg(context);
                    return;
                }

                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // authority is configured to cover the directory holding the file.
                Uri uriToImage = FileProvider.
                        getUriForFile(context, "com.cynorel.wallpapers.clouds.live.wallpaper.provider", externalStorageFile);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                final String link = GP_ADDITIONAL_LINK + context.getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT,  context.getResources().getString(R.string.share_text) + " " + link);
                // Uses the activity context from the worker thread; the chooser title comes from
                // R.string.share.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
        }

        /**
         * Text-only fallback: the subject is the app name and the body is the share text plus the
         * https store link.
         */
        private void shareWithoutImg(Context context) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            final String link = GP_ADDITIONAL_LINK + context.getPackageName();
            String shareText = context.getResources().getString(R.string.share_text)
                    + " " + link;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(sendIntent,
                    context.getResources().getString(R.string.share)));
        }
    }
}
