/*
 * Builds a sectioned list of cameras and opens the tapped one. onCreate flattens Data.getAllData()
 * into rows: each group's title becomes a header row, and each camera name becomes a row paired
 * with the next entry of the static arrData, which supplies its icon. One BaseAdapter draws both
 * kinds of row from two layouts and disables headers, so only cameras react to taps. A tap finds
 * the camera's entry in XideLogin.cameras and copies its address, port and PTZ driver into static
 * fields of NVRLiveView and XideActivity before starting XideActivity. The Intent carries no
 * extras, so those fields are all the camera data that is handed over.
 */
package xide.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/** The user's cameras, one section a server group; a tap opens the camera in XideActivity. */
public class CameraList extends Activity {

	/**
	 * Holds one icon per camera, in the order the names come out of Data.getAllData() across all
	 * sections; it must be set, with at least that many entries, before onCreate runs, or
	 * arrData.get fails.
	 */
	public static ArrayList<listData> arrData;

	// a group's title with no icon, or a camera's name with its icon
	private final List<Pair<String, listData>> rows = new ArrayList<Pair<String, listData>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cameralist);

		// Counts across sections rather than restarting in each one: with Front [Gate, Yard] and
		// Inside [Hall], Gate takes arrData[0], Yard [1] and Hall [2].
		int camera = 0;
		for (Pair<String, List<String>> section : Data.getAllData()) {
			// A null listData marks a header row; the adapter methods and the click handler tell
			// the two kinds apart by this alone.
			rows.add(new Pair<String, listData>(section.first, null));
			for (String name : section.second) {
				rows.add(new Pair<String, listData>(name, arrData.get(camera++)));
			}
		}

		ListView list = (ListView) findViewById(R.id.list_services);
		list.setAdapter(new BaseAdapter() {
			public int getCount() {
				return rows.size();
			}

			public Object getItem(int position) {
				return rows.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Declaring two view types makes the ListView recycle header views only into header
			// rows and camera views only into camera rows, so the findViewById calls in getView
			// never meet the wrong layout.
			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				return rows.get(position).second == null ? 0 : 1;
			}

			@Override
			public boolean isEnabled(int position) {
				return rows.get(position).second != null;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				Pair<String, listData> row = rows.get(position);
				if (row.second == null) {
					if (convertView == null)
						convertView = getLayoutInflater().inflate(R.layout.item_composer_header, parent, false);
					((TextView) convertView.findViewById(R.id.list_section_title1)).setText(row.first);
					return convertView;
				}
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.item_composer, parent, false);
				((TextView) convertView.findViewById(R.id.textViewItemName)).setText(row.first);
				((ImageView) convertView.findViewById(R.id.imageViewIcon)).setImageResource(row.second.icon);
				return convertView;
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = rows.get(position).first;
				// The first entry whose first token equals the name wins; if no entry matches, the
				// tap does nothing.
				for (String entry : XideLogin.cameras) {
					// "name / address / port / ptz_driver", split as Data splits it
					StringTokenizer token = new StringTokenizer(entry, " / ");
					if (token.nextToken().equals(name)) {
						NVRLiveView.nvt_name = name;
						NVRLiveView.ipaddress = token.nextToken();
						NVRLiveView.port = token.nextToken();
						XideActivity.ptz = token.nextToken();
						startActivity(new Intent(CameraList.this, XideActivity.class));
						return;
					}
				}
			}
		});
	}
}
