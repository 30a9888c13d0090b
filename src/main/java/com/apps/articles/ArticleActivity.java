/*
 * Shows one article. onCreate reads the image URLs, country, subcategory and counters from the
 * launching intent, removes swipe pages for missing images, applies fonts and the saved font size,
 * optionally loads an ad, and queues a JSON request for the article detail. The response listener
 * and the menu share this activity's package-visible fields. updateCounters writes comment and
 * like counts into the menu's action views, taking them from the loaded article once article is
 * set. onChanged sends the detail request again, and the activity follows font size preference
 * changes until it is destroyed.
 */
package com.apps.articles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltevex.uaeweather.R;

import java.util.Locale;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * Displays an article with its images and its comments and likes counters.
 *
 */
public class ArticleActivity extends Activity implements  SharedPreferences.OnSharedPreferenceChangeListener, ArticleChangeListener {

	TextView bodyText;
	TextView categoryText;
	/**
	 * Shared Volley image loader; onCreate fetches it again if this field is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	

	/**
	 * Preview image URL and caption from the intent; a null or empty imageUrl hides the preview.
	 */
	String imageUrl ;
	String imageText;

	private int layoutMode = 1;
	/**
	 * Up to four extra image URLs from the ARTICLE_IMAGE0 to ARTICLE_IMAGE3 extras, each shown on
	 * its own swipe page.
	 */
	String extraImageUrl0;
	String extraImageUrl1;
	String extraImageUrl2;
	String extraImageUrl3;
	
	/**
	 * Article id as text, taken from the ARTICLE_ID extra, or "0" when that extra is absent; it is
	 * sent in the detail URL.
	 */
	String articleId;
	
	/**
	 * Start values from the intent extras; updateCounters replaces them with the article's counts
	 * once article is set.
	 */
	int commentsCount = 0;
	int likesCount = 0;
	
	/**
	 * Kept so onChanged can resend to the same URL.
	 */
	private JsonArrayRequest request;
	Article article;
	
	/**
	 * Set in onCreateOptionsMenu; updateCounters reads it, so it must not run before the menu
	 * exists.
	 */
	Menu menu;
	
