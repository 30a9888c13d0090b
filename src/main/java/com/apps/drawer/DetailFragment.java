/*
 * Inflates a detail view and, when arguments are present, puts the "drawer_title" string into its
 * description text; without arguments the layout's own text stays.
 */
package com.apps.drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltevex.uaeweather.R;

public class DetailFragment extends Fragment {
	View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_detail, container, false);
		Bundle args = getArguments();
		if (args != null) {
			((TextView) rootView.findViewById(R.id.txvDescription))
					.setText(args.getString("drawer_title"));
		}
		return rootView;
	}
}
