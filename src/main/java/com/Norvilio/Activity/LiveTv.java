/*
 * Builds today's PDF file name and runs its Retrofit download on a new thread. It then returns to
 * the UI thread to hide the progress bar and either open the saved file through a FileProvider URI
 * or show an error in the message view. Both download and openPdf use pdfFile, which onCreate sets
 * before the thread starts.
 */
package com.Norvilio.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.network.NetworkUtils;

import in.Norvilio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ePaper screen: streams today's merged PDF into the app's storage, off the UI thread, and opens
 * it in a PDF viewer. A failed download is reported in the message text.
 */
public class LiveTv extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView message;
    public File pdfFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        progressBar = findViewById(R.id.progressBar);
        message = findViewById(R.id.message);
        // The server names each day's PDF after its date, e.g. 16122026.pdf.
        String fileName = new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".pdf";
        // The file lives in the app-specific external files directory, so a later download on the
        // same day overwrites it.
        pdfFile = new File(getExternalFilesDir(null), fileName);
        final Call<ResponseBody> call = NetworkUtils.createApi().downloadFileWithFixedUrl(fileName);
        // Android forbids network calls on the main thread, and call.execute blocks, so the
        // download runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = download(call);
                // Views are touched only from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (saved) {
                            openPdf();
                        } else {
                            message.setText("Today's ePaper could not be downloaded, please try again later");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the streamed body to pdfFile; false when the answer is not 2xx or the transfer fails.
     */
    public boolean download(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                // The error body is closed to release the connection.
                response.errorBody().close();
                return false;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(pdfFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; each pass writes only the n bytes
                // actually read.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when a read or write throws; that IOException then
                // reaches the catch below and the method returns false.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void openPdf() {
        // The authority is the package name plus ".fileprovider"; FileProvider throws for a file
        // that no provider with that authority covers.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the receiving viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            // The screen closes only after a viewer has started; without a viewer it stays open
            // and shows the message.
            finish();
        } catch (ActivityNotFoundException e) {
            message.setText("No PDF viewer is installed");
            Toast.makeText(this, "No PDF viewer is installed", Toast.LENGTH_LONG).show();
        }
    }
}
