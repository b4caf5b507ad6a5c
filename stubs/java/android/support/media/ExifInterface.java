// Stand-in for the support library's ExifInterface (not served here), which Picasso 2.71828
// still calls: the androidx ExifInterface under the old name.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
