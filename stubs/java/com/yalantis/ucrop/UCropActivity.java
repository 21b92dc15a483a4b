// Stand-in for uCrop (not served by any registry here): only the members this app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "crop screen": copies the input uri to the output uri uncropped, then finishes with
 * RESULT_OK and the output uri (UCrop.RESULT_ERROR and the exception when the copy fails).
 * Declare it in the manifest.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri in = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream input = open(in); OutputStream output = create(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) output.write(buffer, 0, n);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no input uri");
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot read " + uri);
        return in;
    }

    private OutputStream create(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no output uri");
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileOutputStream(uri.getPath());
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) throw new IOException("cannot write " + uri);
        return out;
    }
}
