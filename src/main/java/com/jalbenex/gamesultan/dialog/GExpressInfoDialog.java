/*
 * Shows a two-page image pager in a floating dialog, with a CirclePageIndicator following the
 * pages. onCreate attaches an MVPAdapter to the ViewPager before handing the pager to the
 * indicator, which reads the adapter from it. The adapter keeps a pool of ImageViews: pages
 * dropped by the pager go into the pool and are reused by the next page created.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalbenex.gamesultan.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Vector;

public class GExpressInfoDialog extends BaseDialog {
    private Context mContext;
    private CirclePageIndicator indicator;
    private ViewPager viewpager;

    public GExpressInfoDialog(Context context) {
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), true);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gexpress_input_info);
        viewpager = (ViewPager) findViewById(R.id.info_vp);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        MVPAdapter adapter = new MVPAdapter();
        viewpager.setAdapter(adapter);
        indicator.setViewPager(viewpager);
    }

    public class MVPAdapter extends PagerAdapter {
        /**
         * Pool of ImageViews removed by destroyItem and taken back, oldest first, by
         * instantiateItem.
         */
        private Vector<ImageView> mViews = new Vector<ImageView>();
        private ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        /**
         * The page count comes from this array: two drawables, so positions 0 and 1.
         */
        private int[] pics = {R.drawable.gcash_express_info1, R.drawable.gcash_express_info2};

        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView iv = (ImageView) object;
            container.removeView(iv);
            // The removed view is kept for reuse instead of being discarded.
            mViews.add(iv);

        }

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = null;
            // A new view is built only when the pool is empty; otherwise the oldest pooled view is
            // taken and its image is replaced below.
            if (mViews.size() <= 0) {
                iv = new ImageView(getContext());
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                iv = mViews.remove(0);
            }
            try {
                iv.setImageResource(pics[position]);
            } catch (Exception e) {
            }
            // The view's id is set to its page position.
            iv.setId(position);
            iv.setOnClickListener(listener);
            // Returning the view itself as the page key is what lets isViewFromObject match pages
            // by identity.
            container.addView(iv, 0);
            return iv;
        }

        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
