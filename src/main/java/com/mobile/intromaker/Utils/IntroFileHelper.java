/*
 * Gathers file and text helpers for the intro editor. It builds output paths for rendered videos,
 * cached samples and audio, checking free space before handing out a path, and it copies assets
 * and raw resources into files and clears folders. Several methods cast the passed Context to
 * EditAnimationActivity and push screen size, text size or escaped clip text into it, so they must
 * be called with that activity. The last methods step a shared prompt counter in OverlayUtils to
 * choose between subscription, ad and rating prompts. On failure, path methods return null, an
 * empty string or the literal "empty", depending on the method.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.dialogs.RatingDialog;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IntroFileHelper {
    /**
     * Folder that createOutputVideoPath creates under the external storage root.
     */
    final String folderName = "intromakerPro";
    /**
     * Together with outputFile, set by createOutputVideoPath to the last folder and file it built;
     * outputFile becomes null when that call fails.
     */
    File outputDir;
    File outputFile = null;
    public static IntroFileHelper instance;

    /**
     * Returns instance once something has stored it. Nothing in this class assigns it, so until
     * then each call builds a fresh helper whose outputDir and outputFile are not shared.
     */
    public static IntroFileHelper getInstance() {
        if (instance == null) {
            return new IntroFileHelper();
        } else {
            return instance;
        }
    }

    /**
     * Masking with 0xFFFFFF drops the alpha byte, so a packed ARGB int such as 0x80FF0000 prints
     * as #FF0000, always as six upper-case hex digits.
     */
    public String toHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Formats with at most two decimals, using DecimalFormat's default half-even rounding, and
     * parses the result back. US symbols keep the separator a dot, so parseFloat works even in
     * comma locales; 3.14159f becomes 3.14.
     */
    public float roundToTwoDecimals(float number) {
        String num = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
        return Float.parseFloat(num);
    }

    /**
     * Compares free space on the external storage root, not on the volume holding path, with the
     * size of path itself, both in whole megabytes. Integer division drops fractions: a 900 KB
     * file counts as 0 MB, so any root with at least 1 MB free passes, while a 1536 MB file needs
     * more than 1536 MB free.
     */
    public boolean hasEnoughSpace(File path) {

        boolean enoughSpace = true;
        long megAvailable = 0;
        try {
            long bytesAvailable;
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            bytesAvailable = statFs.getAvailableBlocks();
            // Available blocks times block size gives free bytes; dividing by 1024*1024 turns them
            // into megabytes.
            megAvailable = bytesAvailable * blockSize / (1024 * 1024);

            if (megAvailable > (new File(path.getAbsolutePath()).length() / (1024 * 1024))) {
                enoughSpace = true;
            } else {
                enoughSpace = false;
            }
        } catch (Exception e) {
            Log.e("chackSizeExcp",e+"");
            // On any exception the answer is false whenever megAvailable is zero or more. That
            // includes a failure before it was computed, since it starts at 0.
            if (megAvailable >= 0) {
                enoughSpace = false;
            } else {
                enoughSpace = true;
            }
        }
        return enoughSpace;
    }
    /**
     * Does nothing unless DashBoardActivity.permissionsGranted is set. For a folder it deletes
     * each direct child and keeps the folder itself; File.delete fails on a non-empty subfolder,
     * so nested content stays. A plain file at path is deleted.
     */
    public void clearPath(String path) {
        if (DashBoardActivity.permissionsGranted) {
            File myDir = new File(path);
            if (myDir.exists()) {
                if (myDir.isDirectory()) {
                    String[] children = myDir.list();
                    // list() is null when the folder cannot be read, in which case nothing is
                    // deleted.
                    if (children != null)
                        for (int i = 0; i < children.length; i++) {
                            new File(myDir, children[i]).delete();
                        }
                } else {
                    myDir.delete();
                }
            }
        }
    }

    /**
     * Builds <external root>/intromakerPro/<current millis>_intro.mp4, creating the folder if it
     * is absent, and returns the absolute path without creating the file. Returns null when the
     * space check fails or the folder cannot be made; outputFile is overwritten either way.
     */
    public String createOutputVideoPath() {
        String outPutPath = null;
        outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + folderName);
        File file = null;
        // The check can run before the folder exists; a missing file has length 0, so only a root
        // with 0 MB free fails here.
        if (hasEnoughSpace(outputDir)) {

            if (!outputDir.exists()) {
                if (!outputDir.mkdirs()) {
                    Log.d("MyApp", "failed to create directory");
                    return outPutPath;
                } else {
                    try {
                        // Millisecond timestamps keep names distinct for calls made at least a
                        // millisecond apart.
                        file = new File(outputDir.getPath() + File.separator + System.currentTimeMillis() + "_intro" + ".mp4");
                        Log.e("FileHandler==:", "" + file);
                    } catch (Exception e) {
                        Log.e("FileHandler", "=GetIntroOutputVideoFilePathException");
                    }
                }
            } else {
                try {
                    file = new File(outputDir.getPath() + File.separator + System.currentTimeMillis() + "_intro" + ".mp4");
                    Log.e("FileHandler==:", "" + file);
                } catch (Exception e) {
                    Log.e("FileHandler", "=GetIntroOutputVideoFilePathException");
                }

            }
        }
        outputFile = file;
        outPutPath = outputFile != null ? outputFile.getAbsolutePath() : null;
        return outPutPath;
    }

    /**
     * Only checks whether intro_sample_<id>.mp4 is present in the cache folder; false with a null
     * context.
     */
    public boolean hasSampleFile(Context context, int id) {
        boolean hasFile = false;
        if (context != null) {
            File file = new File(context.getCacheDir(),
                    "intro_sample_" + id + ".mp4");
            hasFile = file.exists();
        }
        return hasFile;
    }

    /**
     * Returns the cache path of intro_sample_<id>.mp4 without creating the file, so for id 3 the
     * name is intro_sample_3.mp4. It returns the literal "empty" when context is null or
     * hasEnoughSpace fails, so callers test for that string rather than null.
     */
    public String getSamplePath(Context context, int id) {
        String path = "empty";

        if (context != null) {

            if (hasEnoughSpace(context.getCacheDir())) {
                File file = new File(context.getCacheDir(),
                        "intro_sample_" + id + ".mp4");

                path = file.getAbsolutePath();

            } else {
                Log.e("checkSize", "Space is not enough in your device");
            }
        }
        return path;
    }

    /**
     * Same as getSamplePath but takes the id as text, so the text "3" and the number 3 name the
     * same file.
     */
    public String getSamplePathByName(Context context, String id) {
        String path = "empty";

        if (context != null) {

            if (hasEnoughSpace(context.getCacheDir())) {
                File file = new File(context.getCacheDir(),
                        "intro_sample_" + id + ".mp4");

                path = file.getAbsolutePath();

            } else {
                Log.e("checkSize", "Space is not enough in your device");
            }
        }
        return path;
    }

    /**
     * Names the file AUD_<yyyyMMdd_HHmmss>_out.mp3 in the cache folder and returns "" on a null
     * context or a failed space check. The stamp has one-second resolution, so two calls within
     * the same second return the same path.
     */
    public String getAudioOutputPath(Context context){
        String audioOutputPath="";
        if (context != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            if (hasEnoughSpace(context.getCacheDir())) {
                File file = new File(context.getCacheDir(),
                        "AUD_"+timeStamp+"_out.mp3");

                audioOutputPath = file.getAbsolutePath();

            } else {
                Log.e("checkSize", "Space is not enough in your device");
            }
        }
        return audioOutputPath;
    }

    /**
     * Empty string, not null, when context is null.
     */
    public String getCachePath(Context context) {
        String path = "";
        if (context != null) {
            path = context.getCacheDir().getAbsolutePath();
        }

        return path;
    }

    /**
     * Reads the screen size class from the configuration and sends a fixed size to the activity:
     * small 14, normal 2, large 3, and 10 for any other class, such as xlarge or undefined. The
     * cast throws ClassCastException for any context that is not EditAnimationActivity.
     */
    public void applyScreenTextSize(Context context) {
        if (context != null) {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // screenLayout also packs other layout flags, so only the size bits are kept before
            // the switch compares them.
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

            switch (screenLayout) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    ((EditAnimationActivity) context).setScreenTextSize(14.f);

                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    ((EditAnimationActivity) context).setScreenTextSize(2.f);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    ((EditAnimationActivity) context).setScreenTextSize(3.f);
                    break;
                default:
                    ((EditAnimationActivity) context).setScreenTextSize(10.f);
            }
        }
    }

    /**
     * Copies the asset named filename into the cache folder under the same name, replacing any
     * existing file. The root asset listing only acts as a gate: if it throws, files stays null
     * and nothing is copied, and the listing is never searched for filename.
     */
    public void copyAssetToCache(String filename, Context context) {
        if (context != null) {
            Log.d("typeface",""+filename);
            AssetManager assetManager = context.getAssets();
            String[] files = null;
            try {
                files = assetManager.list("");
            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
            }
            if (files != null) {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = assetManager.open(filename);
                    File outFile = new File(context.getCacheDir(), filename);
                    out = new FileOutputStream(outFile);
                    copyStream(in, out);
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, writing only the bytes actually read so the
     * last partial chunk is not padded.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Writes raw resource id to the file at path, creating or truncating it. Read and write errors
     * propagate as IOException after both streams are closed; a null context does nothing.
     */
    public void copyRawResource(int id, String path, Context context) throws IOException {
        if (context != null) {
            InputStream in = context.getResources().openRawResource(id);
            FileOutputStream out = new FileOutputStream(path);
            byte[] buff = new byte[1024];
            int read = 0;

            try {
                // With a non-empty buffer, read returns 0 never and -1 only at end of stream, so
                // this stops exactly at the end.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }

    /**
     * Reads the default display's pixel width and height and passes them to setScreenSize; the
     * context must be EditAnimationActivity.
     */
    public void notifyScreenSize(Context context) {
        if (context != null) {
            Display display =
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            ((EditAnimationActivity) context).setScreenSize(displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
        }
    }

    // Escapes ':', ',' and '/' in the text and hands it to the activity.
    // Returns false when the text holds '%' or '\'', true otherwise.
    public boolean handleTextSymbols(int index, CharSequence s, Context context) {
        // Returns at once whenever a '/' is escaped, with the same answer as below:
        // false if either dialog was shown. Empty text or a null context
        // returns true with no dialog.
        boolean allowed = false;
        boolean result = true;
        // The cast throws ClassCastException when s is a CharSequence other than String, such as
        // an editable text buffer.
        String text = (String) s;
        if (context != null && text.length() > 0) {
            // Both symbol checks always run, so text holding both '%' and ''' shows two dialogs in
            // turn.
            boolean noPercent;
            if (text.contains("%")) {
                ErrorDialog.getInstance().show(context, Messages.alertTitle,
                        "IntroMaker is not supporting \n % symbol.Please remove from your text ");
                noPercent = false;
            } else {
                noPercent = true;
            }
            // allowed becomes true only when neither symbol is present: '%' leaves noPercent
            // false, and ''' leaves allowed at its initial false.
            if (text.contains("'")) {
                ErrorDialog.getInstance().show(context, Messages.alertTitle,
                        "IntroMaker is not supporting \n ' symbol.Please remove from your text ");
            } else {
                allowed = noPercent;
            }
            // Escaping runs in the fixed order colon, comma, slash, and setClipText is called
            // after each stage, so the activity ends up with the last, fully escaped string. For
            // a:b,c it receives a\:b, then a\:b\,c, and with no slash the method falls through to
            // the final result.
            if (text.contains(":")) {
                String colonsEscaped = text.replace(":", "\\:");

                ((EditAnimationActivity) context).setClipText(index, colonsEscaped);
                if (colonsEscaped.contains(",")) {
                    String commasEscaped = colonsEscaped.replace(",", "\\,");
                    ((EditAnimationActivity) context).setClipText(index, commasEscaped);
                    if (commasEscaped.contains("/")) {
                        String slashesEscaped = commasEscaped.replace("/", "\\/");

                        ((EditAnimationActivity) context).setClipText(index, slashesEscaped);
                        return allowed;
                    }
                } else if (colonsEscaped.contains("/")) {
                    String slashesEscaped = colonsEscaped.replace("/", "\\/");
                    ((EditAnimationActivity) context).setClipText(index, slashesEscaped);
                    return allowed;
                }

            } else if (text.contains(",")) {
                // With no colon, commas are escaped first and slashes after: 1,2/3 becomes 1\,2/3,
                // then 1\,2\/3.
                String commasEscaped = text.replace(",", "\\,");

                ((EditAnimationActivity) context).setClipText(index, commasEscaped);
                if (commasEscaped.contains("/")) {
                    String slashesEscaped = commasEscaped.replace("/", "\\/");
                    ((EditAnimationActivity) context).setClipText(index, slashesEscaped);
                    return allowed;
                }
            } else if (text.contains("/")) {
                // Only slashes need escaping here: x/y is sent as x\/y.
                String slashesEscaped = text.replace("/", "\\/");

                ((EditAnimationActivity) context).setClipText(index, slashesEscaped);
                return allowed;
            }
            // Text with none of ':', ',' or '/' reaches here without any setClipText call, so the
            // activity's clip text is left unchanged.
            result = allowed;
        }
        return result;
    }

    /**
     * Trial division by 2 through num/2, stopping at the first divisor. Numbers below 4 never
     * enter the loop, so 0, 1, negatives, 2 and 3 all return true; for 9, i=3 divides and the
     * result is false.
     */
    public boolean isPrime(int num) {
        boolean flag = true;
        for (int i = 2; i <= num / 2; ++i) {
            // condition for non-prime
            if (num % i == 0) {
                flag = false;

                break;
            }
        }
        return flag;
    }

    /**
     * Writes the string from getClipText back through setTextAt. Sizes above 100 write nothing.
     */
    public void insertSpacesInText(int index, Context context, float textSize) {
        Log.e("checkSpaceInText=", "" + index + "    " + textSize);
        // Text below size 20 is written back as is, 20 to 60 gets one space after each character,
        // and above 60 up to 100 gets two.
        if (textSize < 20) {
            String currentString = ((EditAnimationActivity) context).getClipText(index);
            ((EditAnimationActivity) context).setTextAt(index, currentString);
        } else if (textSize >= 20 && textSize <= 60) {

            String currentString = ((EditAnimationActivity) context).getClipText(index);
            // '.(?!$)' matches every character except the last, and '$0 ' re-emits it followed by
            // a space. AB C becomes A B   C, with three spaces where the original space was.
            String result = currentString.replaceAll(".(?!$)", "$0 ");
            // Cutting the three spaces to two keeps an original word gap wider than a letter gap:
            // A B   C ends as A B  C.
            if (result.contains("   ")) {
                Log.e("I am here=", result + "");
                result = result.replace("   ", "  ");
                Log.e("I am here 1=", result + "");
            }

            ((EditAnimationActivity) context).setTextAt(index, result);
        } else if (textSize > 60 && textSize <= 100) {

            String currentString = ((EditAnimationActivity) context).getClipText(index);
            // Two spaces after each character turn an original space into a run of five, which is
            // cut to three: AB C becomes A  B     C, then A  B   C.
            String result = currentString.replaceAll(".(?!$)", "$0  ");
            if (result.contains("     ")) {
                Log.e("I am here=", result + "");
                result = result.replace("     ", "   ");
                Log.e("I am here 1=", result + "");
            }

            ((EditAnimationActivity) context).setTextAt(index, result);
        }
    }

    /**
     * Cycles on OverlayUtils.promptCount. At 0 and 1 it shows the subscription dialog, at 2 it
     * preloads an ad, and at 3 it shows the subscription dialog again. At 4 or more it shows the
     * rating dialog unless isRated is set, then resets to 0.
     */
    public void maybeShowAd(Context context) {
        // promptCount is static in OverlayUtils, so every helper and caller advances the same
        // cycle. Starting from 0, five calls step it to 1, 2, 3, 4 and back to 0.
        if (OverlayUtils.promptCount == 2) {

            AdManager.getInstance().preloadAd();
            OverlayUtils.promptCount++;
        } else if (OverlayUtils.promptCount > 3) {
            if (!OverlayUtils.isRated) {
                RatingDialog.getInstance().show(context);
            }

            // The reset happens whether or not the rating dialog was shown.
            OverlayUtils.promptCount = 0;
        } else {
            SubscriptionDialog2.getInstance().show(context);
            OverlayUtils.promptCount++;
        }
    }

    /**
     * Opens the purchase list, e.g. for a locked font tab.
     */
    public void showPurchaseScreen(Context context) {
        // Shows the same dialog as maybeShowAd but leaves promptCount untouched.
        SubscriptionDialog2.getInstance().show(context);
    }
}