	private AdView adView;
	
	
	 /**
	  * Side of the indicator dots in pixels for the shapes; the page control size scales it by
	  * display density.
	  */
	 private int dotSize = 9;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.article_layout);

        setProgressBarIndeterminateVisibility(true);

        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.mybackactionbar));
        
        adView = (AdView) this.findViewById(R.id.adarticle);
	    
	    
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Unregistered again in onDestroy.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		
		WeatherController weatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		if ( ! weatherController.isAdEnabled() )
			adView.setVisibility(View.GONE);
		else{
		    AdRequest.Builder build = new AdRequest.Builder();
		    build.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		    build.addTestDevice("TEST_DEVICE_ID");
		    AdRequest adRequest = build.build();
		    
			adView.loadAd(adRequest);
	    
		}
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
		
		if (imageLoader == null) 
			imageLoader = AppController.getInstance().getImageLoader();
        
        NetworkImageView articlesImageView = (NetworkImageView) findViewById(R.id.articleimage);
		
    	Intent intent = getIntent();

        imageUrl = intent.getStringExtra("ARTICLE_IMAGE");
        imageText  = intent.getStringExtra("ARTICLE_IMAGE_TEXT");
        // getStringExtra gives null for a missing extra, so an absent or empty URL both hide the
        // preview.
        if (imageUrl == null || "".equals(imageUrl) ) {
        	articlesImageView.setVisibility(View.GONE);
        } else {
        	articlesImageView.setVisibility(View.VISIBLE);
        	articlesImageView.setImageUrl(imageUrl, imageLoader);
        }
        
        PageControl pageControl = (PageControl) findViewById(R.id.page_control);
        SwipeView swipeView = (SwipeView) findViewById(R.id.real_view_switcher);
        

        
        // Two separate shapes, so the active and inactive drawables do not share one shape object.
        Shape ovalShape = new OvalShape();
        ovalShape.resize(dotSize, dotSize);
        
        Shape ovalShape2 = new OvalShape();
        ovalShape2.resize(dotSize, dotSize);
        
        ShapeDrawable activeIndicator = new ShapeDrawable(ovalShape);
        ShapeDrawable inactiveIndicator = new ShapeDrawable(ovalShape2);

        activeIndicator.setBounds(0, 0, dotSize, dotSize);
        inactiveIndicator.setBounds(0, 0, dotSize, dotSize);

        activeIndicator.setShape(ovalShape);
        inactiveIndicator.setShape(ovalShape2);
        
        // Active dot is orange, inactive dot dark blue.
        activeIndicator.getPaint().setColor(Color.rgb(0xff, 0x8d, 0));
        inactiveIndicator.getPaint().setColor(Color.rgb(11, 36, 97));

        // Example: at density 2.0 the 9 px dot becomes an indicator size of 18; at 1.5 it is 13.5,
        // which the cast truncates to 13.
        pageControl.setIndicatorSize( (int) (dotSize * getResources().getDisplayMetrics().density) );
		
        // pages without an image are removed from the swipe view
		extraImageUrl0 = intent.getStringExtra("ARTICLE_IMAGE0");
        if( extraImageUrl0 != null && ! "".equals(extraImageUrl0) ){
        	
        	findViewById(R.id.articleimage1).setVisibility(View.VISIBLE);
        	((NetworkImageView) findViewById(R.id.articleimage1)).setImageUrl(extraImageUrl0, imageLoader);
        	findViewById(R.id.articleimage1).setOnClickListener(new ArticleImage1ClickListener(this));
        }
        else {

        	// With no first extra image, pages 1 to 4 are removed in one call, leaving only page
        	// 0, and the page control is hidden because there is nothing to swipe to; this assumes
        	// the layout holds five pages.
        	findViewById(R.id.articleimage1).setVisibility(View.GONE);
    		swipeView.removeViews(1, 4);
    		pageControl.setVisibility(View.GONE);
        }
        extraImageUrl1 = intent.getStringExtra("ARTICLE_IMAGE1");
        if(extraImageUrl1 != null && ! "".equals(extraImageUrl1) ){
        	findViewById(R.id.articleimage2).setVisibility(View.VISIBLE);
        	((NetworkImageView) findViewById(R.id.articleimage2)).setImageUrl(extraImageUrl1, imageLoader);
        	findViewById(R.id.articleimage2).setOnClickListener(new ArticleImage2ClickListener(this));
        }
        else if (swipeView.getPageCount() > 2) {
    		// Reached only while more than two pages remain, that is, when nothing was removed
    		// before. Removing pages 2 to 4 leaves two pages, so the later count checks fail and
    		// remove nothing more.
    		swipeView.removeViews(2, 3);
        }
        extraImageUrl2 = intent.getStringExtra("ARTICLE_IMAGE2");
        
		
        if( extraImageUrl2 != null && ! "".equals(extraImageUrl2) ){
        	findViewById(R.id.articleimage3).setVisibility(View.VISIBLE);
        	((NetworkImageView) findViewById(R.id.articleimage3)).setImageUrl(extraImageUrl2, imageLoader);
        	findViewById(R.id.articleimage3).setOnClickListener(new ArticleImage3ClickListener(this));
        }
        else if (swipeView.getPageCount() > 3) {
    		// Removes pages 3 and 4, leaving three pages.
    		swipeView.removeViews(3, 2);
        }
        extraImageUrl3 = intent.getStringExtra("ARTICLE_IMAGE3");
        if( extraImageUrl3 != null && ! "".equals(extraImageUrl3) ){
        	findViewById(R.id.articleimage4).setVisibility(View.VISIBLE);
        	((NetworkImageView) findViewById(R.id.articleimage4)).setImageUrl(extraImageUrl3, imageLoader);
        	findViewById(R.id.articleimage4).setOnClickListener(new ArticleImage4ClickListener(this));
        }
        else if (swipeView.getPageCount() > 4) {
        	// Removes only the last page, leaving four.
        	swipeView.removeViews(4, 1);
        }
        
        swipeView.setPageControl(pageControl);

        pageControl.setActiveDrawable(activeIndicator); 
        pageControl.setInactiveDrawable(inactiveIndicator);
        
		// Tapping the preview image is handled by PreviewClickListener with this activity.
		articlesImageView.setOnClickListener(new PreviewClickListener(this));

		Typeface digitaltypeFace = Typeface.createFromAsset(getAssets(), "KHALAAD_AL-ARABEH_2.TTF");
		TextView countryName = (TextView) this.findViewById(R.id.artcile_country);
		countryName.setTypeface(digitaltypeFace);
		
		countryName.setText(intent.getStringExtra("ARTICLE_COUNTRY"));
		
		categoryText = (TextView) this.findViewById(R.id.artcile_category);
		
		categoryText.setText(intent.getStringExtra("ARTICLE_SUBCATEGORY"));
		categoryText.setTypeface(digitaltypeFace);
		
		commentsCount = intent.getIntExtra("COMMENTS_NUMBER", 0);
		likesCount =  intent.getIntExtra("LIKES_NUMBER", 0);
		
		bodyText = (TextView) findViewById(R.id.text);
		
		
		Typeface midantypeFace = Typeface.createFromAsset(getAssets(), "Midan.ttf");

		bodyText.setTypeface(midantypeFace);	
		
        // The key and the 16 sp default match onSharedPreferenceChanged, so the first size and
        // later updates agree.
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP , sharedPreferences.getInt("moobilesoftarticlefontsize", 16));
        
		articleId = String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0));
		
		// When no user id is stored, the literal default string is sent as usrid.
		String usrId = sharedPreferences.getString("uaeweatherusrid", "uaeweatherusrid");
		
		// Example: article id 42, user id abc and an English display language give
		// articleDetailUrl + "&articleid=42&usrid=abc&phonelang=English&lang=AR".
		String url =  ((WeatherPreferences) weatherController).articleDetailUrl + "&articleid="+articleId+"&usrid="+Uri.encode(usrId)+"&phonelang="+ Uri.encode(Locale.getDefault().getDisplayLanguage()) + "&lang=AR";
		
		// ArticlesJsonListener handles the reply and ArticleErrorListener a failure; both receive
		// this activity.
		request = new JsonArrayRequest(url, new ArticlesJsonListener(this), new  ArticleErrorListener(this));

		// Adding request to volley request queue
		AppController.getInstance().addToRequestQueue(request);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_activity_actions, menu);
        
        // Stored before updateCounters runs, because that method reads menu.
        this.menu = menu;
        
        MenuItem item = menu.findItem(R.id.comments);
        View actionView = item.getActionView();
        
        // Until article is set, this shows the counts that came with the intent.
        updateCounters();

        actionView.setOnClickListener(new CommentsClickListener(this));
        
        item = menu.findItem(R.id.like_article);
        
        item.getActionView().setOnClickListener(new LikeClickListener(this));
        

        return super.onCreateOptionsMenu(menu);
    }
	
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Every branch, including unknown items, returns true, so no selection reaches the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;

            case R.id.increase_font_action:
            	
            	
        		WeatherController weatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
            	
            	// The font size dialog is shown through the controller's activity, with this
            	// activity passed in.
            	weatherController.getActivity().showFontSizeDialog(this);

                return true;

            default:
                // Take no action
                return true;
        }
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		if( key.equals("moobilesoftarticlefontsize")  ){
			
			int textSize =  sharedPreferences.getInt("moobilesoftarticlefontsize", 16);
	        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);	
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before the activity goes away, so bodyText stops receiving size changes.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	/**
	 * Needs menu from onCreateOptionsMenu; both counters are written into the same
	 * likes_notification_text view id inside each item's action view.
	 */
	final  void updateCounters(){
				
		MenuItem item = menu.findItem(R.id.comments);
		View actionView = item.getActionView();
        
        TextView counterText = (TextView) actionView.findViewById(R.id.likes_notification_text);  
        
        // Once the article has loaded, its counts replace the intent values for this and later
        // calls.
        if (article != null) {
            commentsCount = article.getCommentsCount() ; 
            likesCount = article.getLikesCount() ;

        }
        
        // Counts of 9 or less are padded with a space on each side, e.g. 5 shows as " 5 ", while
        // larger counts print plainly, e.g. 12.
        if(commentsCount <= 9 )
        	counterText.setText(" "+String.valueOf( commentsCount)+" ");
        else if(commentsCount == 0)
        	counterText.setText("++");
        else counterText.setText(String.valueOf( commentsCount));
                
        item = menu.findItem(R.id.like_article);
        counterText = (TextView) item.getActionView().findViewById(R.id.likes_notification_text);   
        
        // Same padding rule for likes: 3 shows as " 3 ", 15 as "15".
        if(likesCount > 9 )
        	counterText.setText(String.valueOf( likesCount));
        else counterText.setText(" "+String.valueOf( likesCount)+" ");
		
	}


	@Override
	public void onChanged() {
        // Reloads the detail from the same URL, with the same articleid and usrid, and shows the
        // spinner during the reload.
        setProgressBarIndeterminateVisibility(true);           
        // the served Volley drops a request's listener once it has finished: send it anew
        request = new JsonArrayRequest(request.getUrl(), new ArticlesJsonListener(this), new  ArticleErrorListener(this));
        AppController.getInstance().addToRequestQueue(request);
	}  

}
