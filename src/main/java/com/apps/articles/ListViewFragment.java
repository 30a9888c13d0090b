/*
 * Shows a list of articles under a parallax header that collapses into the action bar. Attaching
 * creates the adapter and queues the list request. ListViewJsonListener fills articles and calls
 * showList, and ListViewErrorListener also calls showList. Because the reply may land before or
 * after the views exist, showList records dataLoaded, and the content and overlay builders check
 * that flag when they run later.
 */
package com.apps.articles;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.achep.header2actionbar.HeaderFragment;
import com.android.volley.toolbox.JsonArrayRequest;
import com.seltevex.uaeweather.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewFragment extends HeaderFragment {



	ArticleAdapter adapter;
	List<Article> articles = new ArrayList<Article>();
	
    private ListView listView;
    private FrameLayout progressContainer;

    private boolean dataLoaded;


    @Override
    public void onAttach(Activity activity) {
           super.onAttach(activity);
        setHeaderBackgroundScrollMode(HEADER_BACKGROUND_SCROLL_PARALLAX);
       setOnHeaderScrollChangedListener(new HeaderScrollListener(this));
       // The adapter must exist before onCreateContentView hands it to the list. Each attach
       // builds a new adapter and queues a new request over the same articles list, so a second
       // attach appends the items again.
       adapter = new ArticleAdapter(getActivity(), articles);
		 String url = "http://203.0.113.10/api/infos/jsongen.php?p=articles214list";
		 JsonArrayRequest jsonArticles = new JsonArrayRequest
		(url, new ListViewJsonListener(this),
				new ListViewErrorListener(this));
	
		AppController.getInstance().addToRequestQueue(jsonArticles);
		
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateHeaderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_header, container, false);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_listview, container, false);
        listView = (ListView) root.findViewById(R.id.articlesList);
        listView.setOnItemClickListener(new ListViewItemClickListener(this));
        listView.setAdapter(adapter);
        if (dataLoaded) {
            showList();
        }
        return root;
    }

    @Override
    public View onCreateContentOverlayView(LayoutInflater inflater, ViewGroup container) {
        // The overlay is a centred spinner that covers the content until data arrives.
        ProgressBar progress = new ProgressBar(getActivity());
        progressContainer = new FrameLayout(getActivity());
        progressContainer.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        if (dataLoaded) {
            progressContainer.setVisibility(View.GONE);
        }
        return progressContainer;
    }

    final void showList() {
        dataLoaded = true;
        // With no content view yet, only the flag is set, and onCreateContentView calls back here
        // later.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            setListViewAdapter(listView, adapter);
            if (dataLoaded) {
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

}
