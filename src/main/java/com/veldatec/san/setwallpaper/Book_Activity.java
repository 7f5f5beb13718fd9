/*
 * Shows one image resource and, on a button tap, applies it as the system wallpaper through
 * WallpaperManager. The resource id comes from the "Thumbnail" int extra of the starting intent.
 * onCreate binds the image view that setBackgroundImage later reads, so it must run before any
 * tap. The action bar's up arrow is handled as a back press.
 */
package com.veldatec.san.setwallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class Book_Activity extends AppCompatActivity {
    private Button setBack;
    ImageView imageView;


    public Book_Activity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_);
        setBack = findViewById(R.id.setBackground);
        imageView = findViewById(R.id.imageView);
        Intent intent=getIntent();
        // Defaults to 0 when the intent carries no "Thumbnail" extra.
        int Thumbnail = intent.getIntExtra("Thumbnail",0);
        imageView.setImageResource(Thumbnail);


        setBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundImage();
            }
        });

    }

    private void setBackgroundImage() {
       // Takes the bitmap already shown on screen, so the wallpaper matches the preview without
       // decoding the resource a second time.
       Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        WallpaperManager manager=WallpaperManager.getInstance(getApplicationContext());
        try {
            manager.setBitmap(bitmap);
            // A success toast appears only when setBitmap returns without throwing; an IOException
            // shows the other message instead.
            Toast.makeText(getApplicationContext(),"Set Wallpaper Successfully ",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(Book_Activity.this, "Wallpaper not load yet!", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
