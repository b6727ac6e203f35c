/*
 * Contract for an object that stores the Application and hands it back.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface ApplicationDelegate {
    void init(Application app);

    Application getApplication();

    Context getApplicationContext();
}
