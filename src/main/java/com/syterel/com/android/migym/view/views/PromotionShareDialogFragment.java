package com.syterel.com.android.migym.view.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.edittext.MiGymEditText;
import com.syterel.com.migym.memberme.R;

public class PromotionShareDialogFragment extends DialogFragment implements
        View.OnClickListener {

    private static final float PERCENT_OF_WINDOW_WIDTH = 0.90f;
    private static final float PERCENT_OF_WINDOW_HEIGHT = 0.70f;

    private static final String EXTRA_PROMOTION = "extraPromotion";
    private static final String EXTRA_PROMOTION_IMAGE = "PROMOTION_SHARE_IMAGE";
    private static final String EXTRA_PROMOTION_SOCIAL_SHARE_URL = "EXTRA_PROMOTION_SOCIAL_SHARE_URL";
    private static final String EXTRA_PROMOTION_URL = "EXTRA_PROMOTION_URL";


    private static final String EXTRA_WINDOW_WIDTH = "extraWindowWidth";
    private static final String EXTRA_WINDOW_HEIGHT = "extraWindowHeight";

    private int screenWidth;
    private int screenHeight;

    private int modalHeight;
    private int modalWidth;


    private MiGymEditText messageField;
    private Bitmap promotionShareImage;
    private String promotionSocialShareUrl;
    private String promotionUrl;


    public static PromotionShareDialogFragment newInstance(Bitmap promotionShareImage, String promotionSocialShareUrl, String promotionUrl, int width, int height) {
        PromotionShareDialogFragment frag = new PromotionShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("PROMOTION_SHARE_IMAGE", promotionShareImage);
        args.putString(EXTRA_PROMOTION_SOCIAL_SHARE_URL, promotionSocialShareUrl);
        args.putString(EXTRA_PROMOTION_URL, promotionUrl);
        args.putInt(EXTRA_WINDOW_HEIGHT, height);
        args.putInt(EXTRA_WINDOW_WIDTH, width);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = getArguments();

        screenWidth = args.getInt(EXTRA_WINDOW_WIDTH);
        screenHeight = args.getInt(EXTRA_WINDOW_HEIGHT);
        promotionShareImage = args.getParcelable(EXTRA_PROMOTION_IMAGE);
        promotionUrl = args.getString(EXTRA_PROMOTION_URL);
        promotionSocialShareUrl = args.getString(EXTRA_PROMOTION_SOCIAL_SHARE_URL);
        modalWidth = (int) (PERCENT_OF_WINDOW_WIDTH * screenWidth);
        modalHeight = (int) (PERCENT_OF_WINDOW_HEIGHT * screenHeight);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.fragment_promotion_share_dialog, container, false);

        setupDataForDialog(dialogView);

        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getDialog().getWindow().setLayout(modalWidth, modalHeight);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    private void setupDataForDialog(View dialogView) {
        GymConfig gymConfig = GymConfig.getInstance();
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_promotion_share_title);
        title.setTextColor(gymConfig.getTheme_text_color());
        messageField = (MiGymEditText) dialogView.findViewById(R.id.dialog_promotion_share_field);
        messageField.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.migym_font));

        ImageView iv = (ImageView) dialogView.findViewById(R.id.dialog_promotion_share_image);
        MiGymSecondaryButton cancelButton = (MiGymSecondaryButton) dialogView.findViewById(R.id.dialog_promotion_share_cancel_button);
        MiGymPrimaryButton continueButton = (MiGymPrimaryButton) dialogView.findViewById(R.id.dialog_promotion_share_continue_button);
        dialogView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        if (promotionShareImage != null) {
            if (isSocilaShareUrlExist(promotionSocialShareUrl)) {
                title.setText(getResources().getString(R.string.dialog_promotion_refer_title));
            } else
                title.setText(getResources().getString(R.string.dialog_promotion_share_title));
            if (promotionShareImage != null) {
                int padding = (int) getResources().getDimension(R.dimen.dialog_side_margin);
                int imageWidth = modalWidth - 2 * padding;
                int imageHeight = (int) ((float) imageWidth / (float) promotionShareImage.getWidth() * (float) promotionShareImage.getHeight());
                try {
                    iv.setImageBitmap(Bitmap.createScaledBitmap(promotionShareImage, imageWidth, imageHeight, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cancelButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    private boolean isSocilaShareUrlExist(String url) {
        return !TextUtils.isEmpty(url) && !"Null".equalsIgnoreCase(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_promotion_share_cancel_button:
                dismiss();
                break;
            case R.id.dialog_promotion_share_continue_button:
                sharePromotion();
                dismiss();
                break;
        }
    }

    private void sharePromotion() {
        if (getActivity() instanceof PromotionsActivity) {
            String sharingUrl = promotionSocialShareUrl;
            if (!isSocilaShareUrlExist(promotionSocialShareUrl)) {
                sharingUrl = promotionUrl;
            }

            if (promotionShareImage != null)
                ((PromotionsActivity) getActivity()).sharePromotion(promotionShareImage, messageField.getText().toString(), sharingUrl);
        }
    }
}
