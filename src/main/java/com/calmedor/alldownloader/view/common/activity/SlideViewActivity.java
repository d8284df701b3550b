/*
 * Full-screen pager over a list of CommonItem images passed in the intent under images, with an
 * up-enabled toolbar and a counter showing the current page as its one-based position over the
 * total, updated from page selection.
 */
package com.calmedor.alldownloader.view.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.CommonItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SlideViewAdapter;

public class SlideViewActivity extends AppCompatActivity
    implements ViewPager.OnPageChangeListener{

  public SlideViewAdapter adapter;
  public Toolbar mToolbar;
  public ViewPager mViewPager;
  public TextView txtCount;
  public int currentPosition;
  public List<CommonItem> images = new ArrayList<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_slide_view);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Replaces the empty default list; when the extra is missing the pager gets no adapter and no
    // page listener is registered, so the counter callbacks never run.
    images = getIntent().getParcelableArrayListExtra("images");
    if (images != null) {
      String firstItemName = images.get(0).name;

      adapter = new SlideViewAdapter(this, images);
      mViewPager.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      mViewPager.setCurrentItem(0, false);
      mViewPager.addOnPageChangeListener(this);
      txtCount.setText("1/" + images.size());
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Uses the last selected position rather than the scrolled one, so while dragging the counter
    // keeps showing the selected page.
    txtCount.setText((currentPosition + 1)+ "/" + images.size() );
  }

  @Override public void onPageSelected(int position) {
    this.currentPosition = position;
    // With five images, selecting index 2 shows 3/5.
    txtCount.setText((currentPosition + 1) + "/" + images.size());
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

}
