/*
 * Saves the wallpaper for one pager position into the device's shared image collection when the
 * download button is tapped, putting an interstitial ad first when one is loaded. A tap shows the
 * pager's dialog. A Runnable posted on the pager's handler dismisses it one second later and takes
 * one of three paths: ad shown and then dismissed, ad failing to show, or no ad loaded. Each path
 * runs the same save steps: a permission check below Android 13, decoding the drawable, inserting
 * a MediaStore row, writing a JPEG into it and showing a custom toast. Each path then asks the
 * pager to load an ad again.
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

import app.home.HomeFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;




/**
 * One instance is bound to one page. pageListener gives access to the pager activity, its dialog,
 * handler, ad and permission request code, and position picks the drawable to save.
 */
public final class ViewpagerDownloadClickListener implements View.OnClickListener {
    public final ViewpagerPageListener pageListener;
    /**
     * Index into HomeFragment.getDrawableIds(), fixed at construction, so the listener always
     * saves the page it was made for; position 2, for example, reads the third id.
     */
    public final int position;

    public ViewpagerDownloadClickListener(ViewpagerPageListener pageListener, int position) {
        this.pageListener = pageListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The dialog stays up for the 1000 ms delay passed to postDelayed. The Runnable dismisses
        // it before any ad or save work starts.
        pageListener.dialog.show();
        // The Runnable runs later on the handler's looper, so the save and the toasts happen
        // there. Each tap posts its own Runnable, so two quick taps lead to two saves.
        pageListener.viewpager.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {

                pageListener.dialog.dismiss();

                // This null check picks the path. A loaded ad gets a callback and is shown, and
                // the save waits for its dismiss or failure event. With no ad, the else branch
                // saves at once.
                if (pageListener.viewpager.interstitialAd != null) {
                    // The callback is set before show is called further down, so the ad's events
                    // reach these methods.
                    pageListener.viewpager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // TIRAMISU is API 33. Below it the code checks WRITE_EXTERNAL_STORAGE
                            // at run time, and from 33 on the else branch saves without a check.
                            // For example, API 30 checks the permission and API 34 goes straight
                            // to the save.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // When the permission is missing, this path only asks for it with
                                // the pager's permissionRequestCode, and nothing is saved during
                                // this tap.
                                if (ContextCompat.checkSelfPermission(pageListener.viewpager, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Permission not granted, request it
                                    ActivityCompat.requestPermissions(pageListener.viewpager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.viewpager.permissionRequestCode);
                                } else {
                                    // Permission granted, you can now save the image
                                    int imageResId = HomeFragment.getDrawableIds().get(position);
                                    // Load the original bitmap
                                    Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);

                                    ContentValues values = new ContentValues();
                                    // These values give the new gallery entry its name and, from
                                    // Android Q on, its place in Downloads.
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    // Q is API 29, where RELATIVE_PATH becomes available. On API
                                    // 28 the row carries only name and type, and no folder is set.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    // The resolver comes from the pager activity. The row goes
                                    // into the external images collection, while RELATIVE_PATH
                                    // places it under Downloads.
                                    ContentResolver resolver = pageListener.viewpager.getContentResolver();

                                    // insert returns the new entry's URI, or null when the gallery
                                    // refuses it; the try block below then reports the failure.
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                                    try {
                                        if (uri == null) {
                                            // Turning a null URI into an IOException sends it to
                                            // the same catch as a write failure, so one failure
                                            // toast covers both cases.
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // The bitmap goes into the new entry as a quality-100 JPEG.
                                        OutputStream outputStream = resolver.openOutputStream(uri);

                                        // Compress and save the original bitmap as JPEG
                                        if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            // compress returns false when it cannot encode or
                                            // write. That becomes an IOException, so the success
                                            // toast is skipped.
                                            throw new IOException("The image could not be written");
                                        }

                                        // close runs before the toast, so the written data is
                                        // handed back to the provider before the user sees
                                        // success. An IOException from close also ends in the
                                        // catch.
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                                        // The toast layout is inflated with the activity's
                                        // toast_layout view as root. If that id is not found,
                                        // findViewById gives null and inflate builds the view with
                                        // no parent.
                                        View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                                        // Both ids are looked up inside the inflated layout, so
                                        // wallpaper_toast must contain toasttext and toastimage or
                                        // the calls that follow throw NullPointerException.
                                        TextView toastText = layout.findViewById(R.id.toasttext);
                                        ImageView toastImage = layout.findViewById(R.id.toastimage);


                                        // Set the text and image resource to the TextView and ImageView
                                        toastText.setText("Image Saved");
                                        toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                        // Create a Toast and set the layout
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        // setView replaces the default text toast with the
                                        // inflated layout. The toast is built from the application
                                        // context, not the activity.
                                        toast.setView(layout);

                                        toast.show();

                                    } catch (IOException e) {
                                        // The stack trace goes to the log and a plain text toast
                                        // reports the failure. No retry is made.
                                        e.printStackTrace();
                                        Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // From API 33 on there is no permission step. The steps below
                                // match the permission-granted branch above.
                                int imageResId = HomeFragment.getDrawableIds().get(position);
                                // Load the original bitmap
                                Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver resolver = pageListener.viewpager.getContentResolver();

                                // Same insert as in the permission branch. A null result is turned
                                // into the failure toast by the check inside the try.
                                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(uri);

                                    // Compress and save the original bitmap as JPEG
                                    if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        // A false result from compress skips the success toast and
                                        // shows the failure toast instead.
                                        throw new IOException("The image could not be written");
                                    }

                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                                    // Same custom toast as on the older-version path, inflated
                                    // from wallpaper_toast.
                                    View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                                    TextView toastText = layout.findViewById(R.id.toasttext);
                                    ImageView toastImage = layout.findViewById(R.id.toastimage);


                                    // Set the text and image resource to the TextView and ImageView
                                    toastText.setText("Image Saved");
                                    toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                    // Create a Toast and set the layout
                                    Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    // Same failure handling as the permission branch: log the
                                    // trace and show a plain text toast.
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after every outcome above, including the case where only a
                            // permission request was made.
                            pageListener.viewpager.loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Same version split as in the dismiss handler: below API 33 the
                            // permission is checked first.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(pageListener.viewpager, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Permission not granted, request it
                                    ActivityCompat.requestPermissions(pageListener.viewpager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.viewpager.permissionRequestCode);
                                } else {
                                    // Permission granted, you can now save the image
                                    int imageResId = HomeFragment.getDrawableIds().get(position);
                                    // Load the original bitmap
                                    Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);

                                    ContentValues values = new ContentValues();
                                    // The same fixed display name is used here, so this path also
                                    // writes "wallpaper_.jpg".
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    ContentResolver resolver = pageListener.viewpager.getContentResolver();

                                    // The URI of the new row, or null, which the try block below
                                    // turns into the failure toast.
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                                    try {
                                        if (uri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream outputStream = resolver.openOutputStream(uri);

                                        // Compress and save the original bitmap as JPEG
                                        if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            // Encoding failure leads to the failure toast, the
                                            // same as in the dismiss handler.
                                            throw new IOException("The image could not be written");
                                        }

                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                                        // The inflated toast view is built per save, so each
                                        // success shows a fresh layout.
                                        View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                                        TextView toastText = layout.findViewById(R.id.toasttext);
                                        ImageView toastImage = layout.findViewById(R.id.toastimage);


                                        // Set the text and image resource to the TextView and ImageView
                                        toastText.setText("Image Saved");
                                        toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                        // Create a Toast and set the layout
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);

                                        toast.show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Failure here is reported the same way as on the dismiss
                                        // path.
                                        Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // API 33 and above: no permission step, straight to decode and
                                // insert.
                                int imageResId = HomeFragment.getDrawableIds().get(position);
                                // Load the original bitmap
                                Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);


                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver resolver = pageListener.viewpager.getContentResolver();

                                // Insert into the external images collection with the name, type
                                // and folder set above.
                                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(uri);

                                    // Compress and save the original bitmap as JPEG
                                    if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }

                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                                    // Same toast layout and root as every other success branch.
                                    View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                                    TextView toastText = layout.findViewById(R.id.toasttext);
                                    ImageView toastImage = layout.findViewById(R.id.toastimage);


                                    // Set the text and image resource to the TextView and ImageView
                                    toastText.setText("Image Saved");
                                    toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                    // Create a Toast and set the layout
                                    Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Same failure toast as the other paths.
                                    Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The failure path also asks for a new ad after the save steps.
                            pageListener.viewpager.loadInterstitialAd();
                        }

