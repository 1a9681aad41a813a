/*
 * Full-screen image fragment with no nav bar. setImageResId and enableFinishOnClick must be called
 * before setViews, which reads both. With the flag set, tapping the image starts the activity
 * class passed in the host intent's clz extra and finishes the host activity.
 */
package lib.ut.fragment;

import android.view.View;
import android.widget.ImageView;

import lib.ut.R;
import lib.ut.fragment.base.EventBusFragment;

public class ImageFragment extends EventBusFragment {
    private int imageResId;
    private ImageView imageView;
    private boolean finishOnClick;

    @Override
    public void setViews() {
        // imageResId stays 0 if setImageResId was never called.
        imageView.setImageResource(imageResId);
        if (finishOnClick) {
            setOnClickListener(imageView);
        }
    }

    @Override
    public void initNavBar() {
        getNavBar().gone();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_image;
    }

    public void enableFinishOnClick(){
        this.finishOnClick = true;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findView(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        Class cls = (Class) getIntent().getSerializableExtra("clz");
        startActivity(cls);
        getActivity().finish();
    }

    @Override
    public void initData() {

    }
}
