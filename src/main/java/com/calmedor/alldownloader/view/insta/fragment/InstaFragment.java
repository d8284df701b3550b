/*
 * Lets the user paste a post link, fetch its JSON and download the chosen item. fetchMedia checks
 * the network and the link, then requests the link with "?__a=1" through the shared Volley queue.
 * addMediaFromJson turns the reply into CommonItem entries and feeds that same list to the
 * MediaAdapter shown in the ViewPager. saveData downloads mediaItems[selectedIndex] unless a file
 * with its name already exists. setupViews reads activity, which only onAttach sets, and onResume
 * fetches again when the clipboard holds new text.
 */
package com.calmedor.alldownloader.view.insta.fragment;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.SocialApplication;
import com.calmedor.alldownloader.model.CommonItem;
import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.insta.InstaActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppExecutors;
import unnamed.BaseFragment;
import unnamed.DownloadItem;
import unnamed.InstaFragmentPageListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.MediaAdapter;
import unnamed.MediaUtils;
import unnamed.StringUtils;

public class InstaFragment extends BaseFragment {
    public EditText mInputLink;
    public View mHowTo;
    public View mPaste;
    public ProgressBar mLoading;
    public Button btnSave;
    public LinearLayout llMulti;
    public ViewPager mViewPager;
    public TextView txtCount;

    public MediaAdapter adapter;
    public List<CommonItem> mediaItems = new ArrayList<>();
    public int selectedIndex;
    public ClipboardManager clipboardManager;

    public InstaActivity activity;

    public ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_insta;
    }

    @Override
    public void setupViews() {
        setHasOptionsMenu(true);

        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        adapter = new MediaAdapter(activity);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new InstaFragmentPageListener(this));
    }

    public final void fetchMedia() {
        if (MediaUtils.isNetworkAvailable(activity)) {
            String link = mInputLink.getText().toString();
            // Only links starting with this prefix are fetched; anything else, including an empty
            // field, gets the wrong-link toast.
            if (link.startsWith("https://www.instagram.com/") && !TextUtils.isEmpty(link)) {
                String getUrl = (link.contains("/?") ? link.substring(0, link.indexOf("/?")) : link) + "?__a=1";

                // The dialog cannot be cancelled, so it stays up until hideProgress runs on
                // success, on a parse failure or on a request error.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                JsonObjectRequest request = new JsonObjectRequest(getUrl, response -> {
                    try {
                        // Clearing first makes a new fetch replace the previous items rather than
                        // add to them. The paste view is shown and the how-to hidden before
                        // parsing starts.
                        mediaItems.clear();
                        mPaste.setVisibility(View.VISIBLE);
                        mHowTo.setVisibility(View.GONE);

                        JSONObject node = response.getJSONObject("graphql")
                            .getJSONObject("shortcode_media");

                        // A multi-item post carries its children under
                        // edge_sidecar_to_children.edges, each wrapping its data in "node". A
                        // single-item post is parsed from shortcode_media itself.
                        if (node.has("edge_sidecar_to_children")) {
                            JSONArray mediaArray = node.getJSONObject("edge_sidecar_to_children")
                                .getJSONArray("edges");
                            int length = mediaArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject media = mediaArray.getJSONObject(i);
                                addMediaFromJson(media.getJSONObject("node"));
                            }
                            hideProgress();
                        } else {
                            mediaItems.clear();
                            addMediaFromJson(node);
                            hideProgress();
                        }
                    } catch (JSONException e) {
                        // A missing key anywhere along the path lands here, and items added before
                        // the failing one stay in the list.
                        mHowTo.setVisibility(View.VISIBLE);
                        mPaste.setVisibility(View.GONE);

                        hideProgress();
                        e.printStackTrace();
                    }
                }, t -> {
                    // Network and HTTP errors take the same route as a parse failure, except that
                    // no stack trace is printed.
                    mHowTo.setVisibility(View.VISIBLE);
                    mPaste.setVisibility(View.GONE);

                    hideProgress();
                });

                // Volley delivers both callbacks on the main thread, which lets them change views
                // directly.
                SocialApplication.requestQueue.add(request);
            } else {
                Toast.makeText(activity, activity.getString(R.string.home_link_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.noti_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing if setupViews has not yet created the dialog.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is any other activity. The activity set here is
        // used by setupViews and most other methods.
        activity = ((InstaActivity) context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_insta, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_instagram:
                MediaUtils.openInstagram(activity);
                return true;
            case R.id.action_howto:
                mHowTo.setVisibility(View.VISIBLE);
                mPaste.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the clipboard's first item differs from the field text (ignoring case), it is
        // copied in and fetched at once; the comparison prevents a refetch on every resume. An
        // item without text makes getText() return null, and the resulting exception is caught and
        // only logged.
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null) {
                ClipData.Item clipItem = primaryClip.getItemAt(0);
                if (clipItem != null) {
                    try {
                        String copyText = clipItem.getText().toString();

                        if (!mInputLink.getText().toString().equalsIgnoreCase(copyText)) {
                            mInputLink.setText(copyText);
                            fetchMedia();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void saveData() {
        if (MediaUtils.isNetworkAvailable(activity)) {
            if (mediaItems != null) {
                String name = URLUtil.guessFileName(mediaItems.get(selectedIndex).url, null, null);

                // URLUtil.guessFileName takes the name from the URL path, so ".../abc.jpg?x=1"
                // gives "abc.jpg". Both the "downloading"-suffixed partial file and the finished
                // file are checked in the same folder, so neither an in-progress nor a completed
                // download is started again.
                File outputFile = new File(MediaUtils.getDownloadFolder(activity, 2), StringUtils.withSuffix(name, "downloading"));
                File finishFile = new File(MediaUtils.getDownloadFolder(activity, 2), name);

                if (outputFile.exists() || finishFile.exists()) {
                    Toast.makeText(activity, getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
                } else {
                    // The task reads mediaItems and selectedIndex when it runs, not at click time.
                    AppExecutors.getInstance()
                        .runOnMainThread(
                            new AppExecutors.Task() {
                                @Override
                                public void run() {
                                    DownloadService.start(
                                        getContext(),
                                        new DownloadItem(mediaItems.get(selectedIndex).url),
                                        2);
                                }
                            });
                }
            } else {
                Toast.makeText(activity, getString(R.string.home_link_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, getString(R.string.noti_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Videos use video_url and images use display_url, and the thumbnail is the first
     * display_resources entry. A missing key skips only this item, because the exception is caught
     * here.
     */
    public final void addMediaFromJson(JSONObject object) {
        try {
            String url;
            String thumbnail;
            boolean isVideo = object.getBoolean("is_video");
            if (!isVideo) {
                url = object.getString("display_url");
            } else {
                url = object.getString("video_url");
            }

            JSONArray resources = object.getJSONArray("display_resources");
            JSONObject item = resources.getJSONObject(0);
            thumbnail = item.getString("src");

            CommonItem media = new CommonItem(isVideo, url, thumbnail);
            mediaItems.add(media);
            // The adapter shares this list rather than a copy, so clearing mediaItems also empties
            // the adapter's data.
            adapter.items = mediaItems;
            adapter.notifyDataSetChanged();

            // With several items the counter reads "1/n", so three children give "1/3", and the
            // multi-download row replaces the single save button. Since this runs once per item,
            // the final state reflects the last count.
            if (mediaItems.size() > 1) {
                txtCount.setVisibility(View.VISIBLE);
                txtCount.setText("1/" + mediaItems.size());
                llMulti.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
            } else {
                llMulti.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                txtCount.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
