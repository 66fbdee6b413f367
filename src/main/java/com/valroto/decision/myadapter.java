/*
 * Feeds a fixed list of views to a ViewPager, using each view as its own page key. The pager adds
 * a page's view on instantiateItem and removes it again on destroyItem.
 */
package com.valroto.decision;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class myadapter extends PagerAdapter
{
    /**
     * The list passed in is kept as is, so the page count follows its current size.
     */
    List<View> viewLists;
    public myadapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }
    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by identity, which works because instantiateItem returns the view
        // itself.
        return view == object;
    }


    @Override
    public void destroyItem(View container, int position, Object object)  {

        ((ViewPager) container).removeView(viewLists.get(position));
    }

    @Override
    public Object  instantiateItem(View container, int position) {

        ((ViewPager) container).addView(viewLists.get(position),0);

        return viewLists.get(position);
    }
}
