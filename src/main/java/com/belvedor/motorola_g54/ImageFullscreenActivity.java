/*
 * Shows one drawable full screen, identified by the "imageResId" intent extra. It offers three
 * actions on that image: saving a JPEG copy to the shared images collection under Downloads,
 * sharing a cached JPEG through a FileProvider content URI, and setting it as wallpaper through
 * SetWallpaperClickListener. The activity also owns the interstitial ad slot and the handler that
 * the wallpaper listeners read through their parent. loadInterstitialAd fills that slot
 * asynchronously, and the wallpaper flows call it again after each set or shown ad. Storage
 * permission is requested only below Android 13, and its result only produces a toast.
 */
package com.belvedor.motorola_g54;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.home.LoadingDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ImageFullscreenActivity extends AppCompatActivity {
    public ImageView setWallpaperButton;
    public ImageView downloadButton;
    public ImageView shareButton;
    /**
     * Shared ad slot: it starts null, is set by a successful load and is reset to null by a failed
     * load. The delayed runnables show it when it is non-null.
     */
    public InterstitialAd interstitialAd;

    /**
     * Only has to match between the permission request and the check in
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode = 1;

    /**
     * Created in onCreate on the main thread, so the runnables the option listeners post here run
     * on the UI thread.
     */
    public Handler handler;


    /**
     * Starts an asynchronous load with the ad unit id from R.string.inter_ad. The field is not
     * updated when this method returns, only later in the callback.
     */
    public final void loadInterstitialAd() {
        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the interstitial ad
        InterstitialAd.load(this,getString(R.string.inter_ad), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Replaces any earlier ad; the next delayed runnable to run shows this one.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Cleared so the delayed runnables fall back to setting the wallpaper directly.
                interstitialAd = null;

            }
        });
    }


    public ImageView fullscreenImage;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_image_fullscreen);
            setWallpaperButton = findViewById(R.id.setviews);
            downloadButton = findViewById(R.id.download2);
            shareButton = findViewById(R.id.share2);

            handler = new Handler();
            LoadingDialog loadingDialog;

        // Kept in a local variable; it reaches the wallpaper flow only through the
        // SetWallpaperClickListener built at the end of onCreate.
        loadingDialog= new LoadingDialog(this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fullscreenImage = findViewById(R.id.myimg);
            // 0 is the default when the extra is missing. The image view is then left as the
            // layout sets it, but download, share and wallpaper still use 0.
            int imageResId = getIntent().getIntExtra("imageResId", 0);
            if (imageResId != 0) {
                // Display the larger image in the ImageView
                fullscreenImage.setImageResource(imageResId);
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below Android 13 (TIRAMISU) the write-storage permission is checked first.
                    // From 13 on, the else branch runs the same save steps without asking.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(ImageFullscreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Request permission to write external storage if not granted
                            ActivityCompat.requestPermissions(ImageFullscreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            // Nothing is saved on this tap; a later grant only shows a toast, so
                            // the user must tap download again.
                            return;
                        }

                        // Write to external storage
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                        ContentValues contentValues = new ContentValues();
                        // The millisecond timestamp keeps names apart between taps, for example
                        // wallpaper_1000.jpg, then wallpaper_2500.jpg for a tap 1.5 s later.
                        String displayName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                        // Specify the relative path where you want to save the file
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // RELATIVE_PATH exists only from Android 10 (Q); below that the entry
                            // is inserted without it.
                            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        // Insert the image into the MediaStore
                        ContentResolver contentResolver = getContentResolver();
                        // insert creates the entry that is written below, or returns null when the
                        // gallery refuses it.
                        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                        try {
                            if (imageUri == null) {
                                // A null URI is turned into an IOException so it shares the
                                // failure toast below.
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = contentResolver.openOutputStream(imageUri);
                            // compress returns false when the write does not succeed, and that
                            // also goes to the failure path. 100 is the highest JPEG quality.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            Toast.makeText(ImageFullscreenActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(ImageFullscreenActivity.this, "Failed to save image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Same save steps as the branch above, without the permission check.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                        ContentValues contentValues = new ContentValues();
                        String displayName = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // Specify the relative path where you want to save the file
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Here SDK_INT is already at least 33, so the Q check always passes
                            // and the path is always set.
                            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                        }

                        // Insert the image into the MediaStore
                        ContentResolver contentResolver = getContentResolver();
                        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                        try {
                            if (imageUri == null) {
                                throw new IOException("The gallery did not take the image");
                            }
                            OutputStream outputStream = contentResolver.openOutputStream(imageUri);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                throw new IOException("The image could not be written");
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            Toast.makeText(ImageFullscreenActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(ImageFullscreenActivity.this, "Failed to save image", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the same resource that the download button saves.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg"); // Set the content type to image/jpeg

                    // Save the bitmap as a file
                    Uri imageUri = null;
                    try {
                        // Every share writes the same file, images/images.jpg in the app cache, so
                        // each share overwrites the previous one.
                        File cachePath = new File(getApplicationContext().getCacheDir(), "images");
                        // The result is ignored; the call does nothing when the folder already
                        // exists.
                        cachePath.mkdir();
                        File imageFile = new File(cachePath, "images.jpg");
                        FileOutputStream stream = new FileOutputStream(imageFile);
                        // Quality 90 here, against 100 when saving to the gallery.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                        stream.close();

                        // Get the Uri for the saved image file
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.belvedor.motorola_g54.provider", imageFile);
                    } catch (IOException e) {
                        // On failure no chooser is started.
                        Log.d("TAG", "Exception" + e.getMessage());
                        Toast.makeText(ImageFullscreenActivity.this, "Failed to share image", Toast.LENGTH_SHORT).show();
                        // Returning here skips building the chooser, so no half-filled share is
                        // offered.
                        return;
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The receiving app reads the image through this FileProvider content URI
                    // built from the cached file.
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri); // Add the image Uri
                    intent.putExtra(Intent.EXTRA_SUBJECT, "My Image"); // Optional: Set the subject
                    intent.putExtra(Intent.EXTRA_TEXT, ""); // Optional: Set the text message

                    // The chooser lets the user pick the target app on each share.
                    startActivity(Intent.createChooser(intent, "Share as"));
                }
            });



            // Create a WallpaperManager instance
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            // Passes the activity, loading dialog, wallpaper manager and image id into one
            // listener, which the option listeners read through their parent field.
            setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this, loadingDialog, wallpaperManager, imageResId));

        }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            String message = "Permission Denied";
            // An empty grantResults array counts as denied, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "Permission Granted";
            }
            Toast.makeText(ImageFullscreenActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }


}
