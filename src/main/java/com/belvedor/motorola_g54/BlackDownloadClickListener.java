/*
 * Saves one bundled wallpaper into the shared image collection when its download button is tapped,
 * and shows an interstitial ad first when one is loaded. The tap shows the page listener's dialog
 * and posts a task on the pager's Handler. One second later that task dismisses the dialog, then
 * either shows the ad and saves from its callbacks or, with no ad loaded, starts a load and saves
 * at once. Every save follows the same sequence: decode the drawable, insert a MediaStore row,
 * write JPEG bytes into it, then show a custom toast. The Black_Pager activity supplies the
 * context, resources, Handler, ad and permission request code.
 */
package com.belvedor.motorola_g54;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

/**
 * One instance is bound to one image position and holds only its two final fields, so repeated
 * taps on the same button reuse it with no leftover state.
 */
public final class BlackDownloadClickListener implements View.OnClickListener {
    /**
     * Gives access to the progress dialog and to the Black_Pager activity, whose Handler, ad
     * field, request code, resources and content resolver every step below uses.
     */
    public final Black_Pager.PageChangeListener pageListener;

    /**
     * Position in Black.getImageIds(); it picks the drawable resource that is decoded and saved,
     * so it must be a valid position in that list.
     */
    public final  int resourceIndex;

    public BlackDownloadClickListener(Black_Pager.PageChangeListener pageListener, int resourceIndex) {
        this.pageListener = pageListener;
        this.resourceIndex = resourceIndex;
    }

