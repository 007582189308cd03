/*
 * Renders an activity's whole window to a PNG under target/screens in the working directory and
 * returns the file. save lays the decor view out at its current size, or 480 by 800 when it has
 * none yet, then draws it into a bitmap and writes it.
 */
package com.mobile.intromaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Draws what an activity shows into target/screens/NAME.png and prints the path. */
public final class Screens {
    private Screens() {
    }

    public static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports 0, which would make createBitmap throw, so the
        // defaults apply.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        {
            // Measuring and laying out with EXACTLY specs gives the bitmap and the view the same
            // size before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        // mkdirs returns false when the folder already exists; a later write failure comes from
        // FileOutputStream.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
        return file;
    }
}
