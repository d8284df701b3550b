/*
 * Base list screen that shows ModelType items in a RecyclerView through a DownloadAdapter supplied
 * by the subclass. The fragment is retained, so its adapter outlives view recreation:
 * onViewCreated builds a fresh layout manager and decoration for each new view, creates the
 * adapter only the first time, and otherwise reloads the kept one. Subclasses set the layout flags
 * before the view is created and provide loading and click handling.
 */
package com.calmedor.alldownloader.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import unnamed.DownloadAdapter;
import unnamed.GridItemDecoration;
import unnamed.ListItemDecoration;
import androidx.recyclerview.widget.DividerItemDecoration;

public abstract class BaseDownloadFragment<ViewHolderType extends RecyclerView.ViewHolder, ModelType>
    extends Fragment {

  public TextView mEmptyView;
  public RecyclerView mRvDownload;
  public RecyclerView rvHistory;
  public ProgressBar progressBar;

  public LinearLayout llGroupDownload;
  public FrameLayout flLoad;

  public DownloadAdapter<ViewHolderType, ModelType> adapter;
  public RecyclerView.LayoutManager layoutManager;

  /**
   * Created anew in each onCreateView and unsubscribed in onDestroyView; an unsubscribed
   * CompositeSubscription drops anything added later, so one cannot serve two views.
   */
  public CompositeSubscription subscriptions;
  public boolean useLinearLayout = false;
  public boolean emptyStateEnabled = false;
  public boolean useGridLayout = false;
  /**
   * Layout choice in onViewCreated: useGridLayout wins over useLinearLayout; with neither set,
   * spanCount 1 gives a divided vertical list and any other value a grid of spanCount columns.
   */
  public int spanCount = 1;

  public BaseDownloadFragment() {
    setRetainInstance(true);
  }


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_view_download, container, false);
    ButterKnife.bind(this, view);
    subscriptions = Subscriptions.from(Subscriptions.empty());

    return view;
  }

  @Override public void onDestroyView() {
    layoutManager = null;
    subscriptions.unsubscribe();
    super.onDestroyView();
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so on a first start loadData is called both from onViewCreated and
    // here.
    loadData();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (useGridLayout) {
      // Uses one column more than spanCount, so spanCount 2 gives three columns.
      layoutManager = new GridLayoutManager(getActivity(), spanCount + 1);
      mRvDownload.addItemDecoration(new GridItemDecoration(getActivity()));
    } else if (useLinearLayout) {
      layoutManager = new LinearLayoutManager(getActivity());
      mRvDownload.addItemDecoration(new ListItemDecoration(getContext()));
    } else if (spanCount == 1) {
      layoutManager = new LinearLayoutManager(getActivity());
      mRvDownload.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
    } else {
      layoutManager = new GridLayoutManager(getActivity(), spanCount);
      mRvDownload.addItemDecoration(new GridItemDecoration(getActivity()));
    }

    boolean shouldLoadData = false;
    if (adapter == null) {
      shouldLoadData = true;
      adapter = createAdapter();
      adapter.setEmptyStateEnabled(emptyStateEnabled);
      // Stable ids must be set before setAdapter registers an observer, because RecyclerView
      // rejects the change once the adapter has observers.
      adapter.setHasStableIds(true);
    }

    mRvDownload.setHasFixedSize(true);
    mRvDownload.setLayoutManager(layoutManager);
    mRvDownload.setAdapter(adapter);
    // A retained adapter already holds data, so only refresh it.
    if (shouldLoadData) {
      loadData();
    } else {
      adapter.loader.reload();
    }

    // Reassigned for each new view so clicks reach this fragment's onItemClick with the view, item
    // and position.
    adapter.onItemClickListener = (itemView, item, position) -> {
      onItemClick(itemView, item, position);
    };

  }

  public abstract void onItemClick(View itemView, ModelType item, int position);

  public abstract void loadData();

  public abstract DownloadAdapter<ViewHolderType, ModelType> createAdapter();
}
