/*
 * One ViewPager page showing a single barcode bitmap above its id text. The two-argument
 * constructor stores the image and id in fields, and setRetainInstance(true) keeps this instance
 * across configuration changes so those fields are not lost. The public no-argument constructor is
 * there for the framework's own instantiation.
 */
package com.syterel.com.android.migym.view.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.migym.memberme.R;

public class MultipleBarcodeFragment extends Fragment {

    private Bitmap barcodeImage;
    private String barcodeId;

    public MultipleBarcodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * The values are held only in fields, not in arguments, so they exist only on instances built
     * through this constructor.
     */
    public MultipleBarcodeFragment(Bitmap barcodeImage, String barcodeId) {
        this.barcodeImage = barcodeImage;
        this.barcodeId = barcodeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_multiple_barcode, container, false);
        ImageView barcodeImageView = (ImageView) view.findViewById(R.id.image_barcode_view);
        TextView barcodeTextView = (TextView) view.findViewById(R.id.barcode_text);

        barcodeImageView.setImageBitmap(barcodeImage);
        barcodeTextView.setText(barcodeId);
        return view;
    }
}
