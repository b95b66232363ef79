/*
 * Saves the wallpaper chosen by imageIndex to the shared image store, and shows an interstitial ad
 * first when one is ready. A click shows the page listener's dialog. One second later the posted
 * task dismisses it and does one of two things: it shows the loaded ad and saves from the ad's
 * dismissed or failed-to-show callback, or it starts an ad load and saves at once. Below API 33
 * the save runs only when WRITE_EXTERNAL_STORAGE is already granted; otherwise the permission is
 * requested and nothing is written. The same save sequence appears in six branches, so any change
 * to it has to be made in each copy.
 */
package com.belvedor.motorola_g54;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

/**
 * Both fields are fixed at construction, so every click on one listener instance saves the same
 * image.
 */
public final class ColorDownloadClickListener implements View.OnClickListener {
    /**
     * Supplies the dialog and the pager activity. The click path reads the pager's handler,
     * interstitialAd and permissionRequestCode, and calls its loadInterstitialAd.
     */
    public final Color_Pager.PageChangeListener pageListener;
    /**
     * Position in the list from Colorful.getImageIds(); the entry there is the drawable resource
     * ID that gets decoded and saved.
     */
    public final int imageIndex;

    /**
     * Stores both values as given and checks neither, so a bad index only fails later, when a save
     * runs.
     */
    public ColorDownloadClickListener(Color_Pager.PageChangeListener pageListener, int imageIndex) {
        this.pageListener = pageListener;
        this.imageIndex = imageIndex;
    }


