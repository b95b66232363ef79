/*
 * Saves one bundled image into the shared MediaStore image collection as a JPEG when the attached
 * view is clicked. The click shows pageListener.dialog and posts a task that runs one second
 * later, dismisses the dialog and checks pageListener.pager.interstitialAd. A non-null ad gets a
 * callback and is shown, and the save happens inside that callback. A null ad starts a new load
 * and the save runs at once. The save is the same in all four places it appears: below API 33 it
 * first checks WRITE_EXTERNAL_STORAGE and asks for it instead of saving, then it decodes the
 * resource at imageIndex, inserts an entry, writes the bytes and shows a toast.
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
 * Both fields are final, so one instance always saves the same image, and each image index needs
 * its own listener. Every piece of mutable state it touches is reached through pageListener.
 */
public final class X3DownloadClickListener implements View.OnClickListener {
    /**
     * Holds everything the save needs: dialog, pager, the pager's handler, interstitialAd,
     * permissionRequestCode and loadInterstitialAd. pager serves as the Activity for permission
     * requests and showing the ad, and as the Context for resources, the content resolver and
     * toasts.
     */
    public final X3PagerPageListener pageListener;
    /**
     * Position in Galaxya24.getImageIds(). It is read only when the delayed save runs, so an index
     * the list cannot serve is noticed one second after a click, not when the listener is built.
     */
    public final int imageIndex;

