/*
 * Shows a red-package dialog with no title bar. Tapping its single image opens the login screen
 * and then closes the dialog. It keeps only the image view and the host activity, and its onResume
 * adds nothing beyond the default behaviour.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;

public class RedPackageDialogFragment extends DialogFragment implements View.OnClickListener{
    private ImageView imageView;
    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_red_package, container);

        activity = (MainActivity)getActivity();

        imageView = (ImageView)view.findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The login screen starts before dismiss. onClick does not check the view id, so a click
        // on any view it is set on takes this path.
        LoginActivity.start(activity);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
