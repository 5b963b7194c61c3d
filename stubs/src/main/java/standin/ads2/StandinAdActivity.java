// Stand-in for the full-screen ad pages of the Baidu, Mintegral, Sigmob and iBookStar SDKs.
package standin.ads2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the placeholder ad full screen and reports shown, clicked and closed to the ad that opened it.
 */
public class StandinAdActivity extends Activity {

    static final String PAGE = "standin.ads2.page";

    private StandinAd.Events events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] page = StandinAd.page(getIntent().getIntExtra(PAGE, 0));
        if (page == null) {
            finish();
            return;
        }
        events = (StandinAd.Events) page[1];
        setContentView(StandinAd.view(this, (String) page[0], new StandinAd.Events() {
            @Override
            public void shown() {
                events.shown();
            }

            @Override
            public void clicked() {
                events.clicked();
            }

            @Override
            public void closed() {
                close();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (!isFinishing()) {
            finish();
            events.closed();
        }
    }
}