    /**
     * Returns right after posting the task; the dialog dismissal, the ad and the save all follow
     * from that delayed task.
     */
    @Override
    public final void onClick(View v) {
        // Shown before the delay and dismissed as the first step of the posted task, so it covers
        // the one-second wait.
        pageListener.dialog.show();
        // Runs the task 1000 milliseconds later on the pager's handler, on whichever thread that
        // handler's looper serves.
        pageListener.pager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the ad or the save starts, so neither of them appears
                // underneath the dialog.
                pageListener.dialog.dismiss();
                // A null ad means none has loaded yet; the else branch then saves without waiting
                // for any ad callback.
                if (pageListener.pager.interstitialAd != null) {
                    // The callback is set before show() is called below, so the save runs only
                    // after the user closes the ad or after the ad fails to show, never while it
                    // is on screen.
                    pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Fires when the user closes the ad. The save path runs here, and a new ad
                        // load starts afterwards.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Below API 33 the runtime write permission is checked first; from 33
                            // up the check is skipped and the code goes straight to the MediaStore
                            // insert.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // Request permission to write to external storage
                                if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // The request only opens the system prompt and returns at
                                    // once. The answer goes back to the pager under
                                    // permissionRequestCode, and no image is saved on this pass.
                                    ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                                } else {
                                    // Save the image to the device's storage
                                    int imageResId = Colorful.getImageIds().get(imageIndex);
                                    // Decodes the whole drawable into memory. imageIndex must lie
                                    // within the list that Colorful.getImageIds() returns.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                                    ContentValues values = new ContentValues();
                                    // The name is wallpaper_ plus the current millisecond clock;
                                    // for example, a clock value of 1234 gives wallpaper_1234.jpg.
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    // Declares the same format that compress writes below, so the
                                    // store treats the bytes as JPEG.
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    // RELATIVE_PATH exists only from API 29, hence the guard.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }
                                    // Resolver of the pager activity; both the row insert and the
                                    // output stream go through it.
                                    ContentResolver contentResolver = pageListener.pager.getContentResolver();
                                    // insert returns the new item's URI, the target that the
                                    // stream below writes to, or null when the gallery refuses it.
                                    Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    // The two failure checks below are raised as IOException, so
                                    // the single catch handles both with the failure toast.
                                    try {
                                        if (url == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // Opens a stream on the newly inserted row; the JPEG bytes
                                        // land in the item behind that URI.
                                        OutputStream output = contentResolver.openOutputStream(url);
                                        // Quality 100 is the highest JPEG setting. compress
                                        // returns false when it cannot encode, and that is turned
                                        // into an IOException.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        // The stream is closed only after compress succeeds, and
                                        // the success toast comes after the close.
                                        if (output != null) {
                                            // Close the OutputStream
                                            output.close();
                                        }

                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        // Inflates the custom toast layout and passes whatever
                                        // view the activity holds under toast_layout as the root
                                        // argument.
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = layout.findViewById(R.id.toasttext);
                                        ImageView toastimage = layout.findViewById(R.id.toastimage);
                                        // Text and icon are set in code rather than taken from the
                                        // layout.
                                        toasttext.setText("Image Saved");
                                        toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                        // Built from the application context, with the inflated
                                        // view attached through setView, because Toast.makeText
                                        // cannot carry a custom layout.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Failure path: the stack trace goes to the log, and the
                                        // user sees only a short plain toast.
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Save the image to the device's storage
                                int imageResId = Colorful.getImageIds().get(imageIndex);
                                // Same steps as the granted branch above; on API 33 and up they
                                // run with no permission check.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }
                                ContentResolver contentResolver = pageListener.pager.getContentResolver();
                                // A null result here also ends in the failure toast through the
                                // catch below.
                                Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (url == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream output = contentResolver.openOutputStream(url);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (output != null) {
                                        // Close the OutputStream
                                        output.close();
                                    }

                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView toasttext = layout.findViewById(R.id.toasttext);
                                    ImageView toastimage = layout.findViewById(R.id.toastimage);
                                    toasttext.setText("Image Saved");
                                    toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after either branch, including when only the permission prompt
                            // was shown, so a later click can find a fresh ad.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // When the ad cannot be displayed, the image is still saved, using the
                        // same steps as the dismissed callback.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // Request permission to write to external storage
                                if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // A missing permission on this path also means only the prompt
                                    // is shown and nothing is saved.
                                    ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                                } else {
                                    // Save the image to the device's storage
                                    int imageResId = Colorful.getImageIds().get(imageIndex);
                                    // Same decode, insert and write sequence as in the dismissed
                                    // callback.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }
                                    ContentResolver contentResolver = pageListener.pager.getContentResolver();
                                    Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    try {
                                        if (url == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream output = contentResolver.openOutputStream(url);
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (output != null) {
                                            // Close the OutputStream
                                            output.close();
                                        }

                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = layout.findViewById(R.id.toasttext);
                                        ImageView toastimage = layout.findViewById(R.id.toastimage);
                                        toasttext.setText("Image Saved");
                                        toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Save the image to the device's storage
                                int imageResId = Colorful.getImageIds().get(imageIndex);
                                // API 33 and up: the failed ad leads straight to the save, with no
                                // permission step.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }
                                ContentResolver contentResolver = pageListener.pager.getContentResolver();
                                Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (url == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream output = contentResolver.openOutputStream(url);
                                    // Raised as IOException so the same catch shows the failure
                                    // toast.
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (output != null) {
                                        // Close the OutputStream
                                        output.close();
                                    }

                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView toasttext = layout.findViewById(R.id.toasttext);
                                    ImageView toastimage = layout.findViewById(R.id.toastimage);
                                    toasttext.setText("Image Saved");
                                    toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // As in the dismissed callback, a new ad load starts once the save
                            // attempt has ended.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // Starts loading the next ad as soon as this one appears; the save still
                        // waits for the dismissed callback.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            pageListener.pager.loadInterstitialAd();
                        }
                    });
                    // Shows the ad over the pager activity; one of the callbacks above then
                    // decides what happens next.
                    pageListener.pager.interstitialAd.show(pageListener.pager);

                } else {
                    // No ad is ready, so a load for a later click starts first, and the save then
                    // runs at once without an ad.
                    pageListener.pager.loadInterstitialAd();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Request permission to write to external storage
                        if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // As in the callbacks, a missing permission means only the prompt is
                            // shown on this click.
                            ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                        } else {
                            // Save the image to the device's storage

                            int imageResId = Colorful.getImageIds().get(imageIndex);
                            // Same save sequence as in the ad callbacks, run directly from the
                            // delayed task.
                            Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                            }
                            ContentResolver contentResolver = pageListener.pager.getContentResolver();
                            Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                            try {
                                if (url == null) {
                                    throw new IOException("The gallery did not take the image");
                                }
                                OutputStream output = contentResolver.openOutputStream(url);
                                // Quality 100 again; a false result ends in the failure toast.
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                    throw new IOException("The image could not be written");
                                }
                                if (output != null) {
                                    // Close the OutputStream
                                    output.close();
                                }

                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView toasttext = layout.findViewById(R.id.toasttext);
                                ImageView toastimage = layout.findViewById(R.id.toastimage);
                                toasttext.setText("Image Saved");
                                toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Save the image to the device's storage
                        int imageResId = Colorful.getImageIds().get(imageIndex);
                        // API 33 and up with no ad loaded: the save runs straight away with no
                        // permission step.
                        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResId);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }
                        ContentResolver contentResolver = pageListener.pager.getContentResolver();
                        // A null URI here is caught below, like every other copy of this step.
                        Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        try {
                            if (url == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream output = contentResolver.openOutputStream(url);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                                throw new IOException("The image could not be written");
                            }
                            if (output != null) {
                                // Close the OutputStream
                                output.close();
                            }

                            LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                            // Same custom success toast as in the other branches.
                            View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                            TextView toasttext = layout.findViewById(R.id.toasttext);
                            ImageView toastimage = layout.findViewById(R.id.toastimage);
                            toasttext.setText("Image Saved");
                            toastimage.setImageResource(R.drawable.baseline_arrow_downward_24);

                            Toast toast = new Toast(pageListener.pager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // On this no-ad path no ad callback follows, so this toast is the last
                            // step of the click.
                            Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, 1000);
    }

}
