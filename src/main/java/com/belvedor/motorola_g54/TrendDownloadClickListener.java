/*
 * Saves one bundled wallpaper into the device's shared image collection after a one-second wait
 * behind a dialog, putting an interstitial ad in front of the save when one is loaded. A click
 * shows the page listener's dialog and posts a task to the pager's handler. The task dismisses the
 * dialog and, if the pager holds an ad, installs a full-screen callback and shows the ad, so the
 * save runs from the dismissed or failed-to-show callback instead. With no ad loaded, it asks the
 * pager to load one and saves at once. Every save attempt works through the one pager captured
 * when the task runs and ends with a custom success toast or a plain failure toast.
 */
package com.belvedor.motorola_g54;

import app.home.TrendImages;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.OutputStream;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * One instance is bound to one page: imageIndex picks the image, and pageListener supplies the
 * dialog and the pager activity.
 */
public final class TrendDownloadClickListener implements View.OnClickListener {
    /**
     * Source of the dialog and of the pager, whose handler, interstitialAd field,
     * permissionRequestCode and loadInterstitialAd are all used by the posted task.
     */
    public final TrendPagerPageListener pageListener;

    /**
     * Position in TrendImages.getDrawableIds(); it is read only when the task runs, not at click
     * time, and must be a valid index into that list then.
     */
    public final int imageIndex;

