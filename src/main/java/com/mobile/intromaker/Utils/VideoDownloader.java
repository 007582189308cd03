/*
 * Copies a video into a sample file, either by downloading it from a URL or by copying an app
 * asset, on an AsyncTask while a progress dialog is shown. downloadVideo and downloadAsset store
 * the context, URL and, for downloads, the request id in fields of the singleton, cast the context
 * to StringCallback and start a task. The tasks read those fields back on the worker and UI
 * threads. Each task returns "error", "noMemory" or its input string, and handleResult turns that
 * into an error dialog or a callback on the context. Each call replaces the shared fields, so a
 * task still running reads whatever the latest call stored.
 */
package com.mobile.intromaker.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.callbacks.StringCallback;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.dialogs.ProgressDialog2;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloader
{
    private static VideoDownloader instance = null;
    String url;
    Context context;
    int requestId;
    StringCallback callback;
    /**
     * The last percentage computed by a running task; reportProgress shows this field rather than
     * the published values, and the field keeps the previous run's value until the first chunk of
     * a new run is read.
     */
    String progressText;


    public static synchronized VideoDownloader getInstance()
    {
        if (instance == null)
        {
            instance = new VideoDownloader();

        }

        return instance;
    }

    /**
     * Method to download video from url into the sample file of the given request id
     */
    public  void downloadVideo(Context context,String url,int requestId)
    {
        this.context =context;
        this.url = url;
        this.requestId = requestId;

        // The context must implement StringCallback or this cast throws before any task starts;
        // the same context also hosts the dialogs.
        this.callback  = (StringCallback)context;

        // onPreExecute runs on the calling thread before the download begins, so the progress
        // dialog appears first.
        new UrlDownloadTask().execute(this.url);
    }

    /**
     * Method to copy the demo video asset named by the last part of the url into the sample file
     */
    public  void downloadAsset(Context context, String url)
    {
        this.context = context;
        // requestId is left at whatever an earlier downloadVideo stored; the asset copy writes to
        // the sample file for OverlayUtils.cacheFileId instead.
        this.url =url;

        callback = (StringCallback)context;

        Log.e("file_url",this.url+"");

        new AssetCopyTask().execute(this.url);

    }

    /**
     * This is an inner class so it can read the enclosing singleton's context, requestId, callback
     * and progressText; the annotation silences the lint warning about a task holding such
     * references.
     */
    @SuppressLint("StaticFieldLeak")
    class UrlDownloadTask extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params)
        {

            return downloadFile(params);
        }



        @Override
        protected void onPostExecute(String fileReference)
        {
            handleResult(fileReference);

        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            reportProgress(values);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            ProgressDialog2.getInstance().show(context,"PROCESSING");

        }

        protected String downloadFile(String... params)
        {
            try
            {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                // The connection is used only to read the content length; the bytes come through a
                // second stream from url.openStream.
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                // FileOutputStream truncates an existing file, so the sample file for requestId is
                // overwritten.
                OutputStream output = new FileOutputStream(IntroFileHelper.getInstance().getSamplePath(context,requestId));

                byte data[] = new byte[1024];

                // total is a long so total * 100 cannot overflow: a 30,000,000-byte file gives
                // 3,000,000,000, which is past Integer.MAX_VALUE.
                long total = 0;
                int count;
                // read returns up to 1024 bytes per pass and -1 at the end; after 512,000 of
                // 2,048,000 bytes the percentage is 51,200,000 / 2,048,000 = 25.
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    // The same percentage is also kept in the field because reportProgress reads
                    // the field, not the published values.
                    progressText = "" + (int) ((total * 100) / fileLength);

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }
            catch (Exception e)
            {
                Log.e("Download Error Url: ", "" + e.getMessage());

                // getMessage can be null, so it is checked before equalsIgnoreCase is called on
                // it.
                if(e.getMessage() != null)
                {

                    // Only an exception whose message equals this exact text, ignoring case,
                    // becomes "noMemory"; any other message gives "error".
                    if(e.getMessage().equalsIgnoreCase("/empty: open failed: EROFS (Read-only file system)"))
                    {
                        Log.e("DownloadVideo=", "no memory");
                        return "noMemory";
                    }
                    else
                    {

                        Log.e("DownloadVideo=", "INvalid data..............." + e.getMessage());
                        return "error";
                    }

                }
                else
                    {
                    return "error";
                }
            }
            // On success the URL itself is returned; handleResult treats any string other than
            // "error" or "noMemory", ignoring case, as success.
            return params[0];
        }

        protected void reportProgress(String... values)
        {
            // This logs the field even when it is still null; the dialog is updated only when the
            // field is non-null.
            Log.e("video","downloading "+progressText +"%");

            if(progressText  != null)
            {
                ProgressDialog2.getInstance().updateProgress(progressText);
            }
        }
        protected void handleResult(String fileReference)
        {
            Log.e("video","ready to play");
            try
            {
                // The dialog is dismissed first so it is gone before an error dialog or the
                // callback runs.
                ProgressDialog2.getInstance().dismiss();

                if(fileReference.equalsIgnoreCase("error"))
                {

                    ErrorDialog.getInstance().show(context, Messages.errorTitle,Messages.invalidVideoMessage);

                }
                else
                    {
                    if(fileReference.equalsIgnoreCase("noMemory"))
                    {
                        ErrorDialog.getInstance().show(context,Messages.errorTitle,"Please delete some files as not enough space available.");
                    }
                    else
                        {
                        // The path is recomputed from the current requestId field, not taken from
                        // the returned string.
                        callback.onVideoDownloaded(IntroFileHelper.getInstance().getSamplePath(context,requestId));
                    }
                }
            }
            catch (Exception ex)
            {
                // Any exception thrown while dismissing or in the callback also ends in the
                // invalid-video dialog.
                ErrorDialog.getInstance().show(context, Messages.errorTitle,Messages.invalidVideoMessage);
            }
        }
    }



    /**
     * This task follows the same flow as UrlDownloadTask but reads from the app's AssetManager
     * instead of the network.
     */
    class AssetCopyTask extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params)
        {

            return copyAssetFile(params);
        }



        @Override
        protected void onPostExecute(String fileReference)
        {
            handleResult(fileReference);

        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            reportProgress(values);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            ProgressDialog2.getInstance().show(context,"PROCESSING");

        }

        protected String copyAssetFile(String... params)
        {
            try
            {
                AssetManager assets = context.getAssets();

                String fileName = params[0];

                // For "videos/demo.mp4" the asset name is "demo.mp4"; with no slash, lastIndexOf
                // gives -1 and the +1 makes the whole string the name.
                String assetName = fileName.substring(fileName.lastIndexOf("/")+1,fileName.length());


                InputStream input =assets.open(assetName);


                Log.e("file_url",params[0] +"----");
                // the asset size is used to show a 0-100% progress bar
                int fileLength = input.available();

                // The copy always goes to the sample file for cacheFileId, replacing whatever that
                // file held.
                OutputStream output = new FileOutputStream(IntroFileHelper.getInstance().getSamplePath(context,OverlayUtils.cacheFileId));

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                // The percentage uses the available() count taken before reading began, with the
                // same long arithmetic as the download task.
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    progressText = "" + (int) ((total * 100) / fileLength);

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }
            catch (Exception e)
            {
                Log.e("Download Error Res: ", "" + e.getMessage());

                if(e.getMessage() != null)
                {

                    if(e.getMessage().equalsIgnoreCase("/empty: open failed: EROFS (Read-only file system)"))
                    {
                        return "noMemory";
                    }
                    else
                        {

                        Log.e("DownloadVideo=", "INvalid data..............." + e.getMessage());
                        return "error";
                    }

                }

                else
                    {


                    return "error";
                }

            }

            // The input string is returned, not the path of the copied file.
            return params[0];
        }

        protected void reportProgress(String... values)
        {
            Log.e("video","downloading "+progressText +"%");

            if(progressText  != null)
            {
                ProgressDialog2.getInstance().updateProgress(progressText);
            }
        }
        protected void handleResult(String fileReference)
        {
            Log.e("video","ready to play");
            try
            {
                // The order matches the download task: dismiss, then an error dialog or the
                // callback.
                ProgressDialog2.getInstance().dismiss();

                if(fileReference.equalsIgnoreCase("error"))
                {

                    ErrorDialog.getInstance().show(context, Messages.errorTitle,Messages.invalidVideoMessage);

                }
                else
                {
                    if(fileReference.equalsIgnoreCase("noMemory"))
                    {
                        ErrorDialog.getInstance().show(context,Messages.errorTitle,"Please delete some files as not enough space available.");
                    }
                    else
                    {
                        // The callback receives that original string through onAssetCopied, not
                        // the path of the copied file.
                        callback.onAssetCopied(fileReference);
                    }
                }
            }
            catch (Exception ex)
            {
                // A failure in dismissing or in onAssetCopied also shows the invalid-video dialog.
                ErrorDialog.getInstance().show(context, Messages.errorTitle,Messages.invalidVideoMessage);
            }
        }
    }

}
