package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderLoader {

    /**
     * Converts a raw shader file into a string.
     *
     * @return The content of the text file.
     * @throws RuntimeException if the resource is missing or cannot be read.
     */
    public static String readRawResource(final Context context, final int resId) {
        final StringBuilder body = new StringBuilder();

        // I/O and missing-resource failures are rethrown unchecked, with the resource id.
        try {

            InputStream inputStream = context.getResources().openRawResource(resId);
            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(inputStream));

            String nextLine;

            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                // Every line, the last one included, ends with '\n', so the result always ends in
                // a newline.
                body.append('\n');
            }

        } catch (IOException e) {

            throw new RuntimeException("Could not open resource: " + resId, e);

        } catch (Resources.NotFoundException nfe) {

            throw new RuntimeException("Resource not found: " + resId, nfe);
        }

        return body.toString();
    }

    public static String loadShader(final Context context, final int resId) {
        return readRawResource(context, resId);
    }
}