                        // When the ad is shown, only the reload happens here. The save itself
                        // waits for onAdDismissedFullScreenContent.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Load a new ad (if needed)
                            pageListener.viewpager.loadInterstitialAd();
                        }
                    });
                    // show uses the activity as host for the full-screen ad. From here on control
                    // comes back only through the callback methods above, and no save happens at
                    // this point.
                    pageListener.viewpager.interstitialAd.show(pageListener.viewpager);
                } else {
                    // If interstitial ad is not available, proceed directly
                    pageListener.viewpager.loadInterstitialAd();
                    // With no ad loaded, a load is started first and the save runs right away in
                    // this tap, with the same version split and permission step as the ad paths.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Below API 33 without the permission, only the request is made and the
                        // tap ends without saving.
                        if (ContextCompat.checkSelfPermission(pageListener.viewpager, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission not granted, request it
                            ActivityCompat.requestPermissions(pageListener.viewpager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.viewpager.permissionRequestCode);
                        } else {
                            // Permission granted, you can now save the image
                            int imageResId = HomeFragment.getDrawableIds().get(position);
                            // Load the original bitmap
                            Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);

                            ContentValues values = new ContentValues();
                            // Same fixed name as the ad paths, "wallpaper_.jpg".
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                            }

                            ContentResolver resolver = pageListener.viewpager.getContentResolver();

                            // A null URI here is also turned into the failure toast by the try
                            // block.
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                            try {
                                if (uri == null) {
                                    throw new IOException("The gallery did not take the image");
                                }
                                OutputStream outputStream = resolver.openOutputStream(uri);

                                // Compress and save the original bitmap as JPEG
                                if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                    // A false compress result becomes the failure toast rather
                                    // than the success toast.
                                    throw new IOException("The image could not be written");
                                }

                                if (outputStream != null) {
                                    outputStream.close();
                                }

                                LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                                // Same custom toast view as the ad paths.
                                View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                                TextView toastText = layout.findViewById(R.id.toasttext);
                                ImageView toastImage = layout.findViewById(R.id.toastimage);


                                // Set the text and image resource to the TextView and ImageView
                                toastText.setText("Image Saved");
                                toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                                // Create a Toast and set the layout
                                Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                            } catch (IOException e) {
                                e.printStackTrace();
                                // Same failure toast as the ad paths.
                                Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // API 33 and above with no ad: the save starts as soon as the dialog
                        // closes.
                        int imageResId = HomeFragment.getDrawableIds().get(position);
                        // Load the original bitmap
                        Bitmap originalBitmap = BitmapFactory.decodeResource(pageListener.viewpager.getResources(), imageResId);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper_" + ".jpg");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        ContentResolver resolver = pageListener.viewpager.getContentResolver();

                        // The new row's URI, or null when the insert is refused.
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        try {
                            if (uri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            // The stream writes into the row just inserted, so the insert must
                            // succeed before anything is written.
                            OutputStream outputStream = resolver.openOutputStream(uri);

                            // Compress and save the original bitmap as JPEG
                            if (!originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }

                            if (outputStream != null) {
                                outputStream.close();
                            }

                            LayoutInflater layoutInflater = pageListener.viewpager.getLayoutInflater();
                            // Inflated only after the stream is closed, so the toast appears only
                            // when the write finished without error.
                            View layout = layoutInflater.inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));

                            TextView toastText = layout.findViewById(R.id.toasttext);
                            ImageView toastImage = layout.findViewById(R.id.toastimage);


                            // Set the text and image resource to the TextView and ImageView
                            toastText.setText("Image Saved");
                            toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);

                            // Create a Toast and set the layout
                            Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();


                        } catch (IOException e) {
                            // No ad is involved here, so after a failure only the text toast is
                            // shown.
                            e.printStackTrace();
                            Toast.makeText(pageListener.viewpager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        }, 1000);
    }
}
