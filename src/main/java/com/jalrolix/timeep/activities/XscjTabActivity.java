/*
 * Builds a tabbed screen with a single tab, titled by the one entry in tabTitle and hosted by
 * XscjActivity, with TabActivityUtils2 creating the whole layout. onCreate sizes the tab indicator
 * from the screen width, installs the helper's view, and hides the horizontal scroll strip, both
 * arrows and the sjdm button. It then hands the search field and icon to the helper before
 * initView builds the tabs.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.TabActivityUtils2;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;

public class XscjTabActivity extends BaseActivity {

    


    /**
     * Parallel to clazzs: each holds one entry, and the title at index 0 goes with XscjActivity.
     */
    private static String[] tabTitle = new String[]
                                                {"11级九年级1班"
                       };
private static Class<?>[] clazzs = {
                XscjActivity.class,
                      };
    
    private LayoutInflater mInflater;
    
    
    private TabActivityUtils2 utils; 
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        WindowManager wm = this.getWindowManager();
        
        
        DisplayMetrics dm = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(dm);  
        // The indicator is a tenth of the screen width, e.g. a 1080 px wide screen gives 108 px.
        int indicatorWidth=dm.widthPixels/10;
        
        utils=new TabActivityUtils2(this,tabTitle, clazzs, R.layout.tab2, mInflater,indicatorWidth);
        // Must run before the findViewById calls below, because those views come from the helper's
        // layout.
        setContentView(utils.getView());
        
        utils.setMginRight(20);
     
        SyncHorizontalScrollView mHsv=(SyncHorizontalScrollView) findViewById(R.id.mHsv);
        ImageView left = (ImageView)findViewById(R.id.iv_nav_left);
        ImageView right = (ImageView)findViewById(R.id.iv_nav_right);
        Button sjdm = (Button)findViewById(R.id.sjdm);
        mHsv.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        sjdm.setVisibility(View.GONE);
        
        EditText search_ed=(EditText) findViewById(R.id.search_tv);
        ImageView search_iv=(ImageView) findViewById(R.id.search_iv);
        View[] views={search_ed,search_iv};
        utils.setBtn(views);
        
        // Runs last, after the margin and the search views are set, and passes savedInstanceState
        // through.
        utils.initView(savedInstanceState);
    }
    

 
}