    /**
     * Nothing is saved during the tap itself. The dialog stays up for the fixed 1000 ms delay, and
     * all the work happens in the posted Runnable, which reads the pager's ad and state as they
     * are when the delay ends, not as they were at the tap.
     */
    @SuppressLint("ResourceType")
    @Override
    public final void onClick( View v) {
        // Show your dialog
        pageListener.dialog.show();

        // Use the pager's Handler to wait one second before dismissing the dialog
        pageListener.pager.handler.postDelayed(new Runnable() {
            // Runs on pager.handler's thread after the delay; the dialog is dismissed first so it
            // is gone before the ad or any toast appears.
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                // Dismiss the dialog after the delay
                pageListener.dialog.dismiss();
                // Read once when the delay ends; null means no ad is ready, and the else branch
                // then saves without waiting for any ad callback.
                InterstitialAd interstitialAd = pageListener.pager.interstitialAd;
                if (interstitialAd != null) {


                    // The save happens both when the ad is dismissed and when it fails to show, so
                    // the user gets the file either way. onAdShowedFullScreenContent only reloads, which means the
                    // save waits until the dismiss callback fires.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Called after the user closes the ad. It runs the SDK-specific save and
                        // then asks the pager to load the next ad, so that load happens whether
                        // the save succeeded, failed or gave way to a permission request.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Below API 33 the save is gated by WRITE_EXTERNAL_STORAGE; from 33
                            // on, the else branch saves with no permission check at all.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != (PackageManager.PERMISSION_GRANTED)) {
                                    // When the permission is missing this only asks for it: no
                                    // image is written on this tap, the answer is delivered to the
                                    // pager activity under its permissionRequestCode, and nothing
                                    // in this listener retries the save afterwards.
                                    ActivityCompat.requestPermissions(
                                            pageListener.pager,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            pageListener.pager.permissionRequestCode
                                    );
                                } else {
                                    // Permission is granted, save the image
                                    int resourceId = Black.getImageIds().get(resourceIndex);
                                    // Decodes the full drawable into memory on the handler's
                                    // thread each time the save runs.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                                    ContentValues values = new ContentValues();
                                    // The name comes from the current time in milliseconds, so two
                                    // saves differ unless they fall in the same millisecond; a
                                    // clock value of 123456 gives wallpaper_123456.jpg.
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                                    // In this branch the SDK is below 33, so the Downloads path is
                                    // added only on API 29 to 32; below 29 no RELATIVE_PATH is put
                                    // into the values.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // Save to Downloads for Android Q and above
                                        values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    ContentResolver contentResolver = pageListener.pager.getContentResolver();

                                    // The ContentValues built above give the entry its display name
                                    // and Downloads path. A null result, a refused insert, is
                                    // reported by the failure toast below.
                                    @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    // Every failure in this block becomes an IOException, so the
                                    // one catch below shows the same failure toast for a refused
                                    // insert, a false result from compress and an error while
                                    // closing.
                                    try {
                                        if (uri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // This writes the bitmap into the new row at quality 100. If
                                        // openOutputStream returns null, compress receives a null
                                        // stream. The stream is closed only on success, so an
                                        // IOException from compress leaves it open.
                                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                                        // compress returns false when it could not encode the
                                        // bitmap; throwing here turns that into the failure toast
                                        // instead of a success message.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        // The null check guards only the close; success is shown
                                        // once close has returned without throwing.
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        // Show success toast
                                        LayoutInflater inflater = (pageListener.pager).getLayoutInflater();
                                        // If the activity holds a view with id toast_layout,
                                        // inflate attaches the new views to it and returns that
                                        // parent; otherwise it returns the new layout root, and
                                        // the two lookups below search from whichever was
                                        // returned.
                                        @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));

                                        // toasttext and toastimage must be found from the inflated
                                        // view; otherwise these lookups return null and the
                                        // setText call below throws.
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        text.setText("Image Saved");
                                        imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        // The Toast is built with the application context while
                                        // the layout came from the activity's inflater; setView
                                        // makes it show that custom view for LENGTH_SHORT.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    } catch (IOException e) {
                                        // The stack trace goes to the log, and the user sees the
                                        // plain system toast rather than the custom layout used on
                                        // success.
                                        e.printStackTrace();
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // For Android 13 (Tiramisu) and above
                                int resourceId = Black.getImageIds().get(resourceIndex);
                                // From API 33 this is the only save path here: no permission is
                                // checked, and the save runs straight after the ad closes.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                                // SDK_INT is at least 33 inside this branch, so this test always
                                // passes and the image always goes under Downloads.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Save to Downloads for Android Q and above
                                    values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver contentResolver = pageListener.pager.getContentResolver();

                                // A null Uri here ends in the failure toast through the
                                // IOException thrown at the start of the try.
                                @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    // Show success toast
                                    LayoutInflater inflater = ((Black_Pager) pageListener.pager).getLayoutInflater();
                                    // pageListener.pager is already typed Black_Pager, so the cast
                                    // on the line above changes nothing; the toast is built as in
                                    // the pre-33 branch.
                                    @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView text = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);

                                    text.setText("Image Saved");
                                    imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Requests a fresh ad after every outcome of this callback, the
                            // permission-request path included; with the reload in
                            // onAdShowedFullScreenContent, one ad that is shown and then closed
                            // leads to two load calls.
                            pageListener.pager.loadInterstitialAd();

                        }

                        // Called when a loaded ad cannot be displayed. It repeats the dismiss
                        // callback's save and reload step for step, so the user still gets the
                        // file; adError is not read.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Same API-33 split and permission gate as in the dismiss callback; a
                            // change to the save has to be made in all six copies of this sequence
                            // to keep the paths alike.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != (PackageManager.PERMISSION_GRANTED)) {
                                    ActivityCompat.requestPermissions(
                                            pageListener.pager,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            pageListener.pager.permissionRequestCode
                                    );
                                } else {
                                    // Permission is granted, save the image
                                    int resourceId = Black.getImageIds().get(resourceIndex);
                                    // Each copy decodes its own bitmap from resourceIndex, so
                                    // nothing is shared between the callback paths.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // Save to Downloads for Android Q and above
                                        values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    ContentResolver contentResolver = pageListener.pager.getContentResolver();

                                    // Each copy builds its own ContentValues and timestamped name,
                                    // so this row is separate from any row made earlier.
                                    @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    try {
                                        if (uri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                                        // Quality 100 gives the largest JPEG for the saved
                                        // wallpaper; the share listener uses 90 for its cached
                                        // copy.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }

                                        // Show success toast
                                        LayoutInflater inflater = (pageListener.pager).getLayoutInflater();
                                        @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));

                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        text.setText("Image Saved");
                                        imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failure here shows the same short system toast as
                                        // every other copy, after the ad has already failed to
                                        // show.
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // For Android 13 (Tiramisu) and above
                                int resourceId = Black.getImageIds().get(resourceIndex);
                                // API 33 and above after a failed ad show: saved with no
                                // permission check.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Save to Downloads for Android Q and above
                                    values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                                }

                                ContentResolver contentResolver = pageListener.pager.getContentResolver();

                                // Inserted with the Downloads RELATIVE_PATH that the always-true Q
                                // check adds above.
                                @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    // Show success toast
                                    LayoutInflater inflater = ((Black_Pager) pageListener.pager).getLayoutInflater();
                                    // Same custom toast as in every success path, inflated from
                                    // the activity's LayoutInflater.
                                    @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView text = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);

