/*
 * A fragment whose view is the pay_external layout, inflated without being attached, so the
 * fragment manager adds it to the container.
 */
package yt.co.app.payment.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yt.co.app.R;

public class ExternalFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pay_external, container, false);
        return v;
    }
}
