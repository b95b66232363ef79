// Stand-in for the app-open ads library's AppOpenManager (an ad service, not rebuilt here): it is
// built once by the application and shows nothing.
package papaya.in.admobopenads;

import android.app.Application;

public class AppOpenManager {
    public AppOpenManager(Application application) {
    }
}