                                    text.setText("Image Saved");
                                    imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Reloads after the failed show, so a later tap can use a newly loaded
                            // ad.
                            pageListener.pager.loadInterstitialAd();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Loading starts while the current ad is still on screen, ahead of the
                            // second load call the dismiss callback makes.
                            pageListener.pager.loadInterstitialAd();

                        }
                    });
                    // The callback is set before show so that the dismiss and failure saves run;
                    // show takes the pager as the activity that hosts the ad.
                    pageListener.pager.interstitialAd.show(pageListener.pager);

                } else {
                    // With no ad ready, loading starts first and the image is saved at once in
                    // this same Runnable, with no callback involved.
                    pageListener.pager.loadInterstitialAd();

                    // Same API-33 split and permission gate as in the ad callbacks, but with no
                    // reload after the save, since the load already started above.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(pageListener.pager, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != (PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(
                                    pageListener.pager,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    pageListener.pager.permissionRequestCode
                            );
                        } else {
                            // Permission is granted, save the image
                            int resourceId = Black.getImageIds().get(resourceIndex);
                            // Decoding the bitmap begins the direct save path with no ad, the same
                            // steps as in the callbacks.
                            Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Save to Downloads for Android Q and above
                                values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                            }

                            ContentResolver contentResolver = pageListener.pager.getContentResolver();

                            // A refused insert here returns null, which the try below turns into
                            // the failure toast.
                            @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            try {
                                if (uri == null) {
                                    throw new IOException("The gallery did not take the image");
                                }
                                OutputStream outputStream = contentResolver.openOutputStream(uri);
                                // If compress fails, the row inserted above stays in place while
                                // the user sees the failure toast.
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                    throw new IOException("The image could not be written");
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                }

                                // Show success toast
                                LayoutInflater inflater = (pageListener.pager).getLayoutInflater();
                                // The custom success toast is built the same way as in the ad
                                // paths.
                                @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));

                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView imageView = layout.findViewById(R.id.toastimage);
                                text.setText("Image Saved");
                                imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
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
                        // For Android 13 (Tiramisu) and above
                        int resourceId = Black.getImageIds().get(resourceIndex);
                        // API 33 and above with no ad loaded: saved at once, with no permission
                        // check.
                        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), resourceId);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Save to Downloads for Android Q and above
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                        }

                        ContentResolver contentResolver = pageListener.pager.getContentResolver();

                        // The Downloads path is always set here, because SDK_INT is at least 33 in
                        // this branch.
                        @SuppressLint("ResourceType") final Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        try {
                            if (uri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = contentResolver.openOutputStream(uri);
                            // Writes at quality 100 into the new row, the same as the other five
                            // copies.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }

                            // Show success toast
                            LayoutInflater inflater = ((Black_Pager) pageListener.pager).getLayoutInflater();
                            // The success toast is built exactly as in the other API-33 paths.
                            @SuppressLint({"ResourceType", "MissingInflatedId", "LocalSuppress"}) View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                            TextView text = layout.findViewById(R.id.toasttext);
                            ImageView imageView = layout.findViewById(R.id.toastimage);

                            text.setText("Image Saved");
                            imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                            Toast toast = new Toast(pageListener.pager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // Last of the six copies; like the others it reports failure with a
                            // short system toast after the dialog has already been dismissed.
                            Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        }, 1000); // 1000 milliseconds = 1 second
    }
}
