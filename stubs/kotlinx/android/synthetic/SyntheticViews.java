// Stand-in helper for the kotlinx.android.synthetic fragment view properties: as with the plugin's,
// a view of a fragment whose view is gone reads as null (the properties keep a platform type).
package kotlinx.android.synthetic;

import android.support.v4.app.Fragment;
import android.view.View;

public class SyntheticViews {
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
