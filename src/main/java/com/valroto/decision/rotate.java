/*
 * Shows an image that spins when start is tapped and then rests at a random angle. Back closes the
 * screen.
 */
package com.valroto.decision;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class rotate extends Activity{
    ImageView img;
    Animation anim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.rotate);
        // Loaded once here so every start() call reuses the same animation object.
        anim = AnimationUtils.loadAnimation(this,R.anim.rotateanim);
        img = findViewById(R.id.rotateImageView);
    }

    public void start(View v){
        img.startAnimation(anim);
        // Gives 0 to 359 degrees, e.g. 0.5 yields 180; this becomes the view's base rotation, and
        // the animation plays relative to it.
        int a = (int) (Math.random()*360);
        img.setRotation(a);
    }
    public void back(View v){
        finish();
    }
}
