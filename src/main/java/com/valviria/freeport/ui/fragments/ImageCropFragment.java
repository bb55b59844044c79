/*
 * Shows the image passed under the "image" argument in a crop view locked to a 25:14 aspect ratio,
 * with an output size set from the screen width.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valviria.freeport.R;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.imagevideoselect.entry.Image;
import com.valviria.imagevideoselect.widget.crop.CropView;

public class ImageCropFragment extends BaseFragment {

    @BindView(R.id.mRL_crop)
    RelativeLayout mRL_crop;
    @BindView(R.id.iv_img)
    CropView iv_img;
    private Image image;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void startRefresh() {

    }

    @Override
    protected void initView(View view) {
        image = getArguments().getParcelable("image");
        // The output height follows the screen width: at 1080 px wide it is (int)(1080 × 0.56) =
        // 604. A missing "image" argument leaves image null, and getPath then throws.
        iv_img.setSource(image.getPath())
                .withAspect(25, 14)
                .withOutputSize(mContext.getResources().getDisplayMetrics().widthPixels, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.56f))
                .initialize(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
