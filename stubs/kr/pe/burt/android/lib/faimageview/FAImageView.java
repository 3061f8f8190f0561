package kr.pe.burt.android.lib.faimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small replacement for the frame-animation image view (not served by any registry): a plain
 * image view showing its one image.
 */
public class FAImageView extends ImageView {
    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
