// Stand-in for the 360 banner SDK's Main: a plain placeholder banner at the top of the screen, added once and removed.
package com.kjrcli.rcaknx221578;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Main {
    private final View banner;

    public Main(Activity activity) {
        banner = new View(activity);
        banner.setBackgroundColor(0xFF1565C0);
        banner.setContentDescription("360 banner");
    }

    public void start360BannerAd(Activity activity) {
        if (banner.getParent() == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            activity.addContentView(banner, new FrameLayout.LayoutParams((int) (320 * density),
                    (int) (50 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void remove360BannerAd(Activity activity) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
