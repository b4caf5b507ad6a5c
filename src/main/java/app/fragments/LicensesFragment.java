/*
 * Shows the licenses screen: while its view is built it creates a dialog from the host activity
 * through DialogHelper, records its tag in MenuPrincipal.currentFragmentTag, and inflates the
 * licenses layout without attaching it to the container.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dialogs.DialogHelper;

import garterex.wallpaper.vikkynsnorthdev.MenuPrincipal;

public class LicensesFragment extends Fragment {
    /**
     * Written into MenuPrincipal.currentFragmentTag on each onCreateView call.
     */
    static String TAG = "MyApp_PP_Licensas";

    private Dialog dialog;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dialog = DialogHelper.create(requireActivity());
        MenuPrincipal.currentFragmentTag = TAG;

        return inflater.inflate(garterex.wallpaper.vikkynsnorthdev.R.layout.myapp_licencas_fragment, container, false);
    }

}
