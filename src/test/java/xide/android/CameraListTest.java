/*
 * Checks that CameraList, started by a real login against the test database, shows each server
 * group as a header followed by its cameras with the right icons. Three cameras in two groups are
 * seeded. Each adapter row is then rendered and reduced to text: "[title]" for a header, or the
 * camera name followed by camera or ptz according to its drawable. Either group may come first,
 * but within a group the cameras must keep their order.
 */
package xide.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Test
    public void showsEachGroupWithItsCamerasAndTheirIcons() throws Exception {
        TestDatabase.seed("bob", "pw",
                new String[] {"Gate", "127.0.0.1", "5000", "NONE", "Front"},
                new String[] {"Hall", "127.0.0.1", "5002", "NONE", "Inside"},
                new String[] {"Yard", "127.0.0.1", "5001", "PELCO-D", "Front"});
        // Reuses the Intent that XideLogin started, so CameraList is created with whatever a real
        // login leaves behind.
        CameraList list = Robolectric.buildActivity(CameraList.class,
                shadowOf(TestDatabase.logIn("bob", "pw").get()).getNextStartedActivity()).setup().get();

        ListView view = list.findViewById(R.id.list_services);
        List<String> rows = new ArrayList<>();
        for (int n = 0; n < view.getAdapter().getCount(); n++) {
            View row = view.getAdapter().getView(n, null, view);
            TextView title = row.findViewById(R.id.list_section_title1);
            // Only the header layout has list_section_title1, so a null result marks a camera row.
            if (title != null) {
                rows.add("[" + title.getText() + "]");
            } else {
                ImageView icon = row.findViewById(R.id.imageViewIcon);
                // A camera with the NONE driver should show R.drawable.camera and the PELCO-D one
                // should show camera_select; any other drawable shows up as "?" and fails the
                // comparison.
                int drawable = shadowOf(icon.getDrawable()).getCreatedFromResId();
                rows.add(((TextView) row.findViewById(R.id.textViewItemName)).getText()
                        + (drawable == R.drawable.camera ? " camera" : drawable == R.drawable.camera_select ? " ptz" : " ?"));
            }
        }
        String front = "[Front], Gate camera, Yard ptz";
        String inside = "[Inside], Hall camera";
        String shown = String.join(", ", rows);
        assertTrue(shown, shown.equals(front + ", " + inside) || shown.equals(inside + ", " + front));
        assertEquals(3, CameraList.arrData.size()); // one icon a camera
        assertEquals(1, Data.getRows(2).second.size()); // pages of Data.groupCount (2) rows: the third camera
    }
}
