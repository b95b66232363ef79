/*
 * Shows a start screen whose image, when tapped, plays a fall-down animation and passes the
 * animation's callbacks to SplashAnimationListener. Back does not leave the screen directly:
 * onBackPressed opens a custom dialog whose two buttons either close the app's activities or open
 * the app's store page.
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import app.home.SplashAnimationListener;
import androidx.appcompat.app.AppCompatActivity;

public class First extends AppCompatActivity {
    public ImageView animatedImage;


    @Override
    public void onBackPressed() {

        // Inflated with a null parent, because the dialog provides the window it is placed in.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.alert_dialogue, null); // Inflate custom layout

        // super.onBackPressed is never called, so back only shows this dialog, and a new dialog is
        // built on each press.
        AlertDialog dialog = new AlertDialog.Builder(this).create(); // Build dialog without positive and negative buttons

        // A transparent window lets the custom layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogLayout); // Set custom layout to the dialog


        // "No" button: close the app
        dialogLayout.findViewById(R.id.No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity ends this activity and those below it in the task that share its
                // affinity.
                finishAffinity();
                dialog.dismiss();
            }
        });

        // "Yes" button: open the app's store page
        dialogLayout.findViewById(R.id.Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(First.this, "unable to find", Toast.LENGTH_SHORT).show();
                }
                // Dismissed whether or not the store opened.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        animatedImage = findViewById(R.id.sajid);
        animatedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = animatedImage;
                // Create the animation
                Animation slideUp = AnimationUtils.loadAnimation(First.this, R.anim.fall_down_animation);
                view.setAnimation(slideUp);
                // The listener is set after startAnimation but still gets the start callback,
                // because the animation begins only on the view's next drawn frame.
                view.startAnimation(slideUp);
                // Set an animation listener to perform actions when the animation starts or ends
                slideUp.setAnimationListener(new SplashAnimationListener(First.this));
            }

        });


    }

}
