// Stand-in for the image selector's picker screen (the library is not served here): lists the
// image files of the device's pictures folder, each shown through ISNav's ImageLoader; a tap
// returns its path in the string list extra "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the config from the "config" extra, then lists each png, jpg or jpeg file in the public
 * Pictures folder, drawn through ISNav's loader. A tap returns that one path. Crop, camera and
 * multi-select options are ignored.
 */
public class ISListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra("config");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setBackgroundColor(config.titleBgColor);
        title.setPadding(24, 24, 24, 24);
        list.addView(title);
        // listFiles gives null when the folder is missing or unreadable, leaving only the title.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (!file.isFile() || !(name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) continue;
                ImageView image = new ImageView(this);
                image.setContentDescription(file.getAbsolutePath());
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
                // ISNav.init must have run first, or this call throws.
                ISNav.getInstance().getImageLoader().displayImage(this, file.getAbsolutePath(), image);
                image.setOnClickListener(v -> {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(file.getAbsolutePath());
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
                    finish();
                });
                list.addView(image);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
