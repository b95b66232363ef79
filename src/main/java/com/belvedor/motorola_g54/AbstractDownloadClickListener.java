/*
 * Saves one bundled wallpaper into the shared gallery when its button is tapped. onClick shows the
 * page listener's dialog and posts a task that runs one second later. That task dismisses the
 * dialog and then takes one of two routes: through the interstitial ad's callbacks when an ad is
 * loaded, or straight to the save when none is. Each save path first checks, below Android 13, the
 * legacy write permission. It then decodes the drawable picked by imageResId, inserts a MediaStore
 * image row, writes a JPEG into it and reports the result in a toast. All state is reached through
 * pageListener and its pager.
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
 * Click handler that saves one bundled wallpaper into the device's shared image store, optionally
 * after an interstitial step run by the pager's interstitialAd. The same save sequence appears
 * five times below, so a change to naming, format or feedback must be made in every copy to keep
 * the paths consistent.
 */
public final class AbstractDownloadClickListener implements View.OnClickListener {
    /**
     * Holds every object the click needs later: the dialog, and the pager with its handler,
     * interstitialAd, resources, content resolver and permission request code. These are read when
     * the delayed task runs, not when the listener is built, so the task sees the pager's state of
     * that moment.
     */
    public final AbstractPagerPageListener pageListener;
    /**
     * Index into Abstract.getImageIds(), not a drawable id itself; the list lookup turns it
     * into the resource to decode, so an index outside the list throws when the save runs.
     */
    public final int imageResId;

    /**
     * Stores both values exactly as given; no check happens here, so a bad index only surfaces
     * when a save path decodes the image.
     */
    public AbstractDownloadClickListener(AbstractPagerPageListener pageListener, int imageResId) {
        this.pageListener = pageListener;
        this.imageResId = imageResId;
    }

