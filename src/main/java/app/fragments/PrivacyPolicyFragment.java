/*
 * Shows the privacy policy screen. onCreateView creates a dialog through DialogHelper, stores this
 * fragment's tag in MenuPrincipal.currentFragmentTag and inflates the policy layout; onViewCreated
 * then fills two text views with HTML from string resources.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dialogs.DialogHelper;

import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;

public class PrivacyPolicyFragment extends Fragment {
    static String TAG = "MyApp_PP_Fragment";

    private Dialog dialog;


    /**
     * Runs on the view onCreateView returned, so tvclick01 and tvclick02 must exist in that
     * layout; a missing id makes findViewById return null and the chained call throw a
     * NullPointerException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setting LinkMovementMethod on each view lets the links parsed by Html.fromHtml respond
        // to taps instead of showing as plain text.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(garterex.wallpaper.vikkynsnorthdev.R.id.tvclick01)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(garterex.wallpaper.vikkynsnorthdev.R.id.tvclick01)).setText( Html.fromHtml( getResources().getString( garterex.wallpaper.vikkynsnorthdev.R.string.polpriv_link_01)));

        ((TextView) view.findViewById(garterex.wallpaper.vikkynsnorthdev.R.id.tvclick02)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(garterex.wallpaper.vikkynsnorthdev.R.id.tvclick02)).setText( Html.fromHtml( getResources().getString( garterex.wallpaper.vikkynsnorthdev.R.string.polpriv_link_02)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dialog = DialogHelper.create(requireActivity());
        MenuPrincipal.currentFragmentTag = TAG;

        return inflater.inflate(garterex.wallpaper.vikkynsnorthdev.R.layout.myapp_pp_fragment, container, false);
    }

}