    /**
     * Stores both arguments without checks. A null pageListener only shows up as a
     * NullPointerException on the first click.
     */
    public X3DownloadClickListener(X3PagerPageListener pageListener, int imageIndex) {
        this.pageListener = pageListener;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown at once on the click. Each click posts its own delayed task, so two
        // quick taps each lead to their own run below.
        pageListener.dialog.show();

        // The save work runs one second after the click, on pageListener.pager.handler, while the
        // dialog shown above is visible. If that handler is bound to the main thread, the
        // bitmap decode and JPEG write below also run there.
        pageListener.pager.handler.postDelayed(new Runnable() {
            // The ad field is read when this task runs, not at click time, so an ad that finished
            // loading during the delay is the one used.
            @Override
            public void run() {
                // Dismissal comes before any branch. The dialog is therefore gone on every route,
                // including the one that only asks for permission and writes nothing.
                pageListener.dialog.dismiss();

                // A non-null ad sends the save through the callback set below, so the write waits
                // for the user to leave the ad. A null ad goes to the else branch, which saves
                // right away.
                if (pageListener.pager.interstitialAd != null) {

                    // Show the interstitial first; the image is saved once it is dismissed or fails to show
                    pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Runs after the user closes the ad. It performs the whole save and then
                        // asks pager to load a new ad, so a later click can show one.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // TIRAMISU is API 33. From there on, this branch goes straight to the
                            // save with no permission check. Below it, WRITE_EXTERNAL_STORAGE must
                            // be granted first. Example: on API 30 without the grant, only the
                            // request is made and the code falls through to the ad reload. On API
                            // 34 the image is written directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                // The permission is checked again each time the callback runs, so
                                // a grant given after an earlier click is picked up here without
                                // recreating the listener.
                                int storagePermission = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                                    // When permission is missing, nothing is saved on this
                                    // click. The result comes back to pageListener.pager under
                                    // permissionRequestCode, and the user must tap again once
                                    // it is granted.
                                    ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                                } else {
                                    // Get the image resource ID based on the current image index
                                    int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                                    // The bitmap is decoded afresh from pager's resources on every
                                    // save. Nothing is cached between clicks, and the resource ID
                                    // comes from the same list that the share listener reads.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                                    // Prepare the content values
                                    ContentValues values = new ContentValues();
                                    // This ContentValues object, including RELATIVE_PATH, gives
                                    // the inserted image its name and location.
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                    // The MIME type matches the JPEG format passed to compress
                                    // below, so the stored bytes and the declared type agree.
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    // RELATIVE_PATH is only written on API 29 (Q) and newer.
                                    // Worked cases: API 28 gets the permission check and no
                                    // RELATIVE_PATH; API 31 gets both; API 34 gets RELATIVE_PATH
                                    // and no permission check.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    // Insert the image into the MediaStore
                                    ContentResolver resolver = pageListener.pager.getContentResolver();
                                    // insert returns null when the gallery refuses the entry; the
                                    // catch below then reports the failure.
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    // The catch covers a null Uri, a false return from compress,
                                    // and IOExceptions from openOutputStream or close. All of them
                                    // end in the same short failure toast.
                                    try {
                                        if (uri == null) {
                                            // Turning the null Uri into an IOException routes it
                                            // to the same catch as write errors, so the code never
                                            // tries to open a stream on a missing entry.
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        // The entry is written as a quality-100 JPEG.
                                        // openOutputStream may return null; compress is still
                                        // called, and only close is skipped.
                                        OutputStream outputStream = resolver.openOutputStream(uri);
                                        // Quality 100 gives the largest JPEG output. A failed
                                        // write is reported by the catch below.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            // compress returns false when encoding or writing
                                            // fails. Throwing here makes sure the success toast is
                                            // never reached for an image that was not written.
                                            throw new IOException("The image could not be written");
                                        }
                                        // The stream is closed only after compress succeeded. A
                                        // close failure throws an IOException and also skips the
                                        // success toast.
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                        // The success toast is built only after every write step
                                        // has passed, so reaching this line means the entry exists
                                        // and its bytes were written.
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        // When pager's layout has a view with R.id.toast_layout,
                                        // inflate attaches the new views to it and returns that
                                        // parent. If no such view exists, the root is null and
                                        // inflate returns the newly inflated view. In both cases
                                        // the lookups below search the returned view.
                                        View layout = inflater.inflate(R.layout.wallpaper_toast,
                                                pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        // The text and icon are the same for every saved image;
                                        // the toast does not name the file or the index.
                                        textView.setText("Image Saved");
                                        imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                        // The toast uses the application context and a custom
                                        // view. setView has to be called before show for the
                                        // inflated layout to replace the default toast content.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        // The stack trace goes to standard error and the user gets
                                        // a plain toast. No retry is made, and the method then
                                        // continues to the ad reload.
                                        e.printStackTrace();
                                        // This failure toast uses pager as its context, while the
                                        // success toast above uses the application context.
                                        Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Get the image resource ID based on the current image index
                                int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                                // This is the API 33 and newer half. It runs the same sequence as
                                // the permission-granted branch, with no storage check.
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                                // Prepare the content values
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                // Insert the image into the MediaStore
                                ContentResolver resolver = pageListener.pager.getContentResolver();
                                // The insert uses the same values as in the branch above, so the
                                // entry gets the same name and type on every release.
                                // RELATIVE_PATH is added only from Q on.
                                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(uri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast,
                                            pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView textView = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);
                                    textView.setText("Image Saved");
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

                            // The reload runs after every outcome, whether permission was
                            // requested, the save succeeded or it failed, because the IOException
                            // is caught inside the branches.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // Reached when the ad cannot be displayed. It repeats the dismissal
                        // callback's permission check and save, so the user still gets the image
                        // without seeing an ad.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The same API 33 split as in the dismissal callback. Changing one
                            // copy of this logic without the others makes the routes behave
                            // differently.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                int storagePermission = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                                    // As in the other routes, the grant result goes to pager under
                                    // permissionRequestCode. This click ends without a write.
                                    ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                                } else {
                                    // Get the image resource ID based on the current image index
                                    int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                                    // The resource is looked up through this listener's own
                                    // imageIndex, captured by the anonymous callback when it was
                                    // created.
                                    Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                                    // Prepare the content values
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    }

                                    // Insert the image into the MediaStore
                                    ContentResolver resolver = pageListener.pager.getContentResolver();
                                    // A null result here is handled by the throw inside the try
                                    // below, just as in the other copies.
                                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    try {
                                        if (uri == null) {
                                            throw new IOException("The gallery did not take the image");
                                        }
                                        OutputStream outputStream = resolver.openOutputStream(uri);
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("The image could not be written");
                                        }
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast,
                                                pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = layout.findViewById(R.id.toasttext);
                                        ImageView imageView = layout.findViewById(R.id.toastimage);
                                        textView.setText("Image Saved");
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
                                // Get the image resource ID based on the current image index
                                int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                                Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                                // Prepare the content values
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                }

                                // Insert the image into the MediaStore
                                ContentResolver resolver = pageListener.pager.getContentResolver();
                                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {
                                    if (uri == null) {
                                        throw new IOException("The gallery did not take the image");
                                    }
                                    OutputStream outputStream = resolver.openOutputStream(uri);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                        throw new IOException("The image could not be written");
                                    }
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }

                                    LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.wallpaper_toast,
                                            pageListener.pager.findViewById(R.id.toast_layout));
                                    TextView textView = layout.findViewById(R.id.toasttext);
                                    ImageView imageView = layout.findViewById(R.id.toastimage);
                                    textView.setText("Image Saved");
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


                            // The reload follows the save or the failure toast, just as it does
                            // after dismissal.
                            pageListener.pager.loadInterstitialAd();
                        }

                        // Showing the ad only triggers a reload here. Because interstitialAd is
                        // not cleared in this code, a later click may still find a non-null ad
                        // while the new one is loading.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Here the ad is only reloaded. The save waits for onAdDismissedFullScreenContent,
                            // which is expected to follow once the shown ad is closed.
                            pageListener.pager.loadInterstitialAd();
                        }
                    });

                    // The callback is set on the ad before show is called, so every event from
                    // this display reaches the handlers above. Nothing is saved on this line.
                    pageListener.pager.interstitialAd.show(pageListener.pager);

                } else {
                    // With no ad present, loading starts before the save, so a following click may
                    // find one ready. The save below does not wait for the load.
                    pageListener.pager.loadInterstitialAd();

                    // The same API 33 split as in the callbacks. Here the save runs right after
                    // the one-second delay, with no ad shown first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        int storagePermission = ContextCompat.checkSelfPermission(pageListener.pager, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                            // No retry is scheduled after the request, so the user has to click
                            // again once permission is granted.
                            ActivityCompat.requestPermissions(pageListener.pager, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pageListener.pager.permissionRequestCode);
                        } else {
                            // Get the image resource ID based on the current image index
                            int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                            // This is the first of the two save copies used when no ad is loaded.
                            // It decodes the image at imageIndex from pager's resources.
                            Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                            // Prepare the content values
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                            }

                            // Insert the image into the MediaStore
                            ContentResolver resolver = pageListener.pager.getContentResolver();
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            try {
                                if (uri == null) {
                                    throw new IOException("The gallery did not take the image");
                                }
                                // compress writes the whole image into this stream before close is
                                // called, and only after that does the success toast appear.
                                OutputStream outputStream = resolver.openOutputStream(uri);
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                    throw new IOException("The image could not be written");
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast,
                                        pageListener.pager.findViewById(R.id.toast_layout));
                                TextView textView = layout.findViewById(R.id.toasttext);
                                ImageView imageView = layout.findViewById(R.id.toastimage);
                                textView.setText("Image Saved");
                                imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } catch (IOException e) {
                                // The failure handling matches the callbacks: stack trace, then a
                                // short toast with pager as the context.
                                e.printStackTrace();
                                Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Get the image resource ID based on the current image index
                        int imageResourceId = Galaxya24.getImageIds().get(imageIndex);
                        // The API 33 and newer save with no ad. It is identical to the API 33 and
                        // newer copies in the callbacks.
                        Bitmap bitmap = BitmapFactory.decodeResource(pageListener.pager.getResources(), imageResourceId);

                        // Prepare the content values
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        // Insert the image into the MediaStore
                        ContentResolver resolver = pageListener.pager.getContentResolver();
                        // The same insert and null handling as everywhere else, so every route
                        // produces the same kind of entry.
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        try {
                            if (uri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = resolver.openOutputStream(uri);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }

                            LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                            View layout = inflater.inflate(R.layout.wallpaper_toast,
                                    pageListener.pager.findViewById(R.id.toast_layout));
                            TextView textView = layout.findViewById(R.id.toasttext);
                            ImageView imageView = layout.findViewById(R.id.toastimage);
                            textView.setText("Image Saved");
                            imageView.setImageResource(R.drawable.baseline_arrow_downward_24);
                            Toast toast = new Toast(pageListener.pager.getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            // Once shown, this branch ends. Unlike the callbacks, no reload
                            // follows, because the load was already started before the save.
                            toast.show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After this toast the task is finished. Nothing else is retried or
                            // rescheduled on the handler.
                            Toast.makeText(pageListener.pager, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, 1000);

    }
}
