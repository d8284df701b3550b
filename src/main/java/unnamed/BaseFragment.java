package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds it, then calls setupViews(), as BaseActivity does. Subclasses that
 * inflate their own view override onCreateView instead.
 */
public class BaseFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public int getLayoutId() {
        throw new UnsupportedOperationException(getClass().getName() + " has no layout id");
    }

    /** Runs once the view is inflated and bound. */
    public void setupViews() {
    }
}