    /**
     * Returns at once; all saving, ad handling and permission work happens later in the posted
     * Runnable. A tap at time t shows the dialog, and the rest runs at about t plus 1000 ms.
     */
    @Override
    public final void onClick(View v) {
        // The dialog is shown before the delay starts, so it covers the one-second wait and is
        // dismissed by the same task that then does the work.
        pageListener.dialog.show();

        // Runs on the pager's handler, so the delayed work happens on that handler's thread; the
        // pageListener and pager are reached again at run time, one second after the click.
        pageListener.pager.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Dismissing first means the dialog is already gone before an ad, a permission
                // prompt or a toast appears.
                pageListener.dialog.dismiss();
                // With no interstitialAd the save happens directly in the else branch; with one,
                // the save is deferred to the callbacks registered here and only starts when
                // show(pager) drives them.
                if (pageListener.pager.interstitialAd != null) {
                    // Setting a callback on the shared ad object replaces any callback set
                    // earlier, so the save that runs when this ad finishes uses this listener's
                    // imageResId.
                    pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Runs after the user closes the ad, so the save starts only once the ad
                        // is off screen.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // API levels below 33 must hold WRITE_EXTERNAL_STORAGE before writing;
                            // from 33 on, this check is skipped and the else branch saves at once.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // The result is compared only with PERMISSION_GRANTED, so any
                                // other result sends the request instead of saving.
                                int readresult = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (readresult != PackageManager.PERMISSION_GRANTED) {
                                    // When permission is missing, this path sends the request and
                                    // ends without saving; the pager's permissionRequestCode tags
                                    // the request for the pager's own result handling.
                                    ActivityCompat.requestPermissions(pageListener.pager,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            pageListener.pager.permissionRequestCode);
                                } else {
                                    // imageResId is first turned into a drawable id through the
                                    // list, then decoded with the pager's resources. For example,
                                    // index 2 decodes the third entry in the list.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                                    ContentValues contentValues = new ContentValues();
                                    // These ContentValues, including the RELATIVE_PATH set just
                                    // below, give the new gallery entry its name and place.
                                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    // The MIME type matches the JPEG that compress writes below,
                                    // so the gallery treats the entry as a JPEG image.
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // RELATIVE_PATH is only put from API 29, so on older
                                        // devices the entry is stored without a set folder.
                                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }
                                    // The pager's resolver is used for both the insert and the
                                    // stream, so both act on the same new row.
                                    ContentResolver resolver = pageListener.pager.getContentResolver();
                                    // insert returns null when the gallery refuses the entry; the
                                    // IOException handler below then reports the failure.
                                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    try {
                                        if (imageUri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // Writes the bitmap into the new entry as a JPEG at quality
                                        // 100. If this stream is null, compress receives null, and
                                        // the null check only guards close.
                                        OutputStream fos = resolver.openOutputStream(imageUri);
                                        // compress returns false when encoding fails. Raising
                                        // IOException then routes that case to the same failure
                                        // toast as a refused insert.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (fos != null) {
                                            // Closing ends the write to the new entry before the
                                            // success toast is built.
                                            fos.close();
                                        }
                                        // With a non-null root, the two-argument inflate attaches
                                        // the new view to that root and returns the root. With a
                                        // null root, it returns the inflated wallpaper_toast view
                                        // itself.
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast,
                                                pageListener.pager.findViewById(R.id.toast_layout));
                                        // Both views are looked up inside the inflated layout, not
                                        // in the activity.
                                        TextView toastText = layout.findViewById(R.id.toasttext);
                                        ImageView toastImage = layout.findViewById(R.id.toastimage);
                                        toastText.setText("Image Saved");
                                        toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        // This toast is built from the application context and
                                        // shows the custom layout for the short duration.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        // Any IOException from the insert check, compress or close
                                        // ends here: the trace is printed and a plain text toast
                                        // replaces the custom one.
                                        e.printStackTrace();
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // From API 33 on, this branch writes with no permission check; the
                                // steps are the same as in the granted branch above.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                                ContentValues contentValues = new ContentValues();
                                // The timestamp is read when this callback runs, so the name
                                // reflects when the ad closed, not when the button was tapped.
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }
                                ContentResolver resolver = pageListener.pager.getContentResolver();
                                // A null result here is turned into an IOException by the check
                                // just below.
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try {
                                    if (imageUri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream fos = resolver.openOutputStream(imageUri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast,
                                            pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView toastText = layout.findViewById(R.id.toasttext);
                                    ImageView toastImage = layout.findViewById(R.id.toastimage);
                                    toastText.setText("Image Saved");
                                    toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after both the granted and the requested-permission outcomes,
                            // so the next ad is loaded even when only a permission
                            // request went out.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // Used when the loaded ad cannot be displayed. The user still gets the
                        // save through the same steps as after a dismissal, and adError is not
                        // read.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The branching repeats the dismissal path: a permission request below
                            // API 33 when not granted, otherwise a direct save.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                int readresult = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (readresult != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(pageListener.pager,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            pageListener.pager.permissionRequestCode);
                                } else {
                                    // The decode happens only once permission is held, so a denied
                                    // request leaves nothing decoded or inserted.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }
                                    ContentResolver resolver = pageListener.pager.getContentResolver();
                                    // Each attempt inserts a fresh row with its own timestamped
                                    // name, so repeated taps add separate gallery entries.
                                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    try {
                                        if (imageUri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream fos = resolver.openOutputStream(imageUri);
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (fos != null) {
                                            fos.close();
                                        }
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast,
                                                pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toastText = layout.findViewById(R.id.toasttext);
                                        ImageView toastImage = layout.findViewById(R.id.toastimage);
                                        toastText.setText("Image Saved");
                                        toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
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
                                // From API 33 on, this path saves with no permission step, as in
                                // the dismissal callback.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }
                                ContentResolver resolver = pageListener.pager.getContentResolver();
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                try {
                                    if (imageUri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream fos = resolver.openOutputStream(imageUri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast,
                                            pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView toastText = layout.findViewById(R.id.toasttext);
                                    ImageView toastImage = layout.findViewById(R.id.toastimage);
                                    toastText.setText("Image Saved");
                                    toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
                                    Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The next ad is requested after the save attempt or the permission
                            // request, so a failed display still leaves the pager loading a
                            // replacement.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // Fires when the ad appears, before the user closes it. Because the
                        // dismissal callback also reloads, one ad that is shown and then closed
                        // asks for two loads.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Being shown only loads the next ad and does no save.
                            pageListener.pager.loadInterstitialAd();
                        }
                    });

                    // Registration above must come before this call so that the callbacks are in
                    // place when the ad reports its outcome.
                    pageListener.pager.interstitialAd.show(pageListener.pager);
                } else {
                    // Without an ad, the next one is requested before the save starts, unlike the
                    // callback paths, which request it after.
                    pageListener.pager.loadInterstitialAd();
                    // The same permission branch as in the callbacks, run at once on the handler's
                    // thread because no ad has to finish first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        int readresult = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (readresult != PackageManager.PERMISSION_GRANTED) {
                            // When permission is missing, no ad is shown and nothing is saved;
                            // only the request and the ad reload from just above take effect.
                            ActivityCompat.requestPermissions(pageListener.pager,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    pageListener.pager.permissionRequestCode);
                        } else {
                            // With permission held, the image is decoded and written right away,
                            // about one second after the tap.
                            Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                            }
                            ContentResolver resolver = pageListener.pager.getContentResolver();
                            // The insert runs on the handler's thread with no ad in between, so
                            // the toasts below follow straight after.
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            try {
                                if (imageUri == null) {
                                    throw new IOException("The gallery did not take the image");
                                }
                                OutputStream fos = resolver.openOutputStream(imageUri);
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    throw new IOException("The image could not be written");
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast,
                                        pageListener.pager.findViewById(R.id.toast_layout));
                                TextView toastText = layout.findViewById(R.id.toasttext);
                                ImageView toastImage = layout.findViewById(R.id.toastimage);
                                toastText.setText("Image Saved");
                                toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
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
                        // From API 33 on, and with no ad loaded, this is the most direct route
                        // from tap to saved file.
                        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), Abstract.getImageIds().get(imageResId));
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }
                        ContentResolver resolver = pageListener.pager.getContentResolver();
                        // A refused insert gives a null URI, which the check below turns into the
                        // failure toast.
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        try {
                            if (imageUri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream fos = resolver.openOutputStream(imageUri);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                throw new IOException("The image could not be written");
                            }
                            if (fos != null) {
                                fos.close();
                            }
                            LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                            View layout = inflater.inflate(R.layout.wallpaper_toast,
                                    pageListener.pager.findViewById(R.id.toast_layout));
                            TextView toastText = layout.findViewById(R.id.toasttext);
                            ImageView toastImage = layout.findViewById(R.id.toastimage);
                            toastText.setText("Image Saved");
                            toastImage.setImageResource(R.drawable.baseline_arrow_downward_24);
                            Toast toast = new Toast(pageListener.pager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This failure toast and the success toast above end the no-ad path;
                            // no retry follows.
                            Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, 1000);
    }
}
