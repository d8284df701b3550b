/*
 * Takes a tweet link from an edit field, which onResume fills from the clipboard. It parses the
 * numeric tweet id, shows the progress dialog and enqueues a status request whose result goes to a
 * TweetCallback built on the presenter's interactor. saveToGallery asks for storage permission,
 * then starts DownloadService for the current url unless a file with the guessed name already
 * exists. onAttach must store the host activity before setupViews, which builds the clipboard
 * manager, presenter, dialog and adapter that onResume and analyzeLink depend on. The views are
 * bound by TweetFragment_ViewBinding.
 */
package com.calmedor.alldownloader.view.twitter.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.CommonItem;
import com.calmedor.alldownloader.service.DownloadService;
import com.calmedor.alldownloader.view.twitter.TweetActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiProvider;
import unnamed.BaseFragment;
import unnamed.DownloadItem;
import unnamed.MediaPageChangeListener;
import unnamed.MediaAdapter;
import unnamed.MediaUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.TweetCallback;
import unnamed.TweetInteractor;
import unnamed.TweetPresenter;
import unnamed.TweetView;

public class TweetFragment extends BaseFragment implements TweetView {

    @BindView(R.id.ll_multi)
    public LinearLayout llMulti;
    @BindView(R.id.txt_count)
    public TextView txtCount;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.edt_url)
    public EditText mEdtUrl;
    @BindView(R.id.include_how_to)
    public View mViewHowTo;
    @BindView(R.id.include_view_url)
    public View mViewDisplay;
    @BindView(R.id.btn_save)
    public Button btnSave;

    public TweetActivity activity;
    public TweetPresenter presenter;
    /**
     * The media link used by saveToGallery. When it is null, tapping save shows the wrong-link
     * toast.
     */
    public String url;
    /**
     * Built non-cancelable in setupViews. analyzeLink shows it by reaching back through the
     * interactor's presenter to this view.
     */
    public ProgressDialog progressDialog;
    public ClipboardManager clipboardManager;
    public List<CommonItem> commonItems = new ArrayList<>();
    public MediaAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tweet;
    }

    @Override
    public void setupViews() {
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so menu_tweet
        // would not appear.
        setHasOptionsMenu(true);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        presenter = new TweetPresenter(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        pagerAdapter = new MediaAdapter(activity);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new MediaPageChangeListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a TweetActivity. setupViews reads this
        // field, so it needs onAttach to have run first.
        activity = (TweetActivity) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tweet, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_howto:
                // Shows the how-to panel and hides the link display panel.
                mViewHowTo.setVisibility(View.VISIBLE);
                mViewDisplay.setVisibility(View.GONE);
                break;
            case R.id.action_tweet:
                // This returns null when the app is not installed or has no launcher activity, so
                // both that case and a failed start show the install toast.
                Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                if (launchIntentForPackage == null) {
                    Toast.makeText(activity, getString(R.string.install_tweet), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        startActivity(launchIntentForPackage);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, getString(R.string.install_tweet), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returns true for every item, so menu items are never passed on to the superclass.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ClipData clipData;
        // The clip is read only when one exists and getPrimaryClip returned non-null. Only its
        // first item is used.
        if (clipboardManager.hasPrimaryClip()
                && (clipData = clipboardManager.getPrimaryClip()) != null) {
            ClipData.Item clip = clipData.getItemAt(0);
            if (clip != null) {
                try {
                    // getText can be null for a non-text clip. The resulting NullPointerException
                    // is caught below, and the field is left as it was.
                    String paste = clip.getText().toString();
                    // Matching ignores case, so resuming with the same link already in the field
                    // does not fetch it again.
                    if (!mEdtUrl.getText().toString().equalsIgnoreCase(paste)) {
                        mEdtUrl.setText(paste);
                        analyzeLink();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void analyzeLink() {
        if (MediaUtils.isNetworkAvailable(activity)) {
            String link = mEdtUrl.getText().toString();
            // A link must contain "twitter.com". Any other text, including an empty field, shows
            // the wrong-link toast.
            if (link.contains("twitter.com") && !TextUtils.isEmpty(link)) {
                long tweetId;
                try {
                    // The tweet id is the sixth part of the link split on '/', without its query
                    tweetId = Long.parseLong(link.split("\\/")[5].split("\\?")[0]);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.home_link_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                TweetInteractor interactor = presenter.interactor;
                // Casts the presenter's view to TweetFragment to reach the dialog, so it throws
                // ClassCastException if that view is any other type.
                ProgressDialog dialog = ((TweetFragment) interactor.presenter.view).progressDialog;
                if (dialog != null) {
                    dialog.show();
                }
                // The request runs asynchronously. The dialog and the parsed result are handled by
                // TweetCallback, not here.
                ApiProvider.getInstance().getApiClient().getStatusService()
                        .show(tweetId, null, null, null)
                        .enqueue(new TweetCallback(interactor));
            } else {
                Toast.makeText(activity, activity.getString(R.string.home_link_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.noti_network), Toast.LENGTH_SHORT).show();
        }
    }

    public void saveToGallery() {
        PermissionRequest.Builder builder = PermissionRequest.with(activity);
        builder.callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                if (url != null) {
                    String name = URLUtil.guessFileName(url, null, null);
                    // The file name is guessed from the URL, and the same folder argument 3 is
                    // passed to DownloadService. An existing file of that name blocks a second
                    // download.
                    File folderFile = new File(MediaUtils.getDownloadFolder(activity, 3), name);
                    if (folderFile.exists()) {
                        Toast.makeText(activity, getString(R.string.home_file_downloaded), Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadService.start(activity, new DownloadItem(url), 3);
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.home_link_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        };
        builder.message = getString(R.string.noti_permission);
        builder.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        builder.check();
    }
}
