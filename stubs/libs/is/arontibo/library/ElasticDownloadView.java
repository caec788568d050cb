// Stand-in for the ElasticDownload library's is.arontibo.library.ElasticDownloadView.
package is.arontibo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Only declared as a field by the app; nothing of it is called. */
public class ElasticDownloadView extends View {

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
