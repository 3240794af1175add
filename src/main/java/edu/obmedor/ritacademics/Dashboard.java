/*
 * Shows the main dashboard screen and handles taps on its six image tiles. Each public handler
 * takes a single View, the shape Android requires for methods named in a layout's onClick
 * attribute. A handler finds its own ImageView by id, plays the shared scale animation on it, and
 * opens the next screen only after that animation ends, so the tap feedback is seen before
 * navigation. All six handlers launch SLI_Dashboard, and no state is kept between calls.
 */
package edu.obmedor.ritacademics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the six ImageView ids looked up below, or findViewById returns
        // null and the startAnimation call in that handler throws.
        setContentView(R.layout.activity_dashboard);
    }

    /**
     * Handler for the sli tile; the other five handlers repeat this flow and differ only in the
     * ImageView id they animate.
     */
    public void sli (View v) {
        ImageView imageView = findViewById(R.id.sli);
        // A fresh Animation is loaded on every tap, so each tap gets its own listener, and
        // repeated quick taps each end in their own startActivity call.
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Runs once the scale animation finishes; starting the activity here rather than
            // directly in sli delays navigation by the animation's duration.
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as sli, animating the examinations image; the activity opened at the end is
     * SLI_Dashboard.
     */
    public void examinations (View v) {
        ImageView imageView = findViewById(R.id.examinations);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as sli, animating the events image, and it also ends by opening SLI_Dashboard.
     */
    public void events (View v) {
        ImageView imageView = findViewById(R.id.events);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as sli, animating the calendar image, and it also ends by opening SLI_Dashboard.
     */
    public void calendar (View v) {
        ImageView imageView = findViewById(R.id.calendar);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as sli, animating the attendance image, and it also ends by opening SLI_Dashboard.
     */
    public void attendance (View v) {
        ImageView imageView = findViewById(R.id.attendance);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as sli, animating the announcements image, and it also ends by opening
     * SLI_Dashboard.
     */
    public void announcements (View v) {
        ImageView imageView = findViewById(R.id.announcements);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        imageView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Dashboard.this, SLI_Dashboard.class);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