    @Override
    public final void onClick(View view) {
        // The dialog covers the 1000 ms delay below and is dismissed first thing in the task,
        // whichever branch follows.
        pageListener.dialog.show();
        // The 1000 ms delay is measured from the click; nothing below runs until the handler
        // delivers this task.
        pageListener.pager.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                pageListener.dialog.dismiss();
                // Every callback below uses this captured pager, and those callbacks can run well
                // after this task returns, once the ad closes or fails.
                Trend_Pager trendPager = pageListener.pager;
                // A null ad means none is loaded, and the else branch then saves without showing
                // an ad.
                InterstitialAd interstitialAd = trendPager.interstitialAd;
                if (interstitialAd != null) {
                    // The callback is installed before show() so that each outcome of this showing
                    // reaches it, and each of the three handlers asks for a fresh ad.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public final void onAdFailedToShowFullScreenContent(AdError adError) {
                            // TIRAMISU is API level 33; only below it is WRITE_EXTERNAL_STORAGE
                            // checked, and from 33 on the save goes ahead with no permission step.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // This branch saves only when the permission is already held.
                                if (ContextCompat.checkSelfPermission(trendPager, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // The list maps imageIndex to a drawable resource id, and
                                    // decodeResource then builds a full in-memory bitmap of that
                                    // drawable.
                                    int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                                    Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                                    ContentValues contentValues = new ContentValues();
                                    // The name changes with each millisecond: at
                                    // System.currentTimeMillis() 123456789 the display name is
                                    // wallpaper_123456789.jpg.
                                    String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                    // The JPEG type matches the CompressFormat.JPEG used when
                                    // writing below; change both together.
                                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    // RELATIVE_PATH exists only from API 29 (Q), so on older
                                    // devices the column is left out and the media store picks the
                                    // folder; inside this pre-33 branch it is set only for API 29
                                    // to 32.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    ContentResolver resolver = trendPager.getContentResolver();
                                    // insert returns the new item's uri, or null when the gallery
                                    // refuses it.
                                    Uri imageUrl = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    // Each failure in this block, whether no uri, a stream that
                                    // cannot be opened, or a compress that returns false, lands in
                                    // the catch and the failure toast.
                                    try {
                                        if (imageUrl == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // The bitmap is then compressed into the new uri at quality
                                        // 100.
                                        OutputStream outputStream = resolver.openOutputStream(imageUrl);
                                        // compress reports failure by returning false rather than
                                        // throwing, so the result is turned into an IOException to
                                        // reach the same catch.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        // The null check guards the close() call on the stream
                                        // returned by openOutputStream.
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        // The success toast uses a custom layout: the view is
                                        // inflated from wallpaper_toast, its text and arrow icon
                                        // are set, and it becomes the view of a Toast built on the
                                        // application context.
                                        View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                                        TextView textView = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        textView.setText("Image Saved");
                                        imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        // The application context ties the toast to the app rather
                                        // than to the pager activity.
                                        Toast toast = new Toast(trendPager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                        // Failure uses a stock text toast on the pager context,
                                        // with the stack trace printed first.
                                        Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Without the permission nothing is saved here; the request
                                    // goes out under the pager's permissionRequestCode, and this
                                    // listener does not itself retry the save once it is granted.
                                    ActivityCompat.requestPermissions(trendPager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, trendPager.permissionRequestCode);
                                }
                            } else {
                                // From API 33 on the same save sequence runs with no permission
                                // step; this sequence appears in six branches of this file, so a
                                // change to naming, format, folder or toasts must be made in each.
                                int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                                Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                                ContentValues contentValues = new ContentValues();
                                String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                // Always true here, since this branch needs API 33 or higher, so
                                // the Downloads path is always requested.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver resolver = trendPager.getContentResolver();
                                // A null uri here is turned into an IOException just below, so it
                                // ends in the failure toast rather than a crash on
                                // openOutputStream.
                                Uri inputInsertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try {
                                    if (inputInsertUri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(inputInsertUri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                                    TextView textView = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);
                                    textView.setText("Image Saved");
                                    imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(trendPager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } catch (IOException exception) {
                                    exception.printStackTrace();
                                    Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after either branch, including the one that only requested
                            // permission, so a new ad is requested even when nothing was saved.
                            trendPager.loadInterstitialAd();
                        }

                        @Override
                        public final void onAdDismissedFullScreenContent() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // The test is written the other way round from the failed-to-show
                                // handler, but each case ends the same: request when missing, save
                                // when granted.
                                if (ContextCompat.checkSelfPermission(trendPager, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(trendPager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, trendPager.permissionRequestCode);
                                } else {
                                    // Reached only below API 33 with the permission already
                                    // granted.
                                    int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                                    Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                                    ContentValues contentValues = new ContentValues();
                                    String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    ContentResolver resolver = trendPager.getContentResolver();
                                    // The new item's uri is the only handle used for writing;
                                    // nothing else in this listener keeps it.
                                    Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    try {
                                        if (insertUri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream outputStream = resolver.openOutputStream(insertUri);
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        // Same custom toast as in the other branches; the layout
                                        // and ids must exist in both places where it is inflated
                                        // and searched.
                                        View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                                        TextView textView = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        textView.setText("Image Saved");
                                        imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        Toast toast = new Toast(trendPager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException exception) {
                                        exception.printStackTrace();
                                        Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // API 33 and up, after the ad is closed: save with no permission
                                // check.
                                int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                                Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                                ContentValues contentValues = new ContentValues();
                                String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                // Always true in this API 33 and up branch, so the Downloads path
                                // is always requested.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver resolver = trendPager.getContentResolver();
                                // The same null-uri, stream and compress checks as in the other
                                // branches follow.
                                Uri insertImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try {
                                    if (insertImageUri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(insertImageUri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                                    TextView textView = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);
                                    textView.setText("Image Saved");
                                    imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(trendPager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } catch (IOException exception) {
                                    // Any IOException from insert-to-close lands here; the success
                                    // toast is then skipped.
                                    exception.printStackTrace();
                                    Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // As in the failed-to-show handler, a new ad is requested after the
                            // save attempt or the permission request.
                            trendPager.loadInterstitialAd();
                        }

                        @Override
                        public final void onAdShowedFullScreenContent() {
                            // Loading starts as soon as the ad is shown, so the next ad is
                            // preparing while this one is on screen; the save itself waits for
                            // onAdDismissedFullScreenContent.
                            trendPager.loadInterstitialAd();
                        }
                    });
                    // Showing the ad ends this task; the save now waits for one of the callbacks
                    // above.
                    trendPager.interstitialAd.show(trendPager);
                } else {
                    // No ad was ready, so one is requested for a later click and the image is
                    // saved right away without an ad.
                    trendPager.loadInterstitialAd();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(trendPager, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(trendPager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, trendPager.permissionRequestCode);
                            // return leaves the task without saving; the ad request above has
                            // already been made.
                            return;
                        }
                        // Reached only below API 33 with the permission granted.
                        int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                        Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                        ContentValues contentValues = new ContentValues();
                        String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        ContentResolver resolver = trendPager.getContentResolver();
                        // A null uri is turned into an IOException just below and reported with
                        // the failure toast.
                        Uri insertImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        try {
                            if (insertImageUri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = resolver.openOutputStream(insertImageUri);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }

                            // Success toast is built only after the stream is closed, so it
                            // follows a complete write.
                            View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                            TextView textView = layout.findViewById(R.id.toasttext);
                            ImageView imageView = layout.findViewById(R.id.toastimage);
                            textView.setText("Image Saved");
                            imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                            Toast toast = new Toast(trendPager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } catch (IOException exception) {
                            exception.printStackTrace();
                            Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // API 33 and up with no ad: the save runs at once with no permission
                        // check.
                        int imageResource = TrendImages.getDrawableIds().get(imageIndex);
                        Bitmap bitmap = BitmapFactory.decodeResource(trendPager.getResources(), imageResource);
                        ContentValues contentValues = new ContentValues();
                        String fileName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // Always true in this branch, so the Downloads path is always requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        ContentResolver resolver = trendPager.getContentResolver();
                        // From here the steps match the other five save sequences.
                        Uri insertImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        try {
                            if (insertImageUri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = resolver.openOutputStream(insertImageUri);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }

                            View layout = trendPager.getLayoutInflater().inflate(R.layout.wallpaper_toast, trendPager.findViewById(R.id.toast_layout));
                            TextView textView = layout.findViewById(R.id.toasttext);
                            ImageView imageView = layout.findViewById(R.id.toastimage);
                            textView.setText("Image Saved");
                            imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                            Toast toast = new Toast(trendPager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } catch (IOException exception) {
                            exception.printStackTrace();
                            // Failure here leaves no further step in the task; the ad request at
                            // the top of this branch has already run.
                            Toast.makeText(trendPager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * Stores the page's listener and the image position; neither is read until a click.
     */
    public TrendDownloadClickListener(TrendPagerPageListener trendPagerPageListener, int imageIndex) {
        pageListener = trendPagerPageListener;
        this.imageIndex = imageIndex;
    }
}
